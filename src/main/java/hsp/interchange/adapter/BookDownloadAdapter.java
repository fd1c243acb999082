/*
 * Shows downloaded books as cards, each with a title and a square thumbnail sized from the screen
 * width stored on the application object. A tap routes on the book's type string: "1", "2" and "3"
 * open three different activities, each receiving the id, title and filename under "book", "title"
 * and "file". The list is held by reference, so the caller's changes appear once the adapter is
 * notified.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.activity.FourBooks;
import hsp.interchange.activity.NewConversationSingle;
import hsp.interchange.activity.WordBook;
import hsp.interchange.app.AppController;
import hsp.interchange.model.BookDownload;

import java.util.ArrayList;

public class BookDownloadAdapter extends RecyclerView.Adapter<BookDownloadAdapter.MyViewHolder> {
    ArrayList<BookDownload> downloads;
    private Context mContext;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            cardView=view.findViewById(R.id.card_view);
            thumbnail = (ImageView) view.findViewById(R.id.imageView);




        }
    }


    public BookDownloadAdapter(Context mContext, ArrayList<BookDownload> bookDownloads) {
        this.mContext = mContext;
        this.downloads = bookDownloads;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookdownload_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/raleway.ttf");
        holder.title.setText(downloads.get(position).getTitle());
        holder.title.setTypeface(type);
        ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
        // Width and height are both set to 28% of the screen width, making the thumbnail square.
        // Example: 1080 px gives 302.4, truncated to 302. The cast requires the application object
        // to be an AppController.
        params.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.28);
        params = holder.thumbnail.getLayoutParams();
        params.height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.28);


        // The listener captures the position given at bind time; the book it opens is read from
        // the list when the card is tapped.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = null;
                // Types are compared as strings; any type other than "1", "2" or "3" matches no
                // branch, so a tap starts nothing.
                if (downloads.get(position).getType().compareTo("1") == 0) {
                    in = new Intent(v.getContext(), NewConversationSingle.class);
                    in.putExtra("book", downloads.get(position).getId());
                    in.putExtra("title", downloads.get(position).getTitle());
                    in.putExtra("file", downloads.get(position).getFilename());
                    mContext.startActivity(in);
                }
                else   if (downloads.get(position).getType().compareTo("2") == 0) {
                    in = new Intent(v.getContext(), WordBook.class);
                    // Only this branch passes "book" as an int, via parseInt, so a non-numeric id
                    // throws NumberFormatException here. The other two targets receive it as a
                    // String and must read it with the matching type.
                    in.putExtra("book", Integer.parseInt(downloads.get(position).getId()));
                    in.putExtra("title", downloads.get(position).getTitle());
                    in.putExtra("file", downloads.get(position).getFilename());
                    mContext.startActivity(in);
                }
                else   if (downloads.get(position).getType().compareTo("3") == 0) {
                    in = new Intent(v.getContext(), FourBooks.class);
                    in.putExtra("book", downloads.get(position).getId());
                    in.putExtra("title", downloads.get(position).getTitle());
                    in.putExtra("file", downloads.get(position).getFilename());
                    mContext.startActivity(in);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return downloads.size();
    }
}
