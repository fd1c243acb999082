package hsp.interchange.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.adapter.GridAdapter;

/**
 * Home section "image grid": a title, the section image given to the constructor (hidden when
 * the URL is empty) and the GridAdapter tiles two to a row (each tile is 48% of the screen
 * width).
 */
public class GridViewComponent extends LinearLayout {

    private RecyclerView recyclerView;
    private TextView titleTxt;
    private ImageView titleImage;
    private LinearLayout more;

    public GridViewComponent(Context context, String imageUrl) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_user, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleTxt = (TextView) findViewById(R.id.titletxt);
        titleImage = (ImageView) findViewById(R.id.titleimage);
        more = (LinearLayout) findViewById(R.id.more);

        if (imageUrl == null || imageUrl.compareTo("") == 0) {
            titleImage.setVisibility(GONE);
        } else {
            titleImage.setVisibility(VISIBLE);
            Glide.with(getContext()).load(imageUrl).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(titleImage);
        }
    }

    public void setRecyclerView(GridAdapter gridAdapter) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(gridAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setTextContent(String text) {
        titleTxt.setText(text);
    }

    /**
     * Shows or hides the "more" view. A null Boolean throws when it is unboxed.
     */
    public void setTextVisibilty(Boolean isVisible) {
        if (isVisible)
            more.setVisibility(VISIBLE);
        else
            more.setVisibility(GONE);
    }
}
