/*
 * Shows the bookmarked content stored in the local SQLite database as a one-column RecyclerView,
 * with a text view that appears when there are no bookmarks. The list is rebuilt from
 * SQLiteHandler.getFavorites() in three places: when the view is created, on every resume, and
 * whenever the fragment becomes visible to the user. Each of those paths reads fresh rows and
 * installs a new BookmarkAdapter. update() is lighter and only redraws the adapter already
 * installed. A nested RecyclerTouchListener and ClickListener pair turns taps and long presses on
 * list rows into callbacks that carry the row's view and position.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.adapter.BookmarkAdapter;
import hsp.interchange.adapter.ConversationAdapter;
import hsp.interchange.adapter.ReviewAdapter;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.Updateable;
import hsp.interchange.model.Content;
import hsp.interchange.model.Lesson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Updateable so that a holder of the fragment can ask it to redraw through update().
 */
public class BookmarkFragment extends Fragment implements Updateable {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView nobookmark;
    /**
     * Progress Dialog
     */
    private ProgressDialog pDialog;
    private List<Lesson> lessonList = new ArrayList<>();
    private ReviewAdapter lessonAdapter;
    private String url;
    public static final int Progress_Dialog_Progress = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the copies of the favorites that are handed to the adapter. Each reload replaces it
     * with a new list instead of clearing it, so an adapter built earlier keeps its own list.
     */
    private ArrayList<Content> conDrawerItems;
    public static File  file;
    byte[] buffer = new byte[1024];
    long timestamp = 0;
    private String mainid;
    private boolean running = true;
    private String filename;
    private ConversationAdapter wordAdapter;
    private String itemid;
    BookmarkAdapter bookmarkAdapter;
    /**
     * Created in onCreateView. onResume and setUserVisibleHint query through it and use the views
     * found there, so they expect onCreateView to have run first.
     */
    private SQLiteHandler db;
    /**
     * Holds the last list returned by the database. update() uses its size to choose between the
     * list and the empty-state text, while the adapter shows the copies in conDrawerItems.
     */
    ArrayList<Content> favorites;
    private ConnectionDetector cd;
private Toolbar toolbar;
private Typeface fatype;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with attachToRoot set to false because the fragment framework
        // attaches the returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.cardList);
        nobookmark=(TextView)view.findViewById(R.id.nobookmark);
        conDrawerItems = new ArrayList<Content>();

        // The favorites are read synchronously from the local database below, so no loading
        // indicator is shown.
        progressBar.setVisibility(View.GONE);
        db = new SQLiteHandler(getActivity().getApplicationContext());
        favorites=db.getFavorites();
        // With at least one favorite, the empty-state text is hidden and one row is built per
        // favorite; three stored bookmarks, for example, produce three rows.
        if(favorites!=null&&favorites.size()>0) {
            nobookmark.setVisibility(View.GONE);
            // Each favorite is copied field by field into a new Content, so the adapter's list
            // holds objects distinct from the ones the database returned.
            for (Content cn : favorites) {
                conDrawerItems.add(
                        new Content(cn.getId(), cn.getTitle(), cn.getDescription(),
                                cn.getType(), cn.getFeaturedImageUrl(),
                                cn.getContentDataUrl(), cn.getPublishDate(),
                                cn.getCategoryName(), cn.getCategoryID(), cn.getLikeCount(),
                                cn.getCommentCount(), cn.getViewCount(), cn.getUserId(), cn.getUserRealName(),
                                cn.getUserPictureUrl(), cn.getUserScore(),cn.getUserDescription(), cn.getPreviusLessonId(), cn.getNextLessonID(),cn.getAccess()));
                Log.d("date", "" + cn.getPublishDate() + " -- " + cn.getContentDataUrl());
            }
            bookmarkAdapter = new BookmarkAdapter(container.getContext(), conDrawerItems);
            // Tells the RecyclerView that adapter changes do not alter its own size, which lets it
            // skip a full relayout when the data changes.
            recyclerView.setHasFixedSize(true);
            // A span count of 1 lays the rows out in a single column, like a vertical list.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(bookmarkAdapter);

        }else {
            // With no favorites, the list is emptied and the RecyclerView is detached from any
            // adapter so no stale rows remain. An adapter left from an earlier load is told its
            // data changed before the empty-state text is shown.
            favorites.clear();
            recyclerView.setAdapter(null);
            if (bookmarkAdapter != null) {
                bookmarkAdapter.notifyDataSetChanged();
            }
            nobookmark.setVisibility(View.VISIBLE);
        }


        return view;
    }

    @Override
    public void onResume() {
        // Repeats the load from onCreateView each time the fragment resumes, so bookmarks added or
        // removed elsewhere while it was paused show up. A new list and adapter replace the old
        // ones instead of being updated in place.
        super.onResume();
        Log.d("bookmark", "ONd RESUME bookmark");

            conDrawerItems = new ArrayList<Content>();

            favorites = db.getFavorites();
            if (favorites.size() > 0) {
                nobookmark.setVisibility(View.GONE);
                for (Content cn : favorites) {
                    conDrawerItems.add(
                            new Content(cn.getId(), cn.getTitle(), cn.getDescription(),
                                    cn.getType(), cn.getFeaturedImageUrl(),
                                    cn.getContentDataUrl(), cn.getPublishDate(),
                                    cn.getCategoryName(), cn.getCategoryID(), cn.getLikeCount(),
                                    cn.getCommentCount(), cn.getViewCount(), cn.getUserId(), cn.getUserRealName(),
                                    cn.getUserPictureUrl(), cn.getUserScore(), cn.getUserDescription(),cn.getPreviusLessonId(), cn.getNextLessonID(),cn.getAccess()));
                    Log.d("date", "" + cn.getPublishDate() + " -- " + cn.getContentDataUrl());
                }
                bookmarkAdapter = new BookmarkAdapter(getContext(), conDrawerItems);
                recyclerView.setHasFixedSize(true);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(bookmarkAdapter);

            } else {
                favorites.clear();
                recyclerView.setAdapter(null);
                if (bookmarkAdapter != null) {
                    bookmarkAdapter.notifyDataSetChanged();
                }

                nobookmark.setVisibility(View.VISIBLE);
            }



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called with whether the fragment is visible to the user. Only the change to visible
        // triggers the same reload as onResume; becoming hidden does nothing beyond the superclass
        // call.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("Frag", " visibled");
            conDrawerItems = new ArrayList<Content>();

            favorites = db.getFavorites();
            if (favorites.size() > 0) {
                nobookmark.setVisibility(View.GONE);
                for (Content cn : favorites) {
                    conDrawerItems.add(
                            new Content(cn.getId(), cn.getTitle(), cn.getDescription(),
                                    cn.getType(), cn.getFeaturedImageUrl(),
                                    cn.getContentDataUrl(), cn.getPublishDate(),
                                    cn.getCategoryName(), cn.getCategoryID(), cn.getLikeCount(),
                                    cn.getCommentCount(), cn.getViewCount(), cn.getUserId(), cn.getUserRealName(),
                                    cn.getUserPictureUrl(), cn.getUserScore(),cn.getUserDescription(), cn.getPreviusLessonId(), cn.getNextLessonID(),cn.getAccess()));
                    Log.d("date", "" + cn.getPublishDate() + " -- " + cn.getContentDataUrl()+"-- "+cn.getUserRealName());
                }
                bookmarkAdapter = new BookmarkAdapter(getContext(), conDrawerItems);
                recyclerView.setHasFixedSize(true);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(bookmarkAdapter);

            } else {
                favorites.clear();
                recyclerView.setAdapter(null);
                if (bookmarkAdapter != null) {
                    bookmarkAdapter.notifyDataSetChanged();
                }

                nobookmark.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void update () {
        // Does not query the database. It redraws the adapter's current rows and takes the
        // empty-state choice from the size of the last loaded favorites, so the display changes
        // only if those lists were already changed.
        if (bookmarkAdapter != null) {
            bookmarkAdapter.notifyDataSetChanged();
        }

        if (favorites.size() > 0) {
            nobookmark.setVisibility(View.GONE);

        } else {
            nobookmark.setVisibility(View.VISIBLE);
        }
        Log.d("Frag", " Updated");

    }
    /**
     * Forwards taps and long presses on RecyclerView items to a click listener.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * May be null; both the tap path and the long-press path check it before calling.
         */
        private BookmarkFragment.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final hsp.interchange.activity.BookmarkFragment.ClickListener clickListener) {

            this.clickListener = clickListener;
            // The detector's listener captures the recyclerView passed to the constructor, so long
            // presses are resolved against that view rather than the one given to
            // onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the up
                    // event that completes a single tap. That true result is the signal
                    // onInterceptTouchEvent uses to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press point. A press on empty space yields null and
                    // is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The conditions are evaluated left to right, so the detector only sees events that
            // land on a row while a listener is set. Only the up event that ends a single tap
            // returns true, so drags and long presses produce no click.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes the gesture away from the RecyclerView, so scrolling and
            // the rows' own touch handling continue. The click is reported alongside those, not
            // instead of them.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Receives a row view and its position from RecyclerTouchListener: onClick after a completed
     * tap, and onLongClick when a press is held.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

}
