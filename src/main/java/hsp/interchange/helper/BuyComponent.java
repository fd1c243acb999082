/*
 * Builds a titled store section from component_buys: a heading, a network image loaded through the
 * app-wide Volley ImageLoader, and a grid of StoreAdapter items. The int constructor stores type
 * before inflating, and setRecyclerView reads it later to pick the column count.
 */
package hsp.interchange.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.adapter.StoreAdapter;
import hsp.interchange.app.AppController;

public class BuyComponent extends LinearLayout {

    private RecyclerView recyclerView;
    private TextView titleTxt;
    private NetworkImageView image;
    private ImageLoader imageLoader;
    private RelativeLayout titleLayout;
    /**
     * A value of 2 gives a two-column grid and any other value gives one column; it keeps the
     * default 1 when the attrs constructor is used.
     */
    public int type = 1;

    /**
     * Does not inflate or bind views, so the setters would meet null fields.
     */
    public BuyComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupViewItems() {
        titleTxt = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        image = findViewById(R.id.image);
        // The loader is taken from AppController's singleton and fetched at most once per
        // component.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();


    }

    public void setRecyclerView(StoreAdapter adapter) {
        if (type == 2) {
            recyclerView.setHasFixedSize(true);
            final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(manager);

            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            recyclerView.setHasFixedSize(true);
            final GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(manager);

            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public void setTextContent(String title, String url) {
        titleTxt.setText(title);

        // Relies on setupViewItems having set imageLoader, which only the int constructor does.
        image.setImageUrl(url, imageLoader);


    }

    public BuyComponent(Context context, int type) {
        super(context);
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.component_buys, this, true);

        setupViewItems();

    }

}
