/*
 * Builds a titled horizontal slider row. The one-argument constructor inflates component_books,
 * binds the title text, title image and RecyclerView, and hides the "more" link. setRecyclerView
 * installs a WideSliderAdapter in a reversed horizontal list. setTextContent sets the heading and
 * either loads or hides the title image.
 */
package hsp.interchange.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.adapter.WideSliderAdapter;

public class WideSliderComponent extends LinearLayout {

    private RecyclerView recyclerView;
    ImageView titleImage;
    private TextView titleTxt;
    private LinearLayout more;

    /**
     * XML constructor. No layout is inflated, so the view fields stay null.
     */
    public WideSliderComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WideSliderComponent(Context context) {
        super(context);
        inflate(context, R.layout.component_books, this);
        setupViewItems();
    }

    private void setupViewItems() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleTxt = (TextView) findViewById(R.id.titletxt);
        titleImage = (ImageView) findViewById(R.id.titleimage);
        more = (LinearLayout) findViewById(R.id.more);
        more.setVisibility(View.GONE);
    }

    public void setRecyclerView(WideSliderAdapter courseAdapter) {
        recyclerView.setHasFixedSize(true);
        // reverseLayout is true, so adapter position 0 is placed at the end of the row.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * An empty url hides the image. A non-empty url is loaded with a thumbnail at full target size
     * without changing visibility, so the image keeps whatever visibility it last had. A null url
     * throws NullPointerException.
     */
    public void setTextContent(String text,String titleIcon) {
        titleTxt.setText(text);
        if (titleIcon.compareTo("") !=0 ){
            Glide.with(getContext()).load(titleIcon).thumbnail(1f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(titleImage);
        }
        else
            titleImage.setVisibility(GONE);
    }

}
