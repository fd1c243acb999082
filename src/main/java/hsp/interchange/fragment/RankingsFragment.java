/*
 * Shows a leaderboard for one ranking period, picked by the integer passed to newInstance and kept
 * in the fragment's arguments. onCreateView inflates the layout and sizes the three podium cards
 * and the top section from the screen size held by AppController. It then fills the podium from
 * the first three entries of the matching static list on RankingActivity and gives the rest to a
 * RankingAdapter on the RecyclerView. getData does the same podium and list rendering from a
 * Volley request whose JSON "content" array is parsed into Categ rows, and it needs the views and
 * ConnectionDetector that onCreateView sets up. When the preference manager reports a login, a
 * user panel also shows the user's name, picture, rank and points for the same period.
 */
package hsp.interchange.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import hsp.interchange.R;
import hsp.interchange.activity.RankingActivity;
import hsp.interchange.adapter.RankingAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Categ;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingsFragment extends Fragment {

    RecyclerView recyclerView;
    TextView firstUsername;
    TextView firstPoint;
    TextView secondUsername;
    TextView secondPoint;
    TextView thirdUsername;
    TextView thirdPoint;
    TextView userName;
    TextView userRank;
    TextView userCredit;
    TextView noDataText;

    LinearLayout firstCard;
    LinearLayout secondCard;
    LinearLayout thirdCard;
    LinearLayout top3Layout;

    CircleImageView userImage;
    CircleImageView firstImage;
    CircleImageView secondImage;
    CircleImageView thirdImage;

    private JSONObject allObj;
    ProgressBar progressBar;
    RelativeLayout contentLayout;
    RelativeLayout userDetail;

    /**
     * Created in onCreateView and read by getData before any request is sent, so getData can only
     * run once the view exists.
     */
    private ConnectionDetector cd;

    private JSONObject obj;
    private View view;
    /**
     * Replaced by a new adapter each time a list is shown, not updated in place.
     */
    private RankingAdapter rankingAdapter;
    private ArrayList<Categ> memberList;
    private StringRequest dataReq;
    // Ranking period: 1 = daily, 2 = weekly, 3 = past
    private int id;
    private String contentTitle;

    /**
     * Builds the URL from id, then either queues a GET request for that period or, when offline,
     * shows a short toast instead. The result arrives later through the listeners, so the views
     * are filled after this method returns.
     */
    private void getData() {
        // The spinner is shown first. The response listener, the error listener and the offline
        // branch each hide it again.
        progressBar.setVisibility(View.VISIBLE);
        String url = "";
        // Each period maps to a query string on the same ranking endpoint. Any other id leaves url
        // as the empty string set above.
        if (id == 1) {
            url = ServerUrls.URL + "ranking?daily";
        } else if (id == 2) {
            url = ServerUrls.URL + "ranking?weekly";
        } else if (id == 3) {
            url = ServerUrls.URL + "ranking?past";
        }
        Log.d("viewurl", url);
        if (cd.isConnectingToInternet()) {
            // Volley delivers both listeners on the main thread, which is why the callbacks can
            // change views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("see response", " -- " + response.toString());
                    progressBar.setVisibility(View.GONE);
                    // The content is made visible before parsing. An empty array or a parse
                    // failure below therefore leaves it visible, showing whatever the views held
                    // before.
                    contentLayout.setVisibility(View.VISIBLE);
                    JSONArray array = null;
                    try {
                        // A missing "content" key or a value that is not an array throws
                        // JSONException. It is printed and ends the callback.
                        array = response.getJSONArray("content");
                        if (array.toString().compareTo("0") == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            return;
                        }
                        // An empty array returns here with the content layout shown but nothing
                        // new filled in.
                        if (array.length() <= 0) {
                            return;
                        }
                        Log.d("commm", array.toString() + " -");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    // All three coin values are read before any text is set. With fewer than three
                    // entries, or a coins value that is not an int, the read throws, the empty
                    // catch swallows it, and none of the podium views change.
                    try {
                        int firstScore = array.getJSONObject(0).getInt("coins");
                        int secondScore = array.getJSONObject(1).getInt("coins");
                        int thirdScore = array.getJSONObject(2).getInt("coins");

                        firstUsername.setText(array.getJSONObject(0).getString("username"));
                        // The US number format groups digits with commas, so 12345 coins displays
                        // as 12,345.
                        firstPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(firstScore));
                        secondUsername.setText(array.getJSONObject(1).getString("username"));
                        secondPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(secondScore));
                        thirdUsername.setText(array.getJSONObject(2).getString("username"));
                        thirdPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(thirdScore));

                        // A JSON null read with getString comes back as the text "null". Such
                        // entries skip Glide and keep the image the view already shows.
                        if (array.getJSONObject(0).getString("userImage").compareTo("null") != 0) {
                            Glide.with(getContext()).load(array.getJSONObject(0).getString("userImage")).thumbnail(1.0f).into(firstImage);
                        }
                        if (array.getJSONObject(1).getString("userImage").compareTo("null") != 0) {
                            Glide.with(getContext()).load(array.getJSONObject(1).getString("userImage")).thumbnail(1.0f).into(secondImage);
                        }
                        if (array.getJSONObject(2).getString("userImage").compareTo("null") != 0) {
                            Glide.with(getContext()).load(array.getJSONObject(2).getString("userImage")).thumbnail(1.0f).into(thirdImage);
                        }


                    } catch (Exception e) {
                    }

                    // Rows after the podium are built from the raw JSON. Here coins is read as a
                    // string, and rank is taken from the server's "rank" field rather than from
                    // the row's position.
                    ArrayList<Categ> itemList = null;
                    try {
                        itemList = new ArrayList<Categ>();
                        // Starting at 3 skips the three podium entries. With exactly three entries
                        // the loop does not run and the adapter gets an empty list.
                        for (int i = 3; i < array.length(); i++) {
                            JSONObject aObj = array.getJSONObject(i);
                            Categ a = new Categ();
                            a.setId(aObj.getString("rank"));
                            a.setScore(aObj.getString("coins"));
                            a.setImage(aObj.getString("userImage"));
                            a.setName(aObj.getString("username"));
                            itemList.add(a);
                        }

                    } catch (JSONException e) {
                        // A missing key in any row abandons the whole list, so the RecyclerView
                        // keeps whatever adapter it already had.
                        e.printStackTrace();
                        return;
                    }
                    // A fresh adapter and layout manager are attached on every response.
                    // setHasFixedSize tells the RecyclerView that adapter changes do not change
                    // its own size. Any exception while attaching is swallowed.
                    try {
                        rankingAdapter = new RankingAdapter(getActivity(), itemList);
                        recyclerView.setHasFixedSize(true);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(rankingAdapter);
                    } catch (Exception e) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or server error switches straight to the empty-state text and
                    // hides both the spinner and the content.
                    VolleyLog.d("see response", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            });
            // Queued on the application-wide queue held by AppController and sent asynchronously.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            // Offline means no request is made, and the views keep what they showed before.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores the period under the key "i", which onCreateView reads back into id. Fragment
     * arguments are kept when the system re-creates the fragment, which is why the period travels
     * in a Bundle.
     */
    public static RankingsFragment newInstance(int i) {
        RankingsFragment rankingsFragment = new RankingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("i", i);
        rankingsFragment.setArguments(bundle);
        return rankingsFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Does all setup in one pass. It reads the period, binds the views, sizes the podium, fills
     * the podium and list from RankingActivity's static lists, and then fills the user panel. The
     * data shown is whatever those lists hold when the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ranking_fragment, container, false);
        if (view != null) {
            cd = new ConnectionDetector(getActivity());
            // Without arguments, id keeps its default 0. No period branch below matches, so the
            // podium and list stay as the layout defines them, the content layout stays visible,
            // and no rank or points are set.
            Bundle bundle = getArguments();
            if (bundle != null) {
                id = getArguments().getInt("i");
            }

            contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
            userDetail = (RelativeLayout) view.findViewById(R.id.userdetail);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

            top3Layout = (LinearLayout) view.findViewById(R.id.top3_layout);
            firstUsername = (TextView) view.findViewById(R.id.first_username);
            noDataText = (TextView) view.findViewById(R.id.nothing);
            firstPoint = (TextView) view.findViewById(R.id.first_point);
            secondUsername = (TextView) view.findViewById(R.id.second_username);
            secondPoint = (TextView) view.findViewById(R.id.second_point);
            thirdUsername = (TextView) view.findViewById(R.id.third_username);
            thirdPoint = (TextView) view.findViewById(R.id.third_point);

            userName = (TextView) view.findViewById(R.id.name);
            userRank = (TextView) view.findViewById(R.id.rank);
            userCredit = (TextView) view.findViewById(R.id.credit);

            firstCard = (LinearLayout) view.findViewById(R.id.firstCard);
            secondCard = (LinearLayout) view.findViewById(R.id.secondCard);
            thirdCard = (LinearLayout) view.findViewById(R.id.thirdCard);
            firstImage = (CircleImageView) view.findViewById(R.id.firstimage);
            secondImage = (CircleImageView) view.findViewById(R.id.secondimage);
            thirdImage = (CircleImageView) view.findViewById(R.id.thirdimage);
            userImage = (CircleImageView) view.findViewById(R.id.userimg);

            // Each podium card gets 28% of the screen width, truncated by the int cast. On a 1080
            // px wide screen that is 1080 * 0.28 = 302.4, so 302 px. The params objects are edited
            // in place before the hierarchy is first measured.
            ViewGroup.LayoutParams params = firstCard.getLayoutParams();
            params.width = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.28);
            params = secondCard.getLayoutParams();
            params.width = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.28);
            params = thirdCard.getLayoutParams();
            params.width = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.28);

            params = firstImage.getLayoutParams();
            // Width and height use the same value, so each podium image is square at 18% of the
            // screen width. On a 1080 px screen, 1080 * 0.18 = 194.4 becomes 194 px.
            params.width = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.18);
            params = firstImage.getLayoutParams();
            params.height = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.18);

            params = secondImage.getLayoutParams();
            params.width = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.18);
            params = secondImage.getLayoutParams();
            params.height = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.18);

            params = thirdImage.getLayoutParams();
            params.width = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.18);
            params = thirdImage.getLayoutParams();
            params.height = (int) (((AppController) getActivity().getApplicationContext()).getScreenWidth() * 0.18);

            params = top3Layout.getLayoutParams();
            // The top-three section is 32% of the screen height. On a 1920 px tall screen that is
            // 614 px.
            params.height = (int) (((AppController) getActivity().getApplicationContext()).getScreenHeight() * 0.32);

            // Content is shown up front. Each period branch below hides it again and shows the
            // empty-state text when its list is too short.
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (id == 1) {
                // The podium is rendered only when there are at least three entries. A period
                // with fewer ranks shows the empty-state text.
                if (RankingActivity.todayList.size() >= 3) {
                    firstUsername.setText(RankingActivity.todayList.get(0).getName());
                    try{
                        // NumberFormat.format accepts only Number values and throws
                        // IllegalArgumentException for anything else. When the stored score is not
                        // a Number, the catch shows the value unformatted.
                        firstPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.todayList.get(0).getScore()));
                    }catch (Exception ex){
                        firstPoint.setText(RankingActivity.todayList.get(0).getScore());
                    }
                    try{
                        secondPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.todayList.get(1).getScore()));
                    }catch (Exception ex){
                        secondPoint.setText(RankingActivity.todayList.get(1).getScore());
                    }
                    try{
                        thirdPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.todayList.get(2).getScore()));
                    }catch (Exception ex){
                        thirdPoint.setText(RankingActivity.todayList.get(2).getScore());
                    }

                    secondUsername.setText(RankingActivity.todayList.get(1).getName());
                    thirdUsername.setText(RankingActivity.todayList.get(2).getName());

                    // Entries whose image is the text "null" skip Glide and keep the image the
                    // view already shows.
                    if (RankingActivity.todayList.get(0).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.todayList.get(0).getImage()).thumbnail(1.0f).into(firstImage);
                    }
                    if (RankingActivity.todayList.get(1).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.todayList.get(1).getImage()).thumbnail(1.0f).into(secondImage);
                    }
                    if (RankingActivity.todayList.get(2).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.todayList.get(2).getImage()).thumbnail(1.0f).into(thirdImage);
                    }

                    // The entries after the podium are copied into a new list, so the adapter does
                    // not hold RankingActivity's list itself.
                    ArrayList<Categ> array = new ArrayList<Categ>();
                    for (int i = 3; i < RankingActivity.todayList.size(); i++) {
                        array.add(RankingActivity.todayList.get(i));
                    }
                    try {
                        rankingAdapter = new RankingAdapter(getActivity(), array);
                        recyclerView.setHasFixedSize(true);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(rankingAdapter);
                    } catch (Exception e) {
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            } else if (id == 2) {
                // The weekly branch follows the same rules as the daily one: at least three
                // entries, raw score text as fallback, and the list starting at index 3.
                if (RankingActivity.thisWeekList.size() >= 3) {
                    firstUsername.setText(RankingActivity.thisWeekList.get(0).getName());
                    try{
                        firstPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.thisWeekList.get(0).getScore()));
                    }catch (Exception ex){
                        firstPoint.setText(RankingActivity.thisWeekList.get(0).getScore());
                    }
                    try{
                        secondPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.thisWeekList.get(1).getScore()));
                    }catch (Exception ex){
                        secondPoint.setText(RankingActivity.thisWeekList.get(1).getScore());
                    }
                    try{
                        thirdPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.thisWeekList.get(2).getScore()));
                    }catch (Exception ex){
                        thirdPoint.setText(RankingActivity.thisWeekList.get(2).getScore());
                    }

                    secondUsername.setText(RankingActivity.thisWeekList.get(1).getName());
                    thirdUsername.setText(RankingActivity.thisWeekList.get(2).getName());

                    if (RankingActivity.thisWeekList.get(0).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.thisWeekList.get(0).getImage()).thumbnail(1.0f).into(firstImage);
                    }
                    if (RankingActivity.thisWeekList.get(1).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.thisWeekList.get(1).getImage()).thumbnail(1.0f).into(secondImage);
                    }
                    if (RankingActivity.thisWeekList.get(2).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.thisWeekList.get(2).getImage()).thumbnail(1.0f).into(thirdImage);
                    }

                    ArrayList<Categ> array = new ArrayList<Categ>();
                    for (int i = 3; i < RankingActivity.thisWeekList.size(); i++) {
                        array.add(RankingActivity.thisWeekList.get(i));
                    }
                    try {
                        rankingAdapter = new RankingAdapter(getActivity(), array);
                        recyclerView.setHasFixedSize(true);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(rankingAdapter);
                    } catch (Exception e) {
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            } else if (id == 3) {
                // Same three-entry rule and score fallback as the other periods, read from
                // lastWeekList.
                if (RankingActivity.lastWeekList.size() >= 3) {
                    firstUsername.setText(RankingActivity.lastWeekList.get(0).getName());
                    try{
                        // Same fallback as the other branches: a score that is not a Number is
                        // shown as it is.
                        firstPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.lastWeekList.get(0).getScore()));
                    }catch (Exception ex){
                        firstPoint.setText(RankingActivity.lastWeekList.get(0).getScore());
                    }
                    try{
                        secondPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.lastWeekList.get(1).getScore()));
                    }catch (Exception ex){
                        secondPoint.setText(RankingActivity.lastWeekList.get(1).getScore());
                    }
                    try{
                        thirdPoint.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(RankingActivity.lastWeekList.get(2).getScore()));
                    }catch (Exception ex){
                        thirdPoint.setText(RankingActivity.lastWeekList.get(2).getScore());
                    }

                    secondUsername.setText(RankingActivity.lastWeekList.get(1).getName());
                    thirdUsername.setText(RankingActivity.lastWeekList.get(2).getName());

                    if (RankingActivity.lastWeekList.get(0).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.lastWeekList.get(0).getImage()).thumbnail(1.0f).into(firstImage);
                    }
                    if (RankingActivity.lastWeekList.get(1).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.lastWeekList.get(1).getImage()).thumbnail(1.0f).into(secondImage);
                    }
                    if (RankingActivity.lastWeekList.get(2).getImage().compareTo("null") != 0) {
                        Glide.with(getContext()).load(RankingActivity.lastWeekList.get(2).getImage()).thumbnail(1.0f).into(thirdImage);
                    }

                    // Entries from index 3 onward go to the list, matching the daily and weekly
                    // branches.
                    ArrayList<Categ> array = new ArrayList<Categ>();
                    for (int i = 3; i < RankingActivity.lastWeekList.size(); i++) {
                        array.add(RankingActivity.lastWeekList.get(i));
                    }
                    try {
                        rankingAdapter = new RankingAdapter(getActivity(), array);
                        recyclerView.setHasFixedSize(true);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(rankingAdapter);
                    } catch (Exception e) {
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
            }

            // The panel for the current user depends only on the stored login flag, not on whether
            // the user appears in the loaded list.
            if (AppController.getInstance().getPrefManger().getLogin()) {
                userDetail.setVisibility(View.VISIBLE);
                userName.setText(AppController.getInstance().getPrefManger().getUserName());
                // The user's picture is loaded from the stored preference without the "null" text
                // check used for podium images.
                Glide.with(getActivity()).load(AppController.getInstance().getPrefManger().getUserImage()).thumbnail(1.0f).into(userImage);
                if (id == 1) {
                    // Rank and points come from RankingActivity's static fields for the matching
                    // period, the same source as the podium lists. With id 0 none of these
                    // branches runs, so a logged-in user sees their name and picture but no rank
                    // or points.
                    userRank.setText(RankingActivity.todayUserRank);
                    try {
                        userCredit.setText(RankingActivity.todayUserPoint);
                    }catch (Exception ex){}
                } else if (id == 2) {
                    userRank.setText(RankingActivity.thisWeekUserRank);
                    try{
                        userCredit.setText(RankingActivity.thisWeekUserPoint);
                    }catch (Exception ex){}
                } else if (id == 3) {
                    userRank.setText(RankingActivity.lastWeekUserRank);
                    try{
                        userCredit.setText(RankingActivity.lastWeekUserPoint);
                    }catch (Exception ex){}
                }
            } else {
                // Logged-out users get no personal panel at all.
                userDetail.setVisibility(View.GONE);
            }

        }
        return view;
    }
}
