/*
 * Builds a titled horizontal row of users. The non-XML constructors inflate component_user into
 * this LinearLayout, bind the title, image, list and "more" link, and hide the title image.
 * visibilityMode decides whether "more" shows, and tapping it starts RankingActivity through the
 * stored context. Callers supply the items with setRecyclerView and the heading with
 * setTextContent.
 */
package hsp.interchange.helper;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.activity.RankingActivity;
import hsp.interchange.adapter.HorizontalUserAdapter;

public class UsersComponent extends LinearLayout {

    private RecyclerView recyclerView;
    private ImageView titleImage;
    private TextView titleTxt;
    private LinearLayout titleLayout;
    private LinearLayout more;
    Context context;
    int visibilityMode =1;//1 hides the "more" button

    /**
     * XML constructor. Nothing is inflated, so the view fields stay null.
     */
    public UsersComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the default mode 1 and leaves the context field unset.
     */
    public UsersComponent(Context context) {
        super(context);
        inflate(context, R.layout.component_user, this);
        setupViewItems();
    }

    /**
     * Both fields are assigned before inflate and setupViewItems, because setupViewItems reads
     * visibilityMode and the click listener uses context. Any value other than 1, such as 0, shows
     * the more link.
     */
    public UsersComponent(Context context, int visibility) {
        super(context);
        this.context = context;
        this.visibilityMode = visibility;
        inflate(context, R.layout.component_user, this);
        setupViewItems();
    }

    private void setupViewItems() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleTxt = (TextView) findViewById(R.id.titletxt);
        titleImage = (ImageView) findViewById(R.id.titleimage);
        more = (LinearLayout) findViewById(R.id.more);
        // The title image is always hidden, and nothing else in this class shows it again.
        titleImage.setVisibility(View.GONE);
        if (visibilityMode == 1)
            more.setVisibility(View.GONE);
        else
            more.setVisibility(View.VISIBLE);

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RankingActivity.class);
                context.startActivity(intent);
            }
        });

    }

    public void setRecyclerView(HorizontalUserAdapter courseAdapter) {
        recyclerView.setHasFixedSize(true);
        // reverseLayout is true, so adapter position 0 sits at the end of the row.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setTextContent(String text) {
        titleTxt.setText(text);

    }


}
