package hsp.interchange.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsp.interchange.R;
import hsp.interchange.activity.CategoryActivity;
import hsp.interchange.adapter.NewCategoryAdapter;

/**
 * Home section of category cards: a title bar with an optional icon, and the NewCategoryAdapter
 * cards three to a row (each card is 29% of the screen width). Tapping the title bar opens the
 * full category list (CategoryActivity).
 */
public class NewCategoryComponent extends LinearLayout {

    private RecyclerView recyclerView;
    ImageView titleIcon;
    private TextView titleTxt;
    private RelativeLayout titleLayout;

    public NewCategoryComponent(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_books, this, true);
        titleTxt = (TextView) findViewById(R.id.titletxt);
        titleIcon = (ImageView) findViewById(R.id.titleIcon);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleLayout = (RelativeLayout) findViewById(R.id.titlelayout);
    }

    public void setLayoutClick(final Activity activity) {
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CategoryActivity.class));
            }
        });
    }

    public void setRecyclerView(NewCategoryAdapter adapter) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setTextContent(String title, String iconUrl) {
        titleTxt.setText(title);
        // An empty URL hides the icon. A null URL throws NullPointerException here.
        if (iconUrl.compareTo("") == 0) {
            titleIcon.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            Glide.with(getContext()).load(iconUrl).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(titleIcon);
        }
    }
}
