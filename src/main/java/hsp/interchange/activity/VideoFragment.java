/*
 * Lists contents that were stored earlier in the local SQLite database, shown as a one-column grid
 * in a RecyclerView. onCreateView reads the stored rows through SQLiteHandler.getPath and copies
 * each into a new Content through its full constructor. It then binds the copies to a
 * ContentOffAdapter. An empty result shows the no-items text instead. No network call is made, and
 * the progress bar is hidden straight away.
 */
package hsp.interchange.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import hsp.interchange.R;
import hsp.interchange.adapter.CommentRecyclerAdapter;
import hsp.interchange.adapter.ContentOffAdapter;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Comment;
import hsp.interchange.model.Content;

import java.io.File;
import java.util.ArrayList;

public class VideoFragment extends Fragment  {

    private CommentRecyclerAdapter adapter;
    private ArrayList<Comment> commentItems;
    private ProgressBar progressBar;



    public ViewPager viewPager;
    private ContentOffAdapter notiAdapter;
    private ArrayList<Content> notiDrawerItems;
    private ProgressDialog pDialog;
    private String response;
    private SQLiteHandler db;
    String defaultCategory;
    private EditText cmName;
    private View footerView;

    public static Typeface myTypeface;
    Boolean isSelected = false;
    TextView noItemsText;
    boolean isLoading = false;
    private int currentPage = 1;
    private String encodeCm;
    boolean isPaused = false;
    private long mLastClickTime = 0;
    private boolean isLogin;
    public File file;
    public String filename;

    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(
                R.layout.fragment_comment, container, false);
        noItemsText = (TextView) rootView.findViewById(R.id.nobook);

        noItemsText.setText("هیچ آموزش دانلود شده ای ندارید .");
        defaultCategory = "0";

        db = new SQLiteHandler(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        // Hidden at once, since the data is read synchronously from the local database below.
        progressBar.setVisibility(View.GONE);


        notiDrawerItems = new ArrayList<Content>();
        // Read on the main thread while the view is being created.
        ArrayList<Content> pathList = db.getPath();
        if (pathList.size() > 0) {
            for (Content pathList1 : pathList) {
                Log.d("FAV ID no net", pathList1.getId() + " -- " + pathList1.getEnglishDesc() + " -- " + pathList1.getPersianDesc());
                // Fields are copied in constructor order; a swap between two arguments of the same
                // type would still compile, so the order must match Content's constructor exactly.
                Content item = new Content(pathList1.getId(), pathList1.getTitle(), pathList1.getDescription(), pathList1.getType(),
                        pathList1.getFeaturedImageUrl(), pathList1.getContentDataUrl(), pathList1.getPublishDate(),
                        pathList1.getCategoryName(), pathList1.getCategoryID(), pathList1.getLikeCount(),
                        pathList1.getCommentCount(), pathList1.getViewCount(), pathList1.getUserId(),
                        pathList1.getUserRealName(), pathList1.getUserPictureUrl(),
                        pathList1.getUserScore(), pathList1.getUserDescription(), pathList1.getEnglishDesc()
                        , pathList1.getPersianDesc(), pathList1.getPreviusLessonId(), pathList1.getNextLessonID(),
                        pathList1.getAccess()
                );

                notiDrawerItems.add(item);

            }
            noItemsText.setVisibility(View.GONE);
            notiAdapter = new ContentOffAdapter(getActivity(), notiDrawerItems);
            // Tells the RecyclerView that adapter changes will not change its own size.
            recyclerView.setHasFixedSize(true);
            // A span count of 1 gives a single column, laid out like a vertical list.
            GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(lLayout);
            recyclerView.setAdapter(notiAdapter);


        } else {
            // Reached only when getPath returned no rows.
            noItemsText.setVisibility(View.VISIBLE);
        }


        return rootView;
    }



}
