/*
 * Lists dictionary Word entries in a ListView, one row per word with its meaning, both set in the
 * isans font. getView inflates dikt_layout only when no view is recycled and keeps the two text
 * views in a ContactViewHolder stored as the view's tag. updateList replaces the backing list and
 * asks the ListView to redraw, which is how a new set of words reaches the screen.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hsp.interchange.R;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;

public class DictAdapter extends BaseAdapter {
	private Context context;
	public Typeface type;
    public boolean clicked=false;
	private ArrayList<Word> navDrawerItems;
	private ArrayList<Word> disDrawerItems;
	private List<Word> disList;
	public static int lastPosition = -1;
	private View PreviousView;
	public int PreviousPosition;
	boolean selected=false;

	public DictAdapter(Context context, ArrayList<Word> navDrawerItems){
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

	/**
	 * Swaps in the new list by reference rather than copying it, then notifies so getCount and
	 * getView read from the new list.
	 */
	public void updateList(ArrayList<Word> il2)
	{
		navDrawerItems = il2;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ContactViewHolder holder;

		if(convertView==null){
			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.dikt_layout, null);
			holder = new ContactViewHolder();
			holder.word = (TextView) convertView.findViewById(R.id.word);
			holder.mean = (TextView) convertView.findViewById(R.id.mean);
			// The holder is kept as the tag so a recycled view skips the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ContactViewHolder)convertView.getTag();
		}

		final Word contact = navDrawerItems.get(position);

        // The font is loaded from assets on each call and applied to both text fields.
        Typeface typeface= Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/isans.ttf");
		disDrawerItems = new ArrayList<Word>();

        holder.word.setTypeface(typeface);
        holder.mean.setTypeface(typeface);

		holder.word.setText(contact.getWord());
		holder.mean.setText(contact.getMean());


		return convertView;
	}

	static class ContactViewHolder{
		public RelativeLayout answerlayout;
		public TextView mean;
		public TextView word;
	}

}
