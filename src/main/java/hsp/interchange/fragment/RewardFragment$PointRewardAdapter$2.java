/*
 * Handles a tap on one row of the reward list and picks an action from the row item's type string.
 * For "ads" items it checks the item's view limit and a stored cooldown time, then prepares the ad
 * SDK named by the item's source. When no cooldown is running and the IP-block gate allows it, it
 * asks the fragment to run the video. Other types open activities, dialogs or a browser. State
 * comes from the enclosing adapter (rewardItems) and fragment (ad fields, listeners, isIpBlock,
 * myReferral), plus the static RewardFragment.isWait flag; users who are not logged in get a
 * message and a login dialog instead.
 */
package hsp.interchange.fragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.chartboost.sdk.Chartboost;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.mediationsdk.IronSource;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.unity3d.ads.UnityAds;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.AddNewVideo;
import hsp.interchange.activity.InviteFriends;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.dialog.InstaDialog;
import hsp.interchange.dialog.RewardMessageShow;
import hsp.interchange.dialog.TelegramDialog;
import hsp.interchange.dialog.YoutubeDialog;
import hsp.interchange.helper.LoginDialog;

/**
 * Click listener for one adapter row. It keeps the row index rather than the item, so each click
 * reads rewardItems at that index again and sees whatever list the adapter holds at click time.
 */
class RewardFragment$PointRewardAdapter$2 implements View.OnClickListener {
    /**
     * Adapter that owns rewardItems; through its this$0 field the listener reaches the fragment
     * whose ad fields, dialogs and startActivity are used below.
     */
    final /* synthetic */ RewardFragment.PointRewardAdapter this$1;
    /**
     * Row index captured when the listener was built; every item lookup below goes through
     * rewardItems.get(val$position).
     */
    final /* synthetic */ int val$position;

    /**
     * Both values are final and set only here, so a row that should point at a different index
     * needs a new listener.
     */
    RewardFragment$PointRewardAdapter$2(RewardFragment.PointRewardAdapter pointRewardAdapter, int i) {
        this.this$1 = pointRewardAdapter;
        this.val$position = i;
    }

    @Override
    public void onClick(View v) {
        // Login state from the preference manager gates everything: a logged-out user never
        // reaches the type dispatch and goes to the login branch at the end.
        if (AppController.getInstance().getPrefManger().getLogin()) {
            // Types are matched with compareTo == 0, which is an exact, case-sensitive string
            // match. A type that matches none of the named cases falls through to the generic
            // message dialog in the last else.
            if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("ads") == 0) {
                // Logs the fragment's countVideo followed by a dash; the value is only logged here
                // and does not affect the checks below.
                Log.d("countVideo", this.this$1.this$0.countVideo + " -");
                // Both limits arrive as strings and are parsed on every click, so a non-numeric
                // value makes Integer.parseInt throw NumberFormatException. A maxLimit of -1 means
                // no limit. Example: userLimit "3" with maxLimit "5" passes because 3 < 5; "5"
                // with "5" fails and shows the limit toast; "9" with "-1" passes through the
                // second test.
                if (Integer.parseInt(this.this$1.rewardItems.get(this.val$position).getUserLimit()) < Integer.parseInt(this.this$1.rewardItems.get(this.val$position).getMaxLimit()) || Integer.parseInt(this.this$1.rewardItems.get(this.val$position).getMaxLimit()) == -1) {
                    // The stored value for the item id is an absolute time in milliseconds, so
                    // subtracting now gives the time left. Example: a stored value of now+30000
                    // gives 30000 > 0, which sets isWait; a stored time already in the past gives
                    // a value <= 0 and clears it.
                    if (AppController.getInstance().getPrefManger().getMillisecond(this.this$1.rewardItems.get(this.val$position).getId()) - System.currentTimeMillis() > 0) {
                        // isWait is static, so this result is seen by every RewardFragment and its
                        // callbacks, and the most recently tapped row overwrites it.
                        RewardFragment.isWait = true;
                    } else {
                        RewardFragment.isWait = false;
                    }
                    // Load step: the SDK for the item's source is prepared here whether or not the
                    // cooldown is running; only the play step below checks isWait. A source string
                    // that matches none of the eight names loads nothing.
                    if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("admob") == 0) {
                        // The callback is stored on the fragment before loadRewardedVideoAd runs,
                        // so the field already holds this row's callback when loading starts.
                        this.this$1.this$0.fullScreenCallback = new RewardFragment$PointRewardAdapter$2$1(this);
                        this.this$1.this$0.loadRewardedVideoAd();
                    } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("ironsource") == 0) {
                        // The SDK is initialised with the key from preferences for the
                        // rewarded-video unit only, and then this row's listener is registered.
                        IronSource.init(this.this$1.this$0.getActivity(), AppController.getInstance().getPrefManger().getIronsourceKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
                        IronSource.setRewardedVideoListener(new RewardFragment$PointRewardAdapter$2$2(this));
                    } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("unityAd") == 0) {
                        // The listener carries the item id. initialize receives it together with
                        // the game id from preferences, and its last argument turns test mode off.
                        MainActivity.UnityAdsListener unityAdsListener = new MainActivity.UnityAdsListener(this.this$1.rewardItems.get(this.val$position).getId());
                        UnityAds.initialize(this.this$1.this$0.getActivity(), AppController.getInstance().getPrefManger().getUnityID(), unityAdsListener, false);
                    } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("adColony") == 0) {
                        // The listener is kept on the fragment, so the same object is passed to
                        // requestInterstitial and stays reachable after this method returns.
                        this.this$1.this$0.listener = new RewardFragment$PointRewardAdapter$2$3(this);
                        // A new request is made only when RewardFragment.adColony holds no ad or
                        // the held ad has expired; a fresh, unexpired ad is reused as it is.
                        if (RewardFragment.adColony == null || RewardFragment.adColony.isExpired()) {
                            AdColony.requestInterstitial(AppController.getInstance().getPrefManger().getAdcolonyRewardVideo(), this.this$1.this$0.listener);
                        }
                        // The reward listener is set on every click, even when no new request was
                        // made, so the latest row's listener replaces any earlier one.
                        AdColony.setRewardListener(new RewardFragment$PointRewardAdapter$2$4(this));
                    } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("appLovin") == 0) {
                        // Each click creates a new incentivized interstitial that replaces the
                        // fragment's appLovinAd, and preload is given this row's callback.
                        this.this$1.this$0.appLovinAd = AppLovinIncentivizedInterstitial.create(this.this$1.this$0.getActivity());
                        this.this$1.this$0.appLovinAd.preload(new RewardFragment$PointRewardAdapter$2$5(this));
                    } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("chartboost") == 0) {
                        // Caches a rewarded video for the "Main Menu" location without a callback.
                        // The delegate for this source is attached only in the play step, after
                        // runVideo is called.
                        Chartboost.cacheRewardedVideo("Main Menu");
                    } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("inmobi") == 0) {
                        // The ad is built with the placement from preferences and this row's
                        // listener, stored on the fragment, and then loaded.
                        this.this$1.this$0.inMobiAd = new InMobiInterstitial(this.this$1.this$0.getActivity(), AppController.getInstance().getPrefManger().getInmobiRewardVideo(), new RewardFragment$PointRewardAdapter$2$6(this));
                        this.this$1.this$0.inMobiAd.load();
                    } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("moPub") == 0) {
                        // The listener is stored on the fragment and registered before
                        // loadRewardedVideo is called with the ad unit from preferences.
                        this.this$1.this$0.rewardedVideoListener = new RewardFragment$PointRewardAdapter$2$7(this);
                        MoPubRewardedVideos.setRewardedVideoListener(this.this$1.this$0.rewardedVideoListener);
                        MoPubRewardedVideos.loadRewardedVideo(AppController.getInstance().getPrefManger().getMopubRewardVideoUnit());
                    }
                    // Play the ad only when no cooldown for this item is still running
                    if (!RewardFragment.isWait) {
                        // Play step, reached only when isWait is false. All eight sources follow
                        // the same pattern. When the block flag from preferences equals 1, the
                        // video runs only if the fragment's isIpBlock is false; otherwise the
                        // ipblock text is shown in a dialog. When the flag has any other value,
                        // the video runs with no IP check.
                        if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("admob") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP = this.this$1.this$0;
                                    // runVideo receives the source name and the item id, the same
                                    // pair in every branch, which tells the fragment which SDK to
                                    // use and which item the video belongs to.
                                    HSP.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment = this.this$1.this$0;
                                    rewardFragment.showDialog(rewardFragment.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP2 = this.this$1.this$0;
                                HSP2.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                        } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("ironsource") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP3 = this.this$1.this$0;
                                    HSP3.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment2 = this.this$1.this$0;
                                    rewardFragment2.showDialog(rewardFragment2.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP4 = this.this$1.this$0;
                                HSP4.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                        } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("unityAd") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP5 = this.this$1.this$0;
                                    HSP5.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment3 = this.this$1.this$0;
                                    rewardFragment3.showDialog(rewardFragment3.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP6 = this.this$1.this$0;
                                HSP6.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                        } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("chartboost") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP7 = this.this$1.this$0;
                                    HSP7.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment4 = this.this$1.this$0;
                                    rewardFragment4.showDialog(rewardFragment4.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP8 = this.this$1.this$0;
                                HSP8.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                            // The delegate is set after runVideo has been called, and only for
                            // this source. It is reached whether the video ran or the block dialog
                            // was shown.
                            Chartboost.setDelegate(new RewardFragment$PointRewardAdapter$2$8(this));
                        } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("appLovin") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP9 = this.this$1.this$0;
                                    HSP9.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment5 = this.this$1.this$0;
                                    rewardFragment5.showDialog(rewardFragment5.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP10 = this.this$1.this$0;
                                HSP10.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                        } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("adColony") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP11 = this.this$1.this$0;
                                    HSP11.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment6 = this.this$1.this$0;
                                    rewardFragment6.showDialog(rewardFragment6.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP12 = this.this$1.this$0;
                                HSP12.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                        } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("inmobi") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP13 = this.this$1.this$0;
                                    HSP13.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment7 = this.this$1.this$0;
                                    rewardFragment7.showDialog(rewardFragment7.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP14 = this.this$1.this$0;
                                HSP14.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                        } else if (this.this$1.rewardItems.get(this.val$position).getAdsSource().compareTo("moPub") == 0) {
                            if (AppController.getInstance().getPrefManger().getBlockIranIp() == 1) {
                                if (!this.this$1.this$0.isIpBlock) {
                                    RewardFragment HSP15 = this.this$1.this$0;
                                    HSP15.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                                } else {
                                    RewardFragment rewardFragment8 = this.this$1.this$0;
                                    rewardFragment8.showDialog(rewardFragment8.getString(R.string.ipblock));
                                }
                            } else {
                                RewardFragment HSP16 = this.this$1.this$0;
                                HSP16.runVideo(this.this$1.rewardItems.get(this.val$position).getAdsSource(), this.this$1.rewardItems.get(this.val$position).getId());
                            }
                        }
                    } else {
                        // Reached when the cooldown check found time left; the ad SDK was still
                        // prepared in the load step above.
                        Toasty.info(this.this$1.this$0.getActivity(), R.string.waittillend).show();
                    }
                } else {
                    // Reached when userLimit is not below maxLimit and maxLimit is not -1.
                    Toasty.info(this.this$1.this$0.getActivity(), R.string.limitvideoreach).show();
                }
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("referral") == 0) {
                // Opens the invite screen, passing the item's dialog text as "text" and the
                // fragment's myReferral value as "referral".
                Intent in = new Intent(this.this$1.this$0.getActivity(), InviteFriends.class);
                in.putExtra("text", this.this$1.rewardItems.get(this.val$position).getDialogText());
                in.putExtra("referral", this.this$1.this$0.myReferral);
                RewardFragment rewardFragment9 = this.this$1.this$0;
                rewardFragment9.startActivity(in);
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("rate") == 0) {
                // Hands off to the fragment's launchMarket; no item fields are passed.
                this.this$1.this$0.launchMarket();
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("telegram") == 0) {
                // The three social-media types build their dialogs from the same four values: the
                // activity, the item's userLimit string, its link and its dialog text.
                new TelegramDialog(this.this$1.this$0.getActivity(), this.this$1.rewardItems.get(this.val$position).getUserLimit(), this.this$1.rewardItems.get(this.val$position).getSocialMediaLink(), this.this$1.rewardItems.get(this.val$position).getDialogText()).show();
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("instagram") == 0) {
                new InstaDialog(this.this$1.this$0.getActivity(), this.this$1.rewardItems.get(this.val$position).getUserLimit(), this.this$1.rewardItems.get(this.val$position).getSocialMediaLink(), this.this$1.rewardItems.get(this.val$position).getDialogText()).show();
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("youtube") == 0) {
                new YoutubeDialog(this.this$1.this$0.getActivity(), this.this$1.rewardItems.get(this.val$position).getUserLimit(), this.this$1.rewardItems.get(this.val$position).getSocialMediaLink(), this.this$1.rewardItems.get(this.val$position).getDialogText()).show();
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("shop") == 0) {
                // The "from" extra is set to "score" so StoreActivity receives the screen it was
                // opened from.
                Intent intent2 = new Intent(this.this$1.this$0.getActivity(), StoreActivity.class);
                intent2.putExtra("from", "score");
                this.this$1.this$0.startActivity(intent2);
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("publish") == 0) {
                RewardFragment rewardFragment10 = this.this$1.this$0;
                // Opens AddNewVideo with no extras.
                rewardFragment10.startActivity(new Intent(this.this$1.this$0.getActivity(), AddNewVideo.class));
            } else if (this.this$1.rewardItems.get(this.val$position).getType().compareTo("site") == 0) {
                // When the dialog text is empty there is nothing to show first, so the link opens
                // straight away. Otherwise the text is shown in a dialog whose button leads to the
                // link.
                if (this.this$1.rewardItems.get(this.val$position).getDialogText().compareTo("") == 0) {
                    // ACTION_VIEW with the parsed link lets the system choose an app that can open
                    // it; the activity is started from the fragment's context.
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.this$1.rewardItems.get(this.val$position).getSocialMediaLink()));
                    this.this$1.this$0.getContext().startActivity(browserIntent);
                } else {
                    // Mode "2" of RewardMessageShow receives the text, the image, a fixed Persian
                    // button label and the link.
                    new RewardMessageShow(this.this$1.this$0.getActivity(), "2", this.this$1.rewardItems.get(this.val$position).getDialogText(), this.this$1.rewardItems.get(this.val$position).getDialogImage(), "ورود به سایت", this.this$1.rewardItems.get(this.val$position).getSocialMediaLink()).show();
                }
            } else {
                // Only types that match none of the cases above reach this fallback, which uses
                // mode "1" with just the item's text and image.
                new RewardMessageShow(this.this$1.this$0.getActivity(), "1", this.this$1.rewardItems.get(this.val$position).getDialogText(), this.this$1.rewardItems.get(this.val$position).getDialogImage()).show();
            }
        } else {
            // The toast and the login dialog sit inside one try block, so an exception from either
            // stops the rest of this branch.
            try {
                Toasty.info(this.this$1.this$0.getActivity(), "برای فعالیت های روزانه باید وارد حساب کاربری خود شوید.").show();
                new LoginDialog(this.this$1.this$0.getActivity(), false).show();
            } catch (Exception exception) {
                // Any such exception is recorded to Crashlytics and otherwise swallowed, so the
                // click ends with no further message to the user.
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
        }
    }
}
