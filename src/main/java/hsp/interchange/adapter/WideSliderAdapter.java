/*
 * Shows a list of banners in a RecyclerView, one card per Banner, and turns a tap on a card into
 * navigation. onCreateViewHolder inflates image_slide, and MyViewHolder looks up the container,
 * image and card views once. onBindViewHolder then does three things. It loads the slide image
 * with Glide. It sizes the image and its container from the screen width that AppController holds.
 * It attaches a click listener that chooses a target from the banner's slide type id. Depending on
 * that id, a tap opens a URL, starts an activity with the banner's ids or title as extras, or
 * switches MainActivity's bottom tab.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.RewardsListActivity;
import hsp.interchange.activity.SecondHomeActivity;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.activity.SingleBlog;
import hsp.interchange.activity.SingleBookLoad;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Banner;

import java.util.ArrayList;

public class WideSliderAdapter extends RecyclerView.Adapter<WideSliderAdapter.MyViewHolder> {


    /**
     * Holds the reference the caller passed in, not a copy. Item count, binding and click handling
     * all read this list by position, so changes to it show up only after the adapter is notified.
     */
    ArrayList<Banner> banners;
    /**
     * Must be an Activity, because the click listener starts activities from it and Glide ties the
     * image load to its lifecycle. Its application context is cast to AppController to read the
     * screen width.
     */
    private Activity mContext;

    public WideSliderAdapter(Activity context, ArrayList<Banner> banners) {
        mContext = context;
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return banners.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Glide first shows a half-resolution thumbnail, then cross-fades to the full image. With
        // DiskCacheStrategy.ALL, both the source and the resized result are kept on disk, so
        // rebinding a recycled card reloads from cache.
        Glide.with(mContext).load(banners.get(position).getSlideImageUrl()).
                thumbnail(0.5f).crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(holder.image);

        // Sizes come from the screen width, not from the layout XML. With a width of 1080 px, the
        // height is (int) 388.8 = 388 and the image width is (int) 626.4 = 626. Casting to int
        // truncates toward zero.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.height = (int) (0.36 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
        params = holder.image.getLayoutParams();
        params.width = (int) (0.58 * ((AppController) mContext.getApplicationContext()).getScreenWidth());

        // The container gets the same height as the image but is a little wider. At 1080 px it is
        // (int) 648.0 = 648 against the image's 626, which leaves 22 px around the image inside
        // the card.
        params = holder.maincontent.getLayoutParams();
        params.height = (int) (0.36 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
        params = holder.maincontent.getLayoutParams();
        params.width = (int) (0.6 * ((AppController) mContext.getApplicationContext()).getScreenWidth());

        // Open the target that matches the banner's slide type
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the type id before dispatching, so a tap on a banner whose id matches no
                // branch can still be traced in logcat.
                Log.d("slide id", banners.get(position).getSlideTypeId() + "-- ");
                // Type ids are compared as strings, and compareTo returning 0 means an exact
                // match. So "1" and "01" differ. An id that matches no branch, such as "16", does
                // nothing after the log line. Type 1 hands the banner's external URL to whichever
                // app handles ACTION_VIEW.
                if (banners.get(position).getSlideTypeId().compareTo("1") == 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(position).getExternalUrl()));
                    mContext.startActivity(intent);
                } else if (banners.get(position).getSlideTypeId().compareTo("2") == 0) {
                    // Type 2 opens a single video and passes the internal id under the key "id".
                    Intent intent = new Intent(mContext, SingleVideoNew.class);
                    intent.putExtra("id", banners.get(position).getInternalId());
                    mContext.startActivity(intent);
                }else if(banners.get(position).getSlideTypeId().compareTo("3")==0)
                {
                    // Type 3 opens a book. This target reads the internal id under "contentId",
                    // not "id".
                    Intent intent = new Intent(mContext, SingleBookLoad.class);
                    intent.putExtra("contentId", banners.get(position).getInternalId());
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("4")==0)
                {
                    // Types 4 and 5 take the same path: a content listing that receives the
                    // internal id and the banner title.
                    Intent intent = new Intent(mContext, SeeAllContent.class);
                    intent.putExtra("id", banners.get(position).getInternalId());
                    intent.putExtra("title", banners.get(position).getTitle());
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("5")==0)
                {
                    Intent intent = new Intent(mContext, SeeAllContent.class);
                    intent.putExtra("id", banners.get(position).getInternalId());
                    intent.putExtra("title", banners.get(position).getTitle());
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("6")==0)
                {
                    // Type 6 opens a profile and passes the internal id as "userId".
                    Intent intent = new Intent(mContext, Profiles.class);
                    intent.putExtra("userId", banners.get(position).getInternalId());
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("7")==0)
                {
                    // Type 7 opens a single lesson by internal id.
                    Intent intent = new Intent(mContext, SingleLessonNew.class);
                    intent.putExtra("id", banners.get(position).getInternalId());
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("8")==0)
                {
                    // Types 8 and 9 open their screens with no extras, so the banner's ids are not
                    // used.
                    Intent intent = new Intent(mContext, StoreActivity.class);
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("9")==0)
                {
                    Intent intent = new Intent(mContext, MessagesWeb.class);
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("10")==0)
                {
                    // Type 10 opens a secondary home screen with the internal id and title.
                    Intent intent = new Intent(mContext, SecondHomeActivity.class);
                    intent.putExtra("id", banners.get(position).getInternalId());
                    intent.putExtra("title", banners.get(position).getTitle());
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("11")==0)
                {
                    // Type 11 is the same content listing as types 4 and 5, plus a "type" extra of
                    // "list".
                    Intent intent = new Intent(mContext, SeeAllContent.class);
                    intent.putExtra("id", banners.get(position).getInternalId());
                    intent.putExtra("title", banners.get(position).getTitle());
                    intent.putExtra("type","list");
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("12")==0)
                {
                    // The intent is built from the card's own context, but it is still started
                    // through mContext like the other branches.
                    Intent intent = new Intent(view.getContext(), SingleTestBeforeExam.class);
                    intent.putExtra("id", banners.get(position).getInternalId());
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("13")==0)
                {
                    // Switch the main screen to the third tab; failures are ignored
                    try {
                        // Relies on static members of MainActivity. Index 2 must be a valid page
                        // of the pager and a valid tab of the bottom bar.
                        MainActivity.mBottomNavigationViewPager.setCurrentItem(2,true);
                        MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
                        MainActivity.bottomBar.selectTabAtPosition(2);
                    } catch (Exception e) {
                    }

                }
                else if(banners.get(position).getSlideTypeId().compareTo("14")==0)
                {
                    // Types 14 and 15 open their screens with no extras.
                    Intent intent = new Intent(view.getContext(), LotteryActivity.class);
                    mContext.startActivity(intent);
                }else if(banners.get(position).getSlideTypeId().compareTo("15")==0)
                {
                    Intent intent = new Intent(view.getContext(), RewardsListActivity.class);
                    mContext.startActivity(intent);

                }else if(banners.get(position).getSlideTypeId().compareTo("17")==0)
                {
                    // Type 17 passes the banner's own id, not its internal id, as "id" to the blog
                    // screen.
                    Intent intent = new Intent(view.getContext(), SingleBlog.class);
                    intent.putExtra("id",banners.get(position).getId());
                    mContext.startActivity(intent);

                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        // attachToRoot is false because the RecyclerView adds the item view itself. Passing the
        // parent still lets the XML layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_slide, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The holder is built once per inflated view, so the findViewById lookups are not repeated on
     * every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public Typeface type;
        public LinearLayout maincontent;
        public ImageView image;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            maincontent = (LinearLayout) view.findViewById(R.id.main_content);
            image = (ImageView) view.findViewById(R.id.image);
            cardView = (CardView) view.findViewById(R.id.card_view);


        }
    }
}
