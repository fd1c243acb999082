/*
 * Feeds a list of strings to a ListView-style widget: each row shows one string in the word
 * TextView of answer_layout using the raleway font, and each item's id is its position.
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

import java.util.List;

public class AnswerAdapter extends BaseAdapter {

    private Context context;
    private List<String> navDrawerItems;
    public Typeface type ;


    public AnswerAdapter(Context context, List<String> navDrawerItems) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Rows are inflated only when no recycled view is passed in; with a null parent, any
        // layout params set on the layout's root are dropped.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.answer_layout, null);
        }

        // The font is recreated on every call and stored in the public type field, replacing the
        // previous one.
        type = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/raleway.ttf");
        TextView txtTitle = (TextView) convertView.findViewById(R.id.word);
        txtTitle.setText(navDrawerItems.get(position));
        txtTitle.setTypeface(type);


        return convertView;
    }
}
