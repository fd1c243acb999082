/*
 * Fetches the user's active quiz and lottery games, a title banner, heart and credit counts and an
 * optional one-time message with a POST request, then shows them in this fragment. onCreateView
 * must run first: it binds every view field and wires the navigation cards, and getData writes
 * into those fields. getData is started from setUserVisibleHint or onResume, which hand off
 * through the static resumeQuizData flag when the fragment becomes visible before its view exists.
 * The response callback builds fresh game lists, attaches adapters and may show a message dialog
 * whose id is saved in preferences so it appears once.
 */
package hsp.interchange.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.GameHistory;
import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.RankingActivity;
import hsp.interchange.activity.RewardsListActivity;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.activity.SingleBookLoad;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.activity.WithdrawActivity;
import hsp.interchange.adapter.LotteryAdapter;
import hsp.interchange.adapter.QuizAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.MessageShow;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.model.Game;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizFragment extends Fragment {
    /**
     * Static, so the flag is shared by every instance of this fragment. setUserVisibleHint sets it
     * when it cannot load yet, and onResume or a later visibility call clears it after starting
     * getData.
     */
    public static boolean resumeQuizData;
    public static boolean isVideoLoad = false;
    public static boolean isWait = false;
    public static int seeUserLimitInt;
    public static int videoUserLimitInt;
    TextView gamesTitle;
    private int dayInRows;
    /**
     * Rebuilt as a new list on every successful response and handed to LotteryAdapter, so each
     * adapter keeps the list from its own load.
     */
    private ArrayList<Game> lotteryList;
    /**
     * Holds the quiz games parsed from "activeHqGames". It is replaced on every response rather
     * than cleared, like lotteryList.
     */
    private ArrayList<Game> gameList;
    private boolean isIpBlock;
    private ImageView allImage;
    LinearLayout topLayout;
    CardView rewardCard;
    CardView rankingCard;
    CardView historyCard;

    LinearLayout lotteryLayout;
    LinearLayout gameLayout;
    RelativeLayout allWithTextLayout;

    RecyclerView quizRecycler;
    RecyclerView lotteryRecycler;
    TextView userPointText;
    TextView heartsText;
    TextView walletText;
    TextView gradeText;
    TextView historyText;
    TextView shopText;
    CardView userPointCard;
    LottieAnimationView progressBar;
    ConnectionDetector connectionDetector;
    CardView titleCard;
    TextView titleText;
    TextView subtitleText;
    ImageView titleImage;
    public static boolean isSeen = false;
    private int countVideo = 0;
    int counter=0;

    private boolean isAppLovinReward=false;

    private MoPubRewardedVideoListener rewardedVideoListener;
    View rootView;
    private Handler handler;
    private Runnable runnable;
    /**
     * Builds a countdown label from a Joda Period. Days come only from dividing the hours field by
     * 24; a separate days field in the Period is never read. For example 27 hours, 5 minutes, 0
     * seconds gives days 1 and hours 3, so the text is the day count with the day string and a
     * line break, then "03 : 05 : 00". Hours are left out when zero. Minutes and seconds always
     * appear and are zero-padded to two digits.
     */
    private String ToReadableString(Period p) {
        int hours = p.get(DurationFieldType.hours());
        int mins = p.getMinutes();
        int secs = p.getSeconds();
        int days = hours/24;
        hours = hours%24;

        StringBuilder sb = new StringBuilder();
        if(days>0)
        {
            // The leading spaces and the trailing newline-space keep the day line apart from the
            // clock line; the final trim removes only the outer whitespace.
            sb.append("  "+days+getString(R.string.day)+"\n ");
        }else {
            // A lone space stands in for the day line so the clock part has the same lead whatever
            // the branch; trim() removes it later.
            sb.append(" ");
        }
        if(hours>0)
        {
            if(hours<10) {
                sb.append("0" + hours + " : ");
            }else
                sb.append(hours + " : ");

        }
        if(mins>0)
        {
            if(mins<10) {
                sb.append("0" + mins + " : ");
            }else
                sb.append(mins + " : ");

        }else
        {
            sb.append("00 : ");
        }
        if(secs>0)
        {
            if(secs<10)
                sb.append("0"+secs);
            else
            sb.append(""+secs);
        }else
        {
            sb.append("00");
        }
        String res = sb.toString().trim();
        // The builder only ever ends with digits, so this strip affects only a result that already
        // ends in a comma.
        if(res.endsWith(",")) res = res.substring(0, res.length()-1);
        return res;
    }
    // Replaces null parameter values with empty strings
    private Map<String, String> checkParams(Map<String, String> map) {
        for (Map.Entry<String, String> pairs : map.entrySet()) {
            if (pairs.getValue() == null) {

                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }
    /**
     * Formats the current moment as "yyyy-MM-dd HH:mm:ss" in the device's default locale and time
     * zone, for example "2024-03-05 14:07:09" style output.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    public void getData() {
        // The return value is discarded; the request is sent whether or not the user is logged in,
        // and the server gets whatever user id and hash preferences hold.
        AppController.getInstance().getPrefManger().getLogin();

        String url ="https://api.example/game/get-games";
        Log.d("gameurl",url);
        // Volley delivers both callbacks on the main thread, so the listener may touch views
        // directly. The request body comes from getParams below.
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("see data", response.toString());
                // The response can arrive after the fragment has been detached. Without this
                // guard, Glide and the adapters would receive a null context.
                if (getActivity() == null) {
                    return;
                }

                // Fresh lists on each response mean a reload never appends to the games from an
                // earlier load.
                gameList = new ArrayList<Game>();
                lotteryList=new ArrayList<Game>();
                progressBar.setVisibility(View.GONE);

                // The exact text "[{}]" means there is nothing to show. In that case topLayout
                // keeps its current visibility and no views are updated.
                if(response.compareTo("[{}]")!=0) {

                    topLayout.setVisibility(View.VISIBLE);
                    // Any JSONException thrown at this level stops the remaining sections. A
                    // response without a "content" object, for instance, fills nothing after this
                    // point.
                    try {
                        JSONObject contentObj = new JSONObject(response);
                        JSONObject jsonContent = contentObj.getJSONObject("content");

                        if (jsonContent.has("title")) {
                            JSONObject titles = jsonContent.getJSONObject("title");
                            if(titles.has("detail")) {
                                JSONArray firstArray = titles.getJSONArray("detail");
                                // Only the first entry of "detail" is used; an empty array throws
                                // here and skips every later section.
                                JSONObject titleJson = firstArray
                                        .getJSONObject(0);
                                titleCard.setVisibility(View.VISIBLE);

                                // An empty "image" selects the text layout. Note that titleText
                                // receives "subTitle" and subtitleText receives "title", and the
                                // small icon is loaded from the image key of the outer "title"
                                // object, not from the detail entry.
                                if (titleJson.getString("image").compareTo("") == 0) {
                                    allWithTextLayout.setVisibility(View.VISIBLE);
                                    allImage.setVisibility(View.GONE);
                                    titleText.setText(titleJson.getString("subTitle"));
                                    subtitleText.setText(titleJson.getString("title"));
                                    Glide.with(getActivity())
                                            .load(titles.getString("image")).thumbnail(1.0f)
                                            .into(titleImage);
                                } else {
                                    allWithTextLayout.setVisibility(View.GONE);
                                    allImage.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams layoutParams = allImage.getLayoutParams();
                                    // The banner height is 31% of the screen width as
                                    // AppController reports it. For a width of 1080 that is 334.8,
                                    // truncated to 334 by the int cast.
                                    int width = ((AppController) getActivity().getApplicationContext()).getScreenWidth();

                                    double val = width * 0.31;
                                    int newHeight = (int) val;
                                    layoutParams.height = newHeight;
                                    Glide.with(getActivity())
                                            .load(titleJson.getString("image")).thumbnail(1.0f)
                                            .into(allImage);
                                }

                            }}

                        if (jsonContent.has("userInfo")) {

                            // "gameLife" fills the hearts counter and "credit" fills the points
                            // counter. Both are shown as the server's raw strings.
                            heartsText.setText(jsonContent.getJSONObject("userInfo").getString("gameLife"));
                            userPointText.setText(jsonContent.getJSONObject("userInfo").getString("credit"));
                        }
                        if(jsonContent.has("activeHqGames")){
                            JSONArray jsonArray = jsonContent.getJSONArray("activeHqGames");
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                // A per-item try lets one malformed game be skipped with a stack
                                // trace while the others are still added.
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Game game = new Game();
                                    game.setId(jsonObject.getString("gameId"));
                                    game.setTitle(jsonObject.getString("gameTitle"));
                                    game.setGameDescription(jsonObject.getString("gameDescription"));
                                    game.setDate(jsonObject.getString("gameDate"));
                                    game.setAttendees(jsonObject.getString("gameAttendees"));
                                    game.setAttendeStatus(jsonObject.getString("userAttendeStatus"));
                                    // Only quiz games carry a status id; the lottery loop below
                                    // does not set one.
                                    game.setGameStatus(jsonObject.getString("gameStatusId"));
                                    gameList.add(game);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Views and adapter change only when at least one game parsed. An
                            // empty list leaves whatever visibility and adapter an earlier load
                            // set.
                            if(gameList.size()>0) {
                                quizRecycler.setVisibility(View.VISIBLE);
                                gameLayout.setVisibility(View.VISIBLE);
                                QuizAdapter quizAdapter = new QuizAdapter(getActivity(), gameList);
                                quizRecycler.setHasFixedSize(true);
                                // A grid with a span count of 1 lays the quizzes out as a single
                                // vertical column.
                                RecyclerView.LayoutManager my_layoutManager2 = new GridLayoutManager(getContext(), 1);
                                quizRecycler.setLayoutManager(my_layoutManager2);
                                quizRecycler.setAdapter(quizAdapter);

                            }

                        }
                        if(jsonContent.has("activeLotteryGames")){
                            JSONArray jsonArray = jsonContent.getJSONArray("activeLotteryGames");
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Game game = new Game();
                                    game.setId(jsonObject.getString("gameId"));
                                    game.setTitle(jsonObject.getString("gameTitle"));
                                    game.setGameDescription(jsonObject.getString("gameDescription"));
                                    game.setDate(jsonObject.getString("gameDate"));
                                    game.setAttendees(jsonObject.getString("gameAttendees"));
                                    game.setAttendeStatus(jsonObject.getString("userAttendeStatus"));
                                    lotteryList.add(game);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if(lotteryList.size()>0) {
                                lotteryRecycler.setVisibility(View.VISIBLE);
                                lotteryLayout.setVisibility(View.VISIBLE);
                                LotteryAdapter lotteryAdapter = new LotteryAdapter(getActivity(), lotteryList);
                                lotteryRecycler.setHasFixedSize(true);
                                // reverseLayout is true, so in a left-to-right layout the first
                                // lottery item starts at the right end of the horizontal row.
                                RecyclerView.LayoutManager lotteryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
                                lotteryRecycler.setLayoutManager(lotteryLayoutManager);
                                lotteryRecycler.setAdapter(lotteryAdapter);

                            }

                        }


                        if (jsonContent.has("message")) {
                            // Only the first element is read, and the "[{}]" text marks an empty
                            // message.
                            JSONArray arrayObject = jsonContent.getJSONArray("message");
                            if (arrayObject.toString().compareTo("[{}]") != 0) {
                                Log.d("see message", arrayObject.toString());
                                JSONObject arrayJsonObject = arrayObject.getJSONObject(0);

                                // Show each message only once
                                String messageIdShowing=AppController.getInstance().getPrefManger().getShowIdReward();
                                if(messageIdShowing.compareTo(arrayJsonObject.getString("messageId"))!=0){
                                    try {
                                        // The id is saved before the dialog is built, so a failure
                                        // while building it still counts as shown and will not be
                                        // retried on the next load.
                                        AppController.getInstance().getPrefManger().setShowIdReward(arrayJsonObject.getString("messageId"));
                                        final String messageType = arrayJsonObject.getString("messageTypeId");
                                        final String messageLink = arrayJsonObject.getString("messageLink");
                                        final String skin=arrayJsonObject.getString("skin");
                                        final String messageImage=arrayJsonObject.getString("messageImage");
                                        // An empty skin and any skin other than "2" both go to
                                        // MessageShow. Only skin "2" uses the styled AlertDialog
                                        // below.
                                        if(skin.compareTo("")==0)
                                            new MessageShow(getActivity(),arrayJsonObject.getString("messageId"),arrayJsonObject.getString("messageTypeId"),arrayJsonObject.getString("messageText"),arrayJsonObject.getString("messageLink"),arrayJsonObject.getString("buttonText"), messageImage).show();
                                        else{
                                            if(skin.compareTo("2")==0){
                                                AlertDialog alert = new AlertDialog.Builder(getContext(),R.style.AppCompatAlertDialogStyle)
                                                        .setTitle(arrayJsonObject.getString("messageTitle"))
                                                        .setMessage(Html.fromHtml(arrayJsonObject.getString("messageText")))
                                                        .setPositiveButton(arrayJsonObject.getString("buttonText"), new DialogInterface.OnClickListener() {
                                                            // Each message type selects a screen, and
                                                            // messageLink is passed as that screen's id. Types 4
                                                            // and 5 open the same screen with the same extras;
                                                            // type 11 adds type "list"; types 10 and 12 are the
                                                            // same. Type 9 also finishes the host activity. Any
                                                            // other type only dismisses the dialog.
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Open the target that matches the message type
                                                                if (messageType.compareTo("1") == 0) {
                                                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(messageLink));
                                                                    startActivity(i);
                                                                }  else if (messageType.compareTo("2") == 0) {
                                                                    Intent i = new Intent(getActivity(), SingleVideoNew.class);
                                                                    i.putExtra("id", messageLink);
                                                                    startActivity(i);

                                                                } else if (messageType.compareTo("3") == 0) {
                                                                    Intent i = new Intent(getActivity(), SingleBookLoad.class);

                                                                    i.putExtra("contentId", messageLink);
                                                                    startActivity(i);

                                                                } else if (messageType.compareTo("4") == 0) {
                                                                    Intent i = new Intent(getActivity(), SeeAllContent.class);

                                                                    i.putExtra("id", messageLink);
                                                                    i.putExtra("title", "");

                                                                    startActivity(i);
                                                                } else if (messageType.compareTo("5") == 0) {
                                                                    Intent i = new Intent(getActivity(), SeeAllContent.class);

                                                                    i.putExtra("id", messageLink);
                                                                    i.putExtra("title", "");

                                                                    startActivity(i);

                                                                } else if (messageType.compareTo("6") == 0) {
                                                                    Intent i = new Intent(getActivity(), Profiles.class);

                                                                    i.putExtra("userId", messageLink);

                                                                    startActivity(i);

                                                                } else if (messageType.compareTo("7") == 0) {
                                                                    Intent i = new Intent(getActivity(), SingleLessonNew.class);

                                                                    i.putExtra("id", messageLink);
                                                                    startActivity(i);

                                                                } else if (messageType.compareTo("8") == 0) {
                                                                    Intent i = new Intent(getActivity(), StoreActivity.class);

                                                                    i.putExtra("from", "game");
                                                                    startActivity(i);

                                                                } else if (messageType.compareTo("9") == 0) {
                                                                    Intent i = new Intent(getActivity(), MessagesWeb.class);

                                                                    startActivity(i);
                                                                    getActivity().finish();
                                                                } else if (messageType.compareTo("10") == 0) {

                                                                    Intent i = new Intent(getActivity(), SingleTestBeforeExam.class);

                                                                    i.putExtra("id", messageLink);
                                                                    startActivity(i);

                                                                } else if (messageType.compareTo("11") == 0) {
                                                                    Intent i = new Intent(getActivity(), SeeAllContent.class);

                                                                    i.putExtra("id", messageLink);
                                                                    i.putExtra("title", "");
                                                                    i.putExtra("type", "list");

                                                                    startActivity(i);
                                                                } else if (messageType.compareTo("12") == 0) {
                                                                    Intent i = new Intent(getActivity(), SingleTestBeforeExam.class);

                                                                    i.putExtra("id", messageLink);
                                                                    startActivity(i);
                                                                } else if (messageType.compareTo("13") == 0) {
                                                                    try {
                                                                        // Type 13 switches the main activity's bottom
                                                                        // navigation to position 2 through its static
                                                                        // members. Any failure there, for example while
                                                                        // those members are unset, is swallowed.
                                                                        MainActivity.mBottomNavigationViewPager.setCurrentItem(2, true);

                                                                        MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();

                                                                        MainActivity.bottomBar.selectTabAtPosition(2);
                                                                    } catch (Exception e) {
                                                                    }
                                                                } else if (messageType.compareTo("14") == 0) {
                                                                    Intent i = new Intent(getActivity(), LotteryActivity.class);
                                                                    startActivity(i);
                                                                }else if (messageType.compareTo("15") == 0) {
                                                                    Intent i = new Intent(getActivity(), RewardsListActivity.class);
                                                                    startActivity(i);
                                                                }
                                                            }
                                                        })
                                                        .setNegativeButton(R.string.cancel, null)
                                                        .show();
                                                // The dialog's message and button views are looked
                                                // up only after show(), because AlertDialog creates
                                                // them at that point; before it, findViewById would
                                                // return null.
                                                TextView messageText = (TextView) alert.findViewById(android.R.id.message);

                                                Button messageTextButtonPositive = (Button) alert.findViewById(android.R.id.button1);
                                                Button messageTextButtonNegetive = (Button) alert.findViewById(android.R.id.button2);


                                                messageTextButtonPositive.setTextColor(getResources().getColor(R.color.white));
                                                messageTextButtonNegetive.setTextColor(getResources().getColor(R.color.whiteee));
                                                messageTextButtonPositive.setTextSize(19);


                                                // The font is loaded from assets on each call; a
                                                // missing file throws, which the surrounding catch
                                                // turns into the log line below.
                                                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/isans.ttf");
                                                messageText.setTypeface(face);

                                            }else {
                                                new MessageShow(getActivity(), arrayJsonObject.getString("messageId"), arrayJsonObject.getString("messageTypeId"), arrayJsonObject.getString("messageText"), arrayJsonObject.getString("messageLink"), arrayJsonObject.getString("buttonText"), messageImage).show();
                                            }

                                        }

                                    } catch (Exception e) {
                                        // Covers any failure from reading the message fields to
                                        // styling the dialog. Only a debug log is written, and the
                                        // saved message id stays in place.
                                        Log.d("NOT SHOWINMESSage", "cant");
                                    }
                                }
                            }
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the spinner is hidden. There is no retry, and
                // the views keep what the previous load put there.
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("userID",AppController.getInstance().getPrefManger().getUserId());
                params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                // The stored hash is sent in the "password" field. "status" is fixed to "Active",
                // matching the active game lists parsed above.
                params.put("password", AppController.getInstance().getPrefManger().getHash());
                params.put("status", "Active");

                Map<String, String> cheapHashMap = checkParams(params);
                return cheapHashMap;
            }

        };
        // The request runs on AppController's shared Volley queue. The fragment keeps no reference
        // to it, so it is not cancelled when the view goes away.
        AppController.getInstance().addToRequestQueue(strReq);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view field is bound here, so getData can update the screen only after this method
        // has run.
        rootView = inflater.inflate(R.layout.fragment_quizlist, container, false);


        titleCard=(CardView)rootView.findViewById(R.id.cardTitle);
        titleText=rootView.findViewById(R.id.titletext);
        subtitleText=rootView.findViewById(R.id.subtitle);
        titleImage=rootView.findViewById(R.id.imageTitle);

        userPointText = (TextView) rootView.findViewById(R.id.userPoint);
        heartsText = (TextView) rootView.findViewById(R.id.hearts);
        allImage = rootView.findViewById(R.id.allImage);
        allWithTextLayout = rootView.findViewById(R.id.allwithtextLayout);

        lotteryRecycler=rootView.findViewById(R.id.lotteryRecycler);
        quizRecycler=rootView.findViewById(R.id.quizRecycler);
        gameLayout= rootView.findViewById(R.id.gameLayout);
        lotteryLayout= rootView.findViewById(R.id.lotteryLayout);

        historyCard=(CardView)rootView.findViewById(R.id.cardHistory);
        rankingCard=(CardView)rootView.findViewById(R.id.cardRanking);
        rewardCard=(CardView)rootView.findViewById(R.id.cardReward);
        progressBar = rootView.findViewById(R.id.progressBar);
        topLayout = rootView.findViewById(R.id.topLayout);
        userPointCard =(CardView)rootView.findViewById(R.id.cardUserPoint);

        walletText =(TextView)rootView.findViewById(R.id.walletText);
        gradeText =(TextView)rootView.findViewById(R.id.gradeText);
        historyText =(TextView)rootView.findViewById(R.id.historyText);
        shopText =(TextView)rootView.findViewById(R.id.shopText);
        gamesTitle =(TextView)rootView.findViewById(R.id.gamesTitle);


        // With the app language set to "en", the labels are overridden in code. For any other
        // language, the texts from the layout stay.
        if (AppController.getInstance().getPrefManger().getAppLanguage().equals("en")){
            walletText.setText("Wallet");
            gradeText.setText("Ranking");
            historyText.setText("History");
            shopText.setText("Shop");
            gamesTitle.setText("Quizzes");
        }

        connectionDetector = new ConnectionDetector(getContext());




        historyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // History, like the wallet card below, needs a logged-in user. Otherwise an info
              // toast appears and the login dialog opens.
              if (AppController.getInstance().getPrefManger().getLogin()) {
                  Intent i = new Intent(getActivity(), GameHistory.class);

                  i.putExtra("from", "game");
                  startActivity(i);
              }else {

                  Toasty.info(getActivity()," برای مشاهده این بخش باید وارد حساب کاربری خود شوید.").show();
                  new LoginDialog(getActivity()).show();
              }
            }
        });

        userPointCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppController.getInstance().getPrefManger().getLogin()) {
                    Intent i = new Intent(getActivity(), WithdrawActivity.class);


                    i.putExtra("from", "game");
                    startActivity(i);
                }else {
                    Toasty.info(getActivity()," برای مشاهده این بخش باید وارد حساب کاربری خود شوید.").show();
                    new LoginDialog(getActivity()).show();
                }
            }
        });



        // The store and ranking cards open without a login check. Every card passes "from" as
        // "game" to the screen it opens.
        rewardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), StoreActivity.class);
                i.putExtra("from", "game");
                startActivity(i);
            }
        });
        rankingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), RankingActivity.class);
                i.putExtra("from", "game");
                startActivity(i);
            }
        });


        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // This consumes a load deferred by setUserVisibleHint while the view did not exist yet.
        // Clearing the flag stops later resumes from reloading.
        if (resumeQuizData) {
            getData();
            resumeQuizData = false;
        }



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        Log.d("isVisibleToUser",isVisibleToUser+" -");
        if(isVisibleToUser ) {
            if (getView() == null) {
                resumeQuizData = true;
                return;
            }
            if (resumeQuizData) {
                getData();
                resumeQuizData = false;
            }
            try {


                // Any exception thrown while starting the request is silently swallowed.
                getData();
            }catch (Exception e){}

        }



    }

    /**
     * Shows a one-button dialog whose message is parsed as HTML. The OK button only closes it. The
     * button and message views are styled after show(), once they exist, with the same asset font
     * as the message dialog in getData.
     */
    public void showDialog(String message){
        android.app.AlertDialog alert = new android.app.AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);

        Button messageTextButtonPositive = (Button) alert.findViewById(android.R.id.button1);
        // No negative button is configured for this dialog, but its text color is still set below.
        Button messageTextButtonNegetive = (Button) alert.findViewById(android.R.id.button2);


        messageTextButtonPositive.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        messageTextButtonNegetive.setTextColor(getResources().getColor(R.color.colorPrimary));
        messageTextButtonPositive.setTextSize(19);


        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/isans.ttf");
        messageText.setTypeface(face);

    }


}
