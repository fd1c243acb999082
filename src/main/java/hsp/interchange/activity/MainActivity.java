/*
 * Builds the app's hub screen and holds static state that fragments and other screens read.
 * onCreate first settles which page to open: isShop and pageNum come from the launching intent,
 * and comebackgame or the stored GoToMosabeghe flag forces the quiz page 1. It then creates the
 * shared text-to-speech engine and binds the audio service, wires the toolbar, drawer and four-tab
 * bottom bar to the pager, and shows at most one of the server-logout or update dialogs plus the
 * one-time referral dialog. Drawer rows are dispatched by position, logout resets the stored
 * account and restarts this activity, and UnityAdsListener reports each finished rewarded ad to
 * the server.
 */
package hsp.interchange.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.onesignal.OneSignal;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import hsp.interchange.R;
import hsp.interchange.adapter.BottomMenuItemAdapter;
import hsp.interchange.adapter.BottomNavigationViewPager;
import hsp.interchange.app.AppController;
import hsp.interchange.app.PrefManager;
import hsp.interchange.dialog.RefferDialog;
import hsp.interchange.helper.AudioService;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.helper.ServerUrls;

import java.util.Locale;

/**
 * The hub: four bottom pages (profile, quiz, reward, home) in a pager that only the bottom bar
 * moves, a navigation drawer, and the shared state other screens read through the statics.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * These are static so pages and other screens can reach the views and objects without a
     * reference to the activity; each onCreate overwrites the view fields with the new instance's
     * views.
     */
    public static BottomBar bottomBar;
    public static BottomNavigationViewPager mBottomNavigationViewPager;
    public static BottomMenuItemAdapter mBottomMenuItemAdapter;
    public static Fragment fragment;
    public static boolean isShop;
    /**
     * Read by HomeFragment: 0 or 1 switches to that page, then it is set to 4 (no switch).
     */
    public static int pageNum = 4;
    /**
     * ServerUrls.versionCode must be a decimal integer: parseInt runs when the class loads, and
     * any other value stops the class from initialising.
     */
    public static int versioncode = Integer.parseInt(ServerUrls.versionCode);
    /**
     * Filled asynchronously by the OneSignal callback in onCreate, so it is null until that
     * callback has run.
     */
    public static String regId;
    public static boolean mIsPremium2;
    public static TextToSpeech textToSpeech;
    public static View toolbarAdd, toolbarHelp, toolbarUpload, toolbarDownload;
    public static AudioService musicSrv;

    private FragmentDrawer drawerFragment;
    private Toolbar toolbar;

    /**
     * Bound on the application context, so the service outlives this activity while other
     * screens (Review) drive playback through musicSrv.
     */
    private static final ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicSrv = ((AudioService.AudioBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared here so the null check in onCreate binds again the next time the hub is
            // created.
            musicSrv = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PrefManager prefs = AppController.getInstance().getPrefManger();
        Bundle extras = getIntent().getExtras();
        // Both values are reset on every onCreate because the statics keep the values of an
        // earlier hub instance; without an intent they stay false and 4 (no page switch).
        isShop = false;
        pageNum = 4;
        if (extras != null) {
            isShop = extras.getBoolean("isShop", false);
            pageNum = extras.getInt("pageNum", 4);
            // Back from a running game: open the quiz page.
            if (extras.getBoolean("comebackgame", false))
                pageNum = 1;
        }
        // The stored flag is cleared before use, so it redirects to the quiz page only once.
        if (prefs.getGoToMosabeghe() == 1) {
            prefs.setGoToMosabeghe(0);
            pageNum = 1;
        }
        // Cached in memory for other screens; Premium sets it to true directly after a purchase,
        // because the stored value is read only here.
        mIsPremium2 = prefs.getPremium();

        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId + " -- " + registrationId);
                regId = registrationId;
            }
        });

        // One engine for the app; screens such as the dictionary speak through it.
        if (textToSpeech == null)
            textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // On success the engine is set to UK English; on ERROR no language is set and
                    // textToSpeech keeps the failed engine, since it is not null.
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });

        // Bound only while no service is held. BIND_AUTO_CREATE creates the service if it is not
        // running, but musicSrv stays null until onServiceConnected fires, so callers must check
        // for null.
        if (musicSrv == null)
            getApplicationContext().bindService(new Intent(getApplicationContext(), AudioService.class), musicConnection, Context.BIND_AUTO_CREATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is hidden; the custom toolbar_title TextView set below shows the
        // hub title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarAdd = toolbar.findViewById(R.id.addto);
        toolbarHelp = toolbar.findViewById(R.id.help);
        toolbarUpload = toolbar.findViewById(R.id.export);
        toolbarDownload = toolbar.findViewById(R.id.importl);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.hub_title);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        drawerFragment.setDrawerListener(this);
        // The nav icon opens the drawer through FragmentDrawer's static mDrawerLayout, which setUp
        // above is expected to have prepared before any tap.
        final View drawerView = findViewById(R.id.fragment_navigation_drawer);
        toolbar.findViewById(R.id.nav_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentDrawer.mDrawerLayout.openDrawer(drawerView);
            }
        });

        mBottomNavigationViewPager = (BottomNavigationViewPager) findViewById(R.id.pager);
        mBottomMenuItemAdapter = new BottomMenuItemAdapter(getSupportFragmentManager());
        // Keeps one page on each side of the current one alive; the others are recreated when they
        // are shown again.
        mBottomNavigationViewPager.setOffscreenPageLimit(1);
        mBottomNavigationViewPager.setAdapter(mBottomMenuItemAdapter);

        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Tab order must match the adapter's page order (0 profile, 1 quiz, 2 reward, 3 home),
        // because the listener passes the tab position straight to the pager.
        bottomBar.addTab(getString(R.string.hub_tab_profile));
        bottomBar.addTab(getString(R.string.hub_tab_quiz));
        bottomBar.addTab(getString(R.string.hub_tab_reward));
        bottomBar.addTab(getString(R.string.hub_tab_home));
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Skipping the call when the pager is already on that page avoids a needless page
                // change; false jumps without the scroll animation.
                if (mBottomNavigationViewPager.getCurrentItem() != position)
                    mBottomNavigationViewPager.setCurrentItem(position, false);
                // Updates the static fragment to the page now shown, for code that reads
                // MainActivity.fragment.
                fragment = mBottomMenuItemAdapter.getCurrentFragment();
            }
        });
        // Home first; HomeFragment then moves to the page isShop / pageNum ask for.
        mBottomNavigationViewPager.setCurrentItem(3, false);
        bottomBar.selectTabAtPosition(3);

        // A server-side logout takes precedence: the else-if keeps the update dialog from
        // appearing on top of it. compareTo("1") == 0 means the stored text is exactly "1".
        if (prefs.getLogin() && prefs.getUserLogout().compareTo("1") == 0) {
            showLogoutByServer(prefs.getUserLogoutText());
        } else if (isNewerVersion(prefs.getVersion()) && prefs.getUpdateRequire().compareTo("1") == 0) {
            // The update is forced when the stored required-version flag is "1"; any other value
            // gives a dismissible dialog.
            showUpdate(prefs.getReqVersion().compareTo("1") == 0);
        }
        // The install referrer Splash stored is offered once: its dialog leads to sign-up with the code.
        if (!prefs.getFirstDialog() && prefs.getRefferName().compareTo("") != 0) {
            // The flag is stored before the dialog is shown, so it does not appear again even if
            // this activity is recreated while it is open.
            prefs.storeNewFirstTimeDialog();
            new RefferDialog(this, prefs.getRefferName()).show();
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        PrefManager prefs = AppController.getInstance().getPrefManger();
        switch (position) {
            case 0:
                startActivity(new Intent(this, Setting.class));
                break;
            case 1:
                // Uses the market scheme; openMarket falls back to the Play web page when nothing
                // handles it.
                openMarket("market://details?id=" + getPackageName());
                break;
            case 2:
                openMarket("market://search?q=pub:Interchange");
                break;
            case 3:
                openUrl(prefs.getSupportUrl());
                break;
            case 4:
                // A manual check shows the optional (not forced) update dialog only when the
                // stored server version is higher, e.g. "12" against a build of "11"; otherwise it
                // tells the user this is the latest version.
                if (isNewerVersion(prefs.getVersion()))
                    showUpdate(false);
                else
                    Toast.makeText(this, R.string.hub_last_version, Toast.LENGTH_LONG).show();
                break;
            case 5:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.hub_about_title)
                        .setMessage(getString(R.string.hub_about_text) + "\n" + getString(R.string.version) + " " + ServerUrls.versionCode)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                break;
            case 6:
                new LoginDialog(this).show();
                break;
            case 7:
                startActivity(new Intent(this, Downloads.class));
                break;
            case 8:
                startActivity(new Intent(this, AddCredit.class));
                break;
            case 9:
                startActivity(new Intent(this, AddNewVideo.class));
                break;
            case 10:
                startActivity(new Intent(this, Bookmarks.class));
                break;
            case 11:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case 12:
                startActivity(new Intent(this, StoreActivity.class));
                break;
            case 13:
                startActivity(new Intent(this, SeeAllBooks.class));
                break;
            case 14:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.hub_logout_ask)
                        .setPositiveButton(R.string.hub_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logs out only after the user confirms; Cancel leaves the account
                                // untouched.
                                logout();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case 15:
                openUrl(prefs.getRulesUrl());
                break;
        }
    }

    /**
     * True when the server's version (stored by Splash as appVersion) is above this build's
     * ServerUrls.versionCode. An unset or non-numeric value counts as not newer.
     */
    private boolean isNewerVersion(String serverVersion) {
        try {
            // For example, a stored "12" against a build of "11" gives true. An empty string or
            // null makes parseInt throw NumberFormatException, which is caught below and returns
            // false.
            return Integer.parseInt(serverVersion) > Integer.parseInt(ServerUrls.versionCode);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A forced update cannot be dismissed: "later" is left out and Back closes the app.
     */
    private void showUpdate(final boolean forced) {
        // setCancelable(!forced) also blocks Back and outside taps for a forced update, so the
        // update button is the only way out of the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.hub_update_title)
                .setMessage(R.string.hub_update_text)
                .setCancelable(!forced)
                .setPositiveButton(R.string.hub_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMarket("market://details?id=" + getPackageName());
                        // After sending the user to the store, a forced update closes this
                        // activity so the outdated build is not used further.
                        if (forced)
                            finish();
                    }
                });
        // Only an optional update gets a "later" button that simply dismisses the dialog.
        if (!forced)
            builder.setNegativeButton(R.string.hub_later, null);
        builder.show();
    }

    private void showLogoutByServer(String text) {
        // The message is the server-supplied text stored in prefs; the dialog cannot be dismissed,
        // and its only button logs out.
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .show();
    }

    /**
     * Clears the stored account back to the guest defaults and reopens the hub.
     */
    private void logout() {
        PrefManager prefs = AppController.getInstance().getPrefManger();
        // Each field is set to the value the rest of the app treats as empty; for example
        // ProfileFragment loads no picture while it is "picture".
        prefs.setLogin("pep");
        prefs.setUserId("0");
        prefs.setHash("");
        prefs.setUserName("");
        prefs.setEmail("email");
        prefs.setPicture("picture");
        prefs.setScore("0");
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing hub in the task, and together with
        // finish() this gives a fresh hub that rereads prefs and shows the guest state.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void openMarket(String marketUri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            openUrl(marketUri.replace("market://details", "https://play.google.com/store/apps/details")
                    .replace("market://search", "https://play.google.com/store/search"));
        }
    }

    private void openUrl(String url) {
        // Null or empty URLs from prefs give the same "not available" toast as a device with no
        // app to open them.
        if (url == null || url.length() == 0) {
            Toast.makeText(this, R.string.hub_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.hub_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. The null check is needed because mDrawerLayout is a
        // static field set by FragmentDrawer, not by this activity.
        if (FragmentDrawer.mDrawerLayout != null && FragmentDrawer.mDrawerLayout.isDrawerOpen(findViewById(R.id.fragment_navigation_drawer)))
            FragmentDrawer.mDrawerLayout.closeDrawers();
        else
            super.onBackPressed();
    }

    /**
     * Unity Ads listener for one reward row: the finished ad is reported with videoAdsLog for
     * that reward id, complete or not.
     */
    public static class UnityAdsListener implements IUnityAdsListener {

        /**
         * Sent with the log request so the server can tie the watched ad to this reward row.
         */
        private final String rewardId;

        public UnityAdsListener(String rewardId) {
            this.rewardId = rewardId;
        }

        @Override
        public void onUnityAdsReady(String s) {
            Log.d("unityAd", "ready " + s);
        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.d("unityAd", "start " + s);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Log.d("unityAd", "finish " + s);
            PrefManager prefs = AppController.getInstance().getPrefManger();
            // Only FinishState.COMPLETED is reported as "Complete"; SKIPPED and ERROR both report
            // "InComplete". The user id and hash from prefs identify the user.
            String url = ServerUrls.URL + "videoAdsLog&userId=" + prefs.getUserId() + "&password=" + prefs.getHash()
                    + "&status=" + (finishState == UnityAds.FinishState.COMPLETED ? "Complete" : "InComplete")
                    + "&deviceCode=" + prefs.getDeviceCode() + "&adsSource=unityAd&rewardId=" + rewardId;
            StringRequest req = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The response is only logged; this listener changes no local state and grants
                    // nothing itself.
                    Log.d(TAG, "videoAdsLog " + response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            });
            // Sent through the app-wide Volley queue, so the request outlives the ad and whichever
            // screen showed it.
            AppController.getInstance().addToRequestQueue(req);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d("unityAd", "error " + unityAdsError + "  " + s);
        }
    }
}
