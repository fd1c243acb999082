/*
 * A LinearLayout that inflates an ad container and, when setAd is called, loads one banner from
 * one of several ad SDKs into an inner LinearLayout held inside a card. setAd picks the SDK by an
 * exact network string and the size by type 1, 2 or 3. AdMob uses the adUnitId argument, AppLovin
 * takes no id here, and the other networks read their ids from the app's preference manager. The
 * card is shown either at once or from a load callback. Fields keep the created views so that
 * later callbacks and destroy() can reach them. Unity's banner view arrives asynchronously through
 * the two inner listener classes and is attached only on a later setAd call.
 */
package hsp.interchange.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import hsp.interchange.R;
import hsp.interchange.app.AppController;

import java.util.Map;

public class AdMobileComponent extends LinearLayout {
    /**
     * AdMob view for type 1 (standard banner).
     */
    private AdView mAdView;
    /**
     * AdMob view for types 2 and 3; both sizes share this field, so each call replaces the
     * reference.
     */
    private AdView mAdViewLarge;
    /**
     * Fixed location attached to every AdMob request built in setAd.
     */
    private Location location;
    /**
     * Inner container that every network's ad view is added to.
     */
    private LinearLayout addAd;
    /**
     * Wrapper around addAd; it is made VISIBLE when an ad is (or is about to be) shown and GONE on
     * some load failures.
     */
    CardView cardView;
    /**
     * Activity needed for SDK initialisation and for runOnUiThread in the IronSource failure
     * callback.
     */
    private Activity context;
    /**
     * Unity banner view delivered by UnityBannerListener; it stays null until a banner loads and
     * is reset to null on unload.
     */
    private View bannerView;
    /**
     * IronSource banner, kept so the failure callback and destroy() can release it.
     */
    private IronSourceBannerLayout banner;
    /**
     * MoPub view looked up from the inflated layout, kept for destroy().
     */
    private MoPubView moPubView;

    /**
     * Inflates R.layout.component_adimage with this view as the attached root, so findViewById in
     * setupViewItems resolves addAd and the card.
     */
    public AdMobileComponent(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_adimage, this, true);
        setupViewItems();
    }

    /**
     * Constructor used when the view is inflated from XML; it does not inflate the ad layout or
     * set context, addAd or cardView, all of which setAd dereferences.
     */
    public AdMobileComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolves the container and card from the inflated layout and builds the location used by
     * AdMob requests.
     */
    private void setupViewItems() {

        addAd = (LinearLayout) findViewById(R.id.addAd);
        cardView = (CardView) findViewById(R.id.card_view);


        // Location built with an empty provider name; only the coordinates set below are filled
        // in.
        location = new Location("");

        location.setLatitude(35.6892);
        location.setLongitude(51.3890);
    }

    /**
     * Returns the integer equivalent of dp according to Display Metrics.
     */
    private int toPixelUnits(int dipUnit) {
        // Rounds to the nearest pixel rather than truncating: at density 2.625, 50 dp gives
        // 131.25, which becomes 131 px, and 320 dp gives 840 px.
        float density = getResources().getDisplayMetrics().density;
        float pixelUnit = dipUnit * density;

        return Math.round(pixelUnit);
    }

    /**
     * Releases the IronSource banner and the MoPub view. destroyBanner is called even when banner
     * is still null because another network was used. If that call throws, the catch swallows the
     * exception and the MoPub destroy is skipped.
     */
    public void destroy() {
        try {
            IronSource.destroyBanner(banner);
            if (moPubView!=null)
                moPubView.destroy();
        } catch (Exception e) {
        }
    }


    /**
     * Dispatches on adNetwork with compareTo == 0, an exact, case-sensitive match; a null
     * adNetwork throws inside the try and nothing happens. For AdMob, IronSource and AdColony an
     * unknown type runs only the SDK initialisation. For AppLovin it does nothing. InMobi and
     * MoPub still run their shared setup, and Unity ignores type. Every exception thrown while
     * setting up is swallowed by the outer catch.
     */
    public void setAd(int type, String adType, String adUnitId, String adNetwork) {
        try {
            Log.d("adinfos", type + " - " + adType + " - " + adNetwork);
            if (adNetwork.compareTo("admob") == 0) {
                // AdMob is initialised on every AdMob call, before the view is built.
                MobileAds.initialize(context);
                if (type == 1) {

                    // Type 1 builds a standard banner for the given unit id, and the request
                    // carries the fixed location.
                    mAdView = new AdView(context);
                    mAdView.setAdUnitId(adUnitId);
                    mAdView.setAdSize(AdSize.BANNER);
                    @SuppressLint("MissingPermission") AdRequest adRequest = new AdRequest.Builder().
                            setLocation(location).build();
                    mAdView.loadAd(adRequest);

                    // Removing the view before adding it means a repeated onAdLoaded does not add
                    // the same child twice, which addView would reject because the view already
                    // has a parent. Removing a view that is not a child does nothing.
                    mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d("ad", "added");
                            addAd.removeView(mAdView);
                            addAd.addView(mAdView);
                            cardView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d("ad", "opend");
                        }
                    });

                } else if (type == 2) {
                    // Type 2 builds a large banner in mAdViewLarge. The listener has its own
                    // try/catch because it runs later, outside setAd's catch.
                    mAdViewLarge = new AdView(context);
                    mAdViewLarge.setAdUnitId(adUnitId);
                    mAdViewLarge.setAdSize(AdSize.LARGE_BANNER);
                    @SuppressLint("MissingPermission") AdRequest adRequest = new AdRequest.Builder().
                            setLocation(location).build();
                    mAdViewLarge.loadAd(adRequest);
                    mAdViewLarge.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d("ad", "added");
                            try {
                                addAd.removeView(mAdViewLarge);
                                addAd.addView(mAdViewLarge);
                                cardView.setVisibility(VISIBLE);
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d("ad", "opend");
                        }
                    });
                } else if (type == 3) {
                    // Type 3 builds a medium rectangle and reuses mAdViewLarge, so it replaces any
                    // type-2 view reference held there.
                    mAdViewLarge = new AdView(context);
                    mAdViewLarge.setAdUnitId(adUnitId);
                    mAdViewLarge.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    @SuppressLint("MissingPermission") AdRequest adRequest = new AdRequest.Builder().
                            setLocation(location).build();
                    mAdViewLarge.loadAd(adRequest);
                    mAdViewLarge.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.d("ad", "added");
                            try {
                                addAd.removeView(mAdViewLarge);
                                addAd.addView(mAdViewLarge);
                                cardView.setVisibility(VISIBLE);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d("ad", "opend");
                        }
                    });
                }
            } else if (adNetwork.compareTo("ironsource") == 0) {
                // IronSource is initialised for the banner unit with the key from preferences on
                // every IronSource call.
                IronSource.init(context, AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.BANNER);
                if (type == 1) {
                    // Type 1 inserts the banner at index 0 at full width and shows the card before
                    // any load result; onBannerAdLoaded only shows it again.
                    banner = IronSource.createBanner(context, ISBannerSize.BANNER);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addAd.addView(banner, 0, layoutParams);
                    cardView.setVisibility(VISIBLE);

                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            cardView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(final IronSourceError error) {
                            Log.d("errorr banner", error.getErrorMessage() + "- " + error.toString());
                            IronSource.destroyBanner(banner);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cardView.setVisibility(GONE);
                                    addAd.removeAllViews();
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
                    // Loading starts only after the listener is attached, so both the success and
                    // the failure path are wired before any result.
                    IronSource.loadBanner(banner);
                } else if (type == 2) {
                    // Type 2 follows the same flow as type 1 with the LARGE size.
                    banner = IronSource.createBanner(context, ISBannerSize.LARGE);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addAd.addView(banner, 0, layoutParams);
                    cardView.setVisibility(VISIBLE);

                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            cardView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(final IronSourceError error) {
                            Log.d("errorr banner", error.getErrorMessage() + "- " + error.toString());
                            IronSource.destroyBanner(banner);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cardView.setVisibility(GONE);
                                    addAd.removeAllViews();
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
                    IronSource.loadBanner(banner);
                } else if (type == 3) {
                    // Type 3 follows the same flow with the RECTANGLE size.
                    banner = IronSource.createBanner(context, ISBannerSize.RECTANGLE);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    addAd.addView(banner, 0, layoutParams);
                    cardView.setVisibility(VISIBLE);

                    banner.setBannerListener(new BannerListener() {
                        @Override
                        public void onBannerAdLoaded() {
                            cardView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onBannerAdLoadFailed(final IronSourceError error) {
                            Log.d("errorr banner", error.getErrorMessage() + "- " + error.toString());
                            IronSource.destroyBanner(banner);

                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cardView.setVisibility(GONE);
                                    addAd.removeAllViews();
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
                    IronSource.loadBanner(banner);
                }
            } else if (adNetwork.compareTo("adColony") == 0) {
                // AdColony is configured with the app id and the banner zone id from preferences;
                // the same zone id is requested for all three sizes.
                AdColony.configure(context, AppController.getInstance().getPrefManger().getAdcolonyAppId(), AppController.getInstance().getPrefManger().getAdcolonyBanner());
                if (type == 1) {
                    AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                        @Override
                        public void onRequestFilled(AdColonyAdView ad) {
                            // The card is shown only when a fill arrives; the returned view is
                            // appended to addAd.
                            addAd.addView(ad);
                            cardView.setVisibility(VISIBLE);
                        }
                    };
                    AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(), listener, AdColonyAdSize.BANNER);
                } else if (type == 2) {
                    AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                        @Override
                        public void onRequestFilled(AdColonyAdView ad) {
                            addAd.addView(ad);
                            cardView.setVisibility(VISIBLE);
                        }
                    };
                    // Type 2 requests the LEADERBOARD size from AdColony.
                    AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(), listener, AdColonyAdSize.LEADERBOARD);

                } else if (type == 3) {
                    AdColonyAdViewListener listener = new AdColonyAdViewListener() {
                        @Override
                        public void onRequestFilled(AdColonyAdView ad) {
                            addAd.addView(ad);
                            cardView.setVisibility(VISIBLE);
                        }
                    };
                    // Type 3 requests a medium rectangle.
                    AdColony.requestAdView(AppController.getInstance().getPrefManger().getAdcolonyBanner(), listener, AdColonyAdSize.MEDIUM_RECTANGLE);
                }
            } else if (adNetwork.compareTo("unityAd") == 0) {
                // UnityAdsListener registers UnityBannerListener once the "Banner" placement is
                // ready, and that listener stores the loaded view in bannerView.
                UnityAdsListener unityAdsListener = new UnityAdsListener();
                UnityAds.initialize(context, AppController.getInstance().getPrefManger().getUnityID(), unityAdsListener, false);

                // If an earlier call has already produced bannerView, it is attached now.
                // Otherwise the card is shown and a load starts for placement "Banner", so the
                // resulting view is attached only on a later setAd call.
                if (bannerView != null)
                    addAd.addView(bannerView);
                if (bannerView == null) {
                    cardView.setVisibility(VISIBLE);
                    UnityBanners.loadBanner(context, "Banner");
                }

            } else if (adNetwork.compareTo("appLovin") == 0) {
                // AppLovin: type 1 uses LEADER, type 2 BANNER and type 3 MREC. Each view is added,
                // stretched to full width, centred and loaded, and the card is shown without
                // waiting for a result.
                if (type == 1) {
                    AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.LEADER, context);
                    addAd.addView(adView);
                    boolean isTablet = AppLovinSdkUtils.isTablet(context);
                    AppLovinSdkUtils.dpToPx(context, (isTablet ? 90 : 50));
                    adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    adView.setGravity(Gravity.CENTER);
                    adView.loadNextAd();
                    cardView.setVisibility(VISIBLE);
                } else if (type == 2) {
                    AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
                    addAd.addView(adView);

                    boolean isTablet = AppLovinSdkUtils.isTablet(context);
                    AppLovinSdkUtils.dpToPx(context, (isTablet ? 90 : 50));
                    adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    adView.setGravity(Gravity.CENTER);

                    adView.loadNextAd();
                    cardView.setVisibility(VISIBLE);
                } else if (type == 3) {
                    AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.MREC, context);
                    addAd.addView(adView);
                    boolean isTablet = AppLovinSdkUtils.isTablet(context);
                    AppLovinSdkUtils.dpToPx(context, (isTablet ? 90 : 50));
                    adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    adView.setGravity(Gravity.CENTER);
                    adView.loadNextAd();
                    cardView.setVisibility(VISIBLE);
                }
            } else if (adNetwork.compareTo("inmobi") == 0) {
                // This local banner shadows the IronSource field. Its placement id comes from
                // preferences, and the card is shown before loading and hidden in onAdLoadFailed.
                final InMobiBanner banner = new
                        InMobiBanner(context, AppController.getInstance().getPrefManger().getInmobiBanner());
                banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_ALPHA);
                cardView.setVisibility(VISIBLE);
                Log.d("inmobi","start --");
                banner.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner,
                                                  @NonNull AdMetaInfo adMetaInfo) {
                        Log.d("inmobibanner", "onAdLoadSucceeded with bid "+adMetaInfo.getBid());
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner,
                                               @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        Log.d("inmobibanner", "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
                        cardView.setVisibility(GONE);
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner,
                                            @NonNull Map<Object, Object> map) {
                        Log.d("inmobibanner", "onAdClicked");
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {

                        Log.d("inmobibanner", "onAdDisplayed");
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {

                        Log.d("inmobibanner", "onAdDismissed");
                    }

                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner,
                                                  @NonNull Map<Object, Object> map) {

                        Log.d("inmobibanner", "onRewardsUnlocked");
                    }

                    @Override
                    public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                        Log.d("inmobibanner", "onUserLeftApplication");
                    }
                });

                // Sizes are fixed in dp and converted with toPixelUnits: type 1 is 320×50, type 2
                // is 728×90 and type 3 is 300×250. At density 2, type 1 becomes 640×100 px. Any
                // other type keeps no explicit params.
                if (type == 1) {
                    int width = toPixelUnits(320);
                    int height = toPixelUnits(50);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    banner.setLayoutParams(layoutParams);
                } else if (type == 2) {
                    int width = toPixelUnits(728);
                    int height = toPixelUnits(90);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    banner.setLayoutParams(layoutParams);
                } else if (type == 3) {
                    int width = toPixelUnits(300);
                    int height = toPixelUnits(250);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    banner.setLayoutParams(layoutParams);
                }

                addAd.addView(banner);

                // Loading starts after the listener is set and the view is attached.
                banner.load();
            } else if (adNetwork.compareTo("moPub") == 0) {
                // The MoPub view comes from the inflated layout and is made visible here. Types 1
                // and 2 share the banner unit at heights 50 and 90, and type 3 uses a separate
                // rectangle unit at height 250.
                moPubView = (MoPubView) findViewById(R.id.mopubBanner);
                moPubView.setVisibility(VISIBLE);
                if (type == 1) {
                    moPubView.setAdUnitId(AppController.getInstance().getPrefManger().getMopubBannerUnit());
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                } else if (type == 2) {
                    moPubView.setAdUnitId(AppController.getInstance().getPrefManger().getMopubBannerUnit());
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
                } else if (type == 3) {
                    moPubView.setAdUnitId(AppController.getInstance().getPrefManger().getMopubBannerRectangleUnit());
                    moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
                }

                moPubView.loadAd();

                // The card is shown only on onBannerLoaded; a failure is only logged and leaves
                // the card as it was.
                moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                    @Override
                    public void onBannerLoaded(MoPubView banner) {
                        Log.d("mopub", "loaded");
                        cardView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                        Log.d("mopub", "failed " + errorCode);
                    }

                    @Override
                    public void onBannerClicked(MoPubView banner) {

                    }

                    @Override
                    public void onBannerExpanded(MoPubView banner) {

                    }

                    @Override
                    public void onBannerCollapsed(MoPubView banner) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Bridges SDK readiness to banner listener registration by matching the exact placement id
     * "Banner", the same id setAd loads; other placements are only logged.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
            Log.d("unityAd", "ready " + s);
            if (s.compareTo("Banner") == 0)
                UnityBanners.setBannerListener(new UnityBannerListener());
        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.d("unityAd", "start " + s);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Log.d("unityAd", "finish " + s);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d("unityAd", "error " + unityAdsError + "  " + s);
        }
    }

    /**
     * Stores the most recently loaded banner view for the next setAd call without attaching it.
     * Unload clears it, so the next setAd starts a new load instead of attaching a stale view.
     */
    private class UnityBannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(String s, View view) {
            bannerView = view;
            Log.d("unityBanner", "loaded");
        }

        @Override
        public void onUnityBannerUnloaded(String s) {
            Log.d("unityBanner", "unloaded");
            bannerView = null;
        }

        @Override
        public void onUnityBannerShow(String s) {
            Log.d("unityBanner", "show");
        }

        @Override
        public void onUnityBannerClick(String s) {
        }

        @Override
        public void onUnityBannerHide(String s) {
        }

        @Override
        public void onUnityBannerError(String s) {
            Log.d("unityBanner", "error " + s);

        }
    }

}
