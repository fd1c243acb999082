/*
 * Shows a list of audio items built from three parallel string lists, indexed by position: a
 * title, a second line of text, and the local file path of a picture. getView reuses a recycled
 * row when one is offered, taking its cached child views from the view tag, and inflates
 * audio_layout only when none is given. Each bind sets the fonts and texts and decodes the picture
 * from disk. It then shows the animated playing marker only on the row whose position equals
 * ReviewMedia.playing.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import hsp.interchange.activity.ReviewMedia;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class MediaAdapter extends BaseAdapter {

    public static int lastPosition = -1;
    public int PreviousPosition;
    public Typeface type;
    public Typeface fatype;
    public boolean clicked = false;
    boolean selected = false;
    private View PreviousView;
    private Context context;
    /**
     * These three lists are parallel and are read at the same index. The constructor replaces
     * these empty defaults with the caller's list references, so the caller's lists are the ones
     * read.
     */
    private ArrayList<String> mThumbIds = new ArrayList<>();
    private ArrayList<String> mThumbTitle = new ArrayList<>();
    private ArrayList<String> mThumbPics = new ArrayList<>();
    private ArrayList<String> navDrawerItems;

    public MediaAdapter(Context c, ArrayList<String> mThumbIds, ArrayList<String> mThumbTitle, ArrayList<String> mThumbPics) {
        context = c;
        this.mThumbIds = mThumbIds;
        this.mThumbTitle = mThumbTitle;
        this.mThumbPics = mThumbPics;
    }

    public int getCount() {
        // The count comes from mThumbIds alone. mThumbTitle and mThumbPics must each hold at least
        // as many entries, or getView throws IndexOutOfBoundsException for the later rows.
        return mThumbIds.size();
    }

    public Object getItem(int position) {
        return mThumbIds.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactViewHolder holder;

        // A fresh row is inflated and its views are looked up once, then stored in the tag. A
        // recycled row skips both steps.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.audio_layout, null);
            holder = new ContactViewHolder();
            holder.title = convertView.findViewById(R.id.song_title);
            holder.audiolayout = convertView.findViewById(R.id.audiolayout);
            holder.content = convertView.findViewById(R.id.song_artist);
            holder.image = convertView.findViewById(R.id.imageView2);
            holder.playing = convertView.findViewById(R.id.playing);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // The list is rebuilt on every bind with one "false" entry per item. The value read for
        // this row therefore comes from that freshly built list.
        navDrawerItems = new ArrayList<>();
        for (int i = 0; i < mThumbIds.size(); i++) {

            navDrawerItems.add("false");
        }
        final String s = navDrawerItems.get(position);



        // Both typefaces are loaded from assets on each bind, and the fields are overwritten for
        // every row. Only type is applied here.
        type = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/raleway.ttf");
        fatype = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/isans.ttf");

        holder.title.setTypeface(type);
        holder.content.setTypeface(type);
        if (navDrawerItems.get(position).compareTo("true") == 0) {
            Log.d("play", "play" + position);
            holder.playing.setVisibility(View.VISIBLE);
        }
        holder.title.setText(mThumbIds.get(position));
        holder.content.setText(mThumbTitle.get(position));
        // decodeFile returns null when the path cannot be decoded. In that case
        // setImageBitmap(null) leaves the row without a picture.
        Bitmap myBitmap = BitmapFactory.decodeFile(mThumbPics.get(position));

        holder.image.setImageBitmap(myBitmap);
        // Visibility is set in both branches, so a recycled row that showed the marker is hidden
        // again. For example, if ReviewMedia.playing is 3, only row 3 shows it and every other row
        // gets GONE.
        if (ReviewMedia.playing == position) {
            holder.playing.setVisibility(View.VISIBLE);
        } else {
            holder.playing.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * View holder pattern: keeps references to the item's views in the
     * view's tag so that findViewById() is not repeated on recycled views.
     */
    static class ContactViewHolder {
        public TextView title;
        public TextView content;
        public ImageView image;
        public RelativeLayout audiolayout;
        public GifImageView playing;

    }

}
