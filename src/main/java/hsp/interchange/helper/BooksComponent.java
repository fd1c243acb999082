/*
 * Builds a titled section by inflating component_books. It shows a heading, an optional remote
 * icon, a "more" area and a horizontal list fed by a HorizontalNewAdapter. Only the one-argument
 * constructor inflates and binds the child views, so callers must build it that way before calling
 * any setter.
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
import hsp.interchange.adapter.HorizontalNewAdapter;

public class BooksComponent extends LinearLayout {
    private RecyclerView recyclerView;
    ImageView titleIcon;
    private TextView titleTxt;
    private RelativeLayout titleLayout;
    private LinearLayout more;

    /**
     * Used when inflated from XML; it neither inflates component_books nor calls setupViewItems,
     * so every view field stays null and the setters would fail.
     */
    public BooksComponent(Context context, AttributeSet attrs) {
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
     * Each call replaces the title row's click listener; the captured values reach SeeAllContent
     * as the "id", "title" and "type" extras.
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

    public void setRecyclerView(HorizontalNewAdapter adapter) {
        recyclerView.setHasFixedSize(true);
        // reverseLayout is true, so items are laid out from the end; in a left-to-right layout
        // item 0 sits at the right edge.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setTextContent(String title, String iconUrl) {
        titleTxt.setText(title);
        // An empty URL hides the icon; any other value shows it and has Glide load it with a 0.7
        // thumbnail and full disk caching.
        if (iconUrl.compareTo("") == 0) {
            titleIcon.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            Glide.with(getContext()).load(iconUrl).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(titleIcon);
        }

    }

    public void setTextVisibilty(Boolean visible) {
        if (visible) {
            more.setVisibility(VISIBLE);
        } else {
            more.setVisibility(GONE);
        }
    }

    public BooksComponent(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.component_books, this, true);

        setupViewItems();

    }

    /**
     * Title-only variant that always hides the icon.
     */
    public void setTextContent(String title) {
        titleTxt.setText(title);
        titleIcon.setVisibility(GONE);
    }
}
