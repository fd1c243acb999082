package hsp.interchange.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.adapter.ImageAdapter;

/**
 * Home section of image banners without a title: one row of ImageAdapter items that scrolls
 * sideways, first item on the right like the other home rows.
 */
public class ImageComponent extends LinearLayout {

    private RecyclerView recyclerView;

    public ImageComponent(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_image, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public void setRecyclerView(ImageAdapter imageAdapter) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
