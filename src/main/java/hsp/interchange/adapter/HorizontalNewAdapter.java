/*
 * Binds Content items into horizontally sized cards that show a title, author name and picture,
 * like count, featured image, type icon, verified badge and a locked overlay. Images load through
 * the Volley ImageLoader, which is taken from AppController on first bind and reused afterwards. A
 * tap on the card opens a detail activity chosen by the item's type code when access is "1", and
 * otherwise shows a dialog that leads to StoreActivity. Tapping the author's name or picture opens
 * Profiles. With the three-argument constructor and finishAfterOpen true, the hosting Activity is
 * finished after a detail screen is launched.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.SingleBlog;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.CircularNetworkImageView;
import hsp.interchange.model.Content;

import java.util.ArrayList;

public class HorizontalNewAdapter extends RecyclerView.Adapter<HorizontalNewAdapter.MyViewHolder>{

    /**
     * Held as an Activity rather than a plain Context so that finish() can be called after
     * navigating and the AlertDialog can be built on it.
     */
    private Activity mContext;
    ImageLoader imageLoader;
    ArrayList<Content> contents;
    /**
     * Stays false with the two-argument constructor. Only the detail routes of the card tap read
     * it; the profile and store routes never finish the Activity.
     */
    boolean finishAfterOpen=false;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView username;
        public NetworkImageView thumbnail;
        public TextView liketxt;
        public CardView cardView;
        ImageView verifyIcon;
        CircularNetworkImageView userImage;
        public ImageView icon;
        private RelativeLayout notbuy;
        public MyViewHolder(View view){
            super(view);
            title=(TextView)view.findViewById(R.id.title);
            // The author's name goes into the view whose id is count.
            username=(TextView)view.findViewById(R.id.count);
            liketxt=(TextView)view.findViewById(R.id.liketxt);
            cardView=(CardView)view.findViewById(R.id.card_view);
            thumbnail=(NetworkImageView)view.findViewById(R.id.thumbnail);
            verifyIcon=(ImageView) view.findViewById(R.id.verify);
            userImage=(CircularNetworkImageView) view.findViewById(R.id.imageuser);
            icon=(ImageView) view.findViewById(R.id.icon);
            // Overlay over the thumbnail for items whose access is not "1".
            notbuy=(RelativeLayout) view.findViewById(R.id.notbuy);

        }


    }

    public HorizontalNewAdapter(Activity mContext, ArrayList<Content> contents){
        this.mContext=mContext;
        this.contents=contents;

    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Text, images and sizes are set anew on every bind, because the holder may still show an
        // earlier row.
        holder.title.setText(contents.get(position).getTitle());
        holder.username.setText(contents.get(position).getUserRealName());
        holder.liketxt.setText(contents.get(position).getLikeCount());
        if(imageLoader==null)
            imageLoader=AppController.getInstance().getImageLoader();

        // NetworkImageView fetches the featured image through the shared loader and its cache.
        holder.thumbnail.setImageUrl(contents.get(position).getFeaturedImageUrl(),imageLoader);
        // The picture URL and the type icon share one try block. If getUserPictureUrl() or
        // getType() returns null, compareTo throws, the catch swallows it, and every later step of
        // this block is skipped for this row.
        try {
            // An empty URL skips the load and clears the picture.
            if(contents.get(position).getUserPictureUrl().compareTo("") != 0)
                holder.userImage.setImageUrl(contents.get(position).getUserPictureUrl(), imageLoader);
            else
                holder.userImage.setImageUrl(null, imageLoader);
            // Type codes map to icons: 1 gives video; 2 and 4 give headphone; 3 and 5 give
            // picture; 7 gives test; 8 and 9 give blog. Any other code, such as 6, sets no icon
            // here.
            if(contents.get(position).getType().compareTo("1")==0)
                holder.icon.setImageResource(R.drawable.videoicon);
            else if(contents.get(position).getType().compareTo("2")==0)
                holder.icon.setImageResource(R.drawable.headphone);
            else if(contents.get(position).getType().compareTo("3")==0)
                holder.icon.setImageResource(R.drawable.picicon);
            else if(contents.get(position).getType().compareTo("4")==0)
                holder.icon.setImageResource(R.drawable.headphone);
            else if(contents.get(position).getType().compareTo("5")==0)
                holder.icon.setImageResource(R.drawable.picicon);
            else if(contents.get(position).getType().compareTo("7")==0)
                holder.icon.setImageResource(R.drawable.test_icon);
            else if(contents.get(position).getType().compareTo("8")==0 ||
                    contents.get(position).getType().compareTo("9")==0)
                holder.icon.setImageResource(R.drawable.blog);
        }
        catch (Exception e){

        }

        // A user type of "1" hides the verified badge and any other value shows it. If
        // getUserType() returns null, compareTo throws inside the try and the badge's visibility
        // is left unchanged.
        try {
            if (contents.get(position).getUserType().compareTo("1") == 0) {
                holder.verifyIcon.setVisibility(View.GONE);
            } else {
                holder.verifyIcon.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){

        }

        ViewGroup.LayoutParams layoutParams=holder.thumbnail.getLayoutParams();
        // The thumbnail becomes a square 36% of the screen width on a side. For a width of 1080
        // that is (int)388.8 = 388 pixels.
        layoutParams.width=(int)(((AppController) mContext.getApplicationContext()).getScreenWidth() *0.36);

        // This is the same params object as above, so this step only adds the height.
        ViewGroup.LayoutParams layoutParams2=holder.thumbnail.getLayoutParams();
        layoutParams2.height=(int)(((AppController) mContext.getApplicationContext()).getScreenWidth() *0.36);

        // Access "1" means the user may open the item, so the locked overlay is hidden. Any other
        // value shows the overlay, and the card tap then shows the store dialog instead.
        if(contents.get(position).getAccess().compareTo("1")==0){
            holder.notbuy.setVisibility(View.GONE);
        }
        else {
            holder.notbuy.setVisibility(View.VISIBLE);
        }
        // The overlay gets the same 36% square size as the thumbnail, so the two match.
        ViewGroup.LayoutParams layoutParams3=holder.notbuy.getLayoutParams();
        layoutParams3.width=(int)(((AppController) mContext.getApplicationContext()).getScreenWidth() *0.36);
        layoutParams3.height=(int)(((AppController) mContext.getApplicationContext()).getScreenWidth() *0.36);
        ViewGroup.LayoutParams layoutParams4=holder.cardView.getLayoutParams();
        // The card width matches the thumbnail width, and the card height is left to the layout.
        layoutParams4.width=(int)(((AppController) mContext.getApplicationContext()).getScreenWidth() *0.36);
        // The name listener and the picture listener build the same Profiles intent with the
        // author's id, real name, description, picture URL and score, read at tap time from the
        // position captured at bind.
        holder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Profiles.class);
                intent.putExtra("userId",contents.get(position).getUserId());
                intent.putExtra("userName", contents.get(position).getUserRealName());
                intent.putExtra("userDesc", contents.get(position).getUserDescription());
                intent.putExtra("userPic", contents.get(position).getUserPictureUrl());
                intent.putExtra("userScore", contents.get(position).getUserScore());
                mContext.startActivity(intent);

            }
        });
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Profiles.class);
                intent.putExtra("userId",contents.get(position).getUserId());
                intent.putExtra("userName",contents.get(position).getUserRealName());
                intent.putExtra("userDesc", contents.get(position).getUserDescription());
                intent.putExtra("userPic", contents.get(position).getUserPictureUrl());
                intent.putExtra("userScore", contents.get(position).getUserScore());
                mContext.startActivity(intent);
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access and type are read again from the list when the tap happens, not at bind
                // time.
                if(contents.get(position).getAccess().compareTo("1")==0) {
                    // Types 1, 3, 4 and 5 all open SingleVideoNew, 2 opens SingleLessonNew, 7
                    // opens SingleTestBeforeExam, and 8 and 9 open SingleBlog. Each passes only
                    // the content id under "id". An unmatched type does nothing on tap.
                    if(contents.get(position).getType().compareTo("1")==0) {
                        Intent intent = new Intent(v.getContext(), SingleVideoNew.class);
                        intent.putExtra("id",contents.get(position).getId());
                        mContext.startActivity(intent);
                        // finish() runs after startActivity, so the new screen has already been
                        // requested when the current Activity closes.
                        if(finishAfterOpen)mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("2")==0) {
                        Intent intent = new Intent(v.getContext(), SingleLessonNew.class);
                        intent.putExtra("id",contents.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishAfterOpen)mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("3")==0) {
                        Intent intent=new Intent(v.getContext(),SingleVideoNew.class);
                        intent.putExtra("id",contents.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishAfterOpen)mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("4")==0) {
                        Intent intent = new Intent(v.getContext(), SingleVideoNew.class);
                        intent.putExtra("id",contents.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishAfterOpen)mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("5")==0) {
                        Intent intent = new Intent(v.getContext(), SingleVideoNew.class);
                        intent.putExtra("id",contents.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishAfterOpen)mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("7")==0) {
                        Intent intent = new Intent(v.getContext(), SingleTestBeforeExam.class);
                        intent.putExtra("id",contents.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishAfterOpen)mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("8")==0 ||
                            contents.get(position).getType().compareTo("9")==0)
                    {
                        Intent intent = new Intent(v.getContext(), SingleBlog.class);
                        intent.putExtra("id",contents.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishAfterOpen)mContext.finish();
                    }
                }
                else{
                    // show() is called at the end of the builder chain so that the dialog's views
                    // exist when findViewById looks them up below; before the dialog is shown
                    // those lookups return null.
                    AppCompatDialog dialog = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive button opens StoreActivity. The negative button
                                    // has a null listener, so it only dismisses the dialog.
                                    Intent intent= new Intent(mContext, StoreActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);

                    // button1 and button2 are the platform ids of the dialog's positive and
                    // negative buttons.
                    Button okay=(Button) dialog.findViewById(android.R.id.button1);
                    Button cancel=(Button) dialog.findViewById(android.R.id.button2);

                    okay.setTextColor(mContext.getResources().getColor(R.color.white));
                    cancel.setTextColor(mContext.getResources().getColor(R.color.whiteee));
                    okay.setTextSize(19);

                    // The font is read from the app assets on each such tap and applied to the
                    // message text only.
                    Typeface tf2 = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/isans.ttf");
                    textView.setTypeface(tf2);

                }
            }
        });

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item,parent,false);
        return new MyViewHolder(itemView);
    }

    /**
     * Same as the two-argument constructor, but lets the caller have the hosting Activity finished
     * once a detail screen opens.
     */
    public HorizontalNewAdapter(Activity mContext, ArrayList<Content> contents, boolean finishAfterOpen){
        this.mContext=mContext;
        this.contents=contents;
        this.finishAfterOpen=finishAfterOpen;
    }
}
