/*
 * Provides a search screen with two tabbed result pages, one created with isimage 0 and one with
 * isimage 1, each loading paged results from the server into a two-column grid. The outer fragment
 * owns the query box, the sort label and the pager. The static field searching is the state the
 * pages share: they read it when building their request URL, and they read the sort key from the
 * preference manager. Submitting a query or picking a sort calls notifyDataSetChanged on the pager
 * adapter, whose getItemPosition answers POSITION_NONE, so both pages are rebuilt and each
 * requests page 1 again; the custom tab views are then reapplied. Each page loads further pages as
 * the user scrolls to the end of its grid.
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

/**
 * Implements ScrollListener by forwarding scroll indexes into the pager adapter, which holds the
 * index that getCurrentScrollIndex reports back.
 */
public class SearchTestFragment extends Fragment implements ScrollListener {
    ViewPager viewPager;
    RelativeLayout sortLayout;
    private TextView kind;
    private ConnectionDetector connectionDetector;
    /**
     * Static so the nested static DummyFragment pages can read the query text in getSearchResult;
     * assigned in onCreateView and set to null in onDestroyView.
     */
    public static EditText searching;
    public ImageView search;
    /**
     * Static like searching; setupTabIcons reads it, so it must be assigned before that method
     * runs.
     */
    public static TabLayout tabLayout;
    /**
     * Built in onCreateView and null before then, which getCurrentScrollIndex checks for.
     */
    private MyPagerAdapter mPagerAdapter;

    public static TextView tabOne;
    public static TextView tabTwo;

    @Override
    public int getCurrentScrollIndex() {
        // Falls back to 0 before onCreateView has built the adapter.
        return mPagerAdapter == null ? 0 : mPagerAdapter.getCurrentScrollIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        {
            // The first page gets isimage 0 and the second 1; each DummyFragment reads this value
            // and sends it to the server as the isImage parameter.
            Bundle bundle = new Bundle();
            bundle.putInt("isimage", 0);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("isimage", 1);

            // The pages are added to this fragment's child manager.
            mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), getContext());
            mPagerAdapter.addFragmentInfo(DummyFragment.class.getName(), "First", 0, bundle);
            mPagerAdapter.addFragmentInfo(DummyFragment.class.getName(), "Second", 1, bundle2);


            viewPager = (ViewPager) view.findViewById(R.id.pager2);
            // A limit of 2 keeps both pages alive, so both are created together and each issues
            // its first-page request at once; both are also rebuilt whenever the adapter is
            // notified.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(mPagerAdapter);

            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            // Creates one tab per adapter page; setupTabIcons depends on these two tabs existing.
            tabLayout.setupWithViewPager(viewPager);
            connectionDetector = new ConnectionDetector(getActivity());
            search = (ImageView) view.findViewById(R.id.search);
            searching = (EditText) view.findViewById(R.id.searching);
            sortLayout = (RelativeLayout) view.findViewById(R.id.sort);

            kind = (TextView) view.findViewById(R.id.kind);

            // Shows the label for the stored sort key; compareTo returning 0 means the strings are
            // equal. A key outside these four leaves the layout's own text in place.
            if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("view") == 0) {
                kind.setText("پر بازدیدترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("date") == 0) {
                kind.setText("جدید ترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("like") == 0) {
                kind.setText("محبوب ترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("comment") == 0) {
                kind.setText("بیشترین نظر");
            }

            setupTabIcons();

            // Opens the sort dialog; choosing an option there saves the new key and rebuilds the
            // pages.
            sortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogSort c = new DialogSort(getActivity());
                    c.show();
                }
            });

            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows the word message instead of searching, and a missing
                    // connection shows the nonet message; the Snackbar is anchored to the clicked
                    // view.
                    if (searching.getText().length() > 0) {
                        if (connectionDetector.isConnectingToInternet()) {

                            Log.d("pager ", viewPager.getCurrentItem() + " -- ");
                            // Notifying the adapter rebuilds every page because getItemPosition
                            // returns POSITION_NONE, and each new page reads searching and
                            // requests page 1. TabLayout repopulates its tabs when the adapter
                            // changes, which drops the custom views, so setupTabIcons runs again.
                            if (viewPager.getCurrentItem() == 0) {
                                viewPager.getAdapter().notifyDataSetChanged();
                                setupTabIcons();
                            } else if (viewPager.getCurrentItem() == 1) {
                                viewPager.getAdapter().notifyDataSetChanged();

                                setupTabIcons();

                            }

                            Log.d("SEARC THXt", searching.getText().toString() + " -- ");
                            if (v != null) {
                                // Hides the keyboard using the clicked button's window token.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        } else {
                            Snackbar.make(v, getResources().getString(R.string.nonet), Snackbar.LENGTH_LONG).setAction("Action", null).show();

                        }
                    } else {
                        Snackbar.make(v, getResources().getString(R.string.word), Snackbar.LENGTH_LONG).setAction("Action", null).show();


                    }
                }
            });

            searching.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is handled and consumed by returning true; other
                    // actions return false so the widget's default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (searching.getText().length() > 0) {
                            if (connectionDetector.isConnectingToInternet()) {
                                // Here the keyboard is hidden through whichever view holds focus,
                                // and that may be null, hence the check.
                                View view1 = getActivity().getCurrentFocus();
                                if (view1 != null) {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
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
                                Snackbar.make(v, getResources().getString(R.string.nonet), Snackbar.LENGTH_LONG).setAction("Action", null).show();


                            }
                        } else {
                            Snackbar.make(v, getResources().getString(R.string.word), Snackbar.LENGTH_LONG).setAction("Action", null).show();


                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        return view;
    }

    @Override
    public void onScrollChanged(int index) {
        // setIndex also calls notifyDataSetChanged, so storing a new index rebuilds both pages.
        mPagerAdapter.setIndex(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static view references are cleared with the view and reassigned by the next
        // onCreateView.
        searching = null;
        tabLayout = null;
        tabOne = null;
        tabTwo = null;
    }


    public void setupTabIcons() {
        // The custom_tab layout's root must be a TextView for this cast. getTabAt(0) and
        // getTabAt(1) must return tabs, so this runs only after setupWithViewPager has added the
        // two tabs.
        tabOne = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        tabOne.setText("ویدیو");
        tabLayout.getTabAt(0).setCustomView(tabOne);

        tabTwo = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        tabTwo.setText("تصویر");
        tabLayout.getTabAt(1).setCustomView(tabTwo);


    }

    /**
     * One result page. Its isimage argument selects the content kind, and its currentPage, loading
     * and endReached fields drive loading more results as the grid is scrolled.
     */
    public static class DummyFragment extends Fragment implements ScrollRefreshable {
        private ProgressBar progressBar;
        private RecyclerView recyclerView;
        private SearchAdapter searchAdapter;
        private ArrayList<Content> contentList;
        private String url;
        ConnectionDetector connectionDetector;
        /**
         * Written by the scroll listener on each downward scroll and used only for the end-of-list
         * test.
         */
        private int visibleItemCount, totalItemCount, pastVisiblesItems;
        private GridLayoutManager mLayoutManager;
        TextView noDataView;
        /**
         * Set only when the host activity implements ScrollListener; otherwise the page never
         * restores a scroll position when created.
         */
        private ScrollListener mRefreshListener;
        int isImage;
        private String encodeSearch;

        /**
         * Does nothing until the view has been created.
         */
        private void scrollListViewTo(int selectedIndex) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(selectedIndex);
            }
        }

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
            View view = inflater.inflate(R.layout.fragment_searchcontent, container, false);

            connectionDetector = new ConnectionDetector(getContext());


            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            noDataView = (TextView) view.findViewById(R.id.nodata);

            // getArguments must be non-null here, so the page has to be created with a bundle, as
            // MyPagerAdapter.getItem does.
            isImage = getArguments().getInt("isimage");
            Log.d("bundle", getFragmentManager().getFragments().get(0).getId() + " -- " + isImage);


            // Requests page 1 as soon as the view exists; showPageOne true makes the response
            // replace the list and build the adapter and grid.
            getSearchResult(1, true);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolling can trigger a load.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // The last item is on screen when first visible position plus visible
                        // count equals the total, e.g. 6 + 4 == 10 with 10 items loaded; a total
                        // of 0 never triggers a load.
                        if ((pastVisiblesItems + visibleItemCount) == totalItemCount && totalItemCount != 0) {
                            if (connectionDetector.isConnectingToInternet()) {

                                // loading blocks a second request while one is in flight, and
                                // endReached stops requests after a page that added no items.
                                if (!loading && !endReached) {
                                    loading = true;
                                    // The counter is advanced before the request is sent; the
                                    // error listener steps it back if the request fails.
                                    currentPage++;
                                    getSearchResult(currentPage,false);
                                    Log.d("Current select", currentPage + " - ");

                                }
                            }

                        }
                    }
                }
            });
            // Restores the scroll position the host activity reports, if it is a ScrollListener.
            if (mRefreshListener != null) {
                scrollListViewTo(mRefreshListener.getCurrentScrollIndex());
            }

            return view;
        }


        /**
         * Cleared after a later page that grew the list, and by the error listener; page 1 never
         * sets it.
         */
        boolean loading = false;
        boolean endReached = false;

        /**
         * Last page requested. The parameter of the same name in getSearchResult shadows it, which
         * is why the error listener writes DummyFragment.this.currentPage.
         */
        private int currentPage = 1;


        @Override
        public void refreshScroll(int position) {
            scrollListViewTo(position);
        }


        /**
         * Builds the search URL from the shared query text, the stored sort key, the page number
         * and isImage, then queues a JSON array request. With showPageOne true the response
         * replaces the list and builds the grid; with false it is appended to the existing list.
         */
        public final void getSearchResult(final int currentPage, final boolean showPageOne) {
            try {
                // Form encoding as UTF-8 turns a query like "a b" into "a+b". Java guarantees
                // UTF-8 support, so the catch is not reached in practice.
                encodeSearch = URLEncoder.encode(searching.getText().toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // For the query "a b", page 2, sort key "date" and isImage 1, this is ServerUrls.URL
            // followed by
            // searchInContent&searchText=a+b&categoryId=0&contentPage=2&mostRequestName=date&isImage=1.
            url = ServerUrls.URL + "searchInContent&searchText=" + encodeSearch + "&categoryId=0&contentPage=" + currentPage + "&mostRequestName=" + AppController.getInstance().getPrefManger().getRadioSelect() + "&isImage=" + isImage;
            Log.d("url ", url);

            progressBar.setVisibility(View.VISIBLE);
            JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.d("data", response.toString());


                    // Captured before the list can be replaced: 0 for page one, otherwise the
                    // count before appending. Afterwards, a size still equal to it means the page
                    // added nothing.
                    final int previousSize = showPageOne ? 0 : contentList.size();
                    if (showPageOne) {
                        contentList = new ArrayList<>();
                    }
                    // A response that serializes exactly as [{}] counts as no results; the
                    // empty-data view is shown only for page one.
                    if (response.toString().compareTo("[{}]") == 0) {
                        if (showPageOne) {

                            noDataView.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                        Log.d("Nothing", "noth");
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);

                        for (int i = 0; i < response.length(); i++) {
                            try {


                                // getString throws JSONException when a key is absent; the catch
                                // drops that one object and the loop goes on with the next.
                                JSONObject contentObj = response.getJSONObject(i);
                                Content c = new Content();
                                c.setId(contentObj.getString("ID"));
                                c.setTitle(contentObj.getString("title"));
                                c.setDescription(contentObj.getString("description"));
                                c.setFeaturedImageUrl(contentObj.getString("featuredImageUrl"));
                                c.setType(contentObj.getString("isImage"));

                                c.setContentDataUrl(contentObj.getString("contentDataUrl"));

                                c.setPublishDate(contentObj.getString("publishDate"));
                                c.setCategoryID(contentObj.getString("categoryId"));
                                c.setCategoryName(contentObj.getString("categoryName"));

                                c.setLikeCount(contentObj.getString("likeCount"));
                                c.setViewCount(contentObj.getString("viewCount"));
                                c.setCommentCount(contentObj.getString("commentCount"));
                                c.setUserId(contentObj.getString("UserId"));
                                c.setUserRealName(contentObj.getString("userRealName"));
                                c.setUserPictureUrl(contentObj.getString("userPictureUrl"));
                                c.setUserScore(contentObj.getString("score"));
                                c.setUserType(contentObj.getString("userType"));
                                c.setUserDescription(contentObj.getString("userDescription"));

                                contentList.add(c);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (showPageOne) {
                            // The adapter and grid are attached only when page one added items; an
                            // empty page one sets endReached so scrolling requests nothing more.
                            if (contentList.size() > previousSize) {

                                searchAdapter = new SearchAdapter(getContext(), contentList);
                                recyclerView.setHasFixedSize(true);


                                // two-column grid
                                mLayoutManager = new GridLayoutManager(getContext(), 2);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setAdapter(searchAdapter);
                                // With nested scrolling off, the grid does not pass its scroll to
                                // a scrolling parent.
                                recyclerView.setNestedScrollingEnabled(false);
                            } else {

                                endReached = true;
                            }

                        } else {
                            // E.g. 20 items before and 10 added gives 30 > 20, so the adapter is
                            // refreshed and loading reopened; a page that added nothing sets
                            // endReached instead.
                            if (contentList.size() > previousSize) {

                                searchAdapter.notifyDataSetChanged();
                                recyclerView.requestLayout();

                                endReached = false;
                                loading = false;
                            } else {

                                endReached = true;
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // The progress bar is reset here. For a later page the page counter is stepped
                // back and loading cleared, so the page can be requested again.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // hide the progress bar
                    VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    if (!showPageOne) {
                        // Uses the parameter value, so a failed page 3 sets the field back to 2
                        // and the next scroll to the end asks for page 3 again.
                        DummyFragment.this.currentPage = currentPage - 1;
                        loading = false;
                    }
                }
            });

            // The request runs on the app's shared queue, and its listeners run later, after this
            // method has returned.
            AppController.getInstance().addToRequestQueue(req);


        }

    }


    /**
     * Records a class name, title and arguments for each page and creates a new fragment for a
     * position on demand; the FragmentStatePagerAdapter base destroys pages and keeps their saved
     * state.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        public static class FragmentInfo {
            String className;
            String title;
            Bundle arguments;

            public FragmentInfo(String className, String title, Bundle arguments) {
                this.className = className;
                this.title = title;
                this.arguments = arguments;
            }
        }

        private List<FragmentInfo> mFragmentInfos = new ArrayList<>();
        private final Context mContext;

        public MyPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        /**
         * Pages appear in the order they are added, and getCount equals the number of calls.
         */
        public void addFragmentInfo(String className, String title, int checkPos, Bundle args) {
            mFragmentInfos.add(new FragmentInfo(className, title, args));
        }

        @Override
        public int getCount() {
            return mFragmentInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            FragmentInfo info = mFragmentInfos.get(position);
            // Fragment.instantiate creates the class by reflection, so it needs a public
            // no-argument constructor, which the static nested DummyFragment has.
            return Fragment.instantiate(mContext, info.className, info.arguments);
        }

        /**
         * Scroll index last passed to setIndex; 0 until then.
         */
        private int mIndex;

        public int getCurrentScrollIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            mIndex = index;
            notifyDataSetChanged();
        }

        /**
         * Every notifyDataSetChanged therefore destroys both current pages and asks getItem for
         * new ones, and each new page reloads from page 1.
         */
        @Override
        public int getItemPosition(Object object) {
            // return POSITION_NONE to notify that everything has changed
            return POSITION_NONE;
        }


    }

    /**
     * Non-static inner class, so it updates the outer fragment's kind label, viewPager and page
     * field and calls setupTabIcons directly.
     */
    public class DialogSort extends Dialog implements
            View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        public Button yes, no;
        RadioButton dateRadio, viewRadio, likeRadio, commentRadio;
        RelativeLayout viewOption, dateOption, commentOption, likeOption;

        public DialogSort(Activity a) {
            super(a);
            this.activity = a;
        }

        /**
         * Each option row and its radio button share one case. dismiss runs after any click,
         * including ids not listed.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bazdid:
                case R.id.radiobazdid:
                    // The key is saved before the pages are rebuilt because each rebuilt page
                    // reads it from the preference manager when it builds its URL.
                    AppController.getInstance().getPrefManger().setRadioSelect("view");
                    kind.setText("پر بازدیدترین");

                    page = 1;
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.getAdapter().notifyDataSetChanged();

                        setupTabIcons();
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.getAdapter().notifyDataSetChanged();

                        setupTabIcons();

                    }

                    break;
                case R.id.jadid:
                case R.id.radiojadid:
                    AppController.getInstance().getPrefManger().setRadioSelect("date");
                    kind.setText("جدید ترین");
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
                    kind.setText("محبوب ترین");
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
                    kind.setText("بیشترین نظر");
                    page = 1;

                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.getAdapter().notifyDataSetChanged();

                        setupTabIcons();
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.getAdapter().notifyDataSetChanged();

                        setupTabIcons();

                    }
                    break;

                default:
                    break;
            }
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, since Android refuses window features requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.sort);
            viewOption = (RelativeLayout) findViewById(R.id.bazdid);
            dateOption = (RelativeLayout) findViewById(R.id.jadid);
            commentOption = (RelativeLayout) findViewById(R.id.comment);
            likeOption = (RelativeLayout) findViewById(R.id.mahboob);
            dateRadio = (RadioButton) findViewById(R.id.radiojadid);
            viewRadio = (RadioButton) findViewById(R.id.radiobazdid);
            likeRadio = (RadioButton) findViewById(R.id.radiomahboob);
            commentRadio = (RadioButton) findViewById(R.id.radiocomment);

            Log.d("radio", AppController.getInstance().getPrefManger().getRadioSelect() + "-");

            // Checks only the radio that matches the stored key; an unknown key leaves all four
            // unchecked and the label unchanged.
            if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("view") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(true);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);
                kind.setText("پر بازدیدترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("date") == 0) {
                dateRadio.setChecked(true);
                viewRadio.setChecked(false);
                likeRadio.setChecked(false);
                commentRadio.setChecked(false);
                kind.setText("جدید ترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("like") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(true);
                commentRadio.setChecked(false);
                kind.setText("محبوب ترین");
            } else if (AppController.getInstance().getPrefManger().getRadioSelect().compareTo("comment") == 0) {
                dateRadio.setChecked(false);
                viewRadio.setChecked(false);
                likeRadio.setChecked(false);
                commentRadio.setChecked(true);
                kind.setText("بیشترین نظر");
            }


            // Rows and radio buttons all go to onClick, so tapping either one selects that option.
            viewOption.setOnClickListener(this);
            dateOption.setOnClickListener(this);
            commentOption.setOnClickListener(this);
            likeOption.setOnClickListener(this);

            dateRadio.setOnClickListener(this);
            viewRadio.setOnClickListener(this);
            likeRadio.setOnClickListener(this);
            commentRadio.setOnClickListener(this);

        }


    }


    int page = 1;

}
