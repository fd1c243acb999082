/*
 * Binds a list of Content items to rows of bookmark_layout in a RecyclerView. Each row shows a
 * title, author name, category, view and like counts, a network thumbnail, and an icon picked from
 * the item's type string. Tapping the row's answer layout opens a detail screen, also picked by
 * the type string, and passes the item's id. The constructor's context is cast to AppController to
 * read the screen width, so it has to be that application object or binding throws
 * ClassCastException. The image loader is taken from the AppController singleton on the first bind
 * and reused after that.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.model.Content;

import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.MyViewHolder> {
    /**
     * Volley loader shared by every row. It stays null until the first onBindViewHolder call fills
     * it.
     */
    ImageLoader imageLoader;
    /**
     * Stored as given, so the adapter reads whatever the caller's list holds at bind time.
     */
    ArrayList<Content> contents ;
    private Context mContext;

    /**
     * Finds each row's child views once, so later binds of a recycled row skip the view-tree
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView title, count,username,cat,liketxt,datetxt;
        public CardView cardView;
        public NetworkImageView thumbnail;
        CircularNetworkImageView userImage;
        public ImageView icon;
        RelativeLayout answerLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            count = (TextView) itemView.findViewById(R.id.count);
            username = (TextView) itemView.findViewById(R.id.username);
            cat = (TextView) itemView.findViewById(R.id.cat);
            liketxt = (TextView) itemView.findViewById(R.id.liketxt);
            datetxt = (TextView) itemView.findViewById(R.id.date);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            thumbnail = (NetworkImageView) itemView.findViewById(R.id.imageView);
            userImage = (CircularNetworkImageView) itemView.findViewById(R.id.imageuser);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            answerLayout=(RelativeLayout) itemView.findViewById(R.id.answerlayout);
        }
    }


    /**
     * mContext serves two roles: it is cast to AppController for screen metrics, and it starts the
     * detail activities.
     */
    public BookmarkAdapter(Context mContext, ArrayList<Content> contents) {
        this.mContext = mContext;
        this.contents = contents;
    }



    @Override
    public BookmarkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row its XML layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmark_layout, parent, false);

        return new BookmarkAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BookmarkAdapter.MyViewHolder holder,final int position) {
        holder.title.setText(contents.get(position).getTitle());
        holder.username.setText(contents.get(position).getUserRealName());
        holder.cat.setText(contents.get(position).getCategoryName());
        holder.count.setText(contents.get(position).getViewCount());
        holder.liketxt.setText(contents.get(position).getLikeCount());
        // The date is cleared on every bind, so a recycled row never shows a date left from an
        // earlier item.
        holder.datetxt.setText("");
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        holder.thumbnail.setImageUrl(contents.get(position).getFeaturedImageUrl(),imageLoader);
        // Type codes map to icons as follows: "1" gives the video icon, "2" and "4" give the
        // headphone, and "3" and "5" give the picture icon. compareTo()==0 is exact string
        // equality, so " 1" or "01" matches nothing, and any unmatched code leaves the icon as it
        // was set before.
        if(contents.get(position).getType().compareTo("1")==0){
            holder.icon.setImageResource(R.drawable.videoicon);
        }
        else if(contents.get(position).getType().compareTo("2")==0){
            holder.icon.setImageResource(R.drawable.headphone);
        }
        else if(contents.get(position).getType().compareTo("3")==0){
            holder.icon.setImageResource(R.drawable.picicon);
        }
        else if(contents.get(position).getType().compareTo("4")==0){
            holder.icon.setImageResource(R.drawable.headphone);
        }
        else if(contents.get(position).getType().compareTo("5")==0){
            holder.icon.setImageResource(R.drawable.picicon);
        }


        // The thumbnail is sized from screen width: 32% wide and 30% tall. For a 1080 px screen
        // that is (int)345.6 = 345 by 324 px. lp and lp1 are the same params object, changed in
        // place.
        ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
        lp.width = (int)(((AppController) mContext).getScreenWidth() *.32);
        ViewGroup.LayoutParams lp1 = holder.thumbnail.getLayoutParams();
        lp1.height = (int)(((AppController) mContext).getScreenWidth() *.30);



        // On click, code "2" opens SingleLessonNew and codes "1", "3", "4" and "5" open
        // SingleVideoNew, each with the id under "id". FLAG_ACTIVITY_NEW_TASK is set because
        // mContext is the application context, and Android requires that flag when a non-activity
        // context starts an activity. position is the value captured at bind time.
        holder.answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if( contents.get(position).getType().compareTo("1")==0){
                    Intent intent=new Intent(view.getContext(),SingleVideoNew.class);
                    intent.putExtra("id",contents.get(position).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                else if(contents.get(position).getType().compareTo("2")==0){
                    Intent intent=new Intent(view.getContext(),SingleLessonNew.class);
                    intent.putExtra("id",contents.get(position).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                else if(contents.get(position).getType().compareTo("3")==0){
                    Intent intent=new Intent(view.getContext(),SingleVideoNew.class);
                    intent.putExtra("id",contents.get(position).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                else if(contents.get(position).getType().compareTo("4")==0){
                    Intent intent=new Intent(view.getContext(),SingleVideoNew.class);
                    intent.putExtra("id",contents.get(position).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                else if(contents.get(position).getType().compareTo("5")==0){
                    Intent intent=new Intent(view.getContext(),SingleVideoNew.class);
                    intent.putExtra("id",contents.get(position).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }


            }
        });


    }
    @Override
    public int getItemCount() {
        return contents.size();
    }
}
