/*
 * A list section with a title row and a RecyclerView. The title row holds the text, an optional
 * icon loaded from a URL, and a "more" view whose visibility can be toggled. The constructors
 * inflate the layout and bind its views, and callers then supply the texts, the adapter and the
 * click that opens SeeAllContent with the section's id, title and type.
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
import hsp.interchange.adapter.RecyclerImageAdapter;

/*
Component with a title, an optional title icon and a recycler view
that shows the items of the adapter it is given
*/
public class RecyclerImageComponent extends LinearLayout {

    ImageView titleIcon;
    private RecyclerView recyclerView;
    private LinearLayout more;
    private TextView titleTxt;
    private RelativeLayout titleLayout;


    public RecyclerImageComponent(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_books, this, true);
        setupViewItems();
    }

    public RecyclerImageComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.component_books, this, true);
        setupViewItems();
    }

    private void setupViewItems() {
        titleTxt = (TextView) findViewById(R.id.titletxt);
        titleIcon = (ImageView) findViewById(R.id.titleIcon);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleLayout = (RelativeLayout) findViewById(R.id.titlelayout);
        more = (LinearLayout) findViewById(R.id.more);
    }


    /**
     * Tapping anywhere in the title row, not just the "more" view, starts SeeAllContent with the
     * three values captured here.
     */
    public void setLayoutClick(String id, String title, String type, Activity activity) {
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

    /**
     * The list scrolls vertically with a LinearLayoutManager. Nested scrolling is turned off so
     * that scroll gestures go to the enclosing scroll container. setHasFixedSize tells the
     * RecyclerView that changes to the adapter's contents do not change its own size.
     */
    public void setRecyclerView(RecyclerImageAdapter recyclerImageAdapter) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(MyLayoutManager);
        recyclerView.setAdapter(recyclerImageAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * An empty iconUrl hides the icon, and a null iconUrl throws at compareTo. Any other value
     * makes the icon visible and loads it with Glide. Glide first shows a thumbnail at 0.7 of the
     * full size, cross-fades to the full image, and caches both the source and the resized result
     * on disk.
     */
    public void setTextContent(String text, String iconUrl) {
        titleTxt.setText(text);

        if (iconUrl.compareTo("") == 0) {
            titleIcon.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(iconUrl)
                    .thumbnail(0.7f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(titleIcon);
        }

    }

    /**
     * Always hides the icon, whatever a previous call to the two-argument overload showed.
     */
    public void setTextContent(String text) {
        titleTxt.setText(text);
        titleIcon.setVisibility(GONE);
    }


    /**
     * The Boolean is unboxed, so passing null throws.
     */
    public void setTextVisibilty(Boolean isVisible) {
        if (isVisible)
            more.setVisibility(VISIBLE);
        else
            more.setVisibility(GONE);
    }


}
