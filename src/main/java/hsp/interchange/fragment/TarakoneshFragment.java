/*
 * Shows a paged list of transaction records for one of three report kinds, chosen by the "status"
 * argument that newInstance stores. onCreateView reads that argument, binds the views, installs a
 * scroll listener and asks getContents for page 1. getContents builds the report URL, queues a
 * Volley JSON array request and parses each returned object into a Tarakonesh appended to
 * notiList. The first page creates the adapter and layout manager, and later pages only refresh
 * the adapter. The scroll listener and the response and error callbacks share currentPage,
 * isLoadingMore and isLastPage, so a scroll does not start a next-page request while one is
 * pending, and a failed page number is rolled back.
 */
package hsp.interchange.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.ContentOffAdapter;
import hsp.interchange.adapter.TarakoneshAdapter;
import hsp.interchange.adapter.YourGiftAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Comment;
import hsp.interchange.model.Content;
import hsp.interchange.model.Tarakonesh;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarakoneshFragment extends Fragment {
    public File file;
    private ProgressBar loadmore;
    public static Typeface myTypeface;
    public ViewPager viewPager;
    public String filename;
    private String status;
    TextView emptyMessage;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private ArrayList<Content> notiDrawerItems;
    private YourGiftAdapter yourGiftAdapter;
    RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ArrayList<Comment> commentItems;
    private TarakoneshAdapter tarakoneshAdapter;
    private ArrayList<Tarakonesh> notiList;
    Boolean loadingFlag = false;
    private View footerView;
    private ContentOffAdapter notiAdapter;
    ConnectionDetector connectionDetector;
    /**
     * Set by the scroll listener before a next-page request and cleared when that request succeeds
     * with records, fails or cannot be sent.
     */
    boolean isLoadingMore = false;
    /**
     * Number of the last page requested; pages are numbered from 1 and the counter only moves
     * forward on a scroll-triggered load.
     */
    private int currentPage = 1;
    /**
     * Once true, the scroll listener stops asking for further pages.
     */
    boolean isLastPage=false;
    /**
     * How many positions before the last item the next page is requested.
     */
    private final int VISIBLE_THRESHOLD = 1;
    LinearLayoutManager layoutManager;

    /**
     * Requests one page of the report selected by status and merges it into the list. isFirstPage
     * decides whether an empty answer shows the empty message, and whether the adapter is created
     * or only notified. A failure on a later page rolls the page counter back.
     */
    private void getContents(final int currentPage, final boolean isFirstPage) {
        final String urlBlogs;
        String urlPage;
        // compareTo(...) == 0 is a string equality test; a status other than "1", "2" or "3"
        // leaves the URL empty.
        if (status.compareTo("1") == 0) {
            urlPage = ServerUrls.URL + "getReportShopContent&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&pagination=" + currentPage;
            urlBlogs = urlPage;
        } else if (status.compareTo("2") == 0) {
            urlPage = ServerUrls.URL + "getReportScoreLog&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&pagination=" + currentPage;
            urlBlogs = urlPage;
        } else if (status.compareTo("3") == 0) {
            urlPage = ServerUrls.URL + "getReportCommissionLog&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() + "&pagination=" + currentPage;
            urlBlogs = urlPage;
        } else {
            urlBlogs = "";
        }
        // the password hash is masked so it never reaches the log
        Log.d(" content  url", urlBlogs.replaceAll("password=[^&]*", "password=***") + " - ");
        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest movieReq = new JsonArrayRequest(urlBlogs,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see 2", response.toString());

                            // Hides the initial spinner whatever the response holds.
                            progressBar.setVisibility(View.GONE);

                            // the server answers "[{}]" when there is nothing (more) to show
                            if (response.toString().compareTo("[{}]") == 0) {
                                // With the end-of-data marker, the empty message is shown only if
                                // this was the first page; later pages just lose the load-more
                                // spinner.
                                loadmore.setVisibility(View.GONE);
                                if (isFirstPage) {
                                    emptyMessage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Parsing json
                                for (int i = 0; i < response.length(); i++) {
                                    // Each object is parsed on its own, so a JSONException, such
                                    // as a missing "description" or "date", skips only that
                                    // record.
                                    try {
                                        JSONObject obj = (JSONObject) response.get(i);
                                        Tarakonesh tarakonesh = new Tarakonesh();
                                        if (obj.has("ID")) {
                                            tarakonesh.setId(obj.getString("ID"));
                                        }
                                        // Records without "price" take their amount from "score";
                                        // if neither key exists, getString throws and the record
                                        // is skipped.
                                        if (obj.has("price")) {
                                            tarakonesh.setPrice(obj.getString("price"));
                                        } else {
                                            tarakonesh.setPrice(obj.getString("score"));
                                        }
                                        // Records without "scoreType" get an empty type instead of
                                        // null.
                                        if (obj.has("scoreType")) {
                                            tarakonesh.setType(obj.getString("scoreType"));
                                        } else {
                                            tarakonesh.setType("");
                                        }
                                        tarakonesh.setDescription(obj.getString("description"));
                                        tarakonesh.setDate(obj.getString("date"));

                                        // notiList keeps records from every page loaded so far.
                                        notiList.add(tarakonesh);
                                    } catch (
                                            JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                loadmore.setVisibility(View.GONE);


                                if (isFirstPage) {
                                    // The size counts every record added so far, not just this
                                    // page's.
                                    if (notiList.size() > 0) {
                                        emptyMessage.setVisibility(View.GONE);
                                        tarakoneshAdapter = new TarakoneshAdapter(getActivity(), notiList);
                                        recyclerView.setHasFixedSize(true);
                                        // A GridLayoutManager with span count 1 gives a single
                                        // column. Because it extends LinearLayoutManager, it fits
                                        // the layoutManager field that the scroll listener reads
                                        // with findLastVisibleItemPosition.
                                        layoutManager = new GridLayoutManager(getActivity(), 1);
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(tarakoneshAdapter);
                                    } else {
                                        emptyMessage.setVisibility(View.VISIBLE);
                                        // When the first page yields no records, this stops the
                                        // scroll listener from ever requesting page 2.
                                        isLastPage=true;
                                    }
                                } else {
                                    if (notiList.size() > 0) {
                                        // Later pages only notify the adapter that was built with
                                        // notiList on the first page.
                                        tarakoneshAdapter.notifyDataSetChanged();
                                        recyclerView.requestLayout();
                                        // Clearing both flags lets the next scroll near the end
                                        // fetch the following page.
                                        isLastPage=false;
                                        isLoadingMore = false;
                                    }
                                    else {
                                         isLastPage=true;
                                    }

                                }
                                loadmore.setVisibility(View.GONE);
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    // hide the progress bar
                    progressBar.setVisibility(View.GONE);
                    if (isFirstPage) {
                        emptyMessage.setVisibility(View.VISIBLE);
                    } else {
                        // The parameter shadows the field, hence the qualified name. Rolling back
                        // means the next scroll retries the same page: if page 3 fails, the field
                        // becomes 2, and the next trigger requests 3 again.
                        TarakoneshFragment.this.currentPage = currentPage - 1;
                        isLoadingMore = false;
                    }
                }
            });


            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);
        } else {
            // Offline, no request is queued; a later page gets the same rollback as a failed
            // request, so scrolling can retry.
            Toasty.warning(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT,
                    true).show();
            if (!isFirstPage) {
                TarakoneshFragment.this.currentPage = currentPage - 1;
                isLoadingMore = false;
            }
        }
    }

    /**
     * The status travels in the argument Bundle, which Android restores when it recreates the
     * fragment; onCreateView depends on it being there.
     */
    public static TarakoneshFragment newInstance(String status) {
        TarakoneshFragment myFragment = new TarakoneshFragment();

        Bundle args = new Bundle();
        args.putString("status", status);
        myFragment.setArguments(args);

        return myFragment;
    }

    public TarakoneshFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment was made through newInstance.
        status = getArguments().getString("status");
        // Inflate the layout for this fragment
        View list = inflater.inflate(R.layout.fragment_tarakonesh, container, false);
        emptyMessage = (TextView) list.findViewById(R.id.nothing);
        emptyMessage.setText("هیچ تراکنشی در این بخش ندارید .");
        recyclerView = (RecyclerView) list.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar)list. findViewById(R.id.progressBar);
        loadmore = (ProgressBar)list. findViewById(R.id.loadmore);
        notiList = new ArrayList<>();
        notiDrawerItems = new ArrayList<>();
        connectionDetector = new ConnectionDetector(getContext());

        // load the next page when the last item becomes visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // layoutManager is assigned only when the first page arrives with records.
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findLastVisibleItemPosition();

                if (!isLoadingMore && !isLastPage) {
                    // Example: with 10 items and last visible position 9, 10 <= 9 + 1 holds, so
                    // page 2 is requested.
                    if (totalItemCount <= (pastVisiblesItems + VISIBLE_THRESHOLD)) {
                        isLoadingMore = true;
                        // The counter is advanced before the request; the failure paths in
                        // getContents decrement it again.
                        currentPage = currentPage + 1;
                        getContents(currentPage,false);
                        Log.d("Current select", currentPage + " - ");
                    }
                }
            }
        });


        // Only the first page is requested here; offline, just a warning is shown and no retry is
        // scheduled in this method.
        if (connectionDetector.isConnectingToInternet()) {
            getContents(1,true);
        } else {
            Toasty.warning(getContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT,
                    true).show();
        }

        return list;
    }
}
