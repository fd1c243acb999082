/*
 * Feeds a list widget with audio rows built from parallel arrays of titles, subtitles and image
 * resources, all indexed by position. getView reuses rows through a holder stored in the view tag.
 * The row whose position equals the static Review.playing shows a GIF indicator, and every other
 * row hides it. The row count comes from mThumbIds alone.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hsp.interchange.R;
import hsp.interchange.activity.Review;
import hsp.interchange.model.Word;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ReviewAdapter   extends BaseAdapter {
    private Context context;
    private String[] mThumbIds;
    private String[] mThumbTitle;
    public int PreviousPosition;
    public static int lastPosition = -1;
    private View PreviousView;
    private int[] mThumbPics;
    public Typeface type,fatype;
    private List<Word> disList ;
    private ArrayList<String> navDrawerItems;
    public boolean clicked = false;
    boolean checked = false;
    /**
     * The arrays are kept by reference; mThumbTitle and mThumbPics need at least mThumbIds.length
     * entries, or getView throws ArrayIndexOutOfBoundsException.
     */
    public ReviewAdapter(Context c,String[] mThumbIds,String [] mThumbTitle,int[] mthumbPics) {
        context = c;

        this.mThumbIds = mThumbIds;
        this.mThumbTitle = mThumbTitle;
        this.mThumbPics= mthumbPics;
    }
    /**
     * Holds one row's views so that recycled rows skip findViewById.
     */
    static class ContactViewHolder
    {
        public TextView title;
        public TextView content;
        public RelativeLayout audiolayout;
        public ImageView image;
        public GifImageView playing;
    }
    /**
     * The length of mThumbIds alone decides the row count.
     */
    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * The position doubles as the stable id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row only when no recycled view is offered, then refreshes all text, image and
     * indicator state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        ContactViewHolder contactViewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the list supplies layout params when it adds the row.
            convertView = inflater.inflate(R.layout.audio_layout, null);
            contactViewHolder = new ContactViewHolder();

            contactViewHolder.title  = (TextView) convertView.findViewById(R.id.song_title);
            contactViewHolder.audiolayout  = (RelativeLayout) convertView.findViewById(R.id.audiolayout);
            contactViewHolder.content = (TextView) convertView.findViewById(R.id.song_artist);
            contactViewHolder.image = (ImageView) convertView.findViewById(R.id.imageView2);
            contactViewHolder.playing = (GifImageView) convertView.findViewById(R.id.playing);



            // The holder rides on the view's tag so the else branch can recover it from a recycled
            // row.
            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder) convertView.getTag();
        }


        navDrawerItems = new ArrayList<String>();
        for (int i = 0; i < mThumbIds.length ; i++)
        {
            navDrawerItems.add("false");
        }

        String item = navDrawerItems.get(position);
        // Both typefaces are read from assets on every getView call.
        type = Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/raleway.ttf");
        fatype = Typeface.createFromAsset(convertView.getContext().getAssets(),"fonts/isans.ttf");
        contactViewHolder.title.setTypeface(type);

        contactViewHolder.content.setTypeface(type);

        if(navDrawerItems.get(position).compareTo("true")==0)
        {
            Log.d("play","play"+position);
            contactViewHolder.playing.setVisibility(View.VISIBLE);
        }
        contactViewHolder.title.setText(mThumbIds[position]);
        contactViewHolder.content.setText(mThumbTitle[position]);
        contactViewHolder.image.setImageResource(mThumbPics[position]);
        // Both branches set visibility, so a recycled row never keeps the GIF from the position it
        // showed before.
        if(Review.playing==position) {
            contactViewHolder.playing.setVisibility(View.VISIBLE);

        }
        else
        {

            contactViewHolder.playing.setVisibility(View.GONE);
        }

        return convertView;
    }
}
