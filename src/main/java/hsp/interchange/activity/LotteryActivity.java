/*
 * Shows one lottery's details fetched by id from the server and lets a logged-in user trade score
 * points for lottery codes. onCreate binds the views and, when online, calls getContents. Its JSON
 * response fills the title, description, prize, image, winners, the user's own codes and a
 * countdown to the start date. The response also wires the get-code button, which checks login,
 * active status and score before showDialog asks for confirmation. Confirming calls submitCode,
 * which on success finishes the activity and restarts it with the same intent so getContents
 * reloads; the countdown timer made per response is cancelled in onDestroy.
 */
package hsp.interchange.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.adapter.AllBooksAdapter;
import hsp.interchange.adapter.WinnerAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.fragment.RewardFragment;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.User;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and the state shared between the network callbacks; lotteryId from the
 * launching intent is the key for both server requests.
 */
public class LotteryActivity extends AppCompatActivity {
    RecyclerView winnerList;
    private ImageLoader imageLoader;

    /**
     * Winners parsed from the userWinner array; entries are appended on each successful content
     * response and the list is handed to WinnerAdapter.
     */
    private ArrayList<User> notiList;

    LinearLayoutManager layoutManager;

    /**
     * Set in onCreate from the display metrics; being static, they hold the size measured by the
     * most recently created instance.
     */
    public static int screenHeight;
    public static int screenWidth;

    CardView countdownCard,contentCard,codesCard,nothingCard;

    /**
     * Read from the "id" extra; when the intent has no extras it stays null and string
     * concatenation puts the text null into both request URLs.
     */
    String lotteryId;

    private AllBooksAdapter allbooksAdapter;

    TextView lotteryTitleText;
    TextView descriptionText,winnersText;
    TextView prizeText;
    private TextView toolbarTitle;

    ImageView lotteryImage;

    LinearLayout contentLayout;
    /**
     * Start date parsed from lotteryStartDate; its distance from now sets the countdown length.
     */
    private Date date;
    private Date date2;
    /**
     * Created by the content response when a start date is present; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    LottieAnimationView progressView;

    private WinnerAdapter winnerAdapter;

    private int currentPage = 1;

    /**
     * Defaults to empty so onCreate shows the fixed toolbar title when no extras arrive.
     */
    String lotteryTitle="";
    private ProgressBar loadmore;
    boolean isRefreshing = false;

    TextView countdownText,dayText;

    private final int VISIBLE_THRESHOLD = 1;
    TextView userCodesText;

    /**
     * Set to true only when the winner branch ends with an empty list.
     */
    boolean noWinners = false;

    TextView nothingText;

    TextView moreLink;

    /**
     * Copy of lotteryScoreNeedText from the last successful content response.
     */
    String scoreNeedText = "";




    /**
     * Content request URL; carries the user id and password hash from the preference manager as
     * query parameters.
     */
    private String url;
    TextView getCodeButton;

    /**
     * Builds the countdown text as days, hours, minutes and seconds separated by " : ", and shows
     * or hides the day label as a side effect, so it must run on the main thread.
     */
    private String ToReadableString(Period period) {
        long hours = period.get(DurationFieldType.hours());
        long minutes = period.get(DurationFieldType.minutes());
        long seconds = period.get(DurationFieldType.seconds());

        // Period(long) fills only time fields, so whole days arrive as hours above 23; splitting
        // here turns 25 hours into 1 day and 1 hour, giving "1 : 01 : 01 : 01" for 25 h 1 min 1 s.
        long days = hours / 24;
        hours = hours % 24;

        StringBuilder sb = new StringBuilder();
        // The day label is visible only while at least one whole day remains; otherwise the days
        // part is left out of the text.
        if (days > 0) {
            sb.append("  " + days + " : ");
            dayText.setVisibility(View.VISIBLE);
        }else{
            dayText.setVisibility(View.GONE);
            sb.append(" ");
        }
        // Zero hours print as a single 0 rather than 00, while values from 1 to 9 get a leading
        // zero.
        if (hours > 0) {

            if (hours < 10){
                sb.append("0"+hours + " : ");
            }else {
                sb.append(hours + " : ");
            }
        }else{
            sb.append("0 : ");

        }
        // Minutes follow the same rule as hours: zero prints as 0 and 1 to 9 are padded to two
        // digits.
        if (minutes > 0) {

            if (minutes < 10){
                sb.append("0"+minutes + " : ");
            }else {
                sb.append(minutes + " : ");
            }
        }else{
            sb.append("0 : ");
        }
        // Seconds end the string; zero prints as 00, and values of 10 or more carry a trailing
        // space that trim removes.
        if (seconds > 0) {

            if (seconds < 10){
                sb.append("0"+seconds);
            }else {
                sb.append(seconds+" ");
            }
        }else{
            sb.append("00");
        }

        // For 5 minutes 30 seconds the builder holds " 0 : 05 : 30 ", which trims to "0 : 05 :
        // 30".
        String str = sb.toString().trim();
        // getting rid of a trailing comma
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
    /**
     * Parses a timestamp of the fixed form year-month-day, literal T,
     * hours:minutes:seconds.milliseconds and a literal Z, reading it as UTC; input that does not
     * match prints the stack trace and returns null.
     */
    public static Date fromISO8601UTC(String fromISO8601UTCdateString) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(tz);

        try {
            return df.parse(fromISO8601UTCdateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests the lottery data as a JSON array and fills the screen from its first object: status
     * 200 fills the content, 409 shows messageStatus in the nothing card, and any other status
     * only hides the progress view.
     */
    private void  getContents(){
        url = ServerUrls.URL + "getLotteryData&userId=" +AppController.getInstance().getPrefManger().getUserId()+"&password="+
                AppController.getInstance().getPrefManger().getHash()+"&lotteryId="+lotteryId;
        // the password hash is left out of the log
        Log.d(" content  url", ServerUrls.URL + "getLotteryData&userId=" + AppController.getInstance().getPrefManger().getUserId()
                + "&lotteryId=" + lotteryId + " - ");
        // Offline, no request is made, only a warning toast appears, and the progress animation
        // stays visible.
        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see 2",response.toString());
                            // The progress animation is hidden before parsing, so a malformed body
                            // still clears it.
                            progressView.setVisibility(View.GONE);
                            try {
                                // Only element 0 is read; an empty array throws JSONException,
                                // which the outer catch logs.
                                final JSONObject allcontents = response.getJSONObject(0);
                                if (allcontents.getString("status").compareTo("200") == 0) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                    contentCard.setVisibility(View.VISIBLE);
                                    lotteryTitleText.setText(allcontents.getString("lotteryTitle"));
                                    descriptionText.setText(allcontents.getString("lotteryDescription"));
                                    prizeText.setText(allcontents.getString("lotteryAward")+"\n"+
                                    allcontents.getString("lotteryScoreNeedText"));
                                    scoreNeedText = allcontents.getString("lotteryScoreNeedText");

                                    // The listener is set here rather than in onCreate because it
                                    // reads allcontents; before the first status 200 response this
                                    // class gives the button no listener.
                                    getCodeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The checks run in order: logged in, lotteryStatus
                                            // exactly "Active", then enough score; each failure
                                            // shows its own info toast and stops.
                                            if (AppController.getInstance().getPrefManger().getLogin()) {
                                                try {
                                                    if (allcontents.getString("lotteryStatus").compareTo("Active") == 0) {

                                                        // Integer division of the stored score by
                                                        // lotteryScoreNeed gives the number of codes the
                                                        // user can get: score 250 with need 100 gives 2, so
                                                        // the dialog opens, while score 80 gives 0 and the
                                                        // toast instead.
                                                        if (Integer.parseInt(AppController.getInstance().getPrefManger().getScore()) / allcontents.getInt("lotteryScoreNeed")>0){

                                                            // The dialog text states the current score and the
                                                            // same code count computed in the condition above.
                                                            showDialog("شما با "+AppController.getInstance().getPrefManger().getScore() +" امتیاز می توانید "+
                                                                    Integer.parseInt(AppController.getInstance().getPrefManger().getScore()) / allcontents.getInt("lotteryScoreNeed")+"" +
                                                                    " کد قرعه کشی دریافت و در مسابقه شرکت کنید. آیا مایل به این کار هستید؟");
                                                        }else{
                                                            Toasty.info(getApplicationContext(),"امتیاز شما برای شرکت در قرعه کشی کافی نمی باشد.").show();
                                                        }
                                                    } else {
                                                        Toasty.info(getApplicationContext(), "مهلت شرکت در قرعه کشی به پایان رسیده است.").show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }else{
                                                Toasty.info(getApplicationContext(), "برای شرکت در قرعه کشی باید وارد حساب کاربری خود بشوید").show();
                                            }

                                        }
                                    });

                                    // Glide loads the image URL asynchronously into lotteryImage,
                                    // with a thumbnail multiplier of 1.0, the full size.
                                    Glide.with(LotteryActivity.this)
                                            .load(allcontents.getString("lotteryImage"))
                                            .thumbnail(1.0f)
                                            .into(lotteryImage);
                                    try {
                                        // Both params references come from getLayoutParams on the
                                        // same view, so height and width are written to one
                                        // object; a 1080 px screen width gives a height of 378 and
                                        // a width of 918.
                                        ViewGroup.LayoutParams params = lotteryImage.getLayoutParams();
                                        double width = ((AppController) getApplicationContext()).getScreenWidth() ;
                                        params.height = (int) (width * .35);

                                        ViewGroup.LayoutParams params2 = lotteryImage.getLayoutParams();
                                        double width2 = ((AppController) getApplicationContext()).getScreenWidth() ;
                                        params2.width = (int) (width2 * .85);

                                        // A missing userWinner key and an empty array both hide
                                        // the winners heading; getString on an array returns its
                                        // JSON text, which is [] when empty.
                                        if (allcontents.has("userWinner")){
                                            if (allcontents.getString("userWinner").compareTo("[]")   == 0){
                                                winnersText.setVisibility(View.GONE);
                                            }else{
                                                JSONArray usersWinner= allcontents.getJSONArray("userWinner");
                                                // Each winner object must carry memberName,
                                                // picture_url, lotteryCode and award; a missing key
                                                // throws and skips the rest of this try block,
                                                // including the countdown and the user's codes.
                                                for (int i = 0; i < allcontents.getJSONArray("userWinner").length(); i++) {
                                                    JSONObject notiTmpObj = (JSONObject)
                                                            usersWinner.get(i);
                                                    User users = new User();
                                                    users.setName(notiTmpObj.getString("memberName"));
                                                    users.setImage(notiTmpObj.getString("picture_url"));
                                                    users.setLotteryCode(notiTmpObj.getString("lotteryCode"));
                                                    users.setPrize(notiTmpObj.getString("award"));
                                                    notiList.add(users);

                                                }
                                                // A one-column grid lays the winners out vertically;
                                                // the adapter is attached only once the list has
                                                // entries.
                                                if (notiList.size()>0) {
                                                    winnerAdapter = new WinnerAdapter(
                                                            LotteryActivity.this,
                                                            notiList);
                                                    winnerList.setHasFixedSize(true);
                                                    layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                                    winnerList.setLayoutManager(layoutManager);
                                                    winnerList.setAdapter(winnerAdapter);
                                                    winnersText.setVisibility(View.VISIBLE);
                                                }else {
                                                    winnersText.setVisibility(View.GONE);
                                                    noWinners = true;
                                                }
                                            }
                                        }else{
                                            winnersText.setVisibility(View.GONE);
                                        }


                                        // The start date is parsed with a second-precision pattern
                                        // in the device's default time zone.
                                        if (allcontents.has("lotteryStartDate")){

                                            date = null;

                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            date = new Date();
                                            try {
                                                // If parsing fails, date keeps the current time
                                                // assigned just before, so the timer length is about
                                                // zero and the countdown card is hidden almost at
                                                // once.
                                                date = formatter.parse(allcontents.getString("lotteryStartDate"));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            if (date!=null) {

                                                // The timer runs for the milliseconds left until the
                                                // start and ticks once a second; if the start has
                                                // already passed, CountDownTimer calls onFinish
                                                // right away and the card is hidden.
                                                countDownTimer = new CountDownTimer(date.getTime() - System.currentTimeMillis(), 1000) {

                                                    public void onTick(long millisUntilFinished) {
                                                        // The remaining milliseconds become a Period of
                                                        // hours, minutes and seconds, which ToReadableString
                                                        // turns into the display text.
                                                        Period p = new Period(millisUntilFinished);

                                                        String formatted = ToReadableString(p);
                                                        countdownText.setText(formatted);

                                                    }

                                                    public void onFinish() {
                                                        countdownCard.setVisibility(View.GONE);

                                                    }
                                                }.start();
                                            }

                                        }
                                        // The user's codes are joined with a comma and space after
                                        // each, so codes A1 and B2 show as "A1, B2, "; the codes
                                        // card appears only when the array is not empty.
                                        if (allcontents.has("userLotteryCodes")) {
                                            if (allcontents.getString("userLotteryCodes").compareTo("[]") != 0) {
                                                String codes = "";
                                                JSONArray userCodes = allcontents.getJSONArray("userLotteryCodes");
                                                for (int j = 0; j < userCodes.length(); j++) {
                                                    JSONObject codeObject = (JSONObject)
                                                            userCodes.get(j);

                                                    codes +=codeObject.getString("lotteryCode")+", ";
                                                }
                                                codesCard.setVisibility(View.VISIBLE);
                                                userCodesText.setText(codes);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else if (allcontents.getString("status").compareTo("409") == 0) {
                                    nothingCard.setVisibility(View.VISIBLE);
                                    nothingText.setText(allcontents.getString("messageStatus"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Request errors only log and hide the progress view; the user gets no
                            // message.
                            VolleyLog.d("see lesson", "Error: " + error.getMessage());
                            progressView.setVisibility(View.GONE);
                        }
                    }
            );


            // The request goes through the app-wide Volley queue, whose listeners run on the main
            // thread and can therefore touch views directly.
            AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        } else {
            Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }

    }
    /**
     * Asks the server to turn the user's score into lottery codes for this lottery, with the same
     * user id and password hash parameters as getContents, and reacts to the JSON array reply.
     */
    private void submitCode() {
        String url = ServerUrls.URL + "submitScoreLotteryCode&userId="+AppController.getInstance().getPrefManger().getUserId()+
                "&password="+AppController.getInstance().getPrefManger().getHash()+"&lotteryId="+lotteryId;
        // the password hash is left out of the log
        Log.d("submitCode", ServerUrls.URL + "submitScoreLotteryCode&userId="+AppController.getInstance().getPrefManger().getUserId()+
                "&lotteryId="+lotteryId);
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("see data",response.toString());
                        try {
                            // The string reply is parsed by hand as a JSON array whose first
                            // object holds status and messageStatus.
                            JSONArray     jsonArray = new JSONArray(response);
                            JSONObject jsonObjectGlobal = (JSONObject)
                                    jsonArray.get(0);
                            if (jsonObjectGlobal.getString("status").compareTo("200") == 0) {

                                // An empty messageStatus skips the success toast, but the screen
                                // still reloads.
                                if (jsonObjectGlobal.getString("messageStatus").compareTo("")!=0) {
                                    Toasty.success(getApplicationContext(),jsonObjectGlobal.getString("messageStatus")).show();
                                }
                                // Finishing and then starting the same intent recreates the
                                // screen, so getContents fetches the updated codes and score
                                // state.
                                LotteryActivity.this.finish();
                                startActivity(LotteryActivity.this.getIntent());



                            }else {
                                // Any status other than 200 inside a successful HTTP reply shows
                                // messageStatus as a long error toast.
                                Toasty.error(LotteryActivity.this,  jsonObjectGlobal.getString("messageStatus")+" ", Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                NetworkResponse networkResponse = error.networkResponse;
                // Only server errors that carry a response are inspected; timeouts, missing
                // connectivity and other errors are just logged.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // The body is decoded with the charset named in the response headers,
                        // falling back to utf-8, and must be a JSON object.
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj",obj.getString("status")+" --");
                        // Statuses 400 and 409 show status_text as a warning; any other status in
                        // the body shows nothing.
                        if (obj.getInt("status") == 400 ||obj.getInt("status") == 409 ) {
                            Toasty.warning(LotteryActivity.this,  obj.getString("status_text")+" ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");
                    } catch (Exception e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                        // Reached when the body is not a JSON object or lacks a key read above.
                        Toasty.warning(LotteryActivity.this, "ایرادی رخ داد", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Sets the static resumeData flag on RewardFragment, as the toolbar back arrow also does.
        super.onBackPressed();
        RewardFragment.resumeData = true;
    }
    private Handler handler;
    private Runnable runnable;

    /**
     * Created in onCreate; both onCreate and getContents use it to check connectivity before
     * requesting.
     */
    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        // Missing extras leave lotteryId null and lotteryTitle at its empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lotteryId = bundle.getString("id");
            lotteryTitle  = bundle.getString("title");

        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setTitle("");
        ImageView back = (ImageView) mToolbar.findViewById(R.id.toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardFragment.resumeData = true;

                LotteryActivity.this.finish();
            }
        });
        toolbarTitle.setTextSize(18f);
        // An empty title falls back to a fixed toolbar title; any other title is shown as given.
        if (lotteryTitle.compareTo("") == 0){
            toolbarTitle.setText("شرکت در قرعه کشی");
        }
        else {
            toolbarTitle.setText(lotteryTitle);
        }
        setSupportActionBar(mToolbar);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // From Lollipop on, the layout extends behind the status bar while keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        double x = Math.pow((double) screenWidth / displayMetrics.densityDpi, 2);
        double y = Math.pow((double) screenHeight / displayMetrics.densityDpi, 2);
        notiList = new ArrayList<>();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        imageLoader = AppController.getInstance().getImageLoader();
        nothingText = (TextView) findViewById(R.id.nothingText);

        progressView = (LottieAnimationView) findViewById(R.id.progressBar);

        winnerList= (RecyclerView) findViewById(R.id.recyclerWinner);

        contentLayout =(LinearLayout) findViewById(R.id.content);
        contentCard = (CardView) findViewById(R.id.cardContent);
        codesCard = (CardView) findViewById(R.id.cardCodes);
        nothingCard = (CardView) findViewById(R.id.cardNothing);

        lotteryImage =(ImageView) findViewById(R.id.lotteryImage);

        lotteryTitleText = (TextView) findViewById(R.id.lotteryText);
        winnersText = (TextView) findViewById(R.id.lotText);
        userCodesText = (TextView) findViewById(R.id.userCodes);
        getCodeButton = (TextView) findViewById(R.id.getCode);
        descriptionText = (TextView) findViewById(R.id.lotteryDecs);
        prizeText = (TextView) findViewById(R.id.lotteryPrize);

        moreLink = (TextView) findViewById(R.id.getMore);

        countdownCard  = (CardView) findViewById(R.id.cardCountdown);
        countdownText = (TextView) findViewById(R.id.countdown);
        dayText = (TextView) findViewById(R.id.day);

        // The countdown digits and the day label share a bold font loaded from assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/isans5bold.ttf");
        countdownText.setTypeface(typeface);
        dayText.setTypeface(typeface);

        // Opens StoreActivity with the extra from=game.
        moreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LotteryActivity.this, StoreActivity.class);
                intent.putExtra("from","game");
                startActivity(intent);
            }
        });


        // getContents checks connectivity again, so its own offline branch is not reached from
        // this call.
        if (connectionDetector.isConnectingToInternet()) {
            getContents();
        }
        else {
            Toasty.warning(getApplicationContext(), "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home item only finishes; unlike the back paths, it leaves
            // RewardFragment.resumeData as it is.
            case android.R.id.home:
                LotteryActivity.this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a confirmation dialog whose text is rendered as HTML; the positive button calls
     * submitCode and the negative one just closes it.
     */
    public void showDialog(String text){
        AlertDialog dialog = new AlertDialog.Builder(LotteryActivity.this,R.style.AppCompatAlertDialogStyle2)
                .setMessage(Html.fromHtml(text))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitCode();

                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        // The message and button views exist only after show(), so the styling must follow it;
        // button1 is the positive button and button2 the negative.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        Button button1 = (Button) dialog.findViewById(android.R.id.button1);
        Button button2 = (Button) dialog.findViewById(android.R.id.button2);
        textView.setTextColor(getResources().getColor(R.color.grayText2));
        button1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        button2.setTextColor(getResources().getColor(R.color.colorPrimary));
        button1.setTextSize(19f);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/isans.ttf");
        textView.setTypeface(typeface);
    }
}
