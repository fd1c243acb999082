/*
 * Lists the user's favourite words as cards that first show the word and a button, and reveal the
 * meaning and a delete icon once that button is pressed. Each row's revealed state lives in its
 * Word's clicked string: the button sets it to "true" and calls notifyDataSetChanged, and getView
 * shows or hides the layouts from that flag. The delete icon opens the inner Custom confirmation
 * dialog; confirming removes the word through the adapter's SQLiteHandler, shows a short toast and
 * starts the Favorite activity again while finishing the current one, so the screen is rebuilt.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hsp.interchange.R;
import hsp.interchange.activity.Favorite;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;

public class FavsAdapter extends BaseAdapter {
	private Context context;
	public Typeface type;
	public Typeface fatype;
	public boolean clicked=false;
	private ArrayList<Word> navDrawerItems;
	private ArrayList<Word> disDrawerItems;
	private List<Word> disList;
	public static int lastPosition = -1;
	private View PreviousView;
	public int PreviousPosition;
	/**
	 * Recreated in every getView call; the delete dialog uses whichever instance was created last,
	 * so getView must have run before a deletion.
	 */
	private SQLiteHandler db;
	boolean selected=false;
    Activity activity;

	public FavsAdapter(Context context, ArrayList<Word> navDrawerItems,Activity activity){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
		this.activity=activity;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ContactViewHolder holder;

		// A new view is inflated only when none is recycled, and its looked-up views are stored in
		// the tag for reuse.
		if(convertView==null){
			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.fav_layout, null);
			holder = new ContactViewHolder();
			holder.ques = (TextView) convertView.findViewById(R.id.ques);
			holder.answerlayout = (RelativeLayout) convertView.findViewById(R.id.answerlayout);
			holder.notlayout = (RelativeLayout) convertView.findViewById(R.id.notlayout);
			holder.wordlayout = (RelativeLayout) convertView.findViewById(R.id.wordlayout);
			holder.answer = (TextView) convertView.findViewById(R.id.answer);
			holder.see = (Button) convertView.findViewById(R.id.seeasnwer);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		}else{
			holder = (ContactViewHolder)convertView.getTag();
		}

		final Word contact = navDrawerItems.get(position);

        // Both fonts are reloaded from assets for each row; fatype is also read later by the
        // delete dialog for its meaning text.
        type= Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/raleway.ttf");
        fatype= Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/isans.ttf");
		db = new SQLiteHandler(convertView.getContext());
		disDrawerItems = new ArrayList<Word>();

        holder.ques.setTypeface(type);
        holder.ques.setAllCaps(false);
        holder.answer.setTypeface(fatype);
        holder.answer.setAllCaps(false);
		holder.see.setTypeface(type);
        // The listener captures this row's Word, so the flag is set on the item itself and
        // survives view recycling.
        holder.see.setOnClickListener(new View.OnClickListener() {
            @Override         
            public void onClick(View v) {
            	contact.setClicked("true");
				PreviousView = v;
				PreviousPosition = position;
				notifyDataSetChanged();
            }
        });
        
        // Both branches set every visibility because a recycled view may still carry the other
        // state.
        if(contact.isClicked().compareTo("true")==0)
        {
            holder.answerlayout.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.see.setVisibility(View.GONE);
        }
        else{
            holder.answerlayout.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.see.setVisibility(View.VISIBLE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the Word rather than the position, so the deletion is keyed
                // by the word text.
                Custom custom = new Custom(activity, contact);
                custom.show();
            }
        });
        
        holder.ques.setText(contact.getWord());
        holder.answer.setText(contact.getMean());
		return convertView;
	}

	/**
	 * Confirmation dialog for removing one favourite; its yes and no buttons both route through
	 * the single onClick, which tells them apart by view id.
	 */
	public class Custom extends Dialog implements android.view.View.OnClickListener {

		public Activity activity;
		public Dialog dialog;
		Button yesButton, noButton;
		TextView meanView;
		private final Word item;

		public Custom(Activity a,Word item) {
			super(a);
			this.activity = a;
			this.item=item;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_delete);
			dialog = new Dialog(getContext());
			yesButton = (Button) findViewById(R.id.yes);
			noButton = (Button) findViewById(R.id.no);

			meanView = (TextView) findViewById(R.id.mean);
			meanView.setTypeface(fatype);

			yesButton.setOnClickListener(this);
			noButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.no:
                    dismiss();
					break;

				case R.id.yes:
                    Log.d(" delete leitner",item.getWord() +" - ");
                    // Deletes by the word string, then starts Favorite and finishes this activity,
                    // so the list reflects the removal without the adapter's list being changed in
                    // place.
                    db.deleteFav(item.getWord());
					Toast.makeText(getContext(),"این کلمه از لیست دلخواه شما حذف شد",android.widget.Toast.LENGTH_SHORT).show();
					Intent in=new Intent(activity,Favorite.class);
					getContext().startActivity(in);
					activity.finish();
					break;

				default:
					break;
			}

		}
	}
	static class ContactViewHolder{
		public RelativeLayout answerlayout;
		public RelativeLayout notlayout;
		public RelativeLayout wordlayout;
		public TextView notshow;
		public TextView ques;
		public TextView answer;
		public Button fanswer;
		public Button tanswer;
		public Button see;
		public ImageView delete;
	}

}
