/*
 * Inflates the fragment_searchcontent layout and finds its progress bar and recycler view,
 * alongside a connection detector and a progress dialog. The optional isImage value is kept only
 * in a field and logged.
 */
package hsp.interchange.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.adapter.HorizontalNewAdapter;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.model.Content;

import java.util.ArrayList;

public class SearchContentFragment extends Fragment {
     ConnectionDetector connectionDetector;
    RecyclerView recyclerView;
    private ProgressDialog pDialog;
    private ArrayList<Content> contentList;
    private HorizontalNewAdapter horizontalAdapter;
    private boolean isLogin;
    private ListView listview;
    int isImage;
    /**
     * Lint is silenced because a fragment with a non-default constructor is flagged. The value is
     * stored in a field, not in arguments.
     */
    @SuppressLint("ValidFragment")
    public SearchContentFragment(int isImage) {
        this.isImage = isImage;
        Log.d("isimagee",this.isImage+" --");
    }

    /**
     * The framework recreates fragments through a public no-argument constructor. An instance made
     * this way keeps isImage at 0.
     */
    public SearchContentFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_searchcontent, container, false);
        // The application context is used here rather than the activity.
        connectionDetector = new ConnectionDetector(getActivity().getApplicationContext());
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("در حال دریافت اطلاعات ...");

        return v;
    }


    @Override
    public void onStart() {
        super.onStart();

    }
}
