/*
 * Binds Content items into usercontent2_layout cards that show the title, the author's name, view
 * and like counts, the publish date, a network thumbnail, the author's picture, a verified mark
 * and a content-type icon. Images load through the Volley ImageLoader from AppController, which is
 * fetched on the first bind and reused for every row after that. Tapping the author's name or
 * picture opens Profiles with the author's details. Tapping the answer area opens a viewer chosen
 * by content type when the item's access is "1"; otherwise it shows a dialog that offers the
 * store. The list is held as passed, so the caller must notify the adapter after changing it.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.model.Content;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.MyViewHolder> {

    private Context mContext;
    ArrayList<Content> contentList;
    /**
     * Fetched from AppController on the first bind and shared by both NetworkImageViews in every
     * row.
     */
    ImageLoader imageLoader;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, username, count, liketxt, datetxt;
        public CardView cardView;
        public NetworkImageView thumbnail;
        public ImageView verify;
        CircularNetworkImageView userImage;
        public ImageView icon ;
        RelativeLayout answerLayout;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            username = (TextView) view.findViewById(R.id.username);
            liketxt = (TextView) view.findViewById(R.id.liketxt);
            datetxt = (TextView) view.findViewById(R.id.date);
            cardView = (CardView) view.findViewById(R.id.card_view);
            thumbnail = (NetworkImageView) view.findViewById(R.id.imageView);
            verify = (ImageView) view.findViewById(R.id.verify);
            userImage = (CircularNetworkImageView) view.findViewById(R.id.imageuser);
            icon = (ImageView) view.findViewById(R.id.icon);
            answerLayout = (RelativeLayout) view.findViewById(R.id.answerlayout);
        }
    }


    public ContentAdapter(Context mContext, ArrayList<Content> contentList) {
        this.mContext = mContext;
        this.contentList = contentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.usercontent2_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(contentList.get(position).getTitle());
        holder.username.setText(contentList.get(position).getUserRealName());
        holder.count.setText(contentList.get(position).getViewCount());
        holder.liketxt.setText(contentList.get(position).getLikeCount());
        holder.datetxt.setText(contentList.get(position).getPublishDate());
        // The loader is fetched lazily here rather than in the constructor, so the first bind is
        // the first point where it is needed.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

//       set image
        Log.d("is image", contentList.get(position).getType() + " -");
        // NetworkImageView loads and caches the URL through the given ImageLoader, and it cancels
        // the previous request when a recycled view gets a new URL.
        holder.thumbnail.setImageUrl(contentList.get(position).getFeaturedImageUrl(), imageLoader);
        // A user type of "1" hides the verified mark, and any other value shows it. If getUserType
        // returns null, compareTo throws; the catch swallows that and leaves the mark's visibility
        // as it was.
        try {
            //set varification icon
            if (contentList.get(position).getUserType().compareTo("1") == 0) {
                holder.verify.setVisibility(View.GONE);
            } else
                holder.verify.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        //set user image
        if (contentList.get(position).getUserPictureUrl().compareTo("")!=0)
            holder.userImage.setImageUrl(contentList.get(position).getUserPictureUrl(), imageLoader);
        //draw icon for content type
        if (contentList.get(position).getType().compareTo("1") == 0)
            holder.icon.setImageResource(R.drawable.videoicon);
        else if (contentList.get(position).getType().compareTo("2") == 0)
            holder.icon.setImageResource(R.drawable.audio);
        else if (contentList.get(position).getType().compareTo("3") == 0)
            holder.icon.setImageResource(R.drawable.picicon);
        else if (contentList.get(position).getType().compareTo("4") == 0)
            holder.icon.setImageResource(R.drawable.videoicon);
        else if (contentList.get(position).getType().compareTo("5") == 0)
            holder.icon.setImageResource(R.drawable.picicon);
        //set size
        holder.thumbnail.getLayoutParams().width = (int)(((AppController) mContext.getApplicationContext()).getScreenWidth()*.3);
        holder.thumbnail.getLayoutParams().height = (int)(((AppController) mContext.getApplicationContext()).getScreenWidth()*.3);

        // The listener captures the position from this bind, and every bind replaces the listener.
        // The extras are read from the item at that captured position when the tap happens.
        holder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profiles receives the author's id, name, description, picture URL and score
                // under these keys.
                Intent i=new Intent(mContext,Profiles.class);
                i.putExtra("userId",contentList.get(position).getUserId());
                i.putExtra("userName",contentList.get(position).getUserRealName());
                i.putExtra("userDesc",contentList.get(position).getUserDescription());
                i.putExtra("userPic",contentList.get(position).getUserPictureUrl());
                i.putExtra("userScore",contentList.get(position).getUserScore());
                mContext.startActivity(i);

            }
        });
        // Tapping the author's picture opens the same Profiles screen, with the same extras as
        // tapping the name.
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(mContext,Profiles.class);
                i.putExtra("userId",contentList.get(position).getUserId());
                i.putExtra("userName",contentList.get(position).getUserRealName());
                i.putExtra("userDesc",contentList.get(position).getUserDescription());
                i.putExtra("userPic",contentList.get(position).getUserPictureUrl());
                i.putExtra("userScore",contentList.get(position).getUserScore());
                mContext.startActivity(i);

            }
        });
        holder.answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an access value of "1" opens the content. Type 2 goes to SingleLessonNew,
                // and types 1, 3, 4 and 5 go to SingleVideoNew, each with the content id as extra
                // "id". Any other type does nothing.
                if (contentList.get(position).getAccess().compareTo("1")==0) {

                    if (contentList.get(position).getType().compareTo("1") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contentList.get(position).getId());
                        mContext.startActivity(intent);
                    } else if (contentList.get(position).getType().compareTo("2") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleLessonNew.class);
                        intent.putExtra("id", contentList.get(position).getId());
                        mContext.startActivity(intent);
                    } else if (contentList.get(position).getType().compareTo("3") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contentList.get(position).getId());
                        mContext.startActivity(intent);
                    } else if (contentList.get(position).getType().compareTo("4") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contentList.get(position).getId());
                        mContext.startActivity(intent);
                    } else if (contentList.get(position).getType().compareTo("5") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contentList.get(position).getId());
                        mContext.startActivity(intent);
                    }
                }
                else{

                    // Without access, a dialog asks the user to buy an account. The positive
                    // button opens StoreActivity. The negative button has no listener, so it only
                    // dismisses the dialog.
                    final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext, StoreActivity.class);
                                    mContext.startActivity(intent);

                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    // These lookups run after show(), because AlertDialog builds its views only
                    // then. android.R.id.button1 and button2 are the platform ids of the positive
                    // and negative buttons.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
                    Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);
                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    negativeButton.setTextColor(mContext.getResources().getColor(R.color.whiteee));
                    positiveButton.setTextSize(19);
                    // Only the message text gets the isans font; the title keeps the dialog
                    // style's font.
                    textView.setTypeface(Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), "fonts/isans.ttf"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }
}
