package hsp.interchange.activity;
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
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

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
 * This plays video through the YouTube player and shows the first content item's translation,
 * original text and description in tabs.
 */
public class SingleVideoYoutube extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private AdView mAdView;
    CardView descriptionCard;
    private CardView cardAd, cardContent;
    private TabLayout tabLayout;
    private SQLiteHandler db;
    private ArrayList<Content> contentList;
    private boolean allThree, englishFarsi, farsidesc, englishdesc, justdesc, justfa, justeng;
    private int[] navIcons;
    private int[] navIconsActive;
    private boolean isFullscreen;
    Toolbar toolbar;
    Location location;
    View videoContainer;

    UniversalVideoView videoView;
    TextView converText ,titleView;

    private void setupTabIcons() {

        // Every branch reads only the first item, so contentList must hold at least one entry. A
        // field counts as absent when it is "-" or empty. The card is hidden only when all three
        // fields are exactly "-".
        if (contentList.get(0).getPersianDesc().equals("-") && contentList.get(0).getEnglishDesc().equals("-") && contentList.get(0).getDescription().equals("-")) {
            cardContent.setVisibility(View.GONE);

        } else if (!contentList.get(0).getPersianDesc().equals("-") && !contentList.get(0).getPersianDesc().equals("")) {
            cardContent.setVisibility(View.VISIBLE);
            tabLayout.addTab(tabLayout.newTab().setText("ترجمه"));
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView tv = (TextView) tabOne.findViewById(R.id.nav_label);
            ImageView img = (ImageView) tabOne.findViewById(R.id.nav_icon);
            img.setImageResource(navIcons[0]);
            tv.setText("ترجمه");
            tabLayout.getTabAt(0).setCustomView(tabOne);

            if (!contentList.get(0).getEnglishDesc().equals("-") && !contentList.get(0).getEnglishDesc().equals("")) {
                tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
                LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                TextView tv2 = (TextView) tabTwo.findViewById(R.id.nav_label);
                tv2.setText("متن اصلی");
                ImageView img2 = (ImageView) tabTwo.findViewById(R.id.nav_icon);
                img2.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabTwo);

                if (!contentList.get(0).getDescription().equals("-") && !contentList.get(0).getDescription().equals(""))  {
                    // Passing true selects the description tab as soon as it is added. The
                    // tab-count block below then loads the matching fragment.
                    tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                    LinearLayout tabThree = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                    TextView tv3 = (TextView) tabThree.findViewById(R.id.nav_label);
                    tv3.setText("توضیحات");
                    ImageView img3 = (ImageView) tabThree.findViewById(R.id.nav_icon);
                    img3.setImageResource(navIconsActive[0]);
                    tv3.setTextColor(getResources().getColor(R.color.colorbook1));
                    tabLayout.getTabAt(2).setCustomView(tabThree);

                    allThree = true;
                    englishFarsi = false;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justeng = false;
                    justfa = false;
                } else {
                    img2.setImageResource(navIconsActive[0]);
                    tv2.setTextColor(getResources().getColor(R.color.colorbook1));

                    allThree = false;
                    englishFarsi = true;
                    farsidesc = false;
                    englishdesc = false;
                    justdesc = false;
                    justeng = false;
                    justfa = false;
                }

            } else if (!contentList.get(0).getDescription().equals("-") && !contentList.get(0).getDescription().equals(""))  {
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                TextView tv2 = (TextView) tabTwo.findViewById(R.id.nav_label);
                tv2.setText("توضیحات");
                ImageView img2 = (ImageView) tabTwo.findViewById(R.id.nav_icon);
                img2.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabTwo);

                img2.setImageResource(navIconsActive[0]);
                tv2.setTextColor(getResources().getColor(R.color.colorbook1));

                allThree = false;
                farsidesc = true;
                englishdesc = false;
                justdesc = false;
                justeng = false;
                justfa = false;

            }


        } else if (!contentList.get(0).getEnglishDesc().equals("-") && !contentList.get(0).getEnglishDesc().equals("")) {
            tabLayout.addTab(tabLayout.newTab().setText("متن اصلی"));
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView tv = (TextView) tabOne.findViewById(R.id.nav_label);
            tv.setText("متن اصلی");
            ImageView img = (ImageView) tabOne.findViewById(R.id.nav_icon);
            img.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            if (!contentList.get(0).getDescription().equals("-") && !contentList.get(0).getDescription().equals(""))  {
                tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
                LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
                TextView tv2 = (TextView) tabTwo.findViewById(R.id.nav_label);
                tv2.setText("توضیحات");
                ImageView img2 = (ImageView) tabTwo.findViewById(R.id.nav_icon);
                img2.setImageResource(navIcons[0]);
                tabLayout.getTabAt(1).setCustomView(tabTwo);

                img2.setImageResource(navIconsActive[0]);
                tv2.setTextColor(getResources().getColor(R.color.colorbook1));

                allThree = false;
                farsidesc = false;
                englishdesc = true;
                justdesc = false;
                justeng = false;
                justfa = false;

            }

        } else if (!contentList.get(0).getDescription().equals("-")&& !contentList.get(0).getDescription().equals(""))  {
            tabLayout.addTab(tabLayout.newTab().setText("توضیحات"), true);
            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab4, null);
            TextView tv = (TextView) tabOne.findViewById(R.id.nav_label);
            tv.setText("توضیحات");
            ImageView img = (ImageView) tabOne.findViewById(R.id.nav_icon);
            img.setImageResource(navIcons[0]);
            tabLayout.getTabAt(0).setCustomView(tabOne);

            img.setImageResource(navIconsActive[0]);
            tv.setTextColor(getResources().getColor(R.color.colorbook1));

            allThree = false;
            farsidesc = false;
            englishdesc = false;
            // With only a description tab, portrait mode hides descriptionCard (see
            // onConfigurationChanged). The other branches never set justdesc back to false.
            justdesc = true;

        }


        Log.d("tab count", tabLayout.getTabCount() + " --" + allThree + englishFarsi);
        // The last tab is the one styled as active, so the fragment shown must match it. With
        // three tabs that is index 2, with two tabs index 1, and otherwise index 0.
        if (tabLayout.getTabCount() == 3) {
            setCurrentTabFragment(tabLayout.getTabCount()-1);

        } else if (tabLayout.getTabCount() == 2) {
            setCurrentTabFragment(1);
            tabLayout.getTabAt(1).select();

        } else {
            setCurrentTabFragment(0);

        }


        // Child 0 of a TabLayout is the strip that holds the tab views. The dividers are drawn
        // between tabs there, as 3x2 px gray bars.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.uvv_gray2));
        drawable.setSize(3, 2);
        linearLayout.setDividerPadding(2);
        linearLayout.setDividerDrawable(drawable);


        // The listener is attached only after the initial selection above, so that first selection
        // never reaches onTabSelected. This is why each branch colours its last tab as active by
        // hand. Tab positions index navIcons and navIconsActive here, so both arrays need at least
        // as many entries as there are tabs (up to three).
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                setCurrentTabFragment(tab.getPosition());

                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.nav_label);
                ImageView img = (ImageView) view.findViewById(R.id.nav_icon);

                tv.setTextColor(getResources().getColor(R.color.colorbook1));
                img.setImageResource(navIconsActive[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.nav_label);
                ImageView img = (ImageView) view.findViewById(R.id.nav_icon);

                tv.setTextColor(getResources().getColor(R.color.grayColor));
                img.setImageResource(navIcons[tab.getPosition()]);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The ad card stays as laid out until a result arrives. It is shown on a successful load and
     * hidden together with the ad view on failure. location is passed to the ad request as it
     * stands.
     */
    private void smallAddShow() {
        AdRequest adRequest = new AdRequest.Builder().setLocation(location).build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("ad", "failed");
                mAdView.setVisibility(View.GONE);
                cardAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                Log.d("ad", "added");

                cardAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                Log.d("ad", "opend");
            }

            @Override
            public void onAdClosed() {


            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    public Word getItemsFromDb(String table, String word) {
        Word w = db.SearchSingleWordA(table, word);
        return w;

    }
    /**
     * The argument is used directly as the GET request URL, despite its name. The reward dialog
     * appears only when the response is a JSON array whose first object has status "200" and a
     * non-empty messageStatus.
     */
    public void getVideoSeenReward(String video_id) {
        Log.d("issse", video_id);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                video_id, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("see mmv", response.toString());
                JSONArray jj = null;
                try {
                    jj = new JSONArray(response);
                    JSONObject obj = (JSONObject) jj.get(0);
                    if (obj.getString("status").compareTo("200") == 0) {
                        if (obj.getString("messageStatus").compareTo("") != 0) {
                            try {
                                // Any exception while building or showing the dialog is swallowed,
                                // so a failed dialog does not surface as a crash.
                                RewardMessageShow showDialog = new RewardMessageShow(SingleVideoYoutube.this, "1", obj.getString("messageStatus"), "");
                                showDialog.show();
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

                NetworkResponse networkResponse = error.networkResponse;

                // Only server errors that carry a response body are parsed. Timeouts and network
                // failures are logged and otherwise ignored.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                        JSONObject obj = new JSONObject(res);
                        Log.d("obbj", obj.getString("status") + " --");
                        // A 400 body shows its status_text. If the body cannot be read as a JSON
                        // object with a status, the generic warning is shown instead.
                        if (obj.getInt("status") == 400) {

                            Toasty.warning(SingleVideoYoutube.this, obj.getString("status_text") + " ", Toast.LENGTH_LONG).show();

                        }
                        Log.d("errorre", res + " -");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasty.warning(SingleVideoYoutube.this, "با خطا مواجه شد .", Toast.LENGTH_LONG).show();

                    }
                }


            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means mounted with read and write access. A read-only mount reports a
        // different state and returns false here.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        Log.d("fullscre", isFullscreen + " - ");
        // In fullscreen, back returns to portrait and restores the toolbar instead of closing the
        // activity.
        if (this.isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbar.setVisibility(View.VISIBLE);
            videoView.setFullscreen(false);

        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        super.onConfigurationChanged(newconfig);

        Configuration config = getResources().getConfiguration();

        // Landscape is treated as fullscreen. The container fills the screen height, and the
        // toolbar and description card are hidden. isFullscreen records this so that onBackPressed
        // can undo it.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.d("fullim", " ma 2");
            ViewGroup.LayoutParams videoContainerParams = videoContainer.getLayoutParams();

            videoContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainerParams.height = ((AppController) getApplicationContext()).getScreenHeight();

            videoContainer.setLayoutParams(videoContainerParams);
            videoContainer.getLayoutParams().height = ((AppController) getApplicationContext()).getScreenHeight();
            toolbar.setVisibility(View.GONE);
            descriptionCard.setVisibility(View.GONE);
            this.isFullscreen = true;

        } else {

            toolbar.setVisibility(View.VISIBLE);
            // A description-only layout keeps descriptionCard hidden even in portrait.
            if (justdesc) {
                descriptionCard.setVisibility(View.GONE);

            } else {
                descriptionCard.setVisibility(View.VISIBLE);
            }

            this.isFullscreen = false;
            ViewGroup.LayoutParams videoContainerParams = videoContainer.getLayoutParams();


            // In portrait the video takes 34% of the screen height, for example 2000 px gives 680
            // px.
            videoContainerParams.height =  (int) ((double) ((AppController) getApplicationContext()).getScreenHeight() * 0.34);

        }
    }


}
