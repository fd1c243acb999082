/*
 * Binds Content items into search result cards showing a title, an optional description and
 * category, a Glide-loaded image, and an icon chosen by type code. Card, image and badge sizes are
 * fractions of the screen width, read from the AppController application. A tap on an item whose
 * access is "1" starts an activity chosen by type code, with the item id passed as the "id" extra.
 * Any other access value opens an alert whose positive button starts StoreActivity.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Content;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    ArrayList<Content> contents;
    ImageLoader imageLoader;
    /**
     * Used for Glide, starting activities and the alert. Its application context is cast to
     * AppController, so the application must be that class or binding throws ClassCastException.
     */
    private Context mContext;

    public SearchAdapter(Context context, ArrayList<Content> contents) {
        this.mContext = context;
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.MyViewHolder holder, final int i) {

        holder.title.setText(contents.get(i).getTitle());

        // An empty description hides the text view, and a non-empty one shows it with the text
        // set.
        if (contents.get(i).getDescription() != null) {
            if (contents.get(i).getDescription().compareTo("") != 0) {
                holder.desc.setVisibility(View.VISIBLE);

                holder.desc.setText(contents.get(i).getDescription());
            } else {
                holder.desc.setVisibility(View.GONE);
            }
        }

        Log.d(" cat" ,contents.get(i).getCategoryName()+" - " );
        // The category label follows the same rule: empty hides it, non-empty shows it with the
        // name.
        if(contents.get(i).getCategoryName() != null)
        {
            if(contents.get(i).getCategoryName().compareTo("") == 0)
            {
                holder.categText.setVisibility(View.GONE);
            }
            else {
                holder.categText.setVisibility(View.VISIBLE);
                holder.categText.setText(contents.get(i).getCategoryName());
            }
        }

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();


        // Glide first shows a copy at 70% of the target size, cross-fades to the full image, and
        // caches both the source and the resized versions on disk.
        Glide.with(mContext).load(contents.get(i).getFeaturedImageUrl())
                .thumbnail(0.7f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        // Maps the type code to an icon: "1" video, "2" and "4" headphone, "3" and "5" picture.
        if ((contents.get(i).getType()).compareTo("1") == 0) {
            holder.icon.setImageResource(R.drawable.videoicon);
        } else if ((contents.get(i).getType()).compareTo("2") == 0) {
            holder.icon.setImageResource(R.drawable.headphone);
        } else if ((contents.get(i).getType()).compareTo("3") == 0) {
            holder.icon.setImageResource(R.drawable.picicon);
        } else if ((contents.get(i).getType()).compareTo("4") == 0) {
            holder.icon.setImageResource(R.drawable.headphone);
        } else if ((contents.get(i).getType()).compareTo("5") == 0) {
            holder.icon.setImageResource(R.drawable.picicon);
        }
        // The badge is sized from screen width; for a 1080 px screen, 1080 × 0.33 = 356.4 and 1080
        // × 0.32 = 345.6, so it becomes 356 × 345 after truncation.
        holder.notbuy.getLayoutParams().width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.33);
        holder.notbuy.getLayoutParams().height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.32);
        if (contents.get(i).getAccess().compareTo("1") == 0) {

            holder.notbuy.setVisibility(View.GONE);
        } else {
            holder.notbuy.setVisibility(View.GONE);
        }

        // Square image at 45% of the width inside a card at 48%; for a 1080 px screen that is a
        // 486 px image in a 518 px wide card.
        holder.thumbnail.getLayoutParams().width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.45);
        holder.thumbnail.getLayoutParams().height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.45);
        holder.cardView.getLayoutParams().width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.48);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Access "1" unlocks navigation: type "2" opens SingleLessonNew, types "1", "3",
                // "4" and "5" open SingleVideoNew, and any other code does nothing.
                if (contents.get(i).getAccess().compareTo("1") == 0) {
                    if ((contents.get(i).getType()).compareTo("1") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(i).getId());
                        mContext.startActivity(intent);
                    } else if ((contents.get(i).getType()).compareTo("2") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleLessonNew.class);
                        intent.putExtra("id", contents.get(i).getId());
                        mContext.startActivity(intent);

                    } else if ((contents.get(i).getType()).compareTo("3") == 0) {

                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(i).getId());
                        mContext.startActivity(intent);

                    } else if ((contents.get(i).getType()).compareTo("4") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(i).getId());
                        mContext.startActivity(intent);

                    } else if ((contents.get(i).getType()).compareTo("5") == 0) {

                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(i).getId());
                        mContext.startActivity(intent);

                    }
                } else {

                    // Title and message come from string resources. The store button starts
                    // StoreActivity from mContext, and the null cancel listener leaves only the
                    // dialog's default dismissal.
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle).setTitle(R.string.buyAccTitle).setMessage(
                            R.string.buyAccount
                    )
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(mContext, StoreActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }

                            )
                            .setNegativeButton(R.string.cancel, null)
                            .show();

                    // These views are looked up after show(), since the alert's layout is built
                    // only when it is shown.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    Button btn1 = (Button) alertDialog.findViewById(android.R.id.button1);
                    Button btn2 = (Button) alertDialog.findViewById(android.R.id.button2);

                    btn1.setTextColor(mContext.getResources().getColor(R.color.white));
                    btn2.setTextColor(mContext.getResources().getColor(R.color.whiteee));
                    btn1.setTextSize(19);
                    // The font is read from the application's assets on every locked-item tap.
                    Typeface face = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),
                            "fonts/isans.ttf");
                    textView.setTypeface(face);
                }

            }
        });

    }

    @NonNull
    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.horizontal_search, viewGroup, false);
        return new MyViewHolder(v);
    }

    /**
     * Looks up the row's views once per inflated layout; the badge and category views are reached
     * only from this adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, desc;
        public ImageView thumbnail, icon;
        public CardView cardView;
        private RelativeLayout notbuy;
        private TextView categText;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.desc);
            categText = view.findViewById(R.id.categText);
            cardView = view.findViewById(R.id.card_view);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            notbuy = view.findViewById(R.id.notbuy);
        }
    }
}
