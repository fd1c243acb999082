package hsp.interchange.activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import es.dmoral.toasty.Toasty;
import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.RewardMessageShow;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.model.Content;
import hsp.interchange.model.Word;
import hsp.interchange.universalvideoview.UniversalVideoView;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that plays one video with its text shown in up to three tabs below it. It also listens
 * for YouTube player initialization and UniversalVideoView callbacks.
 */
public class SingleVideoNew extends AppCompatActivity implements UniversalVideoView.VideoViewCallback,
        YouTubePlayer.OnInitializedListener {

    UniversalVideoView videoView;
    View videoContainer;
    private String contentId;
    private SQLiteHandler db;
    private TabLayout tabLayout;
    private CardView cardAd, cardContent;
    Location location;
    private ArrayList<Content> contentList;
    /**
     * Records which tab combination setupTabIcons built. onConfigurationChanged reads justdesc to
     * decide whether the description card comes back in portrait.
     */
    private boolean allThree, englishFarsi, farsidesc, englishdesc, justdesc, justfa, justeng;
    Toolbar toolbar;
    CardView descriptionCard;
    private boolean isFullscreen;
    private String backToMain;
    private int[] navIcons, navIconsActive;

    TextView titleView;
    IronSourceBannerLayout ironSourceBanner;

    /**
     * Builds the tabs from the first item of contentList only, in the fixed order translation,
     * original text, description. A text field counts as present only when it is neither "-" nor
     * "". The tab count then depends on which fields are present, so tab indexes shift.
     */
    private void setupTabIcons() {


        // The card is hidden only when all three fields are exactly "-". Empty strings do not hide
        // it on their own.
        if (contentList.get(0).getPersianDesc().compareTo("-") == 0 && contentList.get(0).getEnglishDesc().compareTo("-") == 0 && contentList.get(0).getDescription().compareTo("-") == 0) {
            cardContent.setVisibility(View.GONE);
        } else if (contentList.get(0).getPersianDesc().compareTo("-") != 0 && contentList.get(0).getPersianDesc().compareTo("") != 0) {
            cardContent.setVisibility(View.VISIBLE);
            tabLayout.addTab(tabLayout.newTab().setText("ترجمه"));
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView label = linearLayout.findViewById(R.id.nav_label);
            ImageView icon = linearLayout.findViewById(R.id.nav_icon);
            icon.setImageResource(navIcons[0]);
            label.setText("ترجمه");
            tabLayout.getTabAt(0).setCustomView(linearLayout);
            if (contentList.get(0).getEnglishDesc().compareTo("-") != 0 && contentList.get(0).getEnglishDesc().compareTo("") != 0) {
                tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                label = linearLayout.findViewById(R.id.nav_label);
                label.setText("متن اصلی");
                icon = linearLayout.findViewById(R.id.nav_icon);
                icon.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(linearLayout);
                if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
                    // Passing true selects the description tab as it is added, so it becomes the
                    // active tab.
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                    label = linearLayout.findViewById(R.id.nav_label);
                    label.setText("توضیحات");
                    icon = linearLayout.findViewById(R.id.nav_icon);
                    icon.setImageResource(navIconsActive[0]);
                    label.setTextColor(getResources().getColor(R.color.colorbook1));
                    tabLayout.getTabAt(2).setCustomView(linearLayout);
                    allThree = true;
                    englishFarsi = false;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justfa = false;
                    justeng = false;
                } else {
                    allThree = false;
                    englishFarsi = true;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justfa = false;
                    justeng = false;
                    // With no description, the last tab built here, "original text", is drawn as
                    // the active one.
                    icon.setImageResource(navIconsActive[0]);
                    label.setTextColor(getResources().getColor(R.color.colorbook1));
                }
            } else {
                if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                    label = linearLayout.findViewById(R.id.nav_label);
                    label.setText("توضیحات");
                    icon = linearLayout.findViewById(R.id.nav_icon);
                    icon.setImageResource(navIcons[0]);
                    tabLayout.getTabAt(1).setCustomView(linearLayout);
                    icon.setImageResource(navIconsActive[0]);
                    label.setTextColor(getResources().getColor(R.color.colorbook1));

                    allThree = false;
                    farsidesc = true;
                    englishdesc = false;
                    justdesc = false;
                    justfa = false;
                    justeng = false;
                }

            }
        } else if (contentList.get(0).getEnglishDesc().compareTo("-") != 0 && contentList.get(0).getEnglishDesc().compareTo("") != 0) {
            tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView label = linearLayout.findViewById(R.id.nav_label);
            label.setText("متن اصلی");
            ImageView icon = linearLayout.findViewById(R.id.nav_icon);
            icon.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(linearLayout);
            if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                label = linearLayout.findViewById(R.id.nav_label);
                label.setText("توضیحات");
                icon = linearLayout.findViewById(R.id.nav_icon);
                icon.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(linearLayout);
                icon.setImageResource(navIconsActive[0]);
                label.setTextColor(getResources().getColor(R.color.colorbook1));

                allThree = false;
                farsidesc = false;
                englishdesc = true;
                justdesc = false;
                justfa = false;
                justeng = false;
            }
        } else if (contentList.get(0).getDescription().compareTo("-") != 0 && contentList.get(0).getDescription().compareTo("") != 0) {
            tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView label = linearLayout.findViewById(R.id.nav_label);
            label.setText("توضیحات");
            ImageView icon = linearLayout.findViewById(R.id.nav_icon);
            icon.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(linearLayout);
            icon.setImageResource(navIconsActive[0]);
            label.setTextColor(getResources().getColor(R.color.colorbook1));
            allThree = false;
            farsidesc = false;
            englishdesc = false;
            justdesc = true;
        }
        Log.d("tab count", tabLayout.getTabCount() + " --" + allThree + englishFarsi);

        // Opens the last tab. With 3 tabs that is index 2. With 2 tabs it is index 1, selected
        // explicitly because addTab without true may have left the first tab selected. With one
        // tab it is index 0.
        if (tabLayout.getTabCount() == 3) {
            setCurrentTabFragment(tabLayout.getTabCount() - 1);
        } else if (tabLayout.getTabCount() == 2) {
            setCurrentTabFragment(1);
            tabLayout.getTabAt(1).select();
        } else {
            setCurrentTabFragment(0);
        }

        // Child 0 of a TabLayout is its tab strip, so the divider is drawn between the tab views
        // themselves.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.uvv_gray2));
        // 3x2 pixels, not dp, so the divider gets thinner on denser screens.
        drawable.setSize(3, 2);
        linearLayout.setDividerPadding(2);
        linearLayout.setDividerDrawable(drawable);
        // The listener is set after the initial selection, so the colouring above is done by hand
        // rather than through these callbacks.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());

                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.nav_label);
                ImageView imageView = view.findViewById(R.id.nav_icon);
                textView.setTextColor(getResources().getColor(R.color.colorbook1));
                // Indexes the icon arrays by tab position, so navIcons and navIconsActive need at
                // least as many entries as there can be tabs, which is three.
                imageView.setImageResource(navIconsActive[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.nav_label);
                ImageView imageView = view.findViewById(R.id.nav_icon);

                textView.setTextColor(getResources().getColor(R.color.grayColor));
                imageView.setImageResource(navIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private AdView mAdView;

    /**
     * The ad card stays in its layout state until a callback arrives. On failure both the AdView
     * and its card are hidden, and on load the card is shown.
     */
    private void smallAddShow() {

        AdRequest adRequest = new AdRequest.Builder().setLocation(location)
                .build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ad", "failed");
                mAdView.setVisibility(View.GONE);
                cardAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                Log.d("ad", "opend");

            }

            @Override
            public void onAdLoaded() {
                Log.d("ad", "added");
                cardAd.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 16 dp at density 2.75
     * gives 44 px.
     */
    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dipUnit * density);
    }


    public Word getItemsFromDb(String query, String majorCateg) {
        return db.SearchSingleWordA(query, majorCateg);
    }

    /**
     * Reports that the video was watched. The reply must be a JSON array whose first object
     * carries the result.
     */
    public void getVideoSeenReward(final String url) {

        Log.d("issse", url);
        StringRequest StringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("see mmv", response.toString());
                JSONArray json1;
                try {
                    json1 = new JSONArray(response);
                    JSONObject jsonobj = (JSONObject) json1.get(0);
                    // status is compared as a string, so a numeric 200 in the reply still matches
                    // through getString.
                    if (jsonobj.getString("status").compareTo("200") == 0) {
                        // A dialog appears only when the server sends a non-empty message. The
                        // presence of showAd chooses the dialog variant that can also offer an ad
                        // for this content.
                        if (jsonobj.getString("messageStatus").compareTo("") != 0) {
                            try {
                                if (jsonobj.has("showAd")) {
                                    new RewardMessageShow(SingleVideoNew.this, "1", jsonobj.getString("messageStatus"), "", "باشه", jsonobj.getString("showAd"), contentId, jsonobj.getString("adsSource")).show();
                                } else {
                                    new RewardMessageShow(SingleVideoNew.this, "1", jsonobj.getString("messageStatus"), "").show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                // Only server errors that carry a body are inspected. Timeouts and network
                // failures are just logged.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject obbj = new JSONObject(res);
                        Log.d("obbj", obbj.getString("status") + " --");
                        // Only status 400 shows the server's status_text. Other decodable statuses
                        // are logged without telling the user.
                        if (obbj.getInt("status") == 400) {
                            Toasty.warning(SingleVideoNew.this, obbj.getString("status_text") + " ", Toast.LENGTH_LONG).show();
                        }
                        Log.d("errorre", res + " -");

                    } catch (Exception e1) {
                        // The error body could not be decoded or parsed
                        e1.printStackTrace();
                        Toasty.warning(SingleVideoNew.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
        AppController.getInstance().addToRequestQueue(StringRequest);
    }


    /**
     * Only MEDIA_MOUNTED counts as writable. A read-only mount returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        Log.d("fullscre", isFullscreen + " - ");
        try {
            // The banner is destroyed on every back press, including one that only leaves
            // fullscreen.
            IronSource.destroyBanner(ironSourceBanner);
        } catch (Exception e) {

        }
        // In fullscreen, back returns to portrait instead of leaving the screen.
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbar.setVisibility(View.VISIBLE);
            videoView.setFullscreen(false);
        } else {
            // backToMain must be set before back is pressed, since compareTo is called on it
            // directly. "true" rebuilds the task down to MainActivity with CLEAR_TOP instead of
            // returning to whatever screen opened this one.
            if (backToMain.compareTo("true") == 0) {
                Intent intent = new Intent(SingleVideoNew.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the resources' configuration after super has applied newConfig, so it reflects the
        // new orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("fullim", " ma 2");
            // Landscape is treated as fullscreen: the video container takes the full screen height
            // and the toolbar and description card are hidden.
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ((AppController) getApplicationContext()).getScreenHeight();
            videoContainer.setLayoutParams(params);
            videoContainer.getLayoutParams().height = ((AppController) getApplicationContext()).getScreenHeight();
            toolbar.setVisibility(View.GONE);
            descriptionCard.setVisibility(View.GONE);
            isFullscreen = true;

        } else {
            toolbar.setVisibility(View.VISIBLE);
            // When only a description exists, the card stays hidden in portrait.
            if (justdesc) {
                descriptionCard.setVisibility(View.GONE);
            } else {
                descriptionCard.setVisibility(View.VISIBLE);
            }
            isFullscreen = false;
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            // Portrait gives the video 34% of the screen height. For example, 2000 px gives 680
            // px, truncated toward zero.
            params.height = (int) (0.34 * ((AppController) getApplicationContext()).getScreenHeight());
        }

    }

}
