/*
 * Runs the rewards screen. It fetches point-earning tasks from the server with Volley, shows the
 * user's score and an optional banner, and lists the tasks in a RecyclerView whose rows open other
 * activities or play a rewarded video ad. getData is the central refresh: it runs when the page
 * becomes visible, on resume when the static resumeData flag is set, and after the server confirms
 * a rating or an ad view. A tap on a credit row goes through runVideo, which waits one second and
 * then tries AppLovin, AdColony, AdMob, MoPub and InMobi in that order, and watchVideo reports the
 * view so the score can be fetched again. Static flags such as isWait, videoUserLimitInt and
 * adColony are written while rows are bound or ads load, and read when a row is clicked.
 */
package hsp.interchange.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.inmobi.ads.InMobiInterstitial;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.unity3d.ads.UnityAds;

import es.dmoral.toasty.Toasty;

import hsp.interchange.BuildConfig;
import hsp.interchange.R;
import hsp.interchange.activity.CatalogReward;
import hsp.interchange.activity.CommentReward;
import hsp.interchange.activity.DoYouKnowReward;
import hsp.interchange.activity.EditProfile;
import hsp.interchange.activity.InviteActivity;
import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.Profiles;
import hsp.interchange.activity.RankingActivity;
import hsp.interchange.activity.ReportActivity;
import hsp.interchange.activity.RewardsListActivity;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.activity.SelfieActivity;
import hsp.interchange.activity.SerialReward;
import hsp.interchange.activity.Signup;
import hsp.interchange.activity.SingleBookLoad;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.activity.Tarakoneshes;
import hsp.interchange.activity.TelegramActivity;
import hsp.interchange.activity.UtubeShow;
import hsp.interchange.activity.WithdrawActivity;
import hsp.interchange.activity.instagramActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.MessageShow;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Reward;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ProgressDialog that runVideo, setRateUs, getData and the credit branches all share, so
 * the dialog a user sees can belong to any of those flows. Most view fields are looked up once in
 * onCreateView. The task rows themselves come from PointRewardAdapter.
 */
public class RewardFragment extends Fragment {

    /**
     * Last AdColony interstitial delivered to the request listener. It is static, so it outlives a
     * single fragment instance. runVideo shows it whenever AppLovin is not ready, and a non-null
     * value also counts toward the wait gate in the credit branches.
     */
    public static AdColonyInterstitial adColony;
    /**
     * When true, the next onResume or setUserVisibleHint(true) refetches with getData and then
     * clears it. It is public and static, so it is not tied to one fragment instance.
     */
    public static boolean resumeData;
    public static boolean isVideoLoad;
    /**
     * True while an ads-type row's countdown is still running. onBindViewHolder sets it, and the
     * timer's onFinish clears it, as does a bind where no wait remains. Because it is static, the
     * last ads row bound decides its value, and the credit gate reads it.
     */
    public static boolean isWait;
    public static boolean isSeen;
    Handler handler;
    TextView userPointText;
    TextView titleText;
    TextView subtitleText;
    ImageView titleImage;
    ImageView seeImage;
    ImageView videoImage;
    CardView logoutCard;
    ProgressDialog progressDialog;
    ImageView inviteImage;
    ImageView imageSupport;
    TextView supportTitle;
    TextView supportSubtitle;
    ImageView imagePractice;
    TextView titlePractice;
    TextView practiceUserLimit;
    TextView practiceMaxLimit;
    TextView practicePoint;
    TextView practiceSubtitle;
    ImageView imageInstagram;
    TextView statusInstagram;
    TextView instagramTitle;
    TextView instagramSubtitle;
    TextView instagramPoint;
    ImageView imageTelegram;
    TextView statusTelegram;
    TextView telegramTitle;
    TextView telegramSubtitle;
    TextView telegramPoint;
    ImageView imageComment;
    TextView commentTitle;
    TextView commentUserLimit;
    TextView commentMaxLimit;
    TextView commentSubtitle;
    TextView commentPoint;
    ImageView imageBuy;
    TextView titleBuy;
    TextView buyUserLimit;
    TextView buyMaxLimit;
    TextView subtitleBuy;
    /**
     * Loaded AdMob rewarded ad, or null. The load callbacks in loadRewardedVideoAd set and clear
     * it, runVideo clears it after showing, and the credit wait gate lets the tap through when it
     * is non-null.
     */
    RewardedAd mRewardedAd;
    RecyclerView recyclerView;
    String myReferral;
    /**
     * Set by launchMarket when the rate row that was tapped had userAction "0". onResume then
     * reports the rating with setRateUs and clears it, so the report goes out when the user comes
     * back from the store.
     */
    boolean rateUsPending = false;
    TextView withdrawText;
    LinearLayout topLayout;
    LottieAnimationView progressBar;
    int userLimit;
    int loadedCount = 0;
    int maxLimit;
    TextView seeTitle;
    TextView videoUserLimit;
    TextView videoSubtitle;
    TextView videoTitle;
    TextView videoMaxLimit;
    RelativeLayout allWithTextLayout;
    RelativeLayout buyLayout;
    RelativeLayout commentLayout;
    RelativeLayout practiceLayout;
    RelativeLayout instagramLayout;
    RelativeLayout telegramLayout;
    RelativeLayout supportLayout;
    RelativeLayout videoLayout;
    RelativeLayout inviteLayout;
    RelativeLayout seeLayout;
    TextView videoPointText;
    TextView invitePoint;
    TextView inviteTitle;
    TextView inviteSubtitle;
    TextView seePoint;
    TextView seeSubtitle;
    TextView seeUserLimit;
    TextView seeMaxLimit;
    CardView titleCard;
    CardView supportCard;
    CardView instagramCard;
    CardView telegramCard;
    CardView spinCard;
    CardView rewardCard;
    CardView commentCard;
    CardView practiceCard;
    CardView inviteCard;
    CardView seeCard;
    CardView videoCard;
    ConnectionDetector connectionDetector;
    CardView userPointCard;
    CardView rankingCard;
    CardView withdrawCard;
    TextView supportPoint;
    /**
     * Rows built by the latest getData reply. It is replaced with a new list on every reply rather
     * than cleared, so an adapter created earlier keeps its own list.
     */
    private ArrayList<Reward> rewardList;
    private ImageView giftImg;
    private ImageView spinImg;
    private ImageView reportImg;
    View rootView;
    MoPubRewardedVideoListener rewardedVideoListener;
    /**
     * AppLovin incentivized ad created and preloaded in onCreateView. runVideo checks
     * isAdReadyToDisplay first, so when it is ready it wins over every other network.
     */
    AppLovinIncentivizedInterstitial appLovinAd;
    TextView rateText;
    TextView rankingText;
    TextView historyText;
    TextView prizesText;
    private ImageView allImage;
    private ImageView dailyInfo;
    FullScreenContentCallback fullScreenCallback;
    InMobiInterstitial inMobiAd;
    boolean inmobiShowAd;
    Runnable runnable;
    boolean appLovinLoad = false;
    boolean isAdColonyAd = false;
    boolean isAppLovinReward = false;
    private int dayInRows;
    private int hasRollCalled;
    private ImageView rank;
    String firstText = "";
    String secondText = "";
    /**
     * userAction value of the last rate row tapped. The default "0" means a tap on the support
     * card also marks a rating as pending.
     */
    private String userMarketReachedGift = "0";
    int countVideo = 0;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = true;
    /**
     * Set from the geolocation lookup in getIpFrom. It stays unchanged if the response cannot be
     * parsed and is reset to false on a request error. It starts false, so ads are not blocked
     * before the first reply.
     */
    boolean isIpBlock;

    /**
     * Next ad count for the user, computed while binding an ads row as its userAction plus one, or
     * 0 once that row has reached maxNum. The credit branches compare it against the clicked row's
     * maxNum.
     */
    public static int videoUserLimitInt;
    public static int seeUserLimitInt;
    /**
     * AdColony request listener built in onCreateView. onExpiring passes it back to
     * requestInterstitial, so a fresh ad replaces one that is about to expire.
     */
    AdColonyInterstitialListener listener;
    private final String TAG = "RewardFragment";


    /**
     * Formats a countdown Period as "[days<day>\n ]HH : MM : SS". A Period built from milliseconds
     * has no day field, so its hours can exceed 23; they are read in full and split here. Example:
     * 90061000 ms is 25 h 1 m 1 s, giving days 1 and hours 1, and the trimmed text "1" + day label
     * + "\n 01 : 01 : 01". Example: 65000 ms gives "01 : 05", because zero hours are left out
     * entirely while zero minutes and seconds print "00".
     */
    private String ToReadableString(Period period) {
        String result = "";
        Integer hours = period.get(DurationFieldType.hours());
        Integer minutes = period.getMinutes();
        Integer seconds = period.getSeconds();
        Integer days = hours / 24;
        hours = hours % 24;

        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append("  " + days + getString(R.string.day) + "\n ");
        } else {
            sb.append(" ");
        }

        if (hours > 0) {
            if (hours < 10) {
                sb.append("0" + hours + " : ");
            } else {
                sb.append(hours + " : ");
            }
        }

        if (minutes > 0) {
            if (minutes < 10) {
                sb.append("0" + minutes + " : ");
            } else {
                sb.append(minutes + " : ");
            }
        } else {
            sb.append("00 : ");
        }

        if (seconds > 0) {
            if (seconds < 10) {
                sb.append("0" + seconds);
            } else {
                sb.append(seconds + "");
            }
        } else {
            sb.append("00");
        }
        // Trimming removes the leading blank that the day step always adds, so the text starts
        // with the day count or the first two-digit field.
        result = sb.toString().trim();
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Returns the current local time as "yyyy-MM-dd HH:mm:ss" in the device's default locale. A
     * new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * callers.
     */
    final String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }


    /**
     * Looks up the device's country from a public IP geolocation JSON service and sets isIpBlock
     * when countryCode is IR or IN. The result arrives asynchronously, so a credit tap made before
     * the response uses the previous value of isIpBlock.
     */
    private void getIpFrom() {
        Log.d("ipapi", "http://ip-api.com/json");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "http://ip-api.com/json", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("see ip api", response.toString());
                // A body that serializes to "[{}]" is treated as empty and leaves isIpBlock
                // untouched. A missing countryCode throws JSONException, which is only printed.
                if (response.toString().compareTo("[{}]") != 0) {
                    try {
                        if (response.getString("countryCode").compareTo("IR") == 0 || response.getString("countryCode").compareTo("IN") == 0)
                            isIpBlock = true;
                        else
                            isIpBlock = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                isIpBlock = false;
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    final void launchMarket() {

        // The rating is marked pending before the store opens, so onResume reports it when the
        // user returns. It stays set even if starting the store fails below.
        if (userMarketReachedGift.compareTo("0") == 0) {
            rateUsPending = true;
        }
        try {
            if (AppController.shopCenterId.compareTo("1") == 0) {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=hsp.interchange"));
                intent.setPackage("com.farsitel.bazaar");
                getContext().startActivity(intent);
            } else if (AppController.shopCenterId.compareTo("2") == 0) {
                String appName = getContext().getPackageName();

                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException ignored) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                }
            } else if (AppController.shopCenterId.compareTo("3") == 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("myket://comment/#Intent;scheme=comment;package=hsp.interchange;end"));
                getContext().startActivity(intent);
            } else if (AppController.shopCenterId.compareTo("4") == 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://iranapps.ir/app/hsp.interchange"));
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "انجام نشد", Toast.LENGTH_LONG).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Starts loading an AdMob rewarded ad for the unit id stored in preferences. On success the ad
     * is kept in mRewardedAd and given fullScreenCallback. On failure mRewardedAd is cleared, so
     * runVideo skips AdMob until a later load succeeds.
     */
    final void loadRewardedVideoAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getActivity(), AppController.getInstance().getPrefManger().getAdsenseVideoUnitFullPage(),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        rewardedAd.setFullScreenContentCallback(fullScreenCallback);
                        Log.d(TAG, "Ad was loaded.");
                    }
                });
    }

    /**
     * Shows the progress dialog, waits one second on a new Handler, then plays the first available
     * rewarded ad. The order is AppLovin if ready, then a loaded AdColony ad, then AdMob, then
     * MoPub, then InMobi when inmobiShowAd is set; with none available it shows the server's
     * no-ads text. adsSource and rewardId are handed to watchVideo or saved to preferences, so the
     * view is reported against the tapped reward package.
     */
    final void runVideo(String adsSource, String rewardId) {
        progressDialog.show();
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                handler.removeCallbacks(this);
                // The dialog that runVideo showed is dismissed here, before any ad appears,
                // whichever network ends up being used.
                progressDialog.dismiss();

                if (appLovinAd.isAdReadyToDisplay()) {
                    appLovinAd.show(getContext(), new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd ad, Map response) {
                            watchVideo(true, adsSource, rewardId);
                        }

                        @Override
                        public void userOverQuota(AppLovinAd appLovinAd, Map map) {

                        }

                        @Override
                        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                        }
                    }, new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

                        }
                    }, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            Log.d("applovin", "-");
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            Log.d("applovin closed", "-");
                        }
                    });

                } else {

                    // The AdColony listener in this class has no reward callback. The reward id
                    // and ad source are therefore written to the "your_prefs" preferences under
                    // idReward and adsSource before the ad is shown.
                    if (adColony != null) {
                        SharedPreferences pref = getContext().getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("idReward", rewardId);
                        editor.putString("adsSource", adsSource);
                        // apply writes to disk asynchronously, but the in-memory preferences
                        // already hold both values when show() is called.
                        editor.apply();
                        adColony.show();
                    } else if (mRewardedAd != null) {
                        mRewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                watchVideo(true, adsSource, rewardId);
                            }
                        });
                        // An AdMob rewarded ad can be shown only once, so the reference is dropped
                        // right after show and a new load starts. Until that load finishes,
                        // mRewardedAd stays null and AdMob is skipped.
                        mRewardedAd = null;
                        loadRewardedVideoAd();
                    } else if (MoPub.isSdkInitialized() && MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_AD_UNIT_ID")) {

                        // MoPub reports through rewardedVideoListener, which is set just before
                        // showing so the current value of that field is used.
                        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
                        MoPubRewardedVideos.showRewardedVideo("YOUR_MOPUB_AD_UNIT_ID");

                    } else if (inmobiShowAd) {
                        // For InMobi the ids are saved after show() is called, unlike the AdColony
                        // branch, where they are saved first.
                        inMobiAd.show();
                        SharedPreferences pref = getContext().getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("idReward", rewardId);
                        editor.putString("adsSource", adsSource);
                        editor.apply();

                    } else if (!(appLovinAd.isAdReadyToDisplay())) {
                        Toasty.warning(getActivity(), AppController.getInstance().getPrefManger().getNoAdsText(), Toast.LENGTH_LONG).show();
                    }

                }


            }
        };
        // The Handler is created on the thread that called runVideo, which is the UI thread for
        // the click handlers, so the delayed runnable runs there. The progress dialog covers the
        // one-second gap.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Reports a store rating to the server with the stored user id, password hash and device code.
     * If the first element has status 200, it shows the server's messageStatus and refreshes with
     * getData; any other status shows that message as an error. The progress dialog is shown here
     * and dismissed on both success and error.
     */
    private void setRateUs() {

        String rollUrl = ServerUrls.URL + "submitRateInMarket" +
                "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash() +
                "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        progressDialog.show();
        Log.d("rollurl", rollUrl);
        JsonArrayRequest jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                rollUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("see data", response.toString());
                progressDialog.dismiss();
                // An empty "[{}]" body shows nothing; the dialog was already dismissed above.
                if (response.toString().compareTo("[{}]") != 0) {
                    try {
                        JSONObject exercise = response.getJSONObject(0);
                        if (exercise.getInt("status") == 200) {
                            Toasty.success(getActivity(), exercise.getString("messageStatus")).show();
                            getData();
                        } else Toasty.error(getActivity(), exercise.getString("messageStatus")).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                progressDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                // Only HTTP error responses that carry a body are parsed. The body is decoded with
                // the charset from its headers (UTF-8 if none) and read as JSON, and status 400 or
                // 409 shows its status_text. Timeouts and connection errors only dismiss the
                // dialog.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);

                        Log.d("obbj", obj.getString("status") + " --");
                        if (obj.getInt("status") == 400 || obj.getInt("status") == 409) {
                            Toasty.warning(getActivity(), obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");
                    } catch (Exception e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                        Toasty.warning(getActivity(), "ایرادی پیش آمد", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Logs one ad view to the server, with status=Complete when status is true and InComplete
     * otherwise, plus the ad source and reward id. The reply is a JSON array parsed from a string.
     * Status "200" refreshes the list with getData and, for a completed view, shows a non-empty
     * messageStatus; "409" only refreshes. Example: a verified AdMob reward after
     * runVideo("CPCRead", "12") sends status=Complete&adsSource=CPCRead&rewardId=12.
     */
    final void watchVideo(boolean status, String adsSource, String idreward) {
        String watchUrl = ServerUrls.URL + "videoAdsLog" +
                "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();
        if (status)
            watchUrl += "&status=Complete";
        else watchUrl += "&status=InComplete";
        watchUrl += "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode() + "&adsSource=" + adsSource + "&rewardId=" + idreward;
        Log.d("rollurl", watchUrl);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                watchUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("see data", response.toString());
                JSONObject exercise = null;
                try {
                    // A reply that is not a JSON array, or an empty array, throws JSONException,
                    // which is caught below and only printed. The list is then not refreshed.
                    JSONArray jsonArray = new JSONArray(response);

                    exercise = (JSONObject) jsonArray.get(0);
                    if (exercise.getString("status").compareTo("200") == 0) {
                        getData();

                        if (status) {
                            if (exercise.getString("messageStatus").compareTo("") != 0) {
                                Toasty.info(getActivity(), exercise.getString("messageStatus")).show();
                            }
                        }
                    } else if (exercise.getString("status").compareTo("409") == 0) {

                        getData();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                // Handled the same way as in setRateUs, but with no progress dialog: only a
                // ServerError with a body is decoded, and status 400 or 409 shows the server's
                // status_text.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obj = new JSONObject(res);

                        Log.d("obbj", obj.getString("status") + " --");
                        if (obj.getInt("status") == 400 || obj.getInt("status") == 409) {
                            Toasty.warning(getActivity(), obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");
                    } catch (Exception e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                        Toasty.warning(getActivity(), "ایرادی رخ داد", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Shows a Unity ad only when the SDK reports one ready; otherwise it just logs.
     */
    public void DisplayRewardedVideoAd() {

        if (UnityAds.isReady())
            UnityAds.show(getActivity());
        else Log.d("unityad", "not ready");
    }

    /**
     * Refetches the whole screen. Logged-in users send user id, password hash and device code;
     * guests send only the device code. The reply is a three-element JSON array: element 0 may
     * hold a banner under detail, element 1 holds the task list and the userInfo entry under
     * detail, and element 2 holds an optional one-time message under message. Both the progress
     * bar and the progress dialog are hidden when a reply or an error arrives.
     */
    public void getData() {
        String rewardUrl = "";
        if (AppController.getInstance().getPrefManger().getLogin())
            rewardUrl = ServerUrls.URL + "getRewardPackages" + "&password=" + AppController.getInstance().getPrefManger().getHash() +
                    "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        else rewardUrl = ServerUrls.URL + "getRewardPackages" +
                "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();

        Log.d("rewardurl", rewardUrl);
        JsonArrayRequest jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                rewardUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("see data", response.toString());
                // The list is rebuilt on every reply, so a refresh never duplicates rows, and the
                // adapter created below gets this new list.
                rewardList = new ArrayList<>();
                progressBar.setVisibility(View.GONE);
                progressDialog.dismiss();
                // A "[{}]" reply leaves the screen as it was, with only the loaders hidden.
                if (response.toString().compareTo("[{}]") != 0) {
                    try {
                        topLayout.setVisibility(View.VISIBLE);
                        JSONObject exercise = response.getJSONObject(0);
                        // Only the first banner entry is used. A non-empty image is shown alone
                        // and the text layout is hidden. Otherwise the text layout is shown, and
                        // its icon is taken from element 0 itself, not from the detail entry.
                        if (exercise.has("detail")) {
                            JSONObject detail = exercise.getJSONArray("detail").getJSONObject(0);
                            titleCard.setVisibility(View.VISIBLE);
                            if (detail.getString("image").compareTo("") != 0) {
                                allWithTextLayout.setVisibility(View.GONE);
                                allImage.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams layoutParams = allImage.getLayoutParams();
                                int screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
                                // The banner height is 31% of the screen width, truncated.
                                // Example: on a 1080 px wide screen, 1080 × 0.31 = 334.8, so the
                                // height is 334 px.
                                layoutParams.height = (int) (screenWidth * 0.31);
                                Glide.with(getActivity())
                                        .load(detail
                                                .getString("image"))
                                        .thumbnail(1f)
                                        .into(allImage);

                            } else {
                                allWithTextLayout.setVisibility(View.VISIBLE);
                                allImage.setVisibility(View.GONE);
                                titleText.setText(detail.getString("subTitle"));
                                subtitleText.setText(detail.getString("title"));
                                Glide.with(getActivity())
                                        .load(exercise
                                                .getString("image"))
                                        .thumbnail(1f)
                                        .into(titleImage);

                            }
                        }
                        // Each item is parsed in its own try. An item missing a required field
                        // (ID, type, title, description, image or score) is skipped while the rest
                        // still load.
                        JSONArray listReward = response.getJSONObject(1).getJSONArray("detail");
                        for (int i = 0; i < listReward.length(); i++) {

                            try {

                                exercise = listReward.getJSONObject(i);
                                // The userInfo entry is not a row. It updates the stored score and
                                // active days, the score text and myReferral, and shows the
                                // withdraw card only when earnings is present and non-empty.
                                if (exercise.getString("type").compareTo("userInfo") == 0) {
                                    AppController.getInstance().getPrefManger().setScore(exercise.getString("score"));
                                    AppController.getInstance().getPrefManger().setAccountDays(exercise.getString("activeDay"));
                                    userPointText.setText(exercise.getString("score"));
                                    myReferral = exercise.getString("referralCode");
                                    if (exercise.has("earnings")) {
                                        if (exercise.getString("earnings").compareTo("") == 0)
                                            withdrawCard.setVisibility(View.GONE);
                                        else {
                                            withdrawCard.setVisibility(View.VISIBLE);
                                            withdrawText.setText(exercise.getString("earnings"));
                                        }
                                    } else withdrawCard.setVisibility(View.GONE);
                                } else {
                                    Reward parametres = new Reward();
                                    parametres.setId(exercise.getString("ID"));
                                    parametres.setType(exercise.getString("type"));
                                    parametres.setTitle(exercise.getString("title"));
                                    parametres.setSubtitle(exercise.getString("description"));
                                    parametres.setImage(exercise.getString("image"));
                                    parametres.setPoint(exercise.getString("score"));
                                    // Optional fields are set only when present. A missing maxNum
                                    // is stored as an empty string rather than left unset.
                                    if (exercise.has("userAction"))
                                        parametres.setUserLimit(exercise.getString("userAction"));
                                    if (exercise.has("maxNum")) {
                                        parametres.setMaxLimit(exercise.getString("maxNum"));
                                    } else parametres.setMaxLimit("");
                                    if (exercise.has("dialogText"))
                                        parametres.setDialogText(exercise.getString("dialogText"));
                                    if (exercise.has("dialogImage"))
                                        parametres.setDialogImage(exercise.getString("dialogImage"));
                                    if (exercise.has("socialMediaLink"))
                                        parametres.setSocialMediaLink(exercise.getString("socialMediaLink"));
                                    // Some fields are global settings rather than row data.
                                    // adsMessage, timeBetweenVideos and adsIrBlock each overwrite
                                    // one preference, so the last item carrying a field wins;
                                    // adsTimer is stored per reward ID.
                                    if (exercise.has("adsMessage"))
                                        AppController.getInstance().getPrefManger().setNoAdsText(exercise.getString("adsMessage"));

                                    if (exercise.has("adsSource"))
                                        parametres.setAdsSource(exercise.getString("adsSource"));
                                    // timeBetweenVideos is parsed with Integer.parseInt. A
                                    // non-numeric value throws NumberFormatException, which the
                                    // JSONException catch here does not handle. It then ends
                                    // processing of the whole reply at the outer catch, so later
                                    // items, the adapter update and the message are all skipped.
                                    if (exercise.has("timeBetweenVideos"))
                                        AppController.getInstance().getPrefManger().setTimeBetweenVideos(Integer.parseInt(exercise.getString("timeBetweenVideos")));
                                    if (exercise.has("adsIrBlock"))
                                        AppController.getInstance().getPrefManger().setBlockIranIp(exercise.getInt("adsIrBlock"));
                                    if (exercise.has("adsTimer"))
                                        AppController.getInstance().getPrefManger().setAdsTimer(exercise.getInt("adsTimer"), exercise.getString("ID"));
                                    rewardList.add(parametres);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty list leaves the RecyclerView and any adapter from a previous
                        // refresh unchanged. A one-column GridLayoutManager lays the rows out as a
                        // plain vertical list.
                        if (rewardList.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            PointRewardAdapter adapter = new PointRewardAdapter(getActivity(), rewardList);
                            recyclerView.setHasFixedSize(true);

                            // vertical RecyclerView
                            RecyclerView.LayoutManager mLayoutManagerVertical = new GridLayoutManager(getActivity(), 1);

                            recyclerView.setLayoutManager(mLayoutManagerVertical);

                            recyclerView.setAdapter(adapter);
                        }

                        // The return statements below leave onResponse entirely. Since the message
                        // is the last step, they skip only the message dialog.
                        JSONArray listMessage = response.getJSONObject(2).getJSONArray("message");

                        if (listMessage.toString().compareTo("[{}]") != 0) {
                            Log.d("see message", listMessage.toString());
                            JSONObject messages;
                            try {
                                // Only the first message is considered. If it lacks messageId, or
                                // its id matches the one already saved, nothing is shown.
                                messages = listMessage.getJSONObject(0);
                                // the message was already shown once
                                if (AppController.getInstance().getPrefManger().getShowIdReward().compareTo(messages.getString("messageId")) == 0)
                                    return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                // The id is saved before the dialog is built, so a failure while
                                // building it still marks the message as shown and it will not be
                                // retried.
                                AppController.getInstance().getPrefManger().setShowIdReward(messages.getString("messageId"));
                                String showIdTextaction = messages.getString("messageTypeId");
                                String showReward = messages.getString("messageLink");
                                String skin = messages.getString("skin");
                                String imageUrl = messages.getString("messageImage");
                                // skin selects the presentation. An empty value, or any value
                                // other than "2", uses MessageShow with the message fields. "2"
                                // uses a styled AlertDialog whose positive button routes by
                                // messageTypeId.
                                if (skin.compareTo("") == 0) {
                                    new MessageShow(getActivity(), messages.getString("messageId"), messages.getString("messageTypeId"),

                                            messages.getString("messageText"),
                                            messages.getString("messageLink"),
                                            messages.getString("buttonText"), imageUrl).show();
                                } else if (skin.compareTo("2") == 0) {

                                    AlertDialog helpDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle).setTitle(messages.getString("messageTitle")).setMessage(Html.fromHtml(messages.getString("messageText")
                                    )).setPositiveButton(messages.getString("buttonText"), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // messageTypeId picks the destination and messageLink
                                            // supplies its id. 1 opens the link in a browser, 2 a
                                            // video, 3 a book, 4, 5 and 11 a content list (11 in
                                            // list mode), 6 a profile and 7 a lesson. 8 opens the
                                            // store, 9 the messages page while finishing the host
                                            // activity, 10 and 12 an exam, 13 switches
                                            // MainActivity to tab 2, 14 the lottery and 15 the
                                            // rewards list. Other values just close the dialog.
                                            if (showIdTextaction.compareTo("1") == 0) {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(showReward));
                                                startActivity(browserIntent);
                                            } else if (showIdTextaction.compareTo("2") == 0) {
                                                Intent intent = new Intent(getActivity(), SingleVideoNew.class);
                                                intent.putExtra("id", showReward);
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("3") == 0) {
                                                Intent intent = new Intent(getActivity(), SingleBookLoad.class);
                                                intent.putExtra("contentId", showReward);
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("4") == 0) {
                                                Intent intent = new Intent(getActivity(), SeeAllContent.class);
                                                intent.putExtra("id", showReward);
                                                intent.putExtra("title", "");
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("5") == 0) {
                                                Intent intent = new Intent(getActivity(), SeeAllContent.class);
                                                intent.putExtra("id", showReward);
                                                intent.putExtra("title", "");
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("6") == 0) {
                                                Intent intent = new Intent(getActivity(), Profiles.class);
                                                intent.putExtra("userId", showReward);
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("7") == 0) {
                                                Intent intent = new Intent(getActivity(), SingleLessonNew.class);
                                                intent.putExtra("id", showReward);
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("8") == 0) {
                                                Intent intent = new Intent(getActivity(), StoreActivity.class);
                                                intent.putExtra("from", "score");
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("9") == 0) {
                                                Intent intent = new Intent(getActivity(), MessagesWeb.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                            } else if (showIdTextaction.compareTo("10") == 0) {
                                                Intent intent = new Intent(getActivity(), SingleTestBeforeExam.class);
                                                intent.putExtra("id", showReward);
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("11") == 0) {
                                                Intent intent = new Intent(getActivity(), SeeAllContent.class);
                                                intent.putExtra("id", showReward);
                                                intent.putExtra("title", "");
                                                intent.putExtra("type", "list");
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("12") == 0) {
                                                Intent intent = new Intent(getActivity(), SingleTestBeforeExam.class);
                                                intent.putExtra("id", showReward);
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("13") == 0) {
                                                try {
                                                    // Type 13 reaches into MainActivity's static pager,
                                                    // adapter and bottom bar. Any exception there is
                                                    // recorded in Crashlytics rather than propagated.
                                                    MainActivity.mBottomNavigationViewPager.setCurrentItem(2, true);
                                                    MainActivity.fragment = MainActivity.mBottomMenuItemAdapter.getCurrentFragment();
                                                    MainActivity.bottomBar.selectTabAtPosition(2);
                                                } catch (Exception e) {
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                }
                                            } else if (showIdTextaction.compareTo("14") == 0) {
                                                Intent intent = new Intent(getActivity(), LotteryActivity.class);
                                                startActivity(intent);
                                            } else if (showIdTextaction.compareTo("15") == 0) {
                                                Intent intent = new Intent(getActivity(), RewardsListActivity.class);
                                                startActivity(intent);
                                            }

                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                                    // The message and button views can be looked up only after
                                    // show(), which the builder chain has already called. The
                                    // message then gets the bundled isans font.
                                    TextView textView = (TextView) helpDialog.findViewById(android.R.id.message);
                                    Button b = (Button) helpDialog.findViewById(android.R.id.button1);
                                    Button c = (Button) helpDialog.findViewById(android.R.id.button2);

                                    b.setTextColor(getResources().getColor(R.color.white));
                                    c.setTextColor(getResources().getColor(R.color.whiteee));
                                    b.setTextSize(19);
                                    Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/isans.ttf");
                                    textView.setTypeface(face);
                                } else {

                                    new MessageShow(getActivity(), messages.getString("messageId"), messages.getString("messageTypeId"),

                                            messages.getString("messageText"),
                                            messages.getString("messageLink"),
                                            messages.getString("buttonText"), imageUrl).show();


                                }
                            } catch (Exception exception) {
                                Log.d("NOT SHOWINMESSage", "cant");
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }

                        }


                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                progressDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Binds views, sets click handlers and sizes, creates the shared ProgressDialog and the
     * AdColony listener, and starts preloading the AppLovin and AdMob ads. It fetches no data
     * itself; getData runs from setUserVisibleHint and onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reward2, container, false);

        connectionDetector = new ConnectionDetector(getContext());
        logoutCard = rootView.findViewById(R.id.card_logout);
        titleCard = rootView.findViewById(R.id.cardTitle);
        titleText = rootView.findViewById(R.id.titletext);
        subtitleText = rootView.findViewById(R.id.subtitle);
        titleImage = rootView.findViewById(R.id.imageTitle);
        allImage = rootView.findViewById(R.id.allImage);
        allWithTextLayout = rootView.findViewById(R.id.allwithtextLayout);
        giftImg = rootView.findViewById(R.id.giftImg);
        spinImg = rootView.findViewById(R.id.spinImg);
        userPointText = rootView.findViewById(R.id.userPoint);
        reportImg = rootView.findViewById(R.id.reportImg);

        topLayout = rootView.findViewById(R.id.topLayout);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        videoCard = rootView.findViewById(R.id.cardVideo);
        videoLayout = rootView.findViewById(R.id.videoLayout);
        videoPointText = rootView.findViewById(R.id.videoPoint);
        videoTitle = rootView.findViewById(R.id.titleVideo);
        videoSubtitle = rootView.findViewById(R.id.subtitleVideo);
        videoUserLimit = rootView.findViewById(R.id.videoUserLimit);
        videoMaxLimit = rootView.findViewById(R.id.videoMaxLimit);
        videoImage = rootView.findViewById(R.id.imageVideo);

        inviteCard = rootView.findViewById(R.id.cardInvite);
        inviteTitle = rootView.findViewById(R.id.titleInvite);
        inviteSubtitle = rootView.findViewById(R.id.subtitleInvite);
        invitePoint = rootView.findViewById(R.id.invitePoint);
        inviteImage = rootView.findViewById(R.id.imageInvite);

        withdrawCard = rootView.findViewById(R.id.cardWithdraw);

        seeCard = rootView.findViewById(R.id.cardSee);
        seeTitle = rootView.findViewById(R.id.titleSee);
        seeSubtitle = rootView.findViewById(R.id.subtitleSee);
        seePoint = rootView.findViewById(R.id.seePoint);
        seeImage = rootView.findViewById(R.id.imageSee);
        seeUserLimit = rootView.findViewById(R.id.seeUserLimit);
        seeMaxLimit = rootView.findViewById(R.id.seeMaxLimit);
        seeLayout = rootView.findViewById(R.id.seeLayout);

        practiceLayout = rootView.findViewById(R.id.practiceLayout);
        practiceCard = rootView.findViewById(R.id.cardPractice);

        imagePractice = rootView.findViewById(R.id.imagePractice);
        titlePractice = rootView.findViewById(R.id.titlePractice);
        practiceUserLimit = rootView.findViewById(R.id.practiceUserLimit);
        practiceMaxLimit = rootView.findViewById(R.id.practiceMaxLimit);
        practiceSubtitle = rootView.findViewById(R.id.subtitlePractice);
        practicePoint = rootView.findViewById(R.id.practicePoint);

        withdrawText = rootView.findViewById(R.id.withdrawText);
        //Buy
        buyLayout = rootView.findViewById(R.id.buyLayout);
        imageBuy = rootView.findViewById(R.id.imageBuy);
        titleBuy = rootView.findViewById(R.id.titleBuy);
        buyUserLimit = rootView.findViewById(R.id.buyUserLimit);
        buyMaxLimit = rootView.findViewById(R.id.buyMaxLimit);
        subtitleBuy = rootView.findViewById(R.id.subtitleBuy);

        commentLayout = rootView.findViewById(R.id.commentLayout);
        commentCard = rootView.findViewById(R.id.cardComment);
        imageComment = rootView.findViewById(R.id.imageComment);
        commentTitle = rootView.findViewById(R.id.titleComment);
        commentUserLimit = rootView.findViewById(R.id.commentUserLimit);
        commentMaxLimit = rootView.findViewById(R.id.commentMaxLimit);
        commentSubtitle = rootView.findViewById(R.id.subtitleComment);
        commentPoint = rootView.findViewById(R.id.commentPoint);

        inviteLayout = rootView.findViewById(R.id.inviteLayout);


        progressBar = (LottieAnimationView) rootView.findViewById(R.id.progressBar);

        supportCard = rootView.findViewById(R.id.cardSupport);
        supportLayout = rootView.findViewById(R.id.supportLayout);
        supportPoint = rootView.findViewById(R.id.supportPoint);
        imageSupport = rootView.findViewById(R.id.imageSupport);
        supportTitle = rootView.findViewById(R.id.titleSupport);
        supportSubtitle = rootView.findViewById(R.id.subtitleSupport);

        telegramCard = rootView.findViewById(R.id.cardTelegram);
        telegramLayout = rootView.findViewById(R.id.telegramLayout);
        telegramPoint = rootView.findViewById(R.id.telegramPoint);
        imageTelegram = rootView.findViewById(R.id.imageTelegram);
        telegramTitle = rootView.findViewById(R.id.titleTelegram);
        telegramSubtitle = rootView.findViewById(R.id.subtitleTelegram);
        statusTelegram = rootView.findViewById(R.id.statusTelegram);
        instagramCard = rootView.findViewById(R.id.cardInsta);
        instagramLayout = rootView.findViewById(R.id.instagramLayout);
        instagramPoint = rootView.findViewById(R.id.instagramPoint);
        imageInstagram = rootView.findViewById(R.id.imageInstagram);
        instagramTitle = rootView.findViewById(R.id.titleInstagram);
        instagramSubtitle = rootView.findViewById(R.id.subtitleInstagram);
        statusInstagram = rootView.findViewById(R.id.statusInstagram);
        userPointCard = rootView.findViewById(R.id.cardUserPoint);
        rankingCard = rootView.findViewById(R.id.cardRanking);
        spinCard = rootView.findViewById(R.id.cardSpin);
        rewardCard = rootView.findViewById(R.id.cardReward);
        rateText = rootView.findViewById(R.id.rateText);
        rankingText = rootView.findViewById(R.id.rankingText);
        historyText = rootView.findViewById(R.id.historyText);
        prizesText = rootView.findViewById(R.id.prizesText);

        // Only English replaces four labels in code; other languages keep the layout's own text.
        if (AppController.getInstance().getPrefManger().getAppLanguage().equals("en")) {
            rateText.setText("Your Score");
            rankingText.setText("Ranking");
            historyText.setText("History");
            prizesText.setText("Prize");
        }
        // The spin card and the withdraw card both require login. A guest gets an info toast and
        // the login dialog instead of the activity.
        spinCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppController.getInstance().getPrefManger().getLogin()) {
                    Intent intent = new Intent(getActivity(), Tarakoneshes.class);
                    intent.putExtra("box", 0);
                    startActivity(intent);
                } else {
                    Toasty.info(getActivity(), " برای مشاهده این بخش باید وارد حساب کاربری خود شوید.").show();

                    LoginDialog loginDialog = new LoginDialog(getActivity());
                    loginDialog.show();
                }
            }
        });
        // The ranking card opens RankingActivity with from=score, whereas the topPoint row passes
        // from=bookmark.
        rankingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RankingActivity.class);
                intent.putExtra("from", "score");
                startActivity(intent);
            }
        });
        withdrawCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppController.getInstance().getPrefManger().getLogin()) {
                    Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                    startActivity(intent);
                } else {
                    Toasty.info(getActivity(), " برای مشاهده این بخش باید وارد حساب کاربری خود شوید.").show();

                    LoginDialog loginDialog = new LoginDialog(getActivity());
                    loginDialog.show();
                }
            }
        });
        rewardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RewardsListActivity.class);
                startActivity(intent);
            }
        });


        // Cards are made square at 24% of the screen width and icons at 11%, and the score text
        // gets the icon height. Example: on a 1080 px screen, cards become 259 px (259.2
        // truncated) and icons 118 px (118.8 truncated). The params are changed in place before
        // the view is attached, so the first layout already uses them.
        ViewGroup.LayoutParams layoutParams = userPointCard.getLayoutParams();
        int screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.width = (int) (screenWidth * 0.24);

        layoutParams = userPointCard.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.24);

        layoutParams = rankingCard.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.width = (int) (screenWidth * 0.24);

        layoutParams = rankingCard.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.24);

        layoutParams = spinCard.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.width = (int) (screenWidth * 0.24);

        layoutParams = spinCard.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.24);

        layoutParams = rewardCard.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.width = (int) (screenWidth * 0.24);

        layoutParams = rewardCard.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.24);

        layoutParams = giftImg.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.width = (int) (screenWidth * 0.11);

        layoutParams = giftImg.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.11);

        layoutParams = spinImg.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.width = (int) (screenWidth * 0.11);

        layoutParams = spinImg.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.11);

        layoutParams = reportImg.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.width = (int) (screenWidth * 0.11);

        layoutParams = reportImg.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.11);

        layoutParams = userPointText.getLayoutParams();
        screenWidth = ((AppController) getActivity().getApplicationContext()).getScreenWidth();
        layoutParams.height = (int) (screenWidth * 0.11);

        logoutCard.setVisibility(View.GONE);

        // One dialog is shared by runVideo, setRateUs, getData and the credit branches. The
        // network responses and runVideo's runnable dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);
        logoutCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Signup.class);
                startActivity(intent);
            }
        });
        // The support card opens the store through launchMarket. While userMarketReachedGift is
        // still "0", this also marks a rating as pending for onResume.
        supportCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchMarket();
            }
        });
        // onRequestFilled publishes the ad to the static adColony field and sets isAdColonyAd.
        // runVideo then shows that ad whenever AppLovin has none ready.
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                adColony = ad;
                isAdColonyAd = true;
                Log.d("tagg", "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d("tagg", "onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d("tagg", "onOpened");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Requesting again with the same listener on expiry keeps a usable ad available,
                // because onRequestFilled will overwrite the old reference.
                AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyRewardVideo(), listener);
                Log.d("tagg", "onExpiring");
            }
        };
        // the ads runVideo plays: AppLovin's first, then AdMob's
        appLovinAd = AppLovinIncentivizedInterstitial.create(getActivity());
        // preload(null) loads without a load listener, so readiness is checked only later, through
        // isAdReadyToDisplay in runVideo.
        appLovinAd.preload(null);
        loadRewardedVideoAd();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter before the view is destroyed detaches it from the rows, so their
        // holders are recycled and onViewRecycled can cancel their timers.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Sends the pending rating report first and then runs a requested refresh. Each flag is
     * cleared after use, so returning to the screen again does not repeat either request.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("isout", rateUsPending + " -");
        if (rateUsPending) {
            Log.d("isin", rateUsPending + " -");
            setRateUs();
            // Cleared right after the request is queued. The reply arrives later and refreshes the
            // screen through getData.
            rateUsPending = false;
        }
        if (resumeData) {
            getData();
            resumeData = false;
        }


    }

    /**
     * Each time this page is reported visible, the country lookup and a refresh start. With
     * resumeData set, getData is queued twice in the same call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("isVisibleToUser", isVisibleToUser + " -");
        if (isVisibleToUser) {
            if (resumeData) {
                getData();
                resumeData = false;
            }
            // Exceptions while starting the two requests are recorded in Crashlytics. Failures
            // inside their callbacks are outside this try.
            try {
                getIpFrom();
                getData();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    /**
     * Shows HTML text from a reward row in a dialog with a single OK button that only closes it,
     * styled with the bundled isans font. It takes the place of the row's action: when dialogText
     * is non-empty, the click handler shows this dialog instead of opening anything.
     */
    public void showDialog(String dialogText) {
        android.app.AlertDialog helpDialog = new android.app.AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle2).setMessage(Html.fromHtml(dialogText
        )).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).show();
        TextView textView = (TextView) helpDialog.findViewById(android.R.id.message);
        Button b = (Button) helpDialog.findViewById(android.R.id.button1);
        Button c = (Button) helpDialog.findViewById(android.R.id.button2);

        b.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        c.setTextColor(getResources().getColor(R.color.colorPrimary));
        b.setTextSize(19);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/isans.ttf");
        textView.setTypeface(face);
    }

    /**
     * Binds each Reward to a card, colours it by progress, shows a countdown on ads rows that must
     * wait, and routes taps by type. While binding it writes fragment state (videoUserLimitInt,
     * isWait, userLimit, maxLimit and the ads-limit preference). Those values therefore follow the
     * most recently bound ads row.
     */
    public class PointRewardAdapter extends RecyclerView.Adapter<PointRewardAdapter.MyViewHolder> {

        /**
         * The list object passed in by getData. Each refresh builds a new list and a new adapter
         * rather than changing this one.
         */
        ArrayList<Reward> rewardItems;
        private Activity activity;
        private String bookurl;

        public PointRewardAdapter(Activity activity, ArrayList<Reward> rewardItems) {
            this.activity = activity;
            this.rewardItems = rewardItems;
        }

        @Override
        public int getItemCount() {
            return rewardItems.size();

        }

        /**
         * Cancelling here stops a timer from writing into a row after it scrolls away and is
         * reused for another item.
         */
        @Override
        public void onViewRecycled(@NonNull MyViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder.timer != null) holder.timer.cancel();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            Log.d("title", rewardItems.get(position).getTitle() + "-");
            // A reused holder may still carry the previous item's timer, so it is cancelled before
            // this item decides whether it needs one.
            if (holder.timer != null) holder.timer.cancel();
            try {
                // A point value of "0" hides the badge; any other value is shown with a leading
                // "+", so "15" becomes "+15".
                if (rewardItems.get(position).getPoint().compareTo("0") == 0)
                    holder.pointLayout.setVisibility(View.GONE);
                else {
                    holder.pointLayout.setVisibility(View.VISIBLE);
                    holder.point.setText("+" + rewardItems.get(position).getPoint());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            holder.title.setText(rewardItems.get(position).getTitle());

            holder.subtitle.setText(rewardItems.get(position).getSubtitle());
            // maxNum drives the colour. "0" means no counter: grey when userAction is "0", light
            // blue for a rate row otherwise. "-1" means no counter and grey. Any other value shows
            // userAction and maxNum, grey while userAction is below maxNum and light blue once it
            // is reached. Example: 3 of 5 is grey and 5 of 5 is light blue. In that last case both
            // fields must parse as integers, or parseInt throws.
            if (rewardItems.get(position).getMaxLimit().compareTo("0") == 0) {
                holder.limitsLayout.setVisibility(View.GONE);
                if (rewardItems.get(position).getUserLimit().compareTo("0") == 0) {
                    holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightestGray));

                } else if (rewardItems.get(position).getType().compareTo("rate") == 0) {
                    holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightblue));
                }
            } else if (rewardItems.get(position).getMaxLimit().compareTo("-1") == 0) {
                holder.limitsLayout.setVisibility(View.GONE);
                holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightestGray));
            } else {
                holder.limitsLayout.setVisibility(View.VISIBLE);
                holder.maxLimit.setText(rewardItems.get(position).getMaxLimit());
                holder.userLimit.setText(rewardItems.get(position).getUserLimit());
                if (Integer.parseInt(rewardItems.get(position).getUserLimit()) < Integer.parseInt(rewardItems.get(position).getMaxLimit())) {
                    holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightestGray));
                } else {
                    holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightblue));
                }
            }
            if (rewardItems.get(position).getImage().compareTo("") == 0)
                holder.image.setVisibility(View.GONE);
            else {
                holder.image.setVisibility(View.VISIBLE);
                // The icon is a square 15% of the screen width, so 162 px on a 1080 px wide
                // screen.
                ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
                int screenWidth = ((AppController) activity.getApplicationContext()).getScreenWidth();
                layoutParams.width = (int) (screenWidth * 0.15);
                layoutParams = holder.image.getLayoutParams();
                screenWidth = ((AppController) activity.getApplicationContext()).getScreenWidth();
                layoutParams.height = (int) (screenWidth * 0.15);
                Glide.with(getActivity())
                        .load(rewardItems.get(position).getImage())
                        .thumbnail(1f)
                        .into(holder.image);
            }
            // For the ads row, videoUserLimitInt becomes userAction + 1 and is saved as the ads
            // limit. If userAction has reached maxNum, the count is reset to 0 and the card turns
            // light blue unless maxNum is -1. Example: userAction 2 with maxNum 5 gives 3 and a
            // grey card; userAction 5 with maxNum 5 gives 0 and a light blue card.
            if (rewardItems.get(position).getType().compareTo("ads") == 0) {
                videoUserLimitInt = Integer.parseInt(rewardItems.get(position).getUserLimit());
                Log.d("videoUserLimitInt", videoUserLimitInt + " ---");
                videoUserLimitInt++;
                AppController.getInstance().getPrefManger().setAdsLimit(videoUserLimitInt);
                Log.d("videoUserLimitInt1", videoUserLimitInt + " ---");
                userLimit = Integer.parseInt(rewardItems.get(position).getUserLimit());
                maxLimit = Integer.parseInt(rewardItems.get(position).getMaxLimit());
                if (userLimit < maxLimit) {
                    holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightestGray));
                } else {
                    videoUserLimitInt = 0;
                    if (maxLimit != -1) {
                        holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightblue));
                    }
                }
                // The wait is the time that getMillisecond stores for this reward ID, minus now. A
                // positive wait shows the badge and starts a one-second CountDownTimer; no wait
                // shows the points at once and clears isWait.
                long diff = AppController.getInstance().getPrefManger().getMillisecond(rewardItems.get(position).getId()) - System.currentTimeMillis();
                Log.d("time " + rewardItems.get(position).getId(), System.currentTimeMillis() + " - " + diff);
                if (diff > 0) {
                    holder.pointLayout.setVisibility(View.VISIBLE);
                    isWait = true;
                    // The timer is kept on the holder so that onBindViewHolder and onViewRecycled
                    // can cancel it. Its callbacks read rewardItems at the position captured when
                    // this row was bound.
                    holder.timer = new CountDownTimer(diff, 1000) {

                        // Each tick replaces the points with the remaining time in 12 sp text;
                        // with 65000 ms left, it shows "01 : 05".
                        public void onTick(long millisUntilFinished) {
                            holder.point.setText(ToReadableString(new Period(millisUntilFinished)));
                            holder.point.setTextSize(12);
                        }

                        // When the wait ends, isWait goes false so the credit gate can pass. The
                        // badge goes back to "+points" at 14 sp, or is hidden when the points are
                        // "0".
                        public void onFinish() {

                            isWait = false;
                            if (rewardItems.get(position).getPoint().compareTo("0") == 0) {
                                holder.pointLayout.setVisibility(View.GONE);
                            }
                            holder.point.setText("+" + rewardItems.get(position).getPoint());
                            holder.point.setTextSize(14);
                        }
                    }.start();
                } else {
                    if (rewardItems.get(position).getPoint().compareTo("0") == 0) {
                        holder.pointLayout.setVisibility(View.GONE);
                    }

                    isWait = false;
                    holder.point.setText("+" + rewardItems.get(position).getPoint());
                    holder.point.setTextSize(14);
                }
            } else if (rewardItems.get(position).getType().compareTo("telegram") == 0 ||
                    rewardItems.get(position).getType().compareTo("instagram") == 0 || rewardItems.get(position).getType().compareTo("youtube") == 0) {
                // For telegram, instagram and youtube rows, userAction holds a review state rather
                // than a count. "UnderReview" shows a status label, "Accepted" hides it and turns
                // the card light blue, and any other value hides it.
                if (rewardItems.get(position).getUserLimit().compareTo("UnderReview") == 0) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText("در حال بررسی");
                } else if (rewardItems.get(position).getUserLimit().compareTo("Accepted") == 0) {
                    holder.status.setVisibility(View.GONE);
                    holder.cardLayout.setCardBackgroundColor(getResources().getColor(R.color.lightblue));
                } else {
                    holder.status.setVisibility(View.GONE);
                }

            }
            // The listener captures this binding's position, so a click acts on whatever item is
            // at that index in rewardItems at click time.
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Guests may only use rows whose type contains "ads"; any other row shows them
                    // the login prompt. A non-empty dialogText shows showDialog instead of the
                    // row's action, so the switch runs only for rows without one. Types with no
                    // case do nothing.
                    if (!AppController.getInstance().getPrefManger().getLogin() && !rewardItems.get(position).getType().contains("ads")) {
                        Toasty.info(getActivity(), " برای مشاهده این بخش باید وارد حساب کاربری خود شوید.").show();
                        LoginDialog loginDialog = new LoginDialog(getActivity());
                        loginDialog.show();
                    } else if (rewardItems.get(position).getDialogText().compareTo("") != 0) {
                        showDialog(rewardItems.get(position).getDialogText());
                    } else
                        switch (rewardItems.get(position).getType()) {
                            case "profile": {
                                Intent intent = new Intent(getActivity(), EditProfile.class);
                                startActivity(intent);
                                break;
                            }
                            case "serial": {
                                Intent intent = new Intent(getActivity(), SerialReward.class);
                                startActivity(intent);
                                break;
                            }
                            case "catalog": {
                                Intent intent = new Intent(getActivity(), CatalogReward.class);
                                startActivity(intent);
                                break;
                            }
                            // The messages row also finishes the host activity after opening the
                            // messages page.
                            case "messages": {
                                Intent intent = new Intent(getActivity(), MessagesWeb.class);
                                startActivity(intent);
                                getActivity().finish();
                                break;
                            }
                            case "exam": {
                                Intent intent = new Intent(getActivity(), SingleTestBeforeExam.class);
                                // For exam, review, video and PDFread rows, dialogImage carries
                                // the id of the content to open, not an image.
                                intent.putExtra("id", rewardItems.get(position).getDialogImage());
                                startActivity(intent);
                                break;
                            }
                            case "invite": {
                                Intent intent = new Intent(getActivity(), InviteActivity.class);
                                intent.putExtra("type", "referral");

                                startActivity(intent);
                                break;
                            }
                            case "instagram":
                                // With a socialMediaLink, instagram and youtube rows open the
                                // social task screen with that link and dialogImage. Without one,
                                // instagram falls back to the invite screen and youtube to
                                // UtubeShow.
                                if (rewardItems.get(position).getSocialMediaLink().compareTo("") != 0) {
                                    Intent intent = new Intent(getActivity(), instagramActivity.class);
                                    intent.putExtra("type", "instagram");
                                    intent.putExtra("link", rewardItems.get(position).getSocialMediaLink());
                                    intent.putExtra("dialogImage", rewardItems.get(position).getDialogImage());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), InviteActivity.class);
                                    intent.putExtra("type", "instagram");
                                    startActivity(intent);
                                }
                                break;
                            case "youtube":
                                if (rewardItems.get(position).getSocialMediaLink().compareTo("") != 0) {
                                    Intent intent = new Intent(getActivity(), instagramActivity.class);
                                    intent.putExtra("type", "youtube");
                                    intent.putExtra("id", rewardItems.get(position).getId());

                                    intent.putExtra("link", rewardItems.get(position).getSocialMediaLink());
                                    intent.putExtra("dialogImage", rewardItems.get(position).getDialogImage());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), UtubeShow.class);
                                    intent.putExtra("type", "youtube");
                                    intent.putExtra("link", rewardItems.get(position).getSocialMediaLink());
                                    intent.putExtra("dialogImage", rewardItems.get(position).getDialogImage());
                                    startActivity(intent);
                                }
                                break;
                            case "telegram": {
                                Intent intent = new Intent(getActivity(), TelegramActivity.class);
                                intent.putExtra("type", "telegram");
                                intent.putExtra("link", rewardItems.get(position).getSocialMediaLink());
                                intent.putExtra("dialogImage", rewardItems.get(position).getDialogImage());
                                startActivity(intent);
                                break;
                            }

                            // The selfie screen gets the row title and, as its prompt, dialogText
                            // when non-empty or the subtitle otherwise.
                            case "selfie":
                                Intent intenta = new Intent(getActivity(), SelfieActivity.class);
                                intenta.putExtra("title", rewardItems.get(position).getTitle());
                                if (rewardItems.get(position).getDialogText().length() > 0)
                                    intenta.putExtra("dialogText", rewardItems.get(position).getDialogText());
                                else intenta.putExtra("dialogText", rewardItems.get(position).getSubtitle());
                                startActivity(intenta);
                                break;

                            case "topPoint": {
                                Intent intent = new Intent(getActivity(), RankingActivity.class);
                                intent.putExtra("from", "bookmark");
                                startActivity(intent);
                                break;
                            }
                            case "ranking": {
                                Intent intent = new Intent(getActivity(), RankingActivity.class);
                                startActivity(intent);
                                break;
                            }
                            // doYouKnow reuses row fields as quiz data: dialogText is passed as
                            // destination, dialogImage as question and userAction as answer.
                            case "doYouKnow": {
                                Intent intent = new Intent(getActivity(), DoYouKnowReward.class);
                                intent.putExtra("title", rewardItems.get(position).getTitle());
                                intent.putExtra("destination", rewardItems.get(position).getDialogText());
                                intent.putExtra("question", rewardItems.get(position).getDialogImage());
                                intent.putExtra("answer", rewardItems.get(position).getUserLimit());
                                startActivity(intent);
                                break;
                            }
                            case "report": {
                                Intent intent = new Intent(getActivity(), ReportActivity.class);
                                startActivity(intent);
                                break;
                            }
                            case "comment": {

                                // The comment screen opens only when userAction is "1" and a user
                                // id is stored; otherwise the tap does nothing.
                                if (rewardItems.get(position).getUserLimit().compareTo("1") == 0) {
                                    if (AppController.getInstance().getPrefManger().getUserId().compareTo("") == 0) {

                                    } else {
                                        Intent intent = new Intent(getActivity(), CommentReward.class);
                                        startActivity(intent);
                                    }
                                }
                                break;
                            }
                            case "rate":


                                // The rate row's userAction decides in launchMarket whether the
                                // rating is reported on return: only "0" sets rateUsPending.
                                userMarketReachedGift = rewardItems.get(position).getUserLimit();
                                launchMarket();
                                break;
                            case "review":


                                // review, video, lotito and PDFread open their target only while
                                // userAction is "0"; any other value makes the tap do nothing.
                                if (rewardItems.get(position).getUserLimit().compareTo("0") == 0) {
                                    Intent intent = new Intent(getActivity(), SingleLessonNew.class);
                                    intent.putExtra("id", rewardItems.get(position).getDialogImage());
                                    startActivity(intent);

                                }
                                break;
                            case "video":


                                if (rewardItems.get(position).getUserLimit().compareTo("0") == 0) {
                                    Intent intent = new Intent(getActivity(), SingleVideoNew.class);
                                    intent.putExtra("id", rewardItems.get(position).getDialogImage());
                                    startActivity(intent);

                                }
                                break;
                            case "lotito":
                                if (rewardItems.get(position).getUserLimit().compareTo("0") == 0) {
                                    Intent intent = new Intent(getActivity(), LotteryActivity.class);
                                    startActivity(intent);

                                }
                                break;
                            case "PDFread":


                                if (rewardItems.get(position).getUserLimit().compareTo("0") == 0) {
                                    Intent intent = new Intent(getActivity(), SingleBookLoad.class);
                                    intent.putExtra("contentId", rewardItems.get(position).getDialogImage());
                                    startActivity(intent);

                                }
                                break;
                            // credit1 skips the wait gate and the ad-count limit that credit
                            // applies, and always reports its view with ad source CPCRead. Without
                            // a connection it does nothing, while credit shows a toast. The IP
                            // check blocks ads only in release builds, when the server's
                            // adsIrBlock is 1 and the geolocation set isIpBlock. It then shows the
                            // server's no-ads text, or a fixed text when none is stored.
                            case "credit1":
                                if (connectionDetector.isConnectingToInternet()) {
                                    loadedCount = 0;
                                    progressDialog.show();

                                    if (isIpBlock && AppController.getInstance().getPrefManger().getBlockIranIp() == 1 && !BuildConfig.DEBUG) {
                                        if (AppController.getInstance().getPrefManger().getNoAdsText().compareTo("") == 0)
                                            Toasty.warning(getActivity(), "مشکلی پیش امده است", Toast.LENGTH_LONG).show();
                                        else
                                            Toasty.warning(getActivity(), AppController.getInstance().getPrefManger().getNoAdsText(), Toast.LENGTH_LONG).show();

                                        progressDialog.dismiss();
                                        return;
                                    }
                                    runVideo("CPCRead", rewardItems.get(position).getId());
                                }
                                break;

                            case "credit":

                                if (connectionDetector.isConnectingToInternet()) {
                                    loadedCount = 0;
                                    progressDialog.show();

                                    if (isIpBlock && AppController.getInstance().getPrefManger().getBlockIranIp() == 1 && !BuildConfig.DEBUG) {
                                        if (AppController.getInstance().getPrefManger().getNoAdsText().compareTo("") == 0)
                                            Toasty.warning(getActivity(), "مشکلی پیش امده است", Toast.LENGTH_LONG).show();
                                        else
                                            Toasty.warning(getActivity(), AppController.getInstance().getPrefManger().getNoAdsText(), Toast.LENGTH_LONG).show();

                                        progressDialog.dismiss();
                                        return;
                                    }

                                    // The wait gate refuses the tap when a countdown is running or
                                    // an AdColony ad is held, unless another source offers an ad:
                                    // the appLovinLoad flag, a loaded AdMob ad or a ready MoPub
                                    // ad. An AppLovin ad that is ready but not flagged does not
                                    // lift the gate.
                                    if ((isWait || adColony != null) && !appLovinLoad && mRewardedAd == null && !(MoPub.isSdkInitialized() && MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_AD_UNIT_ID"))) {
                                        progressDialog.dismiss();
                                        Toasty.warning(getActivity(), "ابتدا باید زمانبندی به پایان برسد.").show();
                                        return;
                                    }
                                    Log.d("videoUserLimitInt2", videoUserLimitInt + " ---");
                                    // videoUserLimitInt comes from the last ads row bound, not
                                    // from this row's own userAction. Example: with maxNum 5, a
                                    // count of 3 runs the video while a count of 5 shows the limit
                                    // warning. maxNum must parse as an integer here, and this
                                    // row's adsSource is passed to runVideo.
                                    if (videoUserLimitInt < Integer.parseInt(rewardItems.get(position).getMaxLimit())) {
                                        runVideo(rewardItems.get(position).getAdsSource(), rewardItems.get(position).getId());
                                    } else {
                                        progressDialog.dismiss();
                                        Toasty.warning(getContext(), "شما به حداکثر تعداد مجاز در یک دوره زمانی خاص رسیده اید.").show();
                                    }
                                } else {
                                    Toasty.info(getActivity(), "اینترنتی در دسترس نیست.").show();
                                }
                                break;
                            // credit2 and credit3 apply the same checks as credit but report fixed
                            // ad sources, CPCStartVideo and CPCGeneral. They do not show the
                            // progress dialog before the checks; runVideo shows it once the checks
                            // pass.
                            case "credit2":
                                if (connectionDetector.isConnectingToInternet()) {
                                    loadedCount = 0;

                                    if (isIpBlock && AppController.getInstance().getPrefManger().getBlockIranIp() == 1 && !BuildConfig.DEBUG) {
                                        if (AppController.getInstance().getPrefManger().getNoAdsText().compareTo("") == 0)
                                            Toasty.warning(getActivity(), "مشکلی پیش امده است", Toast.LENGTH_LONG).show();
                                        else
                                            Toasty.warning(getActivity(), AppController.getInstance().getPrefManger().getNoAdsText(), Toast.LENGTH_LONG).show();

                                        return;
                                    }
                                    if ((isWait || adColony != null) && !appLovinLoad && mRewardedAd == null && !(MoPub.isSdkInitialized() && MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_AD_UNIT_ID"))) {
                                        progressDialog.dismiss();
                                        Toasty.warning(getActivity(), "ابتدا باید زمانبندی به پایان برسد.").show();
                                        return;
                                    }
                                    Log.d("videoUserLimitInt2", videoUserLimitInt + " ---");
                                    if (videoUserLimitInt < Integer.parseInt(rewardItems.get(position).getMaxLimit())) {
                                        runVideo("CPCStartVideo", rewardItems.get(position).getId());
                                    } else {
                                        progressDialog.dismiss();
                                        Toasty.warning(getContext(), "شما به حداکثر تعداد مجاز در یک دوره زمانی خاص رسیده اید.").show();
                                    }
                                } else {
                                    Toasty.info(getActivity(), "اینترنتی در دسترس نیست.").show();
                                }
                                break;

                            case "credit3":
                                if (connectionDetector.isConnectingToInternet()) {
                                    loadedCount = 0;

                                    if (isIpBlock && AppController.getInstance().getPrefManger().getBlockIranIp() == 1 && !BuildConfig.DEBUG) {
                                        if (AppController.getInstance().getPrefManger().getNoAdsText().compareTo("") == 0)
                                            Toasty.warning(getActivity(), "مشکلی پیش امده است", Toast.LENGTH_LONG).show();
                                        else
                                            Toasty.warning(getActivity(), AppController.getInstance().getPrefManger().getNoAdsText(), Toast.LENGTH_LONG).show();

                                        return;
                                    }

                                    if ((isWait || adColony != null) && !appLovinLoad && mRewardedAd == null && !(MoPub.isSdkInitialized() && MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_AD_UNIT_ID"))) {
                                        progressDialog.dismiss();
                                        Toasty.warning(getActivity(), "ابتدا باید زمانبندی به پایان برسد.").show();
                                        return;
                                    }
                                    Log.d("videoUserLimitInt2", videoUserLimitInt + " ---");
                                    if (videoUserLimitInt < Integer.parseInt(rewardItems.get(position).getMaxLimit())) {
                                        runVideo("CPCGeneral", rewardItems.get(position).getId());
                                    } else {
                                        progressDialog.dismiss();
                                        Toasty.warning(getContext(), "شما به حداکثر تعداد مجاز در یک دوره زمانی خاص رسیده اید.").show();
                                    }
                                } else {
                                    Toasty.info(getActivity(), "اینترنتی در دسترس نیست.").show();
                                }
                                break;
                        }

                }
            });

        }

        /**
         * Every row uses the same pointreward_layout, inflated without attaching because the
         * RecyclerView adds it itself.
         */
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pointreward_layout, parent, false);

            return new MyViewHolder(view);
        }

        /**
         * Holds the row views, looked up once per inflated layout, plus the row's CountDownTimer.
         * The timer stays null until an ads row with a pending wait is bound to this holder.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView liketxt;
            public TextView title;
            public TextView status;
            public TextView subtitle;
            public TextView point;
            public ImageView image;
            public TextView userLimit;
            public TextView maxLimit;
            public CardView cardLayout;
            LinearLayout pointLayout;
            LinearLayout limitsLayout;
            CountDownTimer timer;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                status = view.findViewById(R.id.status);
                subtitle = view.findViewById(R.id.subtitle);
                userLimit = view.findViewById(R.id.userLimit);
                maxLimit = view.findViewById(R.id.maxLimit);
                cardLayout = view.findViewById(R.id.cardLayout);
                image = view.findViewById(R.id.image);
                point = view.findViewById(R.id.point);
                limitsLayout = view.findViewById(R.id.limits);
                pointLayout = view.findViewById(R.id.pointLayout);
            }

        }


    }


}
