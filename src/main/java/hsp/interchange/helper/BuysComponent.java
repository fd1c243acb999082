/*
 * Builds a titled section of buy items by inflating the same component_books layout that the books
 * section uses. It shows a heading, an optional Glide-loaded icon, a "more" area and a horizontal
 * list fed by a HorizontalBuyAdapter. Only the one-argument constructor inflates and binds the
 * views, so it must be used before any setter, and tapping the title row opens SeeAllContent.
 */
package hsp.interchange.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.adapter.HorizontalBuyAdapter;

public class BuysComponent extends LinearLayout {
    private RecyclerView recyclerView;
    ImageView titleIcon;
    private TextView titleTxt;
    private RelativeLayout titleLayout;
    private LinearLayout more;

    /**
     * XML constructor; it skips inflation and view lookup, so the view fields remain null.
     */
    public BuysComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupViewItems() {
        titleTxt = findViewById(R.id.titletxt);
        titleIcon = findViewById(R.id.titleIcon);
        recyclerView = findViewById(R.id.recycler_view);
        titleLayout = findViewById(R.id.titlelayout);
        more = findViewById(R.id.more);
    }


    /**
     * Replaces any earlier listener on the title row; id, title and type travel to SeeAllContent
     * as extras of the same names.
     */
    public void setLayoutClick(final String id, final String title, final String type, final Activity activity) {

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(activity, SeeAllContent.class);
                in.putExtra("id", id);
                in.putExtra("title", title);
                in.putExtra("type", type);
                activity.startActivity(in);

            }
        });
    }

    public void setRecyclerView(HorizontalBuyAdapter adapter) {
        recyclerView.setHasFixedSize(true);
        // The final true reverses the order, so item 0 is placed at the end of the row, the right
        // edge in left-to-right layouts.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setTextContent(String title, String iconUrl) {
        titleTxt.setText(title);
        // An empty string hides the icon; otherwise the icon is made visible and Glide loads it
        // with a 0.7 thumbnail and caches all versions on disk.
        if (iconUrl.compareTo("") == 0) {
            titleIcon.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            Glide.with(getContext()).load(iconUrl).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(titleIcon);
        }

    }

    /**
     * Shows or hides the "more" area; a null Boolean would fail when unboxed.
     */
    public void setTextVisibilty(Boolean visible) {
        if (visible) {
            more.setVisibility(VISIBLE);
        } else {
            more.setVisibility(GONE);
        }
    }

    public BuysComponent(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.component_books, this, true);

        setupViewItems();

    }

    /**
     * Sets only the heading and always hides the icon.
     */
    public void setTextContent(String title) {
        titleTxt.setText(title);
        titleIcon.setVisibility(GONE);
    }
}
