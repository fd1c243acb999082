/*
 * Shows lessons as square cards titled "Lesson " plus each array entry. Every holder constructor
 * measures the activity's display and writes the size into the adapter's shared fields. Binding
 * then reads those fields to size each card to a third of the screen width. Because a holder is
 * always created before it is bound, the fields are set before the first bind.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;

public class VocabLessonAdapter extends RecyclerView.Adapter<VocabLessonAdapter.MyViewHolder> {
    private Context context;
    private String[] mThumbIds;
    /**
     * Used only to read the window's display metrics.
     */
    private final Activity activity;

    /**
     * Overwritten by every new holder with the same display size; only the width is used for
     * sizing.
     */
    public int screenHeight, screenWidth;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public Typeface type;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            cardView = view.findViewById(R.id.card_view);

            // Loaded once per holder rather than on every bind.
            type = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/raleway.ttf");

            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenHeight = displaymetrics.heightPixels;
            screenWidth = displaymetrics.widthPixels;

        }
    }


    public VocabLessonAdapter(Context context, String[] mThumbIds, Activity activity) {
        this.context = context;
        this.mThumbIds = mThumbIds;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return mThumbIds.length;
    }

@Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An entry "3" gives the title "Lesson 3".
        holder.title.setText("Lesson " + mThumbIds[position]);
        holder.title.setTypeface(holder.type);

        // Height and width both come from the screen width, so the card is square. On a
        // 1080-pixel-wide screen, 1080 * 0.33 = 356.4, which the cast truncates to 356.
        holder.cardView.getLayoutParams().height = (int) (screenWidth * 0.33);
        holder.cardView.getLayoutParams().width = (int) (screenWidth * 0.33);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vocablesson_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
