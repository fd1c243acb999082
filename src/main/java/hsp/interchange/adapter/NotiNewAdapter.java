/*
 * Binds a list of Notify items to cards in a RecyclerView, each showing a title, time, category, a
 * read/unread icon, the first part of the content as HTML, and an image. onCreateViewHolder
 * inflates the card layout, MyViewHolder looks up its views once, and onBindViewHolder fills them
 * for the item at a position. When a connection is detected, the image comes from the network
 * through the shared Volley ImageLoader. Otherwise it comes from a file under the app's external
 * files directory, named after the last path segment of the image URL, and is hidden if that file
 * is absent. Tapping a card marks the item seen in memory and in SQLite, refreshes the list and
 * opens SingleNoti with the item's fields.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.unity3d.services.core.properties.ClientProperties;

import hsp.interchange.R;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.SingleNoti;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.CustomNetworkImageView;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Notify;

import java.io.File;
import java.util.ArrayList;

public class NotiNewAdapter extends RecyclerView.Adapter<NotiNewAdapter.MyViewHolder> {

    /**
     * Activity used for the SQLite handler, the typeface assets, the connectivity check and
     * starting SingleNoti.
     */
    private final Activity context;
    private Context mContext;
    ArrayList<Notify> notifyList;
    /**
     * The item being bound. It is overwritten on every onBindViewHolder call, so it only reflects
     * the latest bound row; the click listener reads notifyList by position for that reason.
     */
    Notify currentNotify;
    private SQLiteHandler db;
    /**
     * imageFileName and imageFile are also recomputed on each bind, for the offline image lookup
     * of that row.
     */
    String imageFileName;
    File imageFile;


    /**
     * Fetched lazily from AppController on the first bind and then reused for every later row.
     */
    ImageLoader imageLoader;
    ConnectionDetector connectionDetector;

    @Override
    public int getItemCount() {
        return notifyList.size();
    }

    public NotiNewAdapter(Activity context, ArrayList<Notify> notifyList) {
        this.context = context;
        this.notifyList = notifyList;


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final  int position) {
        // Both image views get 30% of MessagesWeb.screenHeight; for example, 2000 px gives
        // (int)(0.30 * 2000) = 600 px. The params are changed in place before the row is laid out.
        int height;
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        height = (int) (0.30 * MessagesWeb.screenHeight);
        params.height = height;

        ViewGroup.LayoutParams params2 = holder.offlineimage.getLayoutParams();
        height = (int) (0.30 * MessagesWeb.screenHeight);
        params2.height = height;

        currentNotify=notifyList.get(position);
        db=new SQLiteHandler(context);

        // Only the text after the last '/' names the cached file, so a URL ending in /a/b.jpg
        // gives b.jpg; a string with no '/' is used whole.
        String[] tempList = currentNotify.getImage().split("/");

        this.imageFileName= tempList[tempList.length-1];

        // locally cached copy of the image, shown when offline
        this.imageFile = new File(ClientProperties.getApplicationContext().getExternalFilesDir((String)null), "504word/images/" + this.imageFileName);

        // Singleseen "1" means read, and any other value shows the unread icon. A null value would
        // throw here, because compareTo is called on it.
        if(currentNotify.getSingleseen().compareTo("1")==0)
            holder.seen.setImageResource(R.drawable.message_read);
        else
            holder.seen.setImageResource(R.drawable.message_notread);

        // Both faces are loaded from assets on every bind; the isans face is the one applied to
        // the four text views.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/raleway.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "fonts/isans.ttf");
        holder.ques.setTypeface(tf2);
        holder.answer.setTypeface(tf2);
        holder.category.setTypeface(tf2);
        holder.date.setTypeface(tf2);

        holder.ques.setText(currentNotify.getTitle());

        holder.date.setText(currentNotify.getTime());



        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        connectionDetector = new ConnectionDetector(context);
        // Online, the network view gets the full URL and the offline view is hidden. Offline, the
        // cached bitmap is decoded from disk if the file exists; if it does not, both image views
        // are hidden and the card shows no image.
        if (connectionDetector.isConnectingToInternet()) {
            holder.image.setVisibility(View.VISIBLE);
            holder.offlineimage.setVisibility(View.GONE);
            holder.image.setImageUrl(notifyList.get(position).getImage(), imageLoader);
        }
        else{



            if (imageFile.exists()) {

                holder.image.setVisibility(View.GONE);
                holder.offlineimage.setVisibility(View.VISIBLE);
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                        holder.offlineimage.setImageBitmap(myBitmap);

                Log.d(" exist",imageFile.getAbsolutePath());
            } else {
                holder.image.setVisibility(View.GONE);
                holder.offlineimage.setVisibility(View.GONE);
            }
        }

        // Only the text before the first "###" is shown, rendered as HTML. For example,
        // "<b>Hi</b>###extra" shows a bold Hi, and content without "###" is shown whole.
        String[] info = currentNotify.getContent().split("###");

            holder.answer.setVisibility(View.VISIBLE);
            holder.answer.setText(Html.fromHtml(info[0]));



        holder.category.setText(currentNotify.getCategory());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read state is set in the list first and then in SQLite by id.
                // notifyDataSetChanged then rebinds the rows, so the icon switches to message_read
                // before SingleNoti opens.
                notifyList.get(position).setSingleseen("1");

                db.updateSingleMessage(notifyList.get(position).getId());
                notifyDataSetChanged();
                Log.d("item id",notifyList.get(position).getId()+" -");
                // SingleNoti receives the full content, including any parts after "###", along
                // with the id, title, image URL and url.
                Intent i = new Intent(context, SingleNoti.class);
                i.putExtra("id", notifyList.get(position).getId());
                i.putExtra("title", notifyList.get(position).getTitle());
                i.putExtra("content", notifyList.get(position).getContent());
                i.putExtra("image", notifyList.get(position).getImage());
                i.putExtra("url", notifyList.get(position).getUrl());

                context.startActivity(i);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.noti_layout, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Caches the card's view lookups so that binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        CardView cardView;
        public TextView ques, answer, category, date;
        public CustomNetworkImageView image;
        public ImageView offlineimage;
        public ImageView seen;


        public MyViewHolder(View view) {
            super(view);
            ques = (TextView) view.findViewById(R.id.ques);
            answer = (TextView) view.findViewById(R.id.answer);
            category = (TextView) view.findViewById(R.id.category);
            date = (TextView) view.findViewById(R.id.date);
            image = (CustomNetworkImageView) view
                    .findViewById(R.id.imageView);

            offlineimage = (ImageView) view
                    .findViewById(R.id.offlineimg);
            seen = (ImageView) view
                    .findViewById(R.id.seen);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }


    }

}
