/*
 * Lists learned Word entries in a ListView, each row showing the word in upper case with one
 * bundled font and its meaning with another. Rows are inflated once and reused through a
 * tag-stored holder, and the adapter reads straight from the list reference it was given.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hsp.interchange.R;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;

public class LearnedAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Word> navDrawerItems;
    public Typeface type;
    public int PreviousPosition;
    private View PreviousView;
    public boolean clicked = false;
    boolean checked = false;
    /**
     * Holds the two text views found on first inflation so reused rows skip findViewById.
     */
    static class ContactViewHolder {
        public TextView ques,  answer;
    }
    private List<Word> disList;
    private SQLiteHandler db;
    private ArrayList<Word> disDrawerItems;
    public static int lastPosition = -1;

    public LearnedAdapter(Context context, ArrayList<Word> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, so ids follow positions rather than particular words.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ContactViewHolder holder;

        // A null view means no row is free for reuse; otherwise the holder saved in its tag is
        // reused.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.learned_layout, null);
            holder = new ContactViewHolder();
            holder.ques = (TextView) view.findViewById(R.id.ques);
            holder.answer = (TextView) view.findViewById(R.id.answer);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        final Word item = navDrawerItems.get(position);
        // Both fonts are loaded from assets on every bind, and the question is upper-cased only
        // for display, not in the stored word.
        Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/raleway.ttf");
        Typeface frenchtype = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/isans.ttf");
        db = new SQLiteHandler(view.getContext());
        disDrawerItems = new ArrayList<>();
        holder.ques.setTypeface(tf);
        holder.answer.setTypeface(frenchtype);


        holder.ques.setText(item.getWord().toUpperCase());
        holder.answer.setText(item.getMean());

        return view;
    }
}
