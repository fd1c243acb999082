/*
 * Shows a three-tab ranking screen built from one server request. onCreate binds the views, reads
 * an optional "from" extra into the request type and calls getRankings, which sends a Volley GET
 * to the getMostMember endpoint. Its success handler saves the user's own rank and score for each
 * period and the three ranking lists in public static fields. It also shows an optional banner and
 * an optional one-time message dialog, and only then builds the pager and its tabs. Leaving
 * through the back key or the toolbar arrow replaces the static lists, so the next visit starts
 * with empty lists.
 */
package hsp.interchange.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.MessageShow;
import hsp.interchange.fragment.RankingsFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Categ;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingActivity extends AppCompatActivity {
    /**
     * Tab labels by position: index 0 takes item1's name, 1 takes item2's and 2 takes item3's. A
     * label stays empty when the response has no name, and setupTabIcons reads one entry per tab,
     * so the array must cover all three tabs.
     */
    private String[] navLabels = {"","",""};
    private Toolbar mToolbar;
    TextView toolbarTitle;
    ImageView backButton;
    ConnectionDetector connectionDetector;
    ProgressBar progressBar;
    ImageView allImage;
    CardView cardTitle;
    ImageView titleImage;
    RelativeLayout allWithTextLayout;
    TextView titleText;
    TextView subtitle;
    /**
     * Sent as requestType on every request. It defaults to score and is replaced by the launching
     * intent's "from" extra when that extra is present.
     */
    private String from="score";
    /**
     * Ranking rows for each period, public and static so they can be read without a reference to
     * this activity. getRankings fills todayList from item1, thisWeekList from item2 and
     * lastWeekList from item3.
     */
    public static ArrayList<Categ> thisWeekList = new ArrayList<>();
    public static ArrayList<Categ> lastWeekList = new ArrayList<>();
    public static ArrayList<Categ> todayList = new ArrayList<>();
    private TabLayout tabLayout;

    /**
     * The signed-in user's own rank and score for each period, kept as the server's strings. They
     * come from userRating's item1 (today), item2 (this week) and item3 (last week). Because they
     * are static and only written when present, values from an earlier response can remain.
     */
    public static String thisWeekUserRank;
    public static String thisWeekUserPoint;
    public static String lastWeekUserRank;
    public static String lastWeekUserPoint;
    public static String todayUserRank;
    public static String todayUserPoint;

    /**
     * Public so code holding this activity can reach it. It gets an adapter only once a ranking
     * response has been parsed.
     */
    public ViewPager mPager;

    /**
     * Pager adapter backed by two parallel lists: the fragment at each position and its title.
     * Pages enter only through addFrag, and getCount follows the fragment list.
     */
    class ViewPager2Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPager2Adapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so that one position indexes the same page in each.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * The title returned here is covered in the visible tab by the custom view from
         * setupTabIcons, which shows the navLabels text instead.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * getRankings clears these static lists before filling them. Replacing them on exit also
     * lets the next visit start from empty lists.
     */
    @Override
    public void onBackPressed() {
        thisWeekList=new ArrayList<>();
        lastWeekList=new ArrayList<>();
        todayList=new ArrayList<>();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        Bundle extras = getIntent().getExtras();
        // Extras are null when the activity is started without any; from then keeps its default.
        if (extras != null) {
            Intent intent=getIntent();
            // Only a non-null from value replaces the default score.
            if(extras.get("from")!=null) {
                from=extras.getString("from");
            }
        }
         // Looked up now, but given an adapter only after the ranking response arrives.
         mPager = (ViewPager)findViewById(R.id.pager);
        connectionDetector=new ConnectionDetector(getApplicationContext());


        mToolbar =   findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        backButton = (ImageView)  mToolbar.findViewById(R.id.toolbar_back);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        allImage=(ImageView)findViewById(R.id.allImage);
        cardTitle=(CardView)findViewById(R.id.cardTitle);
        titleImage=(ImageView)findViewById(R.id.imageTitle);
        allWithTextLayout=(RelativeLayout)findViewById(R.id.allwithtextLayout);
        titleText=(TextView)findViewById(R.id.titletext);
        subtitle=(TextView)findViewById(R.id.subtitle);


        // Performs the same reset as onBackPressed, so both ways out leave empty lists for the
        // next visit.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisWeekList=new ArrayList<>();
                lastWeekList=new ArrayList<>();
                todayList=new ArrayList<>();
                finish();
            }
        });

        toolbarTitle.setText("جدول رتبه بندی");

        // getRankings runs in both branches. The login state is read again inside it to decide
        // which URL parameters are sent.
        if(AppController.getInstance().getPrefManger().getLogin()) {
            getRankings();
        } else {
            getRankings();
        }




    }

    /**
     * Sends the same getMostMember request as getRankings and, on any successful response, calls
     * getRankings, which sends the request again and does all the parsing. Errors are only logged
     * here, and without a connection nothing is sent.
     */
    private void getUserRankings() {
        // When logged in, the stored hash goes out as password, along with the user id and the
        // request type, each passed through Uri.encode; otherwise only the request type is sent.
        // With from set to score and no login, the query ends in getMostMember&requestType=score.
        String url = AppController.getInstance().getPrefManger().getLogin()?ServerUrls.URL + "getMostMember&password=" +
                Uri.encode(AppController.getInstance().getPrefManger().getHash())+"&userId="+Uri.encode(String.valueOf(AppController.getInstance().getPrefManger().getUserId()))+
                "&requestType="+Uri.encode(from):ServerUrls.URL + "getMostMember&requestType="+Uri.encode(from);

        Log.d("viewurl", "requestType=" + from);


        if(connectionDetector.isConnectingToInternet()) {
            JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.d("seerank", " -- " + response.toString());
getRankings();
                    try {
                        // item1 is read only when the serialized body is not exactly the text 0. A
                        // missing item1 throws a JSONException, which is printed.
                        if(response.toString().compareTo("0")!=0) {

                            JSONObject item1 = response.getJSONObject("item1");


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see response", "Error: " + error.getMessage());

                }
            });

// Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);

        }
    }
    /**
     * Loads all ranking data in one GET. The success handler writes the static fields, shows the
     * banner and any message, then builds the pager and tabs. Each run clears and refills the
     * lists and attaches a new adapter, so another call rebuilds the screen.
     */
    private void getRankings() {
        // Builds the same URL as getUserRankings, with the login state choosing the parameters.
        String url = AppController.getInstance().getPrefManger().getLogin()?ServerUrls.URL + "getMostMember&password=" +
                Uri.encode(AppController.getInstance().getPrefManger().getHash())+"&userId="+Uri.encode(String.valueOf(AppController.getInstance().getPrefManger().getUserId()))+
                "&requestType="+Uri.encode(from):ServerUrls.URL + "getMostMember&requestType="+Uri.encode(from);

        Log.d("viewurl", "requestType=" + from);

        // With no connection no request is queued, so the progress bar stays visible and no tabs
        // appear.
        if(connectionDetector.isConnectingToInternet()) {
            JsonObjectRequest movieReq = new JsonObjectRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.d("rankingss", " -- " + response.toString());
                    // Hidden as soon as any successful response arrives and before parsing, so it
                    // is gone even when parsing fails later.
                    progressBar.setVisibility(View.GONE);

                    try {
                        // Stops before touching any data or views when the serialized body is
                        // exactly the text 0.
                        if(response.toString().compareTo("0")==0) {
                            return;
                        }

                        // userRating is optional, and so is each of its period entries. A present
                        // entry must carry both userScore and userRate, or getString throws and
                        // the outer catch skips everything after it, including the tabs.
                        if(response.has("userRating")) {

                            JSONObject userrating=response.getJSONObject("userRating");
                            // picture_url is required once userRating exists, and it is saved to
                            // preferences.
                            AppController.getInstance().getPrefManger().setUserImage(userrating.getString("picture_url"));


                            if (userrating.has("item1")) {
                                todayUserPoint = userrating.getJSONObject("item1").getString("userScore");
                                todayUserRank = userrating.getJSONObject("item1").getString("userRate");
                            }
                            if (userrating.has("item2")) {
                                thisWeekUserPoint = userrating.getJSONObject("item2").getString("userScore");
                                thisWeekUserRank = userrating.getJSONObject("item2").getString("userRate");
                            }
                            if (userrating.has("item3")) {
                                lastWeekUserPoint = userrating.getJSONObject("item3").getString("userScore");
                                lastWeekUserRank = userrating.getJSONObject("item3").getString("userRate");
                            }
                        }

                        // item0 is an optional banner. Its card becomes visible as soon as item0
                        // exists, even when there is no detail array.
                        if(response.has("item0")) {

                            JSONObject item0 = response.getJSONObject("item0");
                            cardTitle.setVisibility(View.VISIBLE);

                            if(item0.has("detail")) {
                                // Only the first detail entry is used. An empty detail array makes
                                // getJSONObject(0) throw and ends the handler in the outer catch.
                                final JSONObject obj = item0.getJSONArray("detail").getJSONObject(0);
                                cardTitle.setVisibility(View.VISIBLE);

                                // An empty image in the detail entry selects the text layout;
                                // otherwise the full-width image is used. In the text layout,
                                // titleText gets subTitle, subtitle gets title, and the small
                                // image comes from item0's own image field rather than the detail
                                // entry.
                                if (obj.getString("image").compareTo("") == 0) {
                                    allWithTextLayout.setVisibility(View.VISIBLE);
                                    allImage.setVisibility(View.GONE);
                                    titleText.setText(obj.getString("subTitle"));
                                    subtitle.setText(obj.getString("title"));
                                    Glide.with(RankingActivity.this).load(item0.getString("image"))
                                            .thumbnail(1.0f)
                                            .into(titleImage);
                                } else {
                                    allWithTextLayout.setVisibility(View.GONE);
                                    allImage.setVisibility(View.VISIBLE);
                                    // The banner height is 31% of the screen width from
                                    // AppController. For example, a 1080-pixel-wide screen gives
                                    // 1080 * 0.31 = 334.8, cast to 334.
                                    ViewGroup.LayoutParams params = allImage.getLayoutParams();
                                    int deviceWidth = ((AppController) getApplicationContext()).getScreenWidth();
                                    double newHeight = deviceWidth * 0.31;
                                    params.height = (int) newHeight;
                                    Glide.with(RankingActivity.this).load(obj.getString("image"))
                                            .thumbnail(1.0f)
                                            .into(allImage);
                                }
                            }
                        }

                        // Cleared here, after userRating and item0, so rows from an earlier
                        // response never mix with new ones. If parsing stopped before this point,
                        // the old rows remain.
                        todayList.clear();
                        thisWeekList.clear();
                        lastWeekList.clear();

                        // item1, item2 and item3 are required: a missing one makes getJSONObject
                        // throw, the outer catch records the error and the pager is never built.
                        // The three blocks have the same shape and differ only in the label index
                        // and the target list.
                        JSONObject item1 = response.getJSONObject("item1");

                        if(item1.has("name")) navLabels[0]=item1.getString("name");
                        // A JSON null detail reads as the string null through getString and is
                        // skipped. Any other value that is not an array makes getJSONArray throw.
                        if(item1.has("detail"))
                            if(item1.getString("detail").compareTo("null") != 0){
                                JSONArray arra = item1.getJSONArray("detail");

                                if(arra.length()>0) {
                                    for (int i = 0; i < arra.length(); i++) {

                                        JSONObject obj1 = arra.getJSONObject(i);
                                        Categ contents = new Categ();

                                        // Every row needs all four fields, and userRank is stored
                                        // in the id slot. One missing field aborts the whole
                                        // handler, leaving this list only partly filled.
                                        contents.setId(obj1.getString("userRank"));
                                        contents.setScore(obj1.getString("conditionScore"));
                                        contents.setImage(obj1.getString("userPictureUrl"));
                                        contents.setName(obj1.getString("userRealName"));


                                        todayList.add(contents);
                                    }
                                }
                            }

                        // Same parsing as item1, feeding the second tab's label and thisWeekList.
                        JSONObject item2 = response.getJSONObject("item2");

                        if(item2.has("name")) navLabels[1]=item2.getString("name");
                        if(item2.has("detail"))
                            if(item2.getString("detail").compareTo("null") != 0){
                                JSONArray arra = item2.getJSONArray("detail");

                                if(arra.length()>0) {
                                    for (int i = 0; i < arra.length(); i++) {

                                        JSONObject obj1 = arra.getJSONObject(i);
                                        Categ contents = new Categ();

                                        contents.setId(obj1.getString("userRank"));
                                        contents.setScore(obj1.getString("conditionScore"));
                                        contents.setImage(obj1.getString("userPictureUrl"));
                                        contents.setName(obj1.getString("userRealName"));


                                        thisWeekList.add(contents);
                                    }
                                }
                            }

                        // Same parsing again, feeding the third tab's label and lastWeekList.
                        JSONObject item3 = response.getJSONObject("item3");
                        if(item3.has("name")) navLabels[2]=item3.getString("name");
                        if(item3.has("detail"))
                            if(item3.getString("detail").compareTo("null") != 0){
                                JSONArray arra = item3.getJSONArray("detail");



                                if(arra.length()>0) {
                                    for (int i = 0; i < arra.length(); i++) {

                                        JSONObject obj1 = arra.getJSONObject(i);
                                        Categ contents = new Categ();

                                        contents.setId(obj1.getString("userRank"));
                                        contents.setScore(obj1.getString("conditionScore"));
                                        contents.setImage(obj1.getString("userPictureUrl"));
                                        contents.setName(obj1.getString("userRealName"));


                                        lastWeekList.add(contents);
                                    }
                                }
                            }

                        // message is optional, and only its first entry is considered. An array
                        // holding one empty object, which serializes as [{}], is skipped. A
                        // JSONException inside is caught locally, so a bad message does not stop
                        // the tabs from being built.
                        if (response.has("message")) {
                            final JSONArray messag = response.getJSONArray("message");
                            if (messag.toString().compareTo("[{}]") != 0) {
                                Log.d("see message", messag.toString());
                                try {
                                    final JSONObject mess = messag.getJSONObject(0);
                                    // show each message only once
                                    if (AppController.getInstance().getPrefManger().getShowIdRanking().compareTo(mess.getString("messageId")) != 0) {
                                        // The id is saved before the remaining fields are read. If
                                        // one of those fields is missing, the message counts as
                                        // shown without ever appearing.
                                        AppController.getInstance().getPrefManger().setShowIdRanking(mess.getString("messageId"));

                                        final String messageType = mess.getString("messageTypeId");
                                        final String messageLink = mess.getString("messageLink");
                                        final String skin = mess.getString("skin");
                                        final String messageImage = mess.getString("messageImage");
                                        // skin picks the presenter. Only the value 2 uses a styled
                                        // AlertDialog, which shows no image. An empty skin or any
                                        // other value uses MessageShow, which is given
                                        // messageImage.
                                        if (skin.compareTo("") == 0) {
                                            MessageShow messageShow = new MessageShow(RankingActivity.this, mess.getString("messageId"), mess.getString("messageTypeId"), mess.getString("messageText"), mess.getString("messageLink"), mess.getString("buttonText"), messageImage);
                                            messageShow.show();
                                        } else if (skin.compareTo("2") == 0) {


                                            // messageTitle is read only in this branch, and
                                            // messageText is rendered as HTML. The negative button
                                            // just dismisses the dialog.
                                            AlertDialog alertDialog = new AlertDialog.Builder(RankingActivity.this, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle(mess.getString("messageTitle"))
                                                    .setMessage(Html.fromHtml(mess.getString("messageText")))
                                                    .setPositiveButton(mess.getString("buttonText"), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The positive button routes on messageTypeId. Type
                                                            // 1 opens messageLink in a browser, most other types
                                                            // start an app screen with messageLink as an extra,
                                                            // and a type not listed only closes the dialog.
                                                            if (messageType.compareTo("1") == 0) {
                                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink));
                                                                startActivity(browserIntent);

                                                            } else if (messageType.compareTo("2") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SingleVideoNew.class);
                                                                intent.putExtra("id", messageLink);
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("3") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SingleBookLoad.class);
                                                                intent.putExtra("contentId", messageLink);
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("4") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SeeAllContent.class);
                                                                intent.putExtra("id", messageLink);
                                                                intent.putExtra("title", "");
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("5") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SeeAllContent.class);
                                                                intent.putExtra("id", messageLink);
                                                                intent.putExtra("title", "");
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("6") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, Profiles.class);
                                                                intent.putExtra("userId", messageLink);
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("7") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SingleLessonNew.class);
                                                                intent.putExtra("id", messageLink);
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("8") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, StoreActivity.class);

                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("9") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, MessagesWeb.class);

                                                                startActivity(intent);
                                                                // Type 9 also finishes this activity, which no other
                                                                // type does.
                                                                finish();
                                                            } else if (messageType.compareTo("10") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SingleTestBeforeExam.class);
                                                                intent.putExtra("id", messageLink);
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("11") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SeeAllContent.class);
                                                                intent.putExtra("id", messageLink);
                                                                intent.putExtra("title", "");
                                                                intent.putExtra("type", "list");
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("12") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, SingleTestBeforeExam.class);
                                                                intent.putExtra("id", messageLink);
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("13") == 0) {
                                                                // Type 13 starts no activity; it moves
                                                                // MainActivity's static bottom pager and bar to
                                                                // position 2. Any exception raised doing so is
                                                                // swallowed.
                                                                try {
                                                                    MainActivity.mBottomNavigationViewPager.setCurrentItem(2, true);
                                                                    MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();

                                                                    MainActivity.bottomBar.selectTabAtPosition(2);
                                                                } catch (Exception e) {

                                                                }
                                                            } else if (messageType.compareTo("14") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, LotteryActivity.class);
                                                                startActivity(intent);
                                                            } else if (messageType.compareTo("15") == 0) {
                                                                Intent intent = new Intent(RankingActivity.this, RewardsListActivity.class);
                                                                startActivity(intent);
                                                            }


                                                        }
                                                    })
                                                    .setNegativeButton(R.string.cancel, null).show();
                                            // The dialog's message and button views exist only
                                            // after show(), so the styling comes after it.
                                            // android.R.id.button1 and button2 are the positive
                                            // and negative buttons.
                                            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                                            Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
                                            Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);
                                            positiveButton.setTextColor(getResources().getColor(R.color.white));
                                            negativeButton.setTextColor(getResources().getColor(R.color.whiteee));
                                            positiveButton.setTextSize(19);
                                            // The font is loaded from the app's assets each time.
                                            // A missing asset file throws a runtime exception that
                                            // falls to the outer catch, so the tabs are then not
                                            // built.
                                            messageText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/isans.ttf"));
                                        } else {
                                            MessageShow messageShow = new MessageShow(RankingActivity.this, mess.getString("messageId"), mess.getString("messageTypeId"), mess.getString("messageText"), mess.getString("messageLink"), mess.getString("buttonText"), messageImage);
                                            messageShow.show();
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        // Reached only when all the parsing above succeeded. Any earlier exception
                        // leaves the pager without an adapter.
                        setupViewPager(mPager);
                        // ViewPager treats limits below 1 as 1, so the pages next to the current
                        // one stay created.
                        mPager.setOffscreenPageLimit(0);
                        // Opens on the middle tab, the one backed by item2. setupTabIcons colours
                        // index 1 to match.
                        mPager.setCurrentItem(1);

                        tabLayout = (TabLayout) findViewById(R.id.tabs);
                        // setupWithViewPager creates the tabs from the adapter, so the custom
                        // views must be set after it or they would be lost.
                        tabLayout.setupWithViewPager(mPager);
                        setupTabIcons();


                        // Extends ViewPagerOnTabSelectedListener so that the super calls still
                        // move the pager when a tab is tapped, while the overrides recolour the
                        // label.
                        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager) {

                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                super.onTabSelected(tab);
                                // getCustomView is non-null here because setupTabIcons gave every
                                // tab a custom view before this listener was set.
                                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.nav_label);
                                tabTextView.setTextColor(getResources().getColor(R.color.colorAccent));

                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                super.onTabUnselected(tab);

                                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.nav_label);

                                tabTextView.setTextColor(getResources().getColor(R.color.grayColor));
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                                super.onTabReselected(tab);
                            }
                        });

                    } catch (Exception e) {
                        // Any parsing or view error ends up here. It is printed and reported to
                        // Crashlytics, and every step after the failing one, possibly including
                        // the tabs, is skipped.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are logged, the progress bar is hidden and the user is told.
                    // No tabs are built.
                    VolleyLog.d("see response", "Error: " + error.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(RankingActivity.this, "خطا در دریافت اطلاعات، دوباره تلاش کنید", Toast.LENGTH_LONG).show();

                }
            });

// Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);

        }
    }

    /**
     * Gives each tab a view inflated from custom_tab4, with the icon hidden and the label taken
     * from navLabels at the same index. The tab count must not exceed the three entries in
     * navLabels.
     */
    private void setupTabIcons() {
        for(int f=0;f<tabLayout.getTabCount();f++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            ImageView nav_icon = (ImageView) view.findViewById(R.id.nav_icon);

            TextView nav_label = (TextView) view.findViewById(R.id.nav_label);
            nav_icon.setVisibility(View.GONE);
            nav_label.setText(navLabels[f]);
            // the middle tab is selected first
            if(f==1) {
                nav_label.setTextColor(getResources().getColor(R.color.colorAccent));
            } else{
                nav_label.setTextColor(getResources().getColor(R.color.grayColor));
            }


            tabLayout.getTabAt(f).setCustomView(view);

        }

    }
    /**
     * Adds three RankingsFragment pages numbered 1 to 3 in tab order. A new adapter replaces any
     * earlier one on each call. The titles passed here are not what the tabs show, since
     * setupTabIcons supplies custom labels.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager());
        adapter.addFrag(RankingsFragment.newInstance(1), "ONE");
        adapter.addFrag(RankingsFragment.newInstance(2), "TWO");
        adapter.addFrag(RankingsFragment.newInstance(3), "TWO");

        viewPager.setAdapter(adapter);
    }

}
