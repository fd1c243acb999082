/*
 * Lists the books recorded as downloaded in the local SQLite database in a two-column grid, or
 * shows an empty-state message when there are none. All the work happens in onCreateView. It reads
 * the rows once through SQLiteHandler.getBooks, copies each into a new BookDownload with the same
 * id, title, filename and type, and passes that list to BookDownloadAdapter. The list is read only
 * when the view is created, so books stored later appear only after the view is created again.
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
import hsp.interchange.adapter.BookDownloadAdapter;
import hsp.interchange.adapter.CommentRecyclerAdapter;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.BookDownload;
import hsp.interchange.model.Comment;

import java.io.File;
import java.util.ArrayList;

public class BookDownloadFragment extends Fragment {
    public File file;
    public String filename;
    private ArrayList<Comment> commentItems;


    Boolean isSelected = false;


    public static Typeface myTypeface;

    private CommentRecyclerAdapter adapter;

    private EditText cmName;



    private View footerView;

    private ProgressBar progressBar;

    private SQLiteHandler db;
    private boolean isLogin;
    private String encodeCm;
    private String response;
    TextView noBookText;
    public ViewPager viewPager;

    private ProgressDialog pDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    boolean isConnecting = false;


    private BookDownloadAdapter notiAdapter;
    private ArrayList<BookDownload> notiDrawerItems;
    RecyclerView recyclerView;
    boolean isBusy = false;
    private int currentPage = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_comment, container, false);

        noBookText=(TextView)rootView.findViewById(R.id.nobook);
        noBookText.setText("هیچ کتاب دانلود شده ای ندارید .");
        db = new SQLiteHandler(getContext());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar2);
        // No network loading happens here, so the progress bar stays hidden.
        progressBar.setVisibility(View.GONE);


        notiDrawerItems = new ArrayList<>();
        // Rows are read synchronously on the calling thread while the view is being built.
        ArrayList<BookDownload> bookList = db.getBooks();

        // The adapter and layout manager are attached only when at least one book exists;
        // otherwise the RecyclerView stays empty and only the message is shown.
        if (bookList.size()>0) {
            for (BookDownload onebook : bookList) {
                Log.d("FAV ID no net", onebook.getId() + " -- ");
                Log.d("FAV ID", onebook.getId() + " -- ");
                notiDrawerItems.add(new BookDownload(onebook.getId(), onebook.getTitle(), onebook.getFilename(), onebook.getType()));
            }
            noBookText.setVisibility(View.GONE);
            notiAdapter = new BookDownloadAdapter(getActivity(), notiDrawerItems);
            // Fixed size lets the RecyclerView skip remeasuring itself when adapter contents
            // change.
            recyclerView.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(getActivity(), 2);

            recyclerView.setLayoutManager(gridLayoutManager);

            recyclerView.setAdapter(notiAdapter);
        }
        else
        {
            noBookText.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


    private long mLastClickTime = 0;
}
