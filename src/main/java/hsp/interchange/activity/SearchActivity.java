/*
 * Runs a content search screen. The user types text into the shared EditText, and a pager fragment
 * fetches matching results page by page from the server with Volley, shows them in a two-column
 * grid and loads more as the user scrolls down. Several views are kept in static fields so the
 * static nested fragment can read the search text. The search icon, the keyboard search action and
 * a sort choice in the dialog all call notifyDataSetChanged on the pager adapter. Because the
 * adapter returns POSITION_NONE, that recreates the fragment, and its onCreateView requests page
 * one again with the current text and the sort key stored in the app preferences.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import hsp.interchange.R;
import hsp.interchange.adapter.SearchAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    final Handler handler = new Handler();
    /**
     * These views are static so the static nested DummyFragment can reach them without a reference
     * to the activity. onCreate and setupTabIcons assign them, and onDestroy clears them.
     */
    public static TextView tabOne;
    public static TextView tabTwo;

    public static TabLayout tabLayout;
    /**
     * Read by DummyFragment.getSearchResult on every request, so the query always uses the text
     * present at request time.
     */
    public static EditText searching;

    private Toolbar toolbar;
    ViewPager viewPager;
    RelativeLayout sortLayout;
    private MyPagerAdapter mPagerAdapter;
    private ConnectionDetector connectionDetector;

    public static WebView webView;
    private String url;
    private ProgressBar progressBar;
    public ImageView searchButton;
    private ArrayList<Content> contentList;
    private Typeface typeface;
    private TextView kindText;
    /**
     * Reset to 1 by every sort option in DialogSort.
     */
    int page = 1;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only while they still hold this activity's own EditText. A newer
        // SearchActivity that has already replaced them is therefore not wiped when an older
        // instance is destroyed.
        if (searching != null && searching == findViewById(R.id.searching)) {
            tabOne = null;
            tabTwo = null;
            tabLayout = null;
            searching = null;
            webView = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Loaded once here and applied to the custom tab label by each setupTabIcons call.
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView back = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Blank toolbar title so that only the custom title TextView inside the toolbar shows
        // text.
        toolbar.setTitle("");
        title.setText("جستجو");

        // The "isimage" value travels to the fragment as its arguments bundle. Only bundleVideo
        // (value 0) is registered below, so getCount returns 1 and the pager has one page.
        Bundle bundleVideo = new Bundle();
        bundleVideo.putInt("isimage" , 0);

        Bundle bundleImage = new Bundle();
        bundleImage.putInt("isimage" , 1);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        // Stores the fragment class name; the adapter builds the fragment from this name in
        // getItem and attaches the bundle as its arguments.
        mPagerAdapter.addFragmentInfo(DummyFragment.class.getName(), "First", 0, bundleVideo);
        viewPager = (ViewPager) findViewById(R.id.pager2);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager makes one tab per adapter page, so tab 0 exists before setupTabIcons
        // is called below.
        tabLayout.setupWithViewPager(viewPager);

        connectionDetector = new ConnectionDetector(this);

        searchButton = (ImageView) findViewById(R.id.search);
        searching = (EditText) findViewById(R.id.searching);
        sortLayout = (RelativeLayout) findViewById(R.id.sort);
        kindText = (TextView) findViewById(R.id.kind);

        // The stored sort key selects the label. A key matching none of the four values leaves
        // kindText with its layout text.
        if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("view") == 0) {
            kindText.setText("پر بازدیدترین");
        } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("date") == 0) {
            kindText.setText("جدید ترین");
        } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("like") == 0) {
            kindText.setText("محبوب ترین");
        } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("comment") == 0) {
            kindText.setText("بیشترین نظر");
        }


        // Must run after setupWithViewPager, because setupTabIcons calls getTabAt(0) and needs
        // that tab to exist.
        setupTabIcons();

        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogSort dialogSort = new DialogSort(SearchActivity.this);
                dialogSort.show();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty text only the R.string.word snackbar is shown and no request is
                // started; with no connection the R.string.nonet snackbar is shown instead.
                if (searching.getText().length() > 0) {
                    if (connectionDetector.isConnectingToInternet()) {


                        Log.d("pager ", viewPager.getCurrentItem() + " -- ");
                        // Both branches do the same thing. notifyDataSetChanged, combined with
                        // POSITION_NONE, destroys and rebuilds the fragment, which then searches
                        // page one. TabLayout rebuilds its tabs from the adapter on that change,
                        // so setupTabIcons puts the custom label back.
                        if (viewPager.getCurrentItem() == 0) {
                            viewPager.getAdapter().notifyDataSetChanged();
                            setupTabIcons();
                        } else if (viewPager.getCurrentItem() == 1) {
                            viewPager.getAdapter().notifyDataSetChanged();
                            setupTabIcons();
                        }

                        Log.d("SEARC THXt", searching.getText().toString() + " -- ");

                        // Hides the soft keyboard using the window token of the clicked search
                        // icon.
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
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
        // Gives the keyboard's search action the same checks and refresh as the search icon. It
        // hides the keyboard through whatever view currently has focus.
        searching.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searching.getText().length() > 0) {
                        if (connectionDetector.isConnectingToInternet()) {
                            View view = getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            if (viewPager.getCurrentItem() == 0) {
                                viewPager.getAdapter().notifyDataSetChanged();
                                setupTabIcons();
                            } else if (viewPager.getCurrentItem() == 1) {
                                viewPager.getAdapter().notifyDataSetChanged();
                                setupTabIcons();
                            }
                            Log.d("SEARC THXt key", searching.getText().toString() + " -- ");
                        } else {
                            Snackbar.make(v, getResources().getString(R.string.nonet), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    } else {
                        Snackbar.make(v, getResources().getString(R.string.word), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }


                    // Returning true consumes the search action. Any other action returns false so
                    // the default editor handling still runs.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inflates a fresh TextView on each call and sets it as the custom view of tab 0. tabLayout
     * must already hold a tab at index 0, or getTabAt returns null.
     */
    public void setupTabIcons() {
        tabOne = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab2, null);
        tabOne.setText("ویدیو");
        tabOne.setTypeface(typeface);
        tabLayout.getTabAt(0).setCustomView(tabOne);
    }

    /**
     * Builds pager pages from a list of class names and argument bundles. It is static, so it
     * keeps no reference to the activity, only the context passed in.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<FragmentInfo> mFragmentInfos = new ArrayList<FragmentInfo>();
        private final Context mContext;
        private int mIndex;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            mContext = context;
        }

        /**
         * textId is not stored. The tag becomes the FragmentInfo title, and the order of calls
         * sets the page positions.
         */
        public void addFragmentInfo(String className, String tag, int textId, Bundle args) {
            mFragmentInfos.add(new FragmentInfo(className, tag, args));
        }

        @Override
        public int getCount() {
            return mFragmentInfos.size();
        }

        /**
         * Returns the index last passed to setIndex, or 0 if setIndex was never called.
         */
        public int getCurrentScrollIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
            // Because getItemPosition returns POSITION_NONE, this refresh rebuilds every page.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            FragmentInfo fragmentInfo = mFragmentInfos.get(position);
            // Creates a new fragment instance on each call and attaches the stored bundle as its
            // arguments, which DummyFragment reads for "isimage".
            return Fragment.instantiate(mContext, fragmentInfo.className, fragmentInfo.args);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every existing fragment is stale. Each
            // notifyDataSetChanged therefore recreates the fragments, and that is how a new search
            // or sort restarts at page one.
            return POSITION_NONE;
        }

        /**
         * Plain holder for one page: the fragment class name, its arguments and a title.
         */
        public static class FragmentInfo {
            String className;
            Bundle args;
            String title;

            public FragmentInfo(String className, String title, Bundle args) {
                this.className = className;
                this.title = title;
                this.args = args;
            }
        }
    }

    /**
     * Shows one search result list. It requests page one when its view is created and appends
     * further pages as the user nears the end of the grid. Its state lives only as long as the
     * instance, which the pager replaces on each refresh.
     */
    public static class DummyFragment extends Fragment implements ScrollRefreshable {
        private RecyclerView recyclerView;
        private GridLayoutManager mLayoutManager;
        private ArrayList<Content> contentList;
        private String encodeSearch;
        ConnectionDetector connectionDetector;
        /**
         * isLoading blocks overlapping next-page requests, and isEnd stops paging once a page adds
         * nothing.
         */
        boolean isLoading = false;
        int isImage;
        boolean isEnd = false;

        /**
         * Scroll metrics refreshed on each downward scroll to detect when the last item is
         * visible.
         */
        private int pastVisiblesItems, visibleItemCount, totalItemCount;

        private ProgressBar progressBar;
        private String url;
        TextView noDataView;
        private SearchAdapter searchAdapter;
        /**
         * Page number of the last requested page. It is raised before each next-page request and
         * lowered again if that request fails.
         */
        private int currentPage = 1;

        /**
         * Does nothing until onCreateView has assigned recyclerView.
         */
        private void scrollListViewTo(final int index) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(index);
            }
        }

        private ScrollListener mRefreshListener;

        /**
         * Keeps the host as a ScrollListener only when it implements that interface. Otherwise
         * mRefreshListener stays null and no position is restored.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (activity instanceof ScrollListener) {
                mRefreshListener = (ScrollListener) activity;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            View rootView = inflater.inflate(R.layout.fragment_searchcontent, container, false);
            connectionDetector = new ConnectionDetector(getContext());


            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            noDataView = (TextView)rootView.findViewById(R.id.nodata);
            // getArguments must not be null here; the adapter's getItem supplies the bundle.
            isImage = getArguments().getInt("isimage");



            Log.d("bundle", getFragmentManager().getFragments().get(0).getId() + " -- " + isImage);

            // firstpage true makes the response handler replace contentList and build the adapter
            // and layout manager.
            getSearchResult(1, true);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger loading the next page.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        // The last item is visible when first visible position plus visible child
                        // count equals the item count. Example: position 8 + 4 children = 12
                        // items, so the next page loads. totalItemCount != 0 keeps an empty list
                        // from triggering a request.
                        if ((pastVisiblesItems + visibleItemCount) == totalItemCount && totalItemCount != 0) {
                            if (connectionDetector.isConnectingToInternet()) {
                                if (!isLoading && !isEnd) {
                                    // isLoading is set before the request so further scroll events
                                    // during the request send no duplicates. The success handler
                                    // clears it when items were added, and the error handler
                                    // clears it on failure.
                                    isLoading = true;
                                    currentPage++;
                                    getSearchResult(currentPage, false);
                                    Log.d("Current select", currentPage + " - ");
                                }
                            }
                        }
                    }
                }
            });

            // Restores the scroll position the host reports, if there is a host listener.
            if (mRefreshListener != null) {
                scrollListViewTo(mRefreshListener.getCurrentScrollIndex());
            }

            return rootView;
        }

        /**
         * Builds the query URL from the current search text, page, stored sort key and user id,
         * then queues a Volley JSON array request. The callbacks fill or extend contentList and
         * toggle the spinner, the no-data text and the paging flags.
         */
        public final void getSearchResult(int pageNumber, final boolean firstpage) {
            try {
                // Encodes the raw text for use as a query value, for example "a b" becomes "a+b".
                // If encoding throws, encodeSearch keeps its earlier value.
                encodeSearch = URLEncoder.encode(SearchActivity.searching.getText().toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Example for page 2 sorted by "date": the URL ends with
            // searchText=a+b&categoryId=0&contentPage=2&mostRequestName=date&userId= followed by
            // the stored user id.
            url = ServerUrls.URL + "searchInContent&searchText=" + encodeSearch + "&categoryId=0&contentPage=" + pageNumber + "&mostRequestName=" + AppController.getInstance().getPrefManger().getRadioSelect() + "&userId=" + AppController.getInstance().getPrefManger().getUserId();
            Log.d("url ", url);
            // The spinner stays visible until either the response or the error callback hides it.
            progressBar.setVisibility(View.VISIBLE);
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(url
                    , new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response2) {
                    Log.d("data", response2.toString());
                    // Takes the size before new items are added: 0 for page one, else the current
                    // count. It is compared later to tell whether this page added anything.
                    final int oldSize = firstpage ? 0 : contentList.size();
                    if (firstpage) {
                        contentList = new ArrayList<>();
                    }
                    // The server reports no results as an array holding one empty object, detected
                    // by its exact string form "[{}]". The no-data text is shown only when this
                    // happens on page one.
                    if (response2.toString().compareTo("[{}]") == 0) {
                        if (firstpage) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                        }
                        progressBar.setVisibility(View.GONE);
                        Log.d("Nothing", "noth");
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                        JSONObject jsonObject = null;
                        // Each element becomes a Content. An element missing any of the read keys
                        // throws JSONException, which is logged, and the element is skipped while
                        // the loop goes on.
                        for (int i = 0; i < response2.length(); i++) {

                            try {
                                jsonObject = response2.getJSONObject(i);
                                Content content = new Content();
                                content.setId(jsonObject.getString("ID"));
                                content.setTitle(jsonObject.getString("title"));
                                content.setFeaturedImageUrl(jsonObject.getString("featuredImageUrl"));
                                content.setType(jsonObject.getString("type"));
                                content.setAccess(jsonObject.getString("access"));
                                // The "saleTitle" field is stored as the description.
                                content.setDescription(jsonObject.getString("saleTitle"));
                                content.setCategoryName(jsonObject.getString("categoryName"));
                                contentList.add(content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // For page one with items, this creates the adapter and a two-column
                        // GridLayoutManager. The scroll listener relies on mLayoutManager for its
                        // metrics, and it is assigned only here.
                        if (firstpage) {
                            if (contentList.size() > 0) {
                                noDataView.setVisibility(View.GONE);
                                searchAdapter = new SearchAdapter(getContext(), contentList);
                                recyclerView.setHasFixedSize(true);
                                mLayoutManager = new GridLayoutManager(getContext(), 2);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setAdapter(searchAdapter);
                                recyclerView.setNestedScrollingEnabled(false);
                            } else {
                                // Page one returned elements but none parsed, so paging stops.
                                isEnd = true;
                            }

                        } else {
                            // The adapter was built on this same contentList, so
                            // notifyDataSetChanged shows the appended items. Example: 20 items
                            // before and 10 added gives 30 > 20, so loading is cleared; 20 after
                            // the request sets isEnd.
                            if (contentList.size() > oldSize) {
                                searchAdapter.notifyDataSetChanged();
                                recyclerView.requestLayout();
                                isEnd = false;
                                isLoading = false;
                            } else {
                                noDataView.setVisibility(View.GONE);
                                isEnd = true;
                            }
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Logs the failure and hides the spinner. Only a failed page one shows the
                    // no-data text.
                    VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    if (firstpage) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        // Rolls the counter back so the next scroll retries the same page.
                        // Example: page 3 fails, currentPage goes back to 2, and the next trigger
                        // requests 3 again.
                        currentPage--;
                        isLoading = false;
                    }
                }
            });

            // Volley runs the request off the main thread and delivers both callbacks on the main
            // thread, so they can touch views directly.
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        }

        @Override
        public void refreshScroll(int firstVisibleItem) {
            scrollListViewTo(firstVisibleItem);
        }
    }

    /**
     * Non-static inner class so it can update the outer activity's kindText, page and viewPager.
     * Choosing an option stores the sort key and reloads results.
     */
    public class DialogSort extends Dialog implements
            View.OnClickListener {
        public Activity ownerActivity;
        public Dialog dialog;
        public Button yes, no;
        RadioButton dateRadio, viewRadio, commentRadio, likeRadio;
        RelativeLayout viewLayout, dateLayout, commentLayout, likeLayout;

        public DialogSort(Activity activity) {
            super(activity);
            ownerActivity = activity;
        }

        @Override
        public void onClick(View v) {
            // Each option's row and its radio button share one case, so tapping either selects it.
            // Each case stores the key in the preferences, updates the label, resets page and
            // refreshes the pager, which searches page one with the new key.
            switch (v.getId()) {
                case R.id.jadid:
                case R.id.radiojadid:
                    AppController.getInstance().getPrefManger().setRadioSelect("date");
                    kindText.setText("جدید ترین");
                    page = 1;
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    }

                    break;
                case R.id.bazdid:
                case R.id.radiobazdid:
                    AppController.getInstance().getPrefManger().setRadioSelect("view");
                    kindText.setText("پر بازدیدترین");
                    page = 1;

                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    }
                    break;
                case R.id.mahboob:
                case R.id.radiomahboob:
                    AppController.getInstance().getPrefManger().setRadioSelect("like");
                    kindText.setText("محبوب ترین");
                    page = 1;
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    }
                    break;
                case R.id.comment:
                case R.id.radiocomment:
                    AppController.getInstance().getPrefManger().setRadioSelect("comment");
                    kindText.setText("بیشترین نظر");
                    page = 1;
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.getAdapter().notifyDataSetChanged();
                        setupTabIcons();
                    }
                    break;
            }
            // The dialog closes after any click, including one on an id that no case matches.
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires requestWindowFeature to be called before setContentView, so this
            // order must stay.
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
            // Checks only the radio button matching the stored key and syncs the label. For an
            // unknown key, all buttons keep their layout state.
            if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("view") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(true);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);
                kindText.setText("پر بازدیدترین");

            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("date") == 0) {
                dateRadio.setChecked(true);
                viewRadio.setChecked(false);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);
                kindText.setText("جدید ترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("like") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(true);
                commentRadio.setChecked(false);
                kindText.setText("محبوب ترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("comment") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(false);
                commentRadio.setChecked(true);
                kindText.setText("بیشترین نظر");
            }


            // The dialog itself handles clicks on all four rows and all four radio buttons,
            // dispatching on the view id in onClick.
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
