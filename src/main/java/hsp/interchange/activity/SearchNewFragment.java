/*
 * Shows a grid of categories fetched from the server and lets the user run a keyword search whose
 * results replace that grid, three items per row. Each network call is a Volley JsonArrayRequest
 * added to the app-wide queue, and its listener parses the JSON array into Categ or Content
 * models. The search and sort paths share recyclerView, horizontalBuyAdapter, contentList and the
 * noMoreData/isLoading flags. getSearchResult(page, true) starts a fresh result set and
 * getSearchResult(page, false) appends a page. The sort order is chosen in DialogSort, saved in
 * the preference manager, shown in the kind label and sent with every search request.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;

import hsp.interchange.R;
import hsp.interchange.adapter.CategoryAdapter;
import hsp.interchange.adapter.HorizontalBuyAllContentAdapter;
import hsp.interchange.adapter.NewCategoryAdapter;
import hsp.interchange.adapter.SearchAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Categ;
import hsp.interchange.model.Content;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchNewFragment extends Fragment {


    public ImageView search;
    private GridLayoutManager mLayoutManager;
    private ConnectionDetector cd;
    private NewCategoryAdapter newCategoryAdapter;
    /**
     * url is rebuilt on every request by getContents and getSearchResult. encodeSearch holds the
     * URL-encoded search text from the latest getSearchResult call.
     */
    private String url, encodeSearch;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private ProgressBar progressBar;
    /**
     * A null value means no search grid is currently attached, which makes the next response
     * rebuild the grid rather than append to it.
     */
    private HorizontalBuyAllContentAdapter horizontalBuyAdapter;
    /**
     * This holds the current search results. A fresh search replaces it with the parsed page, and
     * the append path extends it.
     */
    private ArrayList<Content> contentList;
    private ArrayList<Categ> categoryList;
    private CategoryAdapter categoryAdapter;
    public EditText searching;
    private TextView kind;
    TextView noDataText;
    RecyclerView recyclerView;
    /**
     * These flags track paging state. Only the search response handler writes them: noMoreData
     * becomes true when a page parses to nothing.
     */
    boolean isLoading = false;
    boolean noMoreData = false;
    private int currentPage = 1;
    RelativeLayout sortLayout;
    private SearchAdapter searchAdapter;

    public SearchNewFragment() {

    }


    /**
     * Fetches the category list once when the view is created and, if any category parses, shows
     * it in a three-column grid. With no connection it only shows a toast, and the progress bar
     * keeps its layout state.
     */
    private void getContents() {
        url = ServerUrls.URL + "getCategoryList";
        // A new list is made on each call, so repeated calls never mix categories from earlier
        // responses.
        categoryList = new ArrayList<>();
        Log.d(" content  url", url + " - ");

        if (cd.isConnectingToInternet()) {
            JsonArrayRequest jsonreq = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {

                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            Log.d("see 2", jsonArray.toString());
                            progressBar.setVisibility(View.GONE);
                            // Entries are parsed only when the array's text differs from "0". Each
                            // element is read inside its own try, so one malformed element is
                            // skipped and the rest are still added.
                            if (jsonArray.toString().compareTo("0") != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Categ categ = new Categ();
                                        categ.setId(jsonObject.getString("categoryId"));
                                        categ.setName(jsonObject.getString("categoryName"));
                                        categ.setImage(jsonObject.getString("categoryIcon"));
                                        categ.setTotalContent(jsonObject.getString("totalContent"));
                                        categ.setTotalTime(jsonObject.getString("totalTime"));
                                        categoryList.add(categ);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // When nothing parsed, the RecyclerView is left as it was, with no
                            // adapter and no empty-state text.
                            if (categoryList.size() > 0) {
                                newCategoryAdapter = new NewCategoryAdapter(getActivity(), categoryList);
                                recyclerView.setHasFixedSize(true);
                                // This is a local three-column manager, separate from the
                                // mLayoutManager field that the search results use.
                                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);

                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setAdapter(newCategoryAdapter);
                                recyclerView.setNestedScrollingEnabled(false);

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the error is only logged and the spinner is hidden; the grid
                    // stays unchanged.
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);

                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonreq);
        } else {
            // This user-facing message is shown when the connectivity check fails before any
            // request is made.
            Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Builds the search URL from the text box, the page number and the stored sort key, then
     * queues the request. With replace true the response starts a new grid; with false it appends
     * to contentList. The function does not check connectivity itself; both search triggers do
     * that before calling it with page 1 and replace true.
     */
    public final void getSearchResult(int pageNumber, final boolean replace) {
        try {
            // If encoding throws, encodeSearch keeps its value from the previous call. URLEncoder
            // turns a space into "+", so "a b" is sent as "a+b".
            encodeSearch = URLEncoder.encode(searching.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Logged-in users also send their userId. For example, a guest searching "a b" on page 1
        // sorted by "date" requests
        // ...searchInContent&searchText=a+b&categoryId=0&contentPage=1&mostRequestName=date.
        if (AppController.getInstance().getPrefManger().getLogin()) {
            url = ServerUrls.URL + "" +
                    "searchInContent" + "&" +
                    "searchText=" + encodeSearch + "&" +
                    "categoryId=" + "0" + "&" +
                    "contentPage=" + pageNumber + "&" +
                    "mostRequestName=" + AppController.getInstance().getPrefManger().getRadioSelect() + "&" +
                    "userId=" + AppController.getInstance().getPrefManger().getUserId();
        } else {
            url = ServerUrls.URL + "" +
                    "searchInContent" + "&" +
                    "searchText=" + encodeSearch + "&" +
                    "categoryId=" + "0" + "&" +
                    "contentPage=" + pageNumber + "&" +
                    "mostRequestName=" + AppController.getInstance().getPrefManger().getRadioSelect();


        }
        Log.d("url ", url);

        // The request carries no body and no custom headers; the whole query rides in the URL
        // built above.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        Log.d("data", jsonArray.toString());
                        ArrayList<Content> pageList = new ArrayList<>();

                        // A response whose text is exactly [{}] is treated as no results. Only a
                        // fresh search clears the grid and shows the no-data text; an append
                        // request leaves the existing grid alone.
                        if (jsonArray.toString().compareTo("[{}]") == 0) {
                            if (replace) {
                                noDataText.setVisibility(View.VISIBLE);
                                recyclerView.setAdapter(null);
                                horizontalBuyAdapter = null;
                            }

                            progressBar.setVisibility(View.GONE);

                            Log.d("Nothing", "noth");


                        } else {
                            // Each element is parsed in its own try. A failure in any required key
                            // drops that element, so pageList can be shorter than the array, or
                            // empty.
                            progressBar.setVisibility(View.GONE);
                            noDataText.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Content content = new Content();
                                    content.setId(jsonObject.getString("ID"));
                                    content.setTitle(jsonObject.getString("title"));
                                    content.setFeaturedImageUrl(jsonObject.getString("featuredImageUrl"));
                                    content.setType(jsonObject.getString("type"));
                                    content.setAccess(jsonObject.getString("access"));
                                    content.setDescription(jsonObject.getString("saleTitle"));
                                    content.setCategoryName(jsonObject.getString("categoryName"));
                                    pageList.add(content);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // When replace is true (or no search grid exists yet) and entries
                            // arrived, the grid is rebuilt from this response. When nothing
                            // parsed, noMoreData is set and a fresh search clears the grid.
                            if (replace || horizontalBuyAdapter == null) {
                                if (pageList.size() > 0) {
                                    contentList = pageList;
                                    horizontalBuyAdapter = new HorizontalBuyAllContentAdapter(getActivity(), contentList);
                                    recyclerView.setHasFixedSize(true);
                                    mLayoutManager = new GridLayoutManager(getContext(), 3);

                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setAdapter(horizontalBuyAdapter);
                                    recyclerView.setNestedScrollingEnabled(false);

                                } else {
                                    noMoreData = true;
                                    if (replace) {
                                        noDataText.setVisibility(View.VISIBLE);
                                        recyclerView.setAdapter(null);
                                        horizontalBuyAdapter = null;
                                    }
                                }

                            } else {
                                // This is the append path: the grid already exists and replace is
                                // false. The new entries are added to contentList, and
                                // notifyDataSetChanged plus requestLayout make the adapter and
                                // grid redraw with the larger list.
                                if (pageList.size() > 0) {
                                    contentList.addAll(pageList);
                                    horizontalBuyAdapter.notifyDataSetChanged();
                                    recyclerView.requestLayout();
                                    // The flags are reset here so that a later page request can go
                                    // ahead.
                                    noMoreData = false;
                                    isLoading = false;


                                } else {
                                    // An empty page while appending only marks the end of the
                                    // data; the rows already shown stay in place.
                                    noMoreData = true;

                                }

                            }


                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse error only the spinner is hidden. The grid, contentList
                // and flags are left as they were.
                VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout, binds the views, sets the sort label, starts the category fetch and
        // installs the search and sort listeners. The view fields must be bound before getContents
        // runs, because its callbacks use progressBar and recyclerView.
        View rootView = inflater.inflate(R.layout.fragment_search2, container, false);
        cd = new ConnectionDetector(getActivity());
        search = (ImageView) rootView.findViewById(R.id.search);
        searching = (EditText) rootView.findViewById(R.id.searching);
        sortLayout = (RelativeLayout) rootView.findViewById(R.id.sort);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        kind = (TextView) rootView.findViewById(R.id.kind);
        noDataText = (TextView) rootView.findViewById(R.id.nodata);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Each of the four stored sort keys maps to a label string. Any other stored value leaves
        // the label with its text from the layout.
        if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("view") == 0) {
            kind.setText(R.string.viewed);
        } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("date") == 0) {
            kind.setText(R.string.newest);
        } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("like") == 0) {
            kind.setText(R.string.popular);
        } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("comment") == 0) {
            kind.setText(R.string.discussed);
        }


        // The category grid fills the RecyclerView first. A later search replaces its adapter and
        // layout manager.
        getContents();


        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each tap, so its radio state is always read fresh
                // from the preferences in DialogSort.onCreate.
                new DialogSort(getActivity()).show();
            }
        });


        //On Click listener for search button.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both search triggers apply the same checks in the same order. An empty box shows
                // the "word" message, no connection shows the "nonet" message, and otherwise page
                // 1 is loaded as a fresh search.
                if (searching.getText().length() > 0) {
                    if (cd.isConnectingToInternet()) {
                        Log.d("SEARC THXt", searching.getText().toString() + " -- ");
                        if (v != null) {
                            // The keyboard is hidden with the tapped button's window token before
                            // the request is sent.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        }
                        getSearchResult(1, true);

                    } else {
                        Snackbar.make(v, getResources().getString(R.string.nonet), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                } else {
                    Snackbar.make(v, getResources().getString(R.string.word), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });


        // Only the keyboard's search action is handled here. Every other action id returns false,
        // so the system's default handling still applies to it.
        searching.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId ==
                        EditorInfo.IME_ACTION_SEARCH) {
                    if (searching.getText().length() > 0) {
                        if (cd.isConnectingToInternet()) {
                            // Here the keyboard is hidden using the activity's currently focused
                            // view, since the action comes from the EditText rather than the
                            // button.
                            View view1 = getActivity().getCurrentFocus();
                            if (view1 != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                            }

                            getSearchResult(1, true);
                            Log.d("SEARC THXt key", searching.getText().toString() + " -- ");

                        } else {
                            Snackbar.make(view, getResources().getString(R.string.nonet), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }

                    } else {
                        Snackbar.make(view, getResources().getString(R.string.word), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }


                    // Returning true marks the search action as consumed, even when only a
                    // Snackbar was shown.
                    return true;
                }
                return false;
            }
        });


        return rootView;
    }

    /**
     * Lets the user pick one of four sort keys. Each row layout and its radio button share one
     * onClick handler, which stores the key, updates the fragment's label and reruns the search
     * from page 1.
     */
    public class DialogSort extends Dialog implements
            View.OnClickListener {

        public Activity c;
        public Dialog d;
        public Button yes, no;
        RelativeLayout viewLayout, dateLayout, commentLayout, likeLayout;
        RadioButton dateRadio, viewRadio, likeRadio, commentRadio;

        public DialogSort(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        public void onClick(View v) {
            // Each sort key has two ids, the row and its radio button, so a tap on either one
            // gives the same result. For example, tapping the radiojadid button stores "date",
            // shows the newest label and calls getSearchResult(1, true).
            switch (v.getId()) {
                case R.id.bazdid:
                case R.id.radiobazdid:
                    AppController.getInstance().getPrefManger().setRadioSelect("view");
                    kind.setText(R.string.viewed);
                    // The search runs even when the search box is empty. In that case searchText
                    // is sent as an empty string.
                    getSearchResult(1, true);
                    break;
                case R.id.jadid:
                case R.id.radiojadid:
                    AppController.getInstance().getPrefManger().setRadioSelect("date");
                    kind.setText(R.string.newest);
                    getSearchResult(1, true);
                    break;
                case R.id.comment:
                case R.id.radiocomment:
                    AppController.getInstance().getPrefManger().setRadioSelect("comment");
                    kind.setText(R.string.discussed);
                    getSearchResult(1, true);
                    break;
                case R.id.mahboob:
                case R.id.radiomahboob:
                    AppController.getInstance().getPrefManger().setRadioSelect("like");
                    kind.setText(R.string.popular);
                    getSearchResult(1, true);
                    break;

                default:
                    break;
            }
            // The dialog is dismissed after every click, including any id that matches none of the
            // cases.
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must be called before setContentView, or the window title
            // feature cannot be removed.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.sort);

            viewLayout = (RelativeLayout) findViewById(R.id.bazdid);
            dateLayout = (RelativeLayout) findViewById(R.id.jadid);
            commentLayout = (RelativeLayout) findViewById(R.id.comment);
            likeLayout = (RelativeLayout) findViewById(R.id.mahboob);
            dateRadio = (RadioButton) findViewById(R.id.radiojadid);
            viewRadio = (RadioButton) findViewById(R.id.radiobazdid);
            likeRadio = (RadioButton) findViewById(R.id.radiomahboob);
            commentRadio = (RadioButton) findViewById(R.id.radiocomment);

            Log.d("radio", AppController.getInstance().getPrefManger().getRadioSelect() + "-");
            // Exactly one radio button is checked to match the stored key, and the fragment label
            // is set again. If the key is not one of the four, every button keeps its state from
            // the layout.
            if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("view") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(true);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);
                kind.setText(R.string.viewed);
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("date") == 0) {
                dateRadio.setChecked(true);
                viewRadio.setChecked(false);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);
                kind.setText(R.string.newest);
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("like") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(true);
                commentRadio.setChecked(false);
                kind.setText(R.string.popular);
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("comment") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(false);
                commentRadio.setChecked(true);
                kind.setText(R.string.discussed);
            }

            // All eight views route to this dialog's onClick, which decides the sort key by view
            // id.
            viewLayout.setOnClickListener(this);
            dateLayout.setOnClickListener(this);
            commentLayout.setOnClickListener(this);
            likeLayout.setOnClickListener(this);
            dateRadio.setOnClickListener(this);
            viewRadio.setOnClickListener(this);
            likeRadio.setOnClickListener(this);
            commentRadio.setOnClickListener(this);

        }
    }


}
