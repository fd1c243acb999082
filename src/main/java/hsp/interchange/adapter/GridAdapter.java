/*
 * Shows banners as square image cards and opens a destination when a card is tapped. Each bind
 * sets the title, loads the slide image with Glide and sizes the card and image from the screen
 * width held on the application object. The click handler chooses the target by comparing the
 * banner's slide type id string against fixed values. Most types start an activity with the
 * banner's internal id as an extra. Type 13 instead switches the main screen's bottom navigation
 * through static fields on MainActivity. An id that matches no branch does nothing.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.RewardsListActivity;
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

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.MyViewHolder> {
    ArrayList<Banner> banners;
    /**
     * The span count is stored from the constructor, but sizing below uses a fixed fraction of the
     * width.
     */
    int spanCount=1;
    private Activity mContext;
    ImageLoader imageLoader;
    /**
     * Only the branches for types 12, 14 and 15 read this flag; when true, they close the hosting
     * activity after starting the new one. It starts false.
     */
    boolean finishAfterLaunch = false;

    public GridAdapter(Activity context, ArrayList<Banner> banner,int spans) {
        this.mContext = context;
        this.banners = banner;
        this.spanCount = spans;
    }
    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(banners.get(position).getTitle());
        // The Volley image loader is fetched from AppController once, on the first bind, and kept
        // for later binds.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

            // Glide loads a 70%-size preview first, fades in the full image and caches both the
            // original and the transformed data on disk.
            Glide.with(mContext)
                    .load(banners.get(position).getSlideImageUrl())
                    .thumbnail(0.7f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);

        // Card and image are both square at 48% of the screen width; for a 1080 px screen each
        // side is 518 px, from 518.4 truncated by the int cast.
        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
        params.width = (int) ((((AppController) mContext.getApplicationContext()).getScreenWidth())*0.48);
        params = holder.cardView.getLayoutParams();
        params.height = (int) ((((AppController) mContext.getApplicationContext()).getScreenWidth())*0.48);

        ViewGroup.LayoutParams params1 = holder.thumbnail.getLayoutParams();
        params1.width = (int) ((((AppController) mContext.getApplicationContext()).getScreenWidth())*0.48);
        params1 = holder.thumbnail.getLayoutParams();
        params1.height = (int) ((((AppController) mContext.getApplicationContext()).getScreenWidth())*0.48);
        // The listener captures the bind-time position, so it reads the banner that was at that
        // index when the row was bound.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(" typeId", banners.get(0).getSlideTypeId() + " -");
                // Type ids are compared as strings. "1" opens the banner's external URL with any
                // app that can view it.
                if (banners.get(position).getSlideTypeId().compareTo("1")==0){


                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(position).getExternalUrl()));
                    mContext.startActivity(intent);

                }
                else if (banners.get(position).getSlideTypeId().compareTo("2")==0){
                    // Type 2 opens the video screen under the extra key "id".
                    Intent mIntent = new Intent(mContext, SingleVideoNew.class);
                    mIntent.putExtra("id", banners.get(position).getInternalId());
                    mContext.startActivity(mIntent);
                }

                else if (banners.get(position).getSlideTypeId().compareTo("3")==0){

                    // Type 3 opens the book screen, but under the key "contentId" rather than
                    // "id".
                    Intent mIntent=new Intent(mContext,SingleBookLoad.class);
                    mIntent.putExtra("contentId",banners.get(position).getInternalId());
                    mContext.startActivity(mIntent);

                }
                else if (banners.get(position).getSlideTypeId().compareTo("4")==0){
                    // Types 4 and 5 lead to the same content list screen, passing both the id and
                    // the banner title.
                    Intent mIntent=new Intent(mContext,SeeAllContent.class);
                    mIntent.putExtra("id",banners.get(position).getInternalId());
                    mIntent.putExtra("title",banners.get(position).getTitle());
                    mContext.startActivity(mIntent);

                }else if (banners.get(position).getSlideTypeId().compareTo("5")==0){
                Intent mIntent=new Intent(mContext,SeeAllContent.class);
                mIntent.putExtra("id",banners.get(position).getInternalId());
                mIntent.putExtra("title",banners.get(position).getTitle());
                mContext.startActivity(mIntent);
            }else if (banners.get(position).getSlideTypeId().compareTo("6")==0){
                // Type 6 opens a user profile, passing the internal id as "userId".
                Intent mIntent=new Intent(mContext,Profiles.class);
                mIntent.putExtra("userId",banners.get(position).getInternalId());
                mContext.startActivity(mIntent);
            }
                else if (banners.get(position).getSlideTypeId().compareTo("7")==0){

                    Intent mIntent = new Intent(mContext, SingleLessonNew.class);
                    mIntent.putExtra("id", banners.get(position).getInternalId());
                    mContext.startActivity(mIntent);


            }else if (banners.get(position).getSlideTypeId().compareTo("8")==0){
                // Types 8 and 9 open their screens with no extras.
                Intent intent=new Intent(mContext,StoreActivity.class);
                mContext.startActivity(intent);
            }else if (banners.get(position).getSlideTypeId().compareTo("9")==0){
                Intent intent=new Intent(mContext,MessagesWeb.class);
                mContext.startActivity(intent);

            }else if (banners.get(position).getSlideTypeId().compareTo("11")==0){
                // Type 11 is the same as 4 and 5 plus a "type" extra of "list".
                Intent mIntent=new Intent(mContext,SeeAllContent.class);
                mIntent.putExtra("id",banners.get(position).getInternalId());
                mIntent.putExtra("title",banners.get(position).getTitle());
                mIntent.putExtra("type","list");
                mContext.startActivity(mIntent);

            }else if (banners.get(position).getSlideTypeId().compareTo("12")==0){
                 // Type 12 opens the pre-exam test screen with the internal id.
                 Intent intent = new Intent(view.getContext(),SingleTestBeforeExam.class);
                intent.putExtra("id" ,banners.get(position).getInternalId());
                mContext.startActivity(intent);
                if(finishAfterLaunch)
                    mContext.finish();
            }
                else if (banners.get(position).getSlideTypeId().compareTo("13")==0){
                    try{
                        // Moves the bottom pager to page 2 with animation and records the current
                        // fragment in a static field, then selects tab 2. Any exception, such as
                        // the static views not being set up yet, is logged and the click has no
                        // other effect.
                        MainActivity.mBottomNavigationViewPager.setCurrentItem(2,true);
                        // Get current fragment and store into static variable
                        MainActivity.fragment =  MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
                        MainActivity.bottomBar.selectTabAtPosition(2);
                    }catch (Exception eb){
                        Log.e("GridAdapter", "Could not switch to tab 2", eb);
                    }
                }else if (banners.get(position).getSlideTypeId().compareTo("14")==0){
                    Intent intent = new Intent(view.getContext(),LotteryActivity.class);
                    mContext.startActivity(intent);
                    if(finishAfterLaunch)
                        mContext.finish();
                }else if (banners.get(position).getSlideTypeId().compareTo("15")==0){
                    Intent intent = new Intent(view.getContext(),RewardsListActivity.class);
                    mContext.startActivity(intent);
                    if(finishAfterLaunch)
                        mContext.finish();
                }else if (banners.get(position).getSlideTypeId().compareTo("17")==0){
                    Intent intent = new Intent(view.getContext(),SingleBlog.class);
                    // Type 17 passes the banner's own id, not its internal id, to the blog screen.
                    intent.putExtra("id",banners.get(position).getId());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView  thumbnail;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnailimg);
            cardView = view.findViewById(R.id.cardView);

        }


    }



}
