/*
 * Builds a titled horizontal list row for the shop screens. The one-argument constructor inflates
 * component_books into this LinearLayout, binds the title text, icon, title bar and RecyclerView,
 * and hides the "more" link. Callers then fill the row through three setters: setTextContent for
 * the heading and optional icon, setRecyclerView for the items, and setLayoutClick to make the
 * title bar open SeeAllContent. Each setter uses the bound views, so it needs the one-argument
 * constructor to have run.
 */
package hsp.interchange.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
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
import hsp.interchange.adapter.HorizontalShopAdapter;

public class ShopComponent extends LinearLayout {

    private RecyclerView recyclerView;
    private RelativeLayout titleLayout;
    ImageView titleIcon;
    private TextView titleTxt;
    private LinearLayout moreLayout;

    /**
     * Used when the view comes from XML. It inflates nothing and leaves every child view field
     * null.
     */
    public ShopComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopComponent(Context context) {
        super(context);
        inflate(context, R.layout.component_books, this);
        setupViewItems();
    }

    private void setupViewItems() {
        titleTxt = (TextView) findViewById(R.id.titletxt);
        titleIcon = (ImageView) findViewById(R.id.titleIcon);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleLayout = (RelativeLayout) findViewById(R.id.titlelayout);
        moreLayout = (LinearLayout) findViewById(R.id.more);
        moreLayout.setVisibility(View.GONE);
    }
    /**
     * The listener captures the four values. Tapping the title bar starts SeeAllContent with id,
     * title and type as string extras. Calling this again replaces the earlier listener.
     */
    public void setLayoutClick(final String id,final String title ,final String type,final Activity activity ) {
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, SeeAllContent.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                intent.putExtra("type", type);
                activity.startActivity(intent);
            }
        });
    }

    public void setRecyclerView(HorizontalShopAdapter courseAdapter) {
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        // The third argument is reverseLayout, so adapter position 0 is placed at the end of the
        // row instead of the start.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseAdapter);
        // With nested scrolling off, this horizontal row does not pass scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }
    public void setTextContent(String text,String iconUrl) {
        titleTxt.setText(text);
        // Only the empty string hides the icon. A null url throws NullPointerException from
        // compareTo.
        if (iconUrl.compareTo("")==0)
            titleIcon.setVisibility(GONE);
        else{
            titleIcon.setVisibility(VISIBLE);
            // Glide first shows a thumbnail at 70% of the target size, then cross-fades to the
            // full image. It caches both the source and the resized result on disk.
            Glide.with(getContext()).load(iconUrl).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(titleIcon);

        }
    }

}
