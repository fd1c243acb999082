/*
 * Feeds a horizontal RecyclerView with Categ entries, each shown as a name, an optional earnings
 * line and a round picture fetched through the app-wide Volley ImageLoader. Binding sizes the
 * title and picture from the screen width kept by AppController, so the activity's application
 * context must be an AppController. Tapping a card opens either the Profiles activity with the
 * entry's user details or the SeeAllContent activity with its id and name. The entry's status
 * string picks the screen, and the adapter's type is used only when that status is null.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.flyco.labelview.LabelView;

import hsp.interchange.R;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.app.AppController;
import de.hdodenhof.circleimageview.CircleImageView;
import hsp.interchange.model.Categ;

import java.util.ArrayList;

public class HorizontalUserAdapter extends RecyclerView.Adapter<HorizontalUserAdapter.MyViewHolder> {
    /**
     * Fallback screen choice used only for entries whose status is null: 1 opens Profiles, 2 opens
     * SeeAllContent, and any other value makes the tap do nothing.
     */
    private final int type;
    private final Activity activity;
    ArrayList<Categ> categories;
    ImageLoader imageLoader;

    /**
     * Caches the row's views once per inflated item; only title, subtitle, image, thumbnail and
     * cardview are looked up, so the other fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, newprice, realprice, totalbuy, lesson;
        public CircleImageView image;
        public LabelView label;
        public Typeface type;
        RelativeLayout thumbnail;
        private RelativeLayout cardview;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            image = (CircleImageView) view.findViewById(R.id.thumbnailimg);
            thumbnail = (RelativeLayout) view.findViewById(R.id.thumbnail);
            cardview = (RelativeLayout) view.findViewById(R.id.card_view);
        }
    }


    public HorizontalUserAdapter(Activity activity, ArrayList<Categ> categories, int type) {
        this.activity = activity;
        this.categories = categories;
        this.type = type;
    }

    @Override
    public HorizontalUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_users, parent, false);

        return new HorizontalUserAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HorizontalUserAdapter.MyViewHolder holder, final int position) {
        holder.title.setText(categories.get(position).getName());
        // An empty earnings string hides the subtitle; the else branch must set it visible again
        // because a recycled holder may still be hidden from an earlier row.
        if (categories.get(position).getEarnings().compareTo("") == 0) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);

            holder.subtitle.setText(categories.get(position).getEarnings());
        }

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // The image view's tag holds the ImageContainer of the request made the last time this
        // holder was bound; cancelling it stops a late reply for an earlier row from landing in
        // this recycled view.
        Object previous = holder.image.getTag();
        if (previous instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) previous).cancelRequest();
        }
        // Cleared so the previous row's picture is not shown while the new one loads.
        holder.image.setImageDrawable(null);
        holder.image.setTag(AppController.getInstance().getImageLoader().get(categories.get(position).getImage(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("img", "Image Load Error: " + error.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // Volley's ImageLoader may call back at once with a null bitmap while the request
                // is still in flight, so only a real bitmap is set.
                if (response.getBitmap() != null) {
                    holder.image.setImageBitmap(response.getBitmap());
                }
            }
        }));

        double screenWidth = ((AppController) activity.getApplicationContext()).getScreenWidth();

        // With a 1080-pixel-wide screen the title gets 216 pixels and the square picture 194 (1080
        // × 0.18 = 194.4, truncated).
        holder.title.getLayoutParams().width = (int) ((screenWidth * 0.20));
        holder.image.getLayoutParams().width = (int) ((screenWidth * 0.18));
        holder.image.getLayoutParams().height = (int) ((screenWidth * 0.18));

        holder.cardview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A status of "1" sends the user fields to Profiles and "2" sends the id and name
                // to SeeAllContent; any other non-null status does nothing and does not fall back
                // to type.
                if (categories.get(position).getStatus() != null) {
                    if (categories.get(position).getStatus().compareTo("1") == 0) {
                        Intent intent = new Intent(activity, Profiles.class);
                        intent.putExtra("userId", categories.get(position).getId());
                        intent.putExtra("userName", categories.get(position).getName());
                        intent.putExtra("userDesc", categories.get(position).getDesc());
                        intent.putExtra("userPic", categories.get(position).getImage());
                        intent.putExtra("userScore", categories.get(position).getScore());
                        activity.startActivity(intent);
                    } else if (categories.get(position).getStatus().compareTo("2") == 0) {
                        Intent intent = new Intent(activity, SeeAllContent.class);
                        intent.putExtra("id", categories.get(position).getId());
                        intent.putExtra("title", categories.get(position).getName());
                        activity.startActivity(intent);
                    }

                } else {
                    if (type == 1) {
                        Intent intent = new Intent(activity, Profiles.class);
                        intent.putExtra("userId", categories.get(position).getId());
                        intent.putExtra("userName", categories.get(position).getName());
                        intent.putExtra("userDesc", categories.get(position).getDesc());
                        intent.putExtra("userPic", categories.get(position).getImage());
                        intent.putExtra("userScore", categories.get(position).getScore());
                        activity.startActivity(intent);
                    } else if (type == 2) {
                        Intent intent = new Intent(activity, SeeAllContent.class);
                        intent.putExtra("id", categories.get(position).getId());
                        intent.putExtra("title", categories.get(position).getName());
                        activity.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


}
