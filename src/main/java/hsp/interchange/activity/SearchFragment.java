/*
 * Runs a content search on a two-page pager and shows the results in the page that is visible.
 * Page 0 searches with isImage=0 and page 1 with isImage=1. The keyboard search action and the
 * search icon both check for non-empty text and a connection. They then copy the pager position
 * into the isImage field and call getSearchResult, which builds the query from the text, the sort
 * preference, isImage and the device code, and sends it through Volley. The response callback
 * parses the rows into Content objects and fills that page's public views. The sort dialog writes
 * the preference and runs the search again. The pager must be set up in onCreateView before any
 * search, since results are routed through it.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import hsp.interchange.R;
import hsp.interchange.adapter.HorizontalNewAdapter;
import hsp.interchange.adapter.SearchAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.helper.Updateable;
import hsp.interchange.model.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen with two pager pages. A request is sent for the current page, and its rows are
 * shown in the views of the SearchContent2Fragment page that is showing.
 */
public class SearchFragment extends Fragment {
    /**
     * The current item selects both the isImage query value and the page whose views receive
     * results.
     */
    public ViewPager mPager;
    private ProgressDialog pDialog;
    public ImageView search;
    private ConnectionDetector cd;
    public EditText searching;
    boolean isSearching = false;
    private String toolbarname, type, url, jsonResponse, seasonurl;
    private static final String TAG = "select lesson";
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private TextView toolbarcredit;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by a new list on every response, so results from earlier searches never accumulate.
     */
    private ArrayList<Content> contentList;
    private SearchAdapter horizontalAdapter;
    Boolean isSelected = false;
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    private TextView kind, toggletext;
    RelativeLayout sortLayout;
    /**
     * Reset to 1 by the sort dialog. getSearchResult takes a parameter of the same name, which
     * shadows this field, so the query uses the passed text instead.
     */
    int contentPage = 1;
    /**
     * Either 0 or 1, copied from the pager position just before each search and sent unchanged as
     * the isImage query parameter.
     */
    int isImage;

    /**
     * Sort choice dialog. A pick is saved to preferences, the sort label and page counter are
     * reset, the shown page is searched again, and the dialog closes.
     */
    public class DialogSort extends Dialog implements
            View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        public Button yes, no;
        RelativeLayout viewLayout, dateLayout, commentLayout, likeLayout;
        RadioButton dateRadio, viewRadio, likeRadio, commentRadio;

        public DialogSort(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Each row layout and its radio button share a case, so tapping either one picks the
            // same sort. The string saved here is what getSearchResult later sends as
            // mostRequestName.
            switch (v.getId()) {
                case R.id.jadid:
                case R.id.radiojadid:
                    AppController.getInstance().getPrefManger().setRadioSelect("date");
                    kind.setText("جدید ترین");
                    contentPage = 1;
                    break;
                case R.id.bazdid:
                case R.id.radiobazdid:
                    AppController.getInstance().getPrefManger().setRadioSelect("view");
                    kind.setText("پر بازدیدترین");
                    contentPage = 1;
                    break;
                case R.id.comment:
                case R.id.radiocomment:
                    AppController.getInstance().getPrefManger().setRadioSelect("percent");
                    kind.setText("بیشترین نظر");
                    contentPage = 1;
                    break;
                case R.id.mahboob:
                case R.id.radiomahboob:
                    AppController.getInstance().getPrefManger().setRadioSelect("price-desc");
                    kind.setText("محبوب ترین");
                    contentPage = 1;
                    break;
            }
            // the current page is searched again in the new order
            isImage = mPager.getCurrentItem();
            // This path goes straight to the request, without the non-empty-text and connection
            // checks that the search icon and keyboard action perform first.
            getSearchResult("1");
            dismiss();


        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires window features to be requested before setContentView, or it
            // throws.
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
            if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("view") == 0) {
                dateRadio.setChecked(true);
                viewRadio.setChecked(false);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);

            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("date") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(true);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("like") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(true);
                commentRadio.setChecked(false);
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("comment") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(true);
                commentRadio.setChecked(false);
            }
            // All eight views route to the single onClick above, which tells them apart by id.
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

    /**
     * contentPage arrives as text and is placed in the query unchanged; every caller passes "1".
     */
    private void getSearchResult(String contentPage) {
        // The search text is percent-encoded, so "a b" is sent as searchText=a%20b, for example
        // …searchInContent&searchText=a%20b&categoryId=0&contentPage=1&mostRequestName=date&isImage=1&deviceCode=….
        url = ServerUrls.URL + "searchInContent&searchText=" +
                Uri.encode(searching.getText().toString()) + "&categoryId=0" + "&contentPage=" + contentPage + "&mostRequestName=" + AppController.getInstance().getPrefManger().getRadioSelect() + "&isImage=" + isImage +
                "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        // The log tag carries the page value, so a search from page 1 logs under "url1".
        Log.d("url"+isImage, url);
        // The results go to the page that is showing when the search starts.
        final SearchContent2Fragment page = currentPage();
        // Both pages keep their views because onCreateView sets the offscreen limit to 2, so the
        // fields of either page are set when this runs.
        page.progressBar.setVisibility(View.VISIBLE);
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("select lesson", response.toString());
                        page.progressBar.setVisibility(View.GONE);
                        contentList=new ArrayList<>();

                        // The whole array text is compared, so only the exact "[{}]" answer shows
                        // the no-data label. An empty "[]" takes the else branch, runs no loop
                        // iterations, and leaves the list empty.
                        if (response.toString().compareTo("[{}]") == 0) {
                            Log.d("Nothing","noth");
                            page.nodata.setVisibility(View.VISIBLE);
                            page.recyclerView.setAdapter(null);
                        } else {
                            page.nodata.setVisibility(View.GONE);

                            // getString throws JSONException when a key is missing, and the catch
                            // is per row. A row lacking "score" is skipped before add while the
                            // other rows are still kept. Three rows with one bad row give a list
                            // of two.
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject obj = response.getJSONObject(i);
                                    Content temp = new Content();
                                    temp.setId(obj.getString("ID"));
                                    temp.setTitle(obj.getString("title"));
                                    temp.setDescription(obj.getString("description"));
                                    temp.setFeaturedImageUrl(obj.getString("featuredImageUrl"));
                                    temp.setType(obj.getString("isImage"));
                                    temp.setContentDataUrl(obj.getString("contentDataUrl"));
                                    temp.setPublishDate(obj.getString("publishDate"));
                                    temp.setCategoryID(obj.getString("categoryId"));
                                    temp.setCategoryName(obj.getString("categoryName"));
                                    temp.setLikeCount(obj.getString("likeCount"));
                                    temp.setViewCount(obj.getString("viewCount"));
                                    temp.setCommentCount(obj.getString("commentCount"));
                                    temp.setUserId(obj.getString("UserId"));
                                    temp.setUserRealName(obj.getString("userRealName"));
                                    temp.setUserPictureUrl(obj.getString("userPictureUrl"));
                                    temp.setUserScore(obj.getString("score"));
                                    temp.setUserType(obj.getString("userType"));
                                    temp.setUserDescription(obj.getString("userDescription"));
                                    contentList.add(temp);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Rows replace the recycler's adapter; the no-data answer has emptied it.
                        if(contentList.size()>0){
                            // A fresh adapter and layout manager are built for every non-empty
                            // response rather than updating the old ones.
                            horizontalAdapter = new SearchAdapter(getContext(), contentList);
                            page.recyclerView.setHasFixedSize(true);
                            GridLayoutManager horizontalLayoutManagaer
                                    = new GridLayoutManager(getContext(), 2);
                            page.recyclerView.setLayoutManager(horizontalLayoutManagaer);
                            page.recyclerView.setAdapter(horizontalAdapter);
                            page.recyclerView.setNestedScrollingEnabled(false);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                page.progressBar.setVisibility(View.GONE);
                // Errors only hide the progress bar and show a toast; the no-data label keeps its
                // state. A screen already left shows no toast.
                if (isAdded()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noconnect), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);


    }

    /**
     * Must run after setupWithViewPager, which creates the tabs from the adapter, otherwise
     * getTabAt returns no tab. The custom views cover the "One"/"Two" page titles visually.
     */
    private void setupTabIcons() {
        TextView tabs = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        tabs.setText("ویدیو");
        tabLayout.getTabAt(0).setCustomView(tabs);
        TextView tabs2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        tabs2.setText("تصویر");
        tabLayout.getTabAt(1).setCustomView(tabs2);

    }

    /**
     * getItem returns the stored instance from the adapter's list, so the request writes into the
     * same page object the pager displays.
     */
    private SearchContent2Fragment currentPage() {
        return (SearchContent2Fragment) ((ViewPagerAdapter) mPager.getAdapter()).getItem(mPager.getCurrentItem());
    }

    private void setupViewPager(ViewPager viewPager) {
        SearchFragment.ViewPagerAdapter adapter = new SearchFragment.ViewPagerAdapter(getChildFragmentManager());
        // The insertion order makes each page's pager position equal to its isImage argument,
        // which the search handlers rely on when they copy the position.
        adapter.addFrag(SearchContent2Fragment.newInstance(0), "One");
        adapter.addFrag(SearchContent2Fragment.newInstance(1), "Two");
        // Notifies observers before the adapter is attached to the pager.
        adapter.update();
        viewPager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("در حال دریافت اطلاعات ...");
        // This detector is given the activity itself, unlike the page fragments, which pass the
        // application context.
        cd = new ConnectionDetector(getActivity());
        search = (ImageView) v.findViewById(R.id.search);
        searching = (EditText) v.findViewById(R.id.searching);
        sortLayout = (RelativeLayout) v.findViewById(R.id.sort);
        kind = (TextView) v.findViewById(R.id.kind);

        mPager = (ViewPager) v.findViewById(R.id.pager);
        setupViewPager(mPager);
        // A limit of 2 covers both pages, so neither page is destroyed when the user swipes
        // between them.
        mPager.setOffscreenPageLimit(2);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        // Builds one tab per adapter page. It has to follow setupViewPager, because the tab count
        // comes from the adapter.
        tabLayout.setupWithViewPager(mPager);
        setupTabIcons();



        searching.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searching.getText().length() > 0) {
                        boolean has = cd.isConnectingToInternet();
                        if (has) {

                            // The keyboard is hidden using the window token of whatever view
                            // currently has focus. With no focused view, the keyboard is left as
                            // it is.
                            View view = getActivity().getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            Log.d("pager ",mPager.getCurrentItem()+" -- ");

                            // Both branches call the same search and differ only in the isImage
                            // value, which equals the pager position. A position other than 0 or 1
                            // would send nothing.
                            if(mPager.getCurrentItem()==0) {
                                isImage=0;
                                getSearchResult("1");
                            }
                            else if(mPager.getCurrentItem()==1) {
                                isImage=1;
                                getSearchResult("1");
                            }

                            Log.d("SEARC THXt key", searching.getText().toString() + " -- ");

                        } else {
                            // The Snackbar is anchored to the edit text that fired the action,
                            // with the nonet message for no connection and the word message for
                            // empty text.
                            Snackbar.make(v, getResources().getString(R.string.nonet), Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    } else {
                        Snackbar.make(v, getResources().getString(R.string.word), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }

                    // Returning true consumes the search action, so it is not processed further.
                    return true;
                }
                return false;
            }
        });
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap. It restores its radio state from the
                // stored preference in its onCreate.
                SearchFragment.DialogSort cdd = new DialogSort(getActivity());
                cdd.show();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searching.getText().length() > 0) {
                    boolean has = cd.isConnectingToInternet();
                    if (has) {
                        Log.d("pager ",mPager.getCurrentItem()+" -- ");

                        // Same position-to-isImage mapping as the keyboard action. The keyboard is
                        // hidden only after the request is queued, using the tapped icon's window
                        // token.
                        if(mPager.getCurrentItem()==0) {
                            isImage = 0;
                            getSearchResult("1");
                        }
                        else if(mPager.getCurrentItem()==1){
                            isImage=1;
                            getSearchResult("1");

                        }

                            Log.d("SEARC THXt", searching.getText().toString() + " -- ");
                            if (v != null) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }

                    }  else {
                        Snackbar.make(v, getResources().getString(R.string.nonet), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                } else {
                    Snackbar.make(v, getResources().getString(R.string.word), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });

        return v;
    }


    /**
     * One page of results, with its own views.
     */
    public static class SearchContent2Fragment extends Fragment {
        ConnectionDetector connectionDetector;
        public RecyclerView recyclerView;
        private ProgressDialog pDialog;
        private ArrayList<Content> contentList;
        private HorizontalNewAdapter horizontalAdapter;
        private boolean isLogin;
        int isImage;
        /**
         * The value is kept in the arguments bundle under "isimage", which survives recreation,
         * unlike a value passed through a constructor.
         */
        public static SearchContent2Fragment newInstance(int isImage) {
            SearchContent2Fragment fragment = new SearchContent2Fragment();
            Bundle args = new Bundle();
            args.putInt("isimage", isImage);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        public ProgressBar progressBar;
        public TextView nodata;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_searchcontent, container, false);
            // Reads the bundle written by newInstance. A page created without arguments would fail
            // here on getArguments.
            isImage = getArguments().getInt("isimage");
            connectionDetector = new ConnectionDetector(getActivity().getApplicationContext());
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            // The outer fragment toggles this label to show or hide the no-data message.
            nodata=(TextView)v.findViewById(R.id.nodata);
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("در حال دریافت اطلاعات ...");

            return v;
        }



        @Override
        public void onStart() {
            super.onStart();

        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The two lists are parallel, so index i holds both the fragment and the title of page i,
         * and addFrag keeps them in step.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {

            super(manager);


        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public int getItemPosition(Object object) {
            // On every notifyDataSetChanged, pages implementing Updateable are asked to refresh
            // themselves. The inherited result keeps pages in place rather than recreating them.
            if (object instanceof Updateable) {
                ((Updateable) object).update();
            }
            return super.getItemPosition(object);
        }


        /**
         * Triggers getItemPosition for each page, which in turn refreshes the Updateable pages.
         */
        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count follows the number of addFrag calls, which setupViewPager makes
            // twice.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
