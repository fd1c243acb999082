/*
 * Shows a ListView of Note entries, each row with the note's title and a date string.
 * SCalender.getCurrentShamsidate produces the date from the note's stored time. getView inflates
 * note_layout only when no recycled view is offered, keeping its text views in the view tag. Each
 * bind then applies the isans font and sets both texts.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.SCalender;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Note;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter extends BaseAdapter {

    public static int lastPosition = -1;
    public int PreviousPosition;
    /**
     * This field is reassigned on every getView call, so it refers to the last row bound. Each
     * row's own holder stays in that row's tag.
     */
    ContactViewHolder holder;
    /**
     * The Volley image loader is taken from the AppController singleton when the adapter is
     * constructed.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public Typeface type;
    public boolean clicked = false;
    boolean selected = false;
    private View PreviousView;
    private SQLiteHandler db;
    private List<Note> navDrawerItems;
    private List<Word> disList;
    private ArrayList<Word> disDrawerItems;
    private Context context;

    public NoteAdapter(Context c, List<Note> d) {
        context = c;
        navDrawerItems = d;


    }

    public int getCount() {
        return navDrawerItems.size();
    }

    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {


        // Inflating and calling findViewById happen only for a new row. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.note_layout, null);
            holder = new ContactViewHolder();
            holder.title =  convertView.findViewById(R.id.title);
            holder.date =  convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // Both typefaces are loaded from assets on every bind, but only fa is applied to the text
        // views.
        Typeface type = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/raleway.ttf");
        Typeface fa = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/isans.ttf");
        // A new SQLiteHandler is created and disDrawerItems is reset on each bind. Neither is read
        // later in this method.
        db = new SQLiteHandler(convertView.getContext());
        disDrawerItems = new ArrayList<>();


        holder.title.setTypeface(fa);
        holder.date.setTypeface(fa);

        holder.title.setText(navDrawerItems.get(position).getTitle());
        // The note's time is handed unchanged to SCalender.getCurrentShamsidate, and its result is
        // shown as the date.
        holder.date.setText(SCalender.getCurrentShamsidate(navDrawerItems.get(position).getTime()));
        return convertView;
    }

    public static class ContactViewHolder {
        public TextView title;
        public TextView date;
    }
}
