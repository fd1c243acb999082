/*
 * Shows one pushed message: the launching intent supplies a title, an HTML body split on "###", an
 * image URL and an id. onCreate builds the screen and picks at most one banner ad network from
 * stored preferences. It also reports the view to the server through SendView, and shows the image
 * from a local cache file or downloads it with LoadViewTask. Each word of the body becomes a
 * clickable span that opens CustomNewDict, a search dialog that picks a dictionary table from the
 * first letter of the query and lists results through MeaningAdapter. CustomDict shows a single
 * entry and toggles it in the saved word list, and both dialogs read the activity's isEn flag,
 * typeface and checked field.
 */
package hsp.interchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.android.volley.toolbox.ImageLoader;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.onesignal.OneSignal;

import hsp.interchange.R;
import hsp.interchange.adapter.MeaningAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * The dialogs and tasks are inner classes, so they read and write this activity's fields (isEn,
 * isansTypeface, checked, image, filename) and call getItemsFromDb directly.
 */
public class SingleNoti extends AppCompatActivity {
private String url;
private ImageLoader imageLoader;
private Word item;
private String idselect;
private TextView title;
/**
 * Raw content extra; onCreate expects the title and the body to be separated by "###".
 */
public String contentTxt;
/**
 * userReg is written only by the OneSignal callback registered in onCreate; titleTxt fills the
 * toolbar title.
 */
public String userReg,titleTxt;
private String imagePath;
private SQLiteHandler db;
ImageView image ;
TextView readingText;
public String wordsearched;
private boolean checked =false;
private SQLiteHandler db2;
public  static int screenHeight;
public  static int screenWidth;
/**
 * file and filename are both derived from the image URL in onCreate; LoadViewTask writes its
 * download under the same filename, so the cache check in onCreate finds it on the next visit.
 */
public File file ;
public String filename;
/**
 * Static list that is replaced by a new empty list on every onCreate.
 */
public static ArrayList<String> wordList;
private CustomNewDict customNewDict;
private CustomDict customDict;
/**
 * isEn is set by CustomNewDict.updateResults (true for the e tables, false for the f tables),
 * passed to MeaningAdapter and read by CustomDict to show or hide its play button.
 */
private boolean isEnMain;
Toolbar toolbar;
public String meaning,words,fawords;
private boolean isEn;
Typeface raleway;
Typeface isansTypeface;
Location location;
LinearLayout adContainer;
/**
 * Assigned only in the ironsource branch of onCreate; onBackPressed destroys it.
 */
IronSourceBannerLayout ironBanner;
boolean adShown=false;

    /**
     * The span stores the word in lower case, so tapping "Hello" opens CustomNewDict with "hello",
     * and that dialog then picks table e4 from the letter "h". Each tap creates a new dialog and
     * keeps it in customNewDict.
     */
    private ClickableSpan getClickableSpan(final String word){
        return new ClickableSpan(){
            final String value;
            {
                value = word.toLowerCase();
            }
            @Override
            public void onClick(@NonNull View widget) {
                Log.d("tapped on:",value);
                customNewDict = new CustomNewDict(SingleNoti.this,value);
                customNewDict.show();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = Color.BLUE;
            }
        };
    }

    private void makeWordsClickable(TextView tv, String fr){
        // word boundaries are taken from the trimmed text, the view shows the text as given
        String trimmed = fr.trim();
        // offset maps positions in the trimmed text back to the shown text: for fr = "  Go home",
        // trimmed is "Go home" and offset is 2, so "Go" at 0..2 in trimmed gets its span at 2..4
        // in the view.
        int offset = fr.indexOf(trimmed);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // relies on.
        tv.setText(fr, TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) tv.getText();
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(trimmed);
        int start = iterator.first();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(158, 158, 158));
        // Each pair of consecutive boundaries is one segment; for "Go home." the segments are
        // "Go", " ", "home" and ".", and only "Go" and "home" pass the letter-or-digit test. On
        // empty or all-blank text the first next() returns DONE and no span is set.
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String possibleWord = trimmed.substring(start, end);
            if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
                ClickableSpan clickSpan = getClickableSpan(possibleWord);
                spans.setSpan(clickSpan, start + offset, end + offset,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // ironBanner stays null unless the ironsource branch ran; any exception from destroying it
        // is swallowed, so the back action always reaches super.
        try {
            IronSource.destroyBanner(ironBanner);
        } catch (Exception ignored) {
        }
        super.onBackPressed();
        SingleNoti.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlenoti);
        // Initialises the mobile ads library with the stored app code before any AdView is built
        // below.
        MobileAds.initialize(this, AppController.getInstance().getPrefManger().getMainAdCode());
        Intent i= getIntent();
        // The intent must carry extras title, content, image and id; imagePath in particular is
        // split two lines below, so it must not be null.
        titleTxt=i.getExtras().getString("title");
        contentTxt=i.getExtras().getString("content");
        imagePath=i.getExtras().getString("image");
        idselect=i.getExtras().getString("id");
        db=new SQLiteHandler(getApplicationContext());
        db2=new SQLiteHandler(getApplicationContext(),"fa_en");
        wordList = new ArrayList<>();
        // The cache name is the last path segment, e.g. "a/b/pic.jpg" gives "pic.jpg"; a value
        // without "/" is used whole.
        String[] separated = imagePath.split("/");
        filename = separated[separated.length-1];
        // Cache location under the app's external files folder, the same folder LoadViewTask
        // creates and writes into.
        file = new File(getApplicationContext().getExternalFilesDir(null), "Interchange/images/"+filename);
        raleway =  Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/raleway.ttf");
        isansTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/isans.ttf");
        readingText=(TextView) findViewById(R.id.readingtxt);
        readingText.setMovementMethod(LinkMovementMethod.getInstance());
        title=(TextView) findViewById(R.id.title);
        image=(ImageView)findViewById(R.id.image);
        readingText.setTypeface(isansTypeface);
        title.setTypeface(isansTypeface);
        // Fixed latitude and longitude, attached to the ad requests built in the admob branch and
        // in smallAddShow.
        location= new Location("");
        location.setLatitude(35.6892);
        location.setLongitude(51.3890);
        adContainer = (LinearLayout) findViewById(R.id.addAd);
        // Ads are shown only when the stored flag equals "1"; the source string then selects one
        // network. A source matching none of the five names adds no view and leaves the container
        // as the layout defines it.
        if (AppController.getInstance().getPrefManger().getShowAdsense().compareTo("1")==0) {
            if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("admob")==0) {
                // Large banner; the listener shows it once loaded and hides it on failure, so a
                // failed load leaves no empty space.
                mAdView = new AdView(SingleNoti.this);
                mAdView.setAdUnitId(AppController.getInstance().getPrefManger().getUnitAdCode());
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                adContainer.addView(mAdView);
                AdRequest adRequest =new AdRequest.Builder()
                        .setLocation(location)
                        .build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                      Log.d("ad", "added");
                      mAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("ad", "failed");
                        mAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d("ad", "opend");
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
            }  else  if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("ironsource")==0) {
                // The SDK is initialised for banners only, then a large banner is created, added
                // and loaded at the end of the branch after its listener is set.
                IronSource.init(SingleNoti.this, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.BANNER);
                ironBanner = IronSource.createBanner(SingleNoti.this, ISBannerSize.LARGE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                adContainer.addView(ironBanner, layoutParams);
                adContainer.setVisibility(View.VISIBLE);
                ironBanner.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBannerAdLoadFailed(final IronSourceError error) {
                        Log.d("errorr banner", error.getErrorMessage()+"- "+error.toString());
                        // View changes are posted with runOnUiThread so they run on the main
                        // thread; the container is emptied as well as hidden.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adContainer.setVisibility(View.GONE);
                                adContainer.removeAllViews();
                            }
                        });
                    }

                    @Override
                    public void onBannerAdClicked() {

                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }
                });
                IronSource.loadBanner(ironBanner);
            } else if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("adColony")==0) {
                // The banner view is added to the container only when the request is filled; the
                // zone id passed to configure is also the one requested.
                AdColony.configure(SingleNoti.this,AppController.getInstance().getPrefManger().getAdcolonyAppId(),AppController.getInstance().getPrefManger().getAdcolonyBanner());
                AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                    @Override
                    public void onRequestFilled(AdColonyAdView ad) {

                        adContainer.addView(ad);
                        adContainer.setVisibility(View.VISIBLE);

                    }
                };
                AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(),listener, AdColonyAdSize.LEADERBOARD);
            }   else  if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("appLovin")==0) {
                // The banner gets full width and wrap-content height before the next ad is
                // requested.
                AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER,SingleNoti.this);
                adContainer.addView(adView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(layoutParams);
                adView.loadNextAd();
                adContainer.setVisibility(View.VISIBLE);
            }  else  if (AppController.getInstance().getPrefManger().getMessageAdsSource().compareTo("inmobi")==0) {
                // The container is made visible before the load result is known; every callback of
                // this listener only logs.
                InMobiBanner banner = new InMobiBanner(SingleNoti.this, AppController.getInstance().getPrefManger().getInmobiBanner());
                banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_ALPHA);
                adContainer.setVisibility(View.VISIBLE);
                Log.d("inmobi", "start --");
                // Set the listener
                banner.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner ad, @NonNull AdMetaInfo info) {
                        Log.d("inmobibanner", "onAdLoadSucceeded with bid " + info.getBid());
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner ad, @NonNull InMobiAdRequestStatus requestStatus) {
                        // Ad failed to load.
                        Log.d("inmobibanner", "Banner ad failed to load with error: " + requestStatus.getMessage());
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiBanner ad) {
                        //Ad is displayed.
                        Log.d("inmobibanner", "onAdDisplayed");
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiBanner ad) {
                        // The ad was dismissed.
                        Log.d("inmobibanner", "onAdDismissed");
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiBanner ad, @NonNull Map<Object, Object> map) {
                        // The ad was clicked.
                        Log.d("inmobibanner", "onAdClicked");
                    }

                    @Override
                    public void onUserLeftApplication(@NonNull InMobiBanner ad) {
                        // The user left the application.
                        Log.d("inmobibanner", "onUserLeftApplication");
                    }

                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiBanner inMobiAds, @NonNull Map<Object, Object> rewards) {
                        //Received callback to reward the user

                        Log.d("inmobibanner", "onRewardsUnlocked");
                    }

                });


                // 728 by 90 dp converted to pixels; at a density of 2.0 this gives 1456 by 180.
                int sizewidth = toPixelUnits(728);
                int sizeHeight = toPixelUnits(90);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sizewidth, sizeHeight);
                banner.setLayoutParams(layoutParams);
                adContainer.addView(banner);
                banner.load();
            }
        }   else {
            adContainer.setVisibility(View.GONE);
        }

        // The shared image loader is taken from AppController only when this field is not yet set.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // Getting user device id
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                userReg = registrationId;
                if (registrationId != null) {
                    Log.d("debug", "registrationId:" + registrationId);
                }
            }
        });
        // The URL embeds messageId and whatever userReg holds when this line runs.
        url= ServerUrls.URL+"submitMessageView&messageId="+idselect+"&regId="+userReg;
        // The view report runs in the background; its result is not used.
        new SendView().execute(url);


        // content[0] is the title and content[1] the body; text without "###" has no content[1]
        // and fails below, and any sections after the second are ignored.
        final String[] content=contentTxt.split("###");
        title.setText(content[0]);
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setClickable(true);
        // Replaces the plain text set above with the parsed HTML of the title.
        title.setText(Html.fromHtml(content[0]));


        readingText.setMovementMethod(LinkMovementMethod.getInstance());
        readingText.setClickable(true);
        readingText.setText(Html.fromHtml(content[1]));

        image.setVisibility(View.VISIBLE);

        // makeWordsClickable sets the body text again, this time as plain text, so the clickable
        // word spans sit on the string form of the HTML body.
        makeWordsClickable(readingText, Html.fromHtml(content[1]).toString());


        // A cached file is decoded straight from disk; otherwise the image is downloaded and shown
        // when LoadViewTask finishes.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            image.setImageBitmap(bitmap);
        } else {
            new LoadViewTask().execute(imagePath);
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        toolbar = findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView share = (ImageView) toolbar.findViewById(R.id.share);
        ImageView mBack = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        // The toolbar back icon closes the screen directly, without the ironBanner cleanup done in
        // onBackPressed.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleNoti.this.finish();
            }
        });
        // The built-in toolbar title is cleared so that only the custom mTitle view shows
        // titleTxt.
        toolbar.setTitle("");
        mTitle.setText(titleTxt);
        mTitle.setTypeface(isansTypeface);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text joins the raw title part (not run through fromHtml, so markup
                // stays), the string form of the parsed body and a fixed trailing text.
                String shareBody =content[0]+"\n"+Html.fromHtml(content[1])+"\n \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u06a9\u0627\u0644\u0645\u0647 \u0647\u0645\u0631\u0627\u0647 \u0627\u0632 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631\n  https://cafebazaar.ir/app/hsp.interchange/?l=fa";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Lets the user pick the target app through a chooser whose label comes from the
                // share_using string.
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
            }
        });
    }

    /**
     * Set only in the admob branch of onCreate; smallAddShow needs it to be non-null.
     */
    private AdView mAdView;
    private AdView mAdViewLarge;
    /**
     * Loads mAdView with the same located request as the admob branch of onCreate; unlike that
     * branch, its listener does not set the view visible on load.
     */
    private void smallAddShow (){
        AdRequest adRequest =new AdRequest.Builder()
                .setLocation(location)
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("ad", "added");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ad", "failed");
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                Log.d("ad", "opend");
            }

            @Override
            public void onAdClosed() {

            }
        });
    }
    /**
     * Converts dp to pixels by density and rounds: 728 dp at density 1.5 gives 1092 pixels.
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }
    /**
     * Downloads the image URL into the cache file named by filename and returns its absolute path,
     * or "" on any failure.
     */
    class LoadViewTask extends AsyncTask<String, String, String> {
        File output2 ;
        protected void onPreExecute() {
        }
        protected String doInBackground(String... args) {
            try {
                // mkdirs creates the whole folder path if it is missing and does nothing if it
                // exists.
                File localFile = new File(getApplicationContext().getExternalFilesDir(null), "Interchange/images");
                localFile.mkdirs();
                output2 = new File(localFile, filename);
                // A missing file has length 0. The local size is compared with the server's
                // Content-Length, so an equal size skips the download: with 20480 bytes on disk
                // and a header of 20480, the existing file is reused.
                int file_size = (int)output2.length();
                URL url = new URL(args[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                try {
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();
                int connection_size = urlConnection.getContentLength();
                if (connection_size != file_size){
                    // Opening the stream truncates any earlier partial file before the new bytes
                    // are written.
                    FileOutputStream fileOutput = new FileOutputStream(output2);
                    InputStream inputStream = null;
                    try {
                    inputStream = urlConnection.getInputStream();
                    long total = 0;
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        total += bufferLength;

                        // Percent done is bytes read so far times 100 over Content-Length, e.g.
                        // 512 of 2048 gives 25; onProgressUpdate ignores it.
                        publishProgress("" + (int) ((total * 100) / connection_size));
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } finally {
                            fileOutput.close();
                        }
                    }
                }
                } finally {
                    urlConnection.disconnect();
                }
                // Returned both after a fresh download and when the size check skipped it.
                return output2.getAbsolutePath();
            }catch (Exception e){
                Log.d("Downloader",  " "+e.getMessage());
            }
            return "";
        }
        protected void onProgressUpdate(String... p) {
        }
        /**
         * Runs on the main thread. On failure the partial file is deleted so that the exists()
         * check in onCreate does not later treat it as a cached image.
         */
        protected void onPostExecute(String imagePathh) {
            if(!imagePathh.equals("")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePathh);
                image.setImageBitmap(bitmap);
            }else{
                Log.d("filee", output2.getAbsolutePath()+"");
                if (output2.exists()) {
                    output2.delete();
                }
            }
        }
    }
    /**
     * The home item closes the screen; control still falls through to the base handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                SingleNoti.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Searches the database opened on "fa_en" in the given table; updateResults chooses the table
     * name.
     */
    public ArrayList<Word> getItemsFromDb(String searchTerm,String table) {
        return db2.SearchWordA(searchTerm,table);

    }

    /**
     * Reports a message view by POSTing an empty body to the given URL; it always returns null and
     * onPostExecute does nothing with it.
     */
    public class SendView extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... urll) {
            URL url;
            try {

                url = new URL(urll[0]);
                // postData stays empty, so the body is zero bytes and the fixed length set below
                // is 0.
                StringBuilder postData = new StringBuilder();
                Log.v("post", "Posting '" + postData + "' to " + url);
                byte[] postDataBytes = postData.toString().getBytes();
                HttpURLConnection conn = null;
                try {
                    Log.d("URL", "> " + url);


                    conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument( url.openConnection());
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    // Fixed-length streaming must be set before the output stream is opened, and
                    // it has to match the number of bytes written, here 0.
                    conn.setFixedLengthStreamingMode(postDataBytes.length);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(postDataBytes);
                    os.close();
                    final int responseCode = conn.getResponseCode();
                    // For status codes of 400 and above getInputStream throws an IOException
                    // first, so the status check below is reached only for other codes.
                    InputStream is = conn.getInputStream();
                    StringBuffer sb = new StringBuffer();
                    int ch;
                    while ((ch = is.read()) != -1) {
                        sb.append((char) ch);
                    }
                    String reponseResult = sb.toString();

                    Log.d("response 11 ", reponseResult+" - "+responseCode);
                    // This IOException is caught by the catch just below and only printed, so the
                    // task ends normally.
                    if (responseCode != HttpURLConnection.HTTP_OK)

                        throw new IOException("Post failed with error code " + responseCode);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {

                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                return null;
            }

            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String response) {

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Search dialog seeded with the tapped word; results come from getItemsFromDb and go into
     * MeaningAdapter, and each edit of the search field reruns the lookup.
     */
    public class CustomNewDict extends Dialog {

        public Activity c;
        public Dialog d;
        RecyclerView recyclerView;
        private ArrayList<Word> wordItems;
        private String firstletter;
        MeaningAdapter adapter;
        private ImageView deleteword,readword;
        private TextToSpeech t1;
        private SQLiteHandler dbDialog;
        EditText searchEdit;
        TextView searchHint;
        boolean checkedFlag=false;
        public ArrayList<Word> item = new ArrayList<>();
        String initialWord;

        public CustomNewDict(Activity a,String initialWord) {
            super(a);
            this.c = a;
            this.initialWord=initialWord;
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
                // You have clicked the grey area "outside" the dialog...
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch","touch");
                    this.dismiss();
                    checked =false;
                }
            }
            // We don't want to close the dialog when clicking the body,
            // so we should always return super.dispatchTouchEvent(ev)
            return super.dispatchTouchEvent(ev);
        }


        @Override
        public void onBackPressed() {
            this.dismiss();
            checked =false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dict);

            // Speech setup finishes asynchronously; the UK locale is applied only when
            // initialisation did not report an error.
            t1= new TextToSpeech(c, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if(status != TextToSpeech.ERROR) {
                        t1.setLanguage(Locale.UK);
                    }
                }
            });
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            deleteword = (ImageView) findViewById(R.id.deleteword);
            isansTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/isans.ttf");
            searchEdit = (EditText) findViewById(R.id.myautocomplete);
            searchEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            searchEdit.setTypeface(isansTypeface);
            searchEdit.setText(initialWord);

            // Keeps the soft keyboard hidden when the dialog opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            readword = (ImageView) findViewById(R.id.readword);
            searchHint = (TextView) findViewById(R.id.searchfa);
            searchHint.setTypeface(isansTypeface);
            try {
                // The adapter starts on the empty item list and the current isEn; a failure here
                // is only printed and the dialog carries on.
                adapter = new MeaningAdapter(getContext(), item,isEn,SingleNoti.this,false,1);
                recyclerView.setHasFixedSize(true);
                GridLayoutManager lLayout = new GridLayoutManager(getContext(), 1);
                recyclerView.setLayoutManager(lLayout);
                recyclerView.setAdapter(adapter);

            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The initial word always has a first character here, because spans are made only for
            // segments starting with a letter or digit, and it is already lower case from the
            // span.
            firstletter= String.valueOf(initialWord.subSequence(0,1));
            // The first search runs before the text watcher is attached, so the setText of the
            // initial word does not trigger a second lookup.
            updateResults(initialWord);
            deleteword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.setText("");
                    searchHint.setVisibility(View.VISIBLE);
                    searchHint.setText("\u0628\u0631\u0627\u06cc \u062c\u0633\u062a\u062c\u0648\u06cc \u0641\u0627\u0631\u0633\u06cc \u06cc\u0627 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc \u062f\u0631 \u062f\u06cc\u06a9\u0634\u0646\u0631\u06cc \u0635\u0641\u062d\u0647 \u06a9\u0644\u06cc\u062f \u062e\u0648\u062f \u0631\u0627 \u062a\u063a\u06cc\u06cc\u0631 \u062f\u0647\u06cc\u062f .");
                    item = new ArrayList<Word>();
                    adapter.updateList(item,isEn,true,1);
                }
            });

            readword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        String lang = imm.getCurrentInputMethodSubtype().getLocale();
                        Locale locale = new Locale(lang);
                        Log.d("cur lan", locale.getDisplayLanguage()+" -");
                        if (locale.getDisplayLanguage().compareTo("Persian")==0){
                            Toast.makeText(SingleNoti.this ,"\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u062a\u0644\u0641\u0638 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc \u062a\u0627\u06cc\u067e \u06a9\u0646\u06cc\u062f .",Toast.LENGTH_SHORT).show();
                        } else {
                            t1.speak(searchEdit.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }catch (Exception e){
                        Toast.makeText(SingleNoti.this ,"\u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f .",Toast.LENGTH_SHORT).show();

                    }
                }
            });
            // Each change reruns the lookup with the whole current text.
            searchEdit.addTextChangedListener(new android.text.TextWatcher() {

                public void afterTextChanged(android.text.Editable mText) {
                    String textContent = mText.toString();
                    updateResults(textContent);
                }
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    try {
                        searchHint.setVisibility(View.GONE);
                        CharSequence firstChar = s.subSequence(0, 1);
                        firstletter= String.valueOf(firstChar).toLowerCase(Locale.ROOT);
                        Log.d("letter",firstChar+" --");
                    } catch (Exception e){

                    }
                }
            });
            dbDialog =new SQLiteHandler(getApplicationContext());
            isansTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/isans.ttf");

        }
        @Override
        protected void onStop() {
            super.onStop();
            if (t1 != null) {
                t1.shutdown();
            }
        }

        // picks the dictionary table from the first letter of the search text
        void updateResults(String textContent) {
            if (firstletter != null) {
                if (firstletter.compareTo("a") == 0 || firstletter.compareTo("b") == 0) {
                    item = getItemsFromDb(textContent, "e1");
                    isEn = true;
                } else if (firstletter.compareTo("c") == 0 || firstletter.compareTo("d") == 0) {
                    item = getItemsFromDb(textContent, "e2");
                    isEn = true;
                } else if (firstletter.compareTo("e") == 0 || firstletter.compareTo("f") == 0 || firstletter.compareTo("g") == 0) {
                    item = getItemsFromDb(textContent, "e3");
                    isEn = true;
                } else if (firstletter.compareTo("h") == 0 || firstletter.compareTo("i") == 0 || firstletter.compareTo("j") == 0 || firstletter.compareTo("k") == 0 || firstletter.compareTo("l") == 0) {
                    item = getItemsFromDb(textContent, "e4");
                    isEn = true;
                } else if (firstletter.compareTo("m") == 0 || firstletter.compareTo("n") == 0 || firstletter.compareTo("o") == 0 || firstletter.compareTo("p") == 0) {
                    item = getItemsFromDb(textContent, "e5");
                    isEn = true;
                } else if (firstletter.compareTo("q") == 0 || firstletter.compareTo("r") == 0 || firstletter.compareTo("s") == 0) {
                    item = getItemsFromDb(textContent, "e6");
                    isEn = true;
                } else if (firstletter.compareTo("t") == 0 || firstletter.compareTo("u") == 0 || firstletter.compareTo("v") == 0 || firstletter.compareTo("w") == 0 || firstletter.compareTo("x") == 0 || firstletter.compareTo("y") == 0 || firstletter.compareTo("z") == 0) {
                    item = getItemsFromDb(textContent, "e7");
                    isEn = true;
                } else if (firstletter.compareTo("\u0622") == 0 || firstletter.compareTo("\u0627") == 0 || firstletter.compareTo("\u0628") == 0) {
                    item = getItemsFromDb(textContent, "f1");
                    isEn = false;
                } else if (firstletter.compareTo("\u067e") == 0 || firstletter.compareTo("\u062a") == 0 || firstletter.compareTo("\u062b") == 0 || firstletter.compareTo("\u062c") == 0 || firstletter.compareTo("\u0686") == 0 || firstletter.compareTo("\u062d") == 0) {
                    item = getItemsFromDb(textContent, "f2");
                    isEn = false;
                } else if (firstletter.compareTo("\u062e") == 0 || firstletter.compareTo("\u062f") == 0 || firstletter.compareTo("\u0630") == 0 || firstletter.compareTo("\u0631") == 0 || firstletter.compareTo("\u0632") == 0 || firstletter.compareTo("\u0698") == 0) {
                    item = getItemsFromDb(textContent, "f3");
                    isEn = false;
                } else if (firstletter.compareTo("\u0633") == 0 || firstletter.compareTo("\u0634") == 0 || firstletter.compareTo("\u0635") == 0 || firstletter.compareTo("\u0636") == 0 || firstletter.compareTo("\u0637") == 0 || firstletter.compareTo("\u0638") == 0 || firstletter.compareTo("\u0639") == 0 || firstletter.compareTo("\u063a") == 0 || firstletter.compareTo("\u0641") == 0 || firstletter.compareTo("\u0642") == 0) {
                    item = getItemsFromDb(textContent, "f4");
                    isEn = false;
                } else if (firstletter.compareTo("\u06a9") == 0 || firstletter.compareTo("\u06af") == 0 || firstletter.compareTo("\u0644") == 0 || firstletter.compareTo("\u0645") == 0) {
                    item = getItemsFromDb(textContent, "f5");
                    isEn = false;
                } else if (firstletter.compareTo("\u0646") == 0 || firstletter.compareTo("\u0648") == 0 || firstletter.compareTo("\u0647") == 0 || firstletter.compareTo("\u06cc") == 0) {
                    item = getItemsFromDb(textContent, "f6");
                    isEn = false;
                } else {
                    item = new ArrayList<Word>();
                }
                // The adapter is updated in both cases; an empty result also shows the hint text.
                if (item.size() > 0) {
                    searchHint.setVisibility(View.GONE);
                    adapter.updateList(item, isEn, true,1);

                } else {
                    adapter.updateList(item, isEn, true,1);
                    searchHint.setVisibility(View.VISIBLE);
                    searchHint.setText("\u0645\u0639\u0646\u06cc \u0627\u06cc\u0646 \u06a9\u0644\u0645\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f :(");
                }
            }

        }
    }
    /**
     * Shows one dictionary entry with its meaning, an optional pronunciation button and a button
     * that adds the word to the saved list or removes it.
     */
    public class CustomDict extends Dialog  {

        public Activity c;
        public Dialog d;
        TextView meanView, wordView;
        ImageView playButton,addButton;
        Word word;
        private TextToSpeech t1;
        private SQLiteHandler dbDialog;
        boolean saved =false;

        public CustomDict(Activity a,Word item) {
            super(a);
            this.c = a;
            this.word=item;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_reading);
            wordView=(TextView)findViewById(R.id.word);
            meanView=(TextView)findViewById(R.id.mean);
            addButton=(ImageView)findViewById(R.id.addto);
            playButton=(ImageView)findViewById(R.id.play);
            dbDialog =new SQLiteHandler(getContext());
            meanView.setTypeface(isansTypeface);
            wordView.setTypeface(isansTypeface);
            wordView.setText(word.getWord());
            // The parsed meaning is split on "~"; even pieces stay inline and odd pieces start a
            // new line in green, so "A~B~C" becomes " A <br><font color=\"#14803e\">B</font> C".
            String[] separated = String.valueOf(Html.fromHtml(word.getMean())).split("~");
            String fsep="";
            for (int j=0;j<separated.length;j++){
                if (j % 2 == 0) {
                    fsep=fsep+" "+separated[j];
                } else {
                    fsep=fsep+" <br><font color=\"#14803e\">"+separated[j]+"</font>";

                }
            }
            meanView.setText(Html.fromHtml(fsep));
            // isEn is the activity flag last set by updateResults, so the play button appears for
            // entries looked up in the e tables.
            if (isEn){
                playButton.setVisibility(View.VISIBLE);
            } else{
                playButton.setVisibility(View.GONE);
            }
            // The entry counts as saved only when the stored word equals the lower-cased word
            // exactly; a null result leaves saved false and the default icon.
            String singleTab =dbDialog.getSingleWord(word.getWord().toLowerCase());
            if (singleTab != null) {
                if (singleTab.compareTo(word.getWord().toLowerCase()) == 0) {
                    addButton.setImageResource(R.drawable.leitner_delete_white);
                    saved = true;
                } else {
                    saved = false;
                }
            }
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips saved and adds the word with its meaning and the fixed values
                    // "2" and "false", or deletes it by word, with the icon and toast to match.
                    if (!saved) {
                        addButton.setImageResource(R.drawable.leitner_delete_white);
                        dbDialog.addWord(word.getWord(), word.getMean(), "2", "false");
                        Toast.makeText(SingleNoti.this, "\u0627\u06cc\u0646 \u0648\u0627\u0698\u0647 \u0628\u0647 \u062c\u0639\u0628\u0647 \u0644\u0627\u06cc\u062a\u0646\u0631 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
                        saved =!saved;
                    } else {
                        addButton.setImageResource(R.drawable.leitner_add_white);
                        dbDialog.deleteWord(word.getWord());
                        Toast.makeText(SingleNoti.this, "\u0627\u06cc\u0646 \u0648\u0627\u0698\u0647 \u0627\u0632 \u062c\u0639\u0628\u0647 \u0644\u0627\u06cc\u062a\u0646\u0631 \u062d\u0630\u0641 \u0634\u062f .", Toast.LENGTH_SHORT).show();
                        saved =!saved;
                    }
                }
            });
            t1= new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if(status != TextToSpeech.ERROR) {
                        t1.setLanguage(Locale.UK);
                    }
                }
            });
            // Speaks the entry's word; speech started before the engine has initialised may not be
            // heard.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t1.speak(word.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });

        }

        @Override
        protected void onStop() {
            super.onStop();
            if (t1 != null) {
                t1.shutdown();
            }
        }



        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
                // You have clicked the grey area "outside" the dialog...
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch","touch");
                    this.dismiss();
                    checked =false;
                }
            }
            // We don't want to close the dialog when clicking the body,
            // so we should always return super.dispatchTouchEvent(ev)
            return super.dispatchTouchEvent(ev);
        }


        @Override
        public void onBackPressed() {
            this.dismiss();
            checked =false;
        }
    }
}
