/*
 * Keeps the app's settings, ad-network ids, user profile values, counters and one-shot flags in a
 * single private SharedPreferences file named "Interchange", opened once in the constructor. Each
 * value has a getter that reads one key with a fixed fallback and a setter that opens a new
 * editor, writes that key and saves it with either commit (synchronous) or apply (asynchronous).
 * Most values are Strings, some are int or long, and a few flag getters turn a stored String into
 * a boolean by comparing it with one literal. A saved list of BookDownload objects is kept as one
 * JSON string written and read with Gson.
 */
package hsp.interchange.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import hsp.interchange.model.BookDownload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrefManager {
    /**
     * The one preferences file behind every getter and setter; it is set only in the constructor,
     * so all reads and writes of an instance go to "Interchange".
     */
    SharedPreferences prefs;
    /**
     * Overwritten by every setter with a fresh prefs.edit(), so no pending change is carried from
     * one setter to the next; it only holds the editor of the latest write.
     */
    SharedPreferences.Editor editor;
    Context context;

    int counter = 0;

    private static final String PREFS_NAME = "fav";
    private static final String PREF_NAME = "Interchange";
    /**
     * Log tag used when the book list is serialized or parsed.
     */
    private static final String TAG = PrefManager.class.getSimpleName();

    /**
     * Opening the file in MODE_PRIVATE keeps it readable only by this app; Android hands back the
     * same preferences object for the same name within a process, so separate PrefManager
     * instances see each other's writes.
     */
    public PrefManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
    }

    /**
     * Until a setter stores a real id, this and the other ad-id getters return their placeholder
     * text, so a caller that needs a real id must compare against that fallback.
     */
    public String getAdcolonyAppId() {
        return prefs.getString("adcolonyAppId", "YOUR_ADCOLONY_APP_ID");
    }

    /**
     * commit writes to disk on the calling thread before returning; the boolean it returns is not
     * checked here.
     */
    public void setAdcolonyAppId(String id) {
        editor = prefs.edit();
        editor.putString("adcolonyAppId", id);
        editor.commit();
    }

    public String getAdcolonyBanner() {
        return prefs.getString("AdcolonyRewardBanner", "YOUR_ADCOLONY_BANNER_ZONE_ID");
    }

    public void setAdcolonyBanner(String id) {
        editor = prefs.edit();
        editor.putString("AdcolonyRewardBanner", id);
        editor.commit();
    }

    public String getAdcolonyFullpage() {
        return prefs.getString("AdcolonyFullpage", "YOUR_ADCOLONY_FULLPAGE_ZONE_ID");
    }

    public void setAdcolonyFullpage(String id) {
        editor = prefs.edit();
        editor.putString("AdcolonyFullpage", id);
        editor.commit();
    }


    public String getAdcolonyRewardVideo() {
        return prefs.getString("AdcolonyRewardVideo", "YOUR_ADCOLONY_REWARD_ZONE_ID");
    }

    public void setAdcolonyRewardVideo(String id) {
        editor = prefs.edit();
        editor.putString("AdcolonyRewardVideo", id);
        editor.commit();
    }


    public String getChartboostAppId() {
        return prefs.getString("chartboostAppId", "YOUR_CHARTBOOST_APP_ID");
    }

    public void setChartboostAppId(String id) {
        editor = prefs.edit();
        editor.putString("chartboostAppId", id);
        editor.commit();
    }


    public String getChartboostAppSign() {
        return prefs.getString("chartboostAppSign", "YOUR_CHARTBOOST_APP_SIGNATURE");
    }

    public void setChartboostAppSign(String id) {
        editor = prefs.edit();
        editor.putString("chartboostAppSign", id);
        editor.commit();
    }


    /**
     * Unlike the ad ids above, the unit getters in this group fall back to an empty string instead
     * of placeholder text.
     */
    public String getMopubAppUnit() {
        return prefs.getString("MopubAppUnit", "");
    }

    public void setMopubAppUnit(String id) {
        editor = prefs.edit();
        editor.putString("MopubAppUnit", id);
        editor.commit();
    }

    public String getMopubBannerUnit() {
        return prefs.getString("bannerUnit_moPub", "");
    }

    public void setMopubBannerUnit(String id) {
        editor = prefs.edit();
        editor.putString("bannerUnit_moPub", id);
        editor.commit();
    }


    /**
     * The key string is kept as written; changing its spelling would stop earlier saved values
     * from being found.
     */
    public String getMopubBannerRectangleUnit() {
        return prefs.getString("mediumRetangleUnit_moPub", "");
    }

    public void setMopubBannerRectangleUnit(String id) {
        editor = prefs.edit();
        editor.putString("mediumRetangleUnit_moPub", id);
        editor.commit();
    }

    public String getMopubFullpageUnit() {
        return prefs.getString("fullPageUnit_moPub", "");
    }

    public void setMopubFullpageUnit(String id) {
        editor = prefs.edit();
        editor.putString("fullPageUnit_moPub", id);
        editor.commit();
    }

    public String getMopubRewardVideoUnit() {
        return prefs.getString("rewardVideoUnit_moPub", "");
    }

    public void setMopubRewardVideoUnit(String id) {
        editor = prefs.edit();
        editor.putString("rewardVideoUnit_moPub", id);
        editor.commit();
    }


    /**
     * Stored with putInt, so the key must always be read back with getInt; reading an int key with
     * getString makes Android throw a ClassCastException.
     */
    public void setAdsLimit(int count) {
        editor = prefs.edit();
        editor.putInt("adsLimit", count);
        editor.commit();
    }
    /**
     * Falls back to 2 when no limit has been saved.
     */
    public int getAdsLimit() {
        return prefs.getInt("adsLimit", 2);
    }

    public void setFullPageAdsSource(String source) {
        editor = prefs.edit();
        editor.putString("FullPageAdsSource", source);
        editor.commit();
    }
    /**
     * Falls back to "admob" when no source has been saved.
     */
    public String getFullPageAdsSource() {
        return prefs.getString("FullPageAdsSource", "admob");
    }

    public void setNoAdsText(String text) {
        editor = prefs.edit();
        editor.putString("NoAdsText", text);
        editor.commit();
    }
    public String getNoAdsText() {
        return prefs.getString("NoAdsText", "");
    }

    public String getServerUrl() {
        return prefs.getString("ServerUrl", "");
    }

    /**
     * apply updates the in-memory value at once, so getServerUrl sees it straight away, while the
     * disk write happens later in the background.
     */
    public void setServerUrl(String serverUrl) {
        editor = prefs.edit();
        editor.putString("ServerUrl", serverUrl);
        editor.apply();
    }

    public void setReferralText(String referralText) {
        editor = prefs.edit();
        editor.putString("referralText", referralText);
        editor.commit();
    }
    public String getReferralText() {
        return prefs.getString("referralText", "");
    }

    public void setUserLogout(String userLogout) {
        editor = prefs.edit();
        editor.putString("userLogout", userLogout);
        editor.commit();
    }
    /**
     * Logout state is stored as a String flag that falls back to "0"; callers compare the text
     * rather than reading a boolean.
     */
    public String getUserLogout() {
        return prefs.getString("userLogout", "0");
    }

    public void setUserLogoutText(String userLogoutText) {
        editor = prefs.edit();
        editor.putString("userLogoutText", userLogoutText);
        editor.commit();
    }
    public String getUserLogoutText() {
        return prefs.getString("userLogoutText", "0");
    }

    public void setUserLoginMode(String userLoginMode) {
        editor = prefs.edit();
        editor.putString("userLoginMode", userLoginMode);
        editor.commit();
    }
    /**
     * Falls back to "1" when no login mode has been saved.
     */
    public String getUserLoginMode() {
        return prefs.getString("userLoginMode", "1");
    }

    /**
     * The counter is stored as text, so callers must parse it to a number; unset it reads "10".
     */
    public void setShowFullPageCounter(String showFullPageCounter) {
        editor = prefs.edit();
        editor.putString("showFullPageCounter", showFullPageCounter);
        editor.commit();
    }
    public String getShowFullPageCounter() {
        return prefs.getString("showFullPageCounter", "10");
    }

    public void setShowFullPageMessageCounter(String showFullPageMessageCounter) {
        editor = prefs.edit();
        editor.putString("showFullPageMessageCounter", showFullPageMessageCounter);
        editor.commit();
    }
    /**
     * Unset, this counter reads "6"; it lives under its own key and is separate from the launch
     * counters further down.
     */
    public String getShowFullPageMessageCounter() {
        return prefs.getString("showFullPageMessageCounter", "6");
    }

    public void setShowFullPageAdsense(String showFullPageAdsense) {
        editor = prefs.edit();
        editor.putString("showFullPageAdsense", showFullPageAdsense);
        editor.commit();
    }
    /**
     * Both adsense switches fall back to "1" when unset.
     */
    public String getShowFullPageAdsense() {
        return prefs.getString("showFullPageAdsense", "1");
    }

    public void setShowFullPageMessageAdsense(String showFullPageMessageAdsense) {
        editor = prefs.edit();
        editor.putString("showFullPageMessageAdsense", showFullPageMessageAdsense);
        editor.commit();
    }
    public String getShowFullPageMessageAdsense() {
        return prefs.getString("showFullPageMessageAdsense", "1");
    }

    public String getSupportUrl() {
        return prefs.getString("supportUrl", "");
    }

    public void setSupportUrl(String supportUrl) {
        editor = prefs.edit();
        editor.putString("supportUrl", supportUrl);
        editor.apply();
    }

    public String getSupportText() {
        return prefs.getString("supportText", "");
    }

    public void setSupportText(String supportText) {
        editor = prefs.edit();
        editor.putString("supportText", supportText);
        editor.commit();
    }

    public void setAdsenseVideoUnitFullPage(String adsenseVideoUnitFullPage) {
        editor = prefs.edit();
        editor.putString("adsenseVideoUnitFullPage", adsenseVideoUnitFullPage);
        editor.commit();
    }
    public String getAdsenseVideoUnitFullPage() {
        return prefs.getString("adsenseVideoUnitFullPage", "");
    }

    public void setAdsenseUnitFullPage(String adsenseUnitFullPage) {
        editor = prefs.edit();
        editor.putString("adsenseUnitFullPage", adsenseUnitFullPage);
        editor.commit();
    }
    public String getAdsenseUnitFullPage() {
        return prefs.getString("adsenseUnitFullPage", "YOUR_ADMOB_FULLPAGE_UNIT_ID");
    }

    public void setShowAdsense(String showAdsense) {
        editor = prefs.edit();
        editor.putString("showad", showAdsense);
        editor.commit();
    }
    /**
     * Stored under the key "showad" and falls back to "0".
     */
    public String getShowAdsense() {
        return prefs.getString("showad", "0");
    }

    public void setAppLanguage(String appLanguage) {
        editor = prefs.edit();
        editor.putString("appLang", appLanguage);
        editor.apply();
    }
    /**
     * Falls back to "fa" when no language has been chosen.
     */
    public String getAppLanguage() {
        return prefs.getString("appLang", "fa");
    }

    public void setUserImage(String image) {
        editor = prefs.edit();
        editor.putString("userimage", image);
        editor.commit();
    }
    /**
     * When nothing is stored, returns the literal text "userimage" instead of an empty value; the
     * name, email and picture getters below follow the same pattern with their own literals.
     */
    public String getUserImage() {
        return prefs.getString("userimage", "userimage");
    }

    public void setUserName(String name) {
        editor = prefs.edit();
        editor.putString("username", name);
        editor.commit();
    }
    public String getUserName() {
        return prefs.getString("username", "username");
    }

    public void setPhone(String phone) {
        editor = prefs.edit();
        editor.putString("phone", phone);
        editor.commit();
    }
    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public void setShowPhoneDialog(String ShowPhoneDialog) {
        editor = prefs.edit();
        editor.putString("ShowPhoneDialog", ShowPhoneDialog);
        editor.commit();
    }
    public String getShowPhoneDialog() {
        return prefs.getString("ShowPhoneDialog", "");
    }

    public void setScore(String score) {
        editor = prefs.edit();
        editor.putString("score", score);
        editor.commit();
    }
    public String getScore() {
        // The score is kept as text, default "0", so arithmetic on it needs parsing first.
        return prefs.getString("score", "0");
    }
    public void setReferralStatus(String referralStatus) {
        editor = prefs.edit();
        editor.putString("referralStatus", referralStatus);
        editor.commit();
    }

    public String getReferralStatus() {
        return prefs.getString("referralStatus", "");
    }

    public void setReferrerUrl(String referrerUrl) {
        editor = prefs.edit();
        editor.putString("referrerUrl", referrerUrl);
        editor.commit();
    }

    public String getReferrerUrl() {
        return prefs.getString("referrerUrl", "");
    }

    public void setReferrerText(String referrerText) {
        editor = prefs.edit();
        editor.putString("referrerText", referrerText);
        editor.commit();
    }

    public String getReferrerText() {
        return prefs.getString("referrerText", "");
    }

    public void setReferrerMode(String referrerMode) {
        editor = prefs.edit();
        editor.putString("referrerMode", referrerMode);
        editor.commit();
    }

    public String getReferrerMode() {
        return prefs.getString("referrerMode", "");
    }

    /**
     * This and the message id use apply, so they reach memory at once and disk later.
     */
    public void setIsmessage(String ismessage) {
        editor = prefs.edit();
        editor.putString("ismessage", ismessage);
        editor.apply();
    }
    public String getIsmessage() {
        return prefs.getString("ismessage", "");
    }

    public void setMessageId(String messageId) {
        editor = prefs.edit();
        editor.putString("messageId", messageId);
        editor.apply();
    }
    public String getMessageId() {
        return prefs.getString("messageId", "");
    }

    public void setReferral(String referral) {
        editor = prefs.edit();
        editor.putString("Referral", referral);
        editor.commit();
    }
    public String getReferral() {
        return prefs.getString("Referral", "");
    }

    public void setUserLife(String userLife) {
        editor = prefs.edit();
        editor.putString("userLife", userLife);
        editor.apply();
    }
    public String getUserLife() {
        return prefs.getString("userLife", "");
    }

    public void setUserTelegramID(String UserTelegramID) {
        editor = prefs.edit();
        editor.putString("UserTelegramID", UserTelegramID);
        editor.commit();
    }
    public String getUserTelegramID() {
        return prefs.getString("UserTelegramID", "");
    }

    public void setUserInstaID(String UserInstaID) {
        editor = prefs.edit();
        editor.putString("UserInstaID", UserInstaID);
        editor.commit();
    }
    public String getUserInstaID() {
        return prefs.getString("UserInstaID", "");
    }

    public void setAccountDays(String accday) {
        editor = prefs.edit();
        editor.putString("accday", accday);
        editor.commit();
    }
    public String getAccountDays() {
        // Account days are stored as text and fall back to "0".
        return prefs.getString("accday", "0");
    }

    public void setPath(String path) {
        editor = prefs.edit();
        editor.putString("path", path);
        editor.commit();
    }

    public String getPath() {
        return prefs.getString("path", "path");
    }

    public void setDeviceCode(String deviceCode) {
        editor = prefs.edit();
        editor.putString("deviceCode", deviceCode);
        editor.commit();
    }

    public String getDeviceCode() {
        return prefs.getString("deviceCode", "");
    }

    public void setUserId(String userid) {
        editor = prefs.edit();
        editor.putString("userid", userid);
        editor.commit();
    }

    public String getUserId() {
        // Falls back to "0" when no user id has been stored.
        return prefs.getString("userid", "0");
    }

    public void setHash(String hash) {
        editor = prefs.edit();
        editor.putString("hash", hash);
        editor.commit();
    }

    public String getHash() {
        return prefs.getString("hash", "");
    }

    public void setReqVersion(String reqversion) {
        editor = prefs.edit();
        editor.putString("reqversion", reqversion);
        editor.commit();
    }

    public String getReqVersion() {
        // Both the required version and the current version fall back to the same literal "fname"
        // when unset.
        return prefs.getString("reqversion", "fname");
    }

    public void setVersion(String version) {
        editor = prefs.edit();
        editor.putString("version", version);
        editor.commit();
    }

    public void setDescription(String desc) {
        editor = prefs.edit();
        editor.putString("desc", desc);
        editor.commit();
    }

    public String getDescription() {
        return prefs.getString("desc", "");
    }

    public String getVersion() {
        return prefs.getString("version", "fname");
    }


    public void setEmail(String email) {
        editor = prefs.edit();
        editor.putString("email", email);
        editor.commit();
    }

    public String getEmail() {
        return prefs.getString("email", "email");
    }


    public void setPicture(String picture) {
        editor = prefs.edit();
        editor.putString("picture", picture);
        editor.commit();
    }

    public String getPicture() {
        return prefs.getString("picture", "picture");
    }

    /**
     * Stored as an int; unset it reads 0.
     */
    public void setCanGotoGame(int game) {
        editor = prefs.edit();
        editor.putInt("cangame", game);
        editor.apply();
    }

    public int getCanGotoGame() {
        return prefs.getInt("cangame", 0);
    }

    public void setBookDialog(String check) {
        editor = prefs.edit();
        editor.putString("book", check);
        editor.apply();
    }

    /**
     * Returns true only when the stored text is exactly "pre"; the fallback "pep" and any other
     * value give false.
     */
    public boolean getBookDialog() {
        String book = prefs.getString("book", "pep");
        if (book.equals("pre")) {
            return true;
        } else
            return false;
    }

    public void setMessageAdsSource(String messageAdsSource) {
        editor = prefs.edit();
        editor.putString("messageAdsSource", messageAdsSource);
        editor.commit();
    }
    public String getMessageAdsSource() {
        // Falls back to "ironsource" when no source has been saved.
        return prefs.getString("messageAdsSource", "ironsource");
    }

    public void setInmobiAccountId(String accountId) {
        editor = prefs.edit();
        // The key keeps its spelling "acoountid_inmobi"; the getter below reads the very same
        // string.
        editor.putString("acoountid_inmobi", accountId);
        editor.commit();
    }
    public String getInmobiAccountId() {
        return prefs.getString("acoountid_inmobi", "YOUR_INMOBI_ACCOUNT_ID");
    }

    public void setInmobiAppUnit(String appUnit) {
        editor = prefs.edit();
        editor.putString("appUnit_inmobi", appUnit);
        editor.commit();
    }
    public String getInmobiAppUnit() {
        return prefs.getString("appUnit_inmobi", "YOUR_INMOBI_APP_UNIT");
    }

    /**
     * The unit is stored as a long with putLong and read with getLong; unset it reads 0.
     */
    public void setInmobiBanner(long unit) {
        editor = prefs.edit();
        editor.putLong("bannerUnit_inmobi", unit);
        editor.commit();
    }
    public long getInmobiBanner() {
        return prefs.getLong("bannerUnit_inmobi", 0);
    }

    public void setInmobiFullpage(long unit) {
        editor = prefs.edit();
        editor.putLong("fullPageUnit_inmobi", unit);
        editor.commit();
    }
    public long getInmobiFullpage() {
        return prefs.getLong("fullPageUnit_inmobi", 0);
    }

    public void setInmobiRewardVideo(long unit) {
        editor = prefs.edit();
        editor.putLong("rewardVideoUnit_inmobi", unit);
        editor.commit();
    }
    public long getInmobiRewardVideo() {
        return prefs.getLong("rewardVideoUnit_inmobi", 0);
    }

    public void setMainAdCode(String adcode) {
        editor = prefs.edit();
        editor.putString("mainAdCode", adcode);
        editor.commit();
    }
    public String getMainAdCode() {
        return prefs.getString("mainAdCode", "YOUR_ADMOB_APP_ID");
    }

    public void setUnitAdCode(String adcode) {
        editor = prefs.edit();
        editor.putString("unitAdCode", adcode);
        editor.commit();
    }
    public String getUnitAdCode() {
        return prefs.getString("unitAdCode", "YOUR_ADMOB_UNIT_ID");
    }

    public void setUnityID(String adcode) {
        editor = prefs.edit();
        editor.putString("unityID", adcode);
        editor.commit();
    }
    public String getUnityID() {
        return prefs.getString("unityID", "YOUR_UNITY_GAME_ID");
    }

    public void setUnityFullpage(String adcode) {
        editor = prefs.edit();
        editor.putString("fullPageUnit_unity", adcode);
        editor.commit();
    }
    public String getUnityFullpage() {
        // This and the other unit getters in this group fall back to fixed literal names when
        // nothing has been saved.
        return prefs.getString("fullPageUnit_unity", "video");
    }

    public void setUnityReward(String adcode) {
        editor = prefs.edit();
        editor.putString("rewardVideoUnit_unity", adcode);
        editor.commit();
    }
    public String getUnityReward() {
        return prefs.getString("rewardVideoUnit_unity", "Rewardoo");
    }

    public void setUnityReward2(String adcode) {
        editor = prefs.edit();
        editor.putString("rewardVideoUnit_unity2", adcode);
        editor.commit();
    }
    public String getUnityReward2() {
        return prefs.getString("rewardVideoUnit_unity2", "rewardedVideo");
    }

    public void setIronsourceKey(String key) {
        editor = prefs.edit();
        editor.putString("ironsourceKey", key);
        editor.commit();
    }

    public String getIronsourceKey() {
        return prefs.getString("ironsourceKey", "YOUR_IRONSOURCE_APP_KEY");
    }

    public void setUnityBanner(String adcode) {
        editor = prefs.edit();
        editor.putString("bannerUnit_unity", adcode);
        editor.commit();
    }
    public String getUnityBanner() {
        return prefs.getString("bannerUnit_unity", "Bannerz");
    }

    public void setTimeBetweenVideos(int time) {
        editor = prefs.edit();
        editor.putInt("timebetween", time);
        editor.commit();
    }

    /**
     * Falls back to 300 when no value has been saved; the unit is whatever the callers use.
     */
    public int getTimeBetweenVideos() {
        return prefs.getInt("timebetween", 300);
    }


    public void setGcm(String key) {
        editor = prefs.edit();
        editor.putString("gcm", key);
        editor.apply();
    }

    /**
     * Returns true only when the stored text is exactly "gcm"; the fallback "nogcm" gives false.
     */
    public boolean getGcm() {
        String gcm = prefs.getString("gcm", "nogcm");
        if (gcm.equals("gcm")) {
            return true;
        } else
            return false;
    }

    public void setOnesignal(String key) {
        editor = prefs.edit();
        editor.putString("onesignal", key);
        editor.apply();
    }

    public boolean getOnesignal() {
        String onesignal = prefs.getString("onesignal", "not");
        // True only for the exact text "one"; the fallback "not" gives false.
        if (onesignal.equals("one")) {
            return true;
        } else
            return false;
    }


    /**
     * Writes the fixed value "yes", which is what getFirstDialog tests for; no method in this
     * class writes another value to "firstdialog".
     */
    public void storeNewFirstTimeDialog() {
        editor = prefs.edit();
        editor.putString("firstdialog", "yes");
        editor.apply();
    }

    public boolean getFirstDialog() {
        String firstDialog = prefs.getString("firstdialog", "pep");
        if (firstDialog.equals("yes")) {
            return true;
        } else
            return false;
    }

    /**
     * The launch count is a long under "launch"; 0 when never increased.
     */
    public long getLaunchCount() {
        return prefs.getLong("launch", 0);
    }

    /**
     * Reads the current count (0 if absent) and writes it back plus one, e.g. 4 becomes 5; the
     * read and the write are two steps, so two calls must not overlap to count twice.
     */
    public void setLaunchCount() {
        editor = prefs.edit();
        long last = prefs.getLong("launch", 0);
        long current = last + 1;
        editor.putLong("launch", current);
        editor.commit();
    }

    /**
     * Puts the launch counter back to 0; the next setLaunchCount makes it 1.
     */
    public void setLaunchCountZero() {
        editor = prefs.edit();
        editor.putLong("launch", 0);
        editor.commit();
    }

    /**
     * Same increment as setLaunchCount but on the separate key "launchmsg", so the two counters
     * move independently.
     */
    public void setLaunchCountMessage() {
        editor = prefs.edit();
        long last = prefs.getLong("launchmsg", 0);
        long current = last + 1;
        editor.putLong("launchmsg", current);
        editor.commit();
    }

    public long getLaunchCountMessage() {
        return prefs.getLong("launchmsg", 0);
    }

    public void setLaunchCountZeroMessage() {
        editor = prefs.edit();
        editor.putLong("launchmsg", 0);
        editor.commit();
    }


    /**
     * Stored as an int under "UserTimeInApp", a different key and type from the long "TimeInApp"
     * counter below.
     */
    public void setUserTimeInApp(int check) {
        editor = prefs.edit();
        editor.putInt("UserTimeInApp", check);
        editor.apply();

    }

    public int getUserTimeInApp() {
        return prefs.getInt("UserTimeInApp", 0);
    }

    public void setSupportEmail(String supportEmail) {
        editor = prefs.edit();
        editor.putString("supportEmail", supportEmail);
        editor.commit();
    }
    public String getSupportEmail() {
        return prefs.getString("supportEmail", "");
    }

    /**
     * The key is "adsTimer" followed by id, so each id gets its own slot; for id "main" the key is
     * "adsTimermain". Note the argument order: value first, id second.
     */
    public void setAdsTimer(int unit, String id) {
        editor = prefs.edit();
        editor.putInt("adsTimer"+id, unit);
        editor.commit();
    }

    public int getAdsTimer(String id) {
        // Falls back to 2000 for any id that has no stored timer.
        return prefs.getInt("adsTimer"+id, 2000);
    }

    public String getLastDate() {
        return prefs.getString("lastDate", "");
    }
    public void setLastDate(String lastDate) {
        editor = prefs.edit();
        editor.putString("lastDate", lastDate);
        editor.commit();
    }

    public long getTimeInApp() {
        return prefs.getLong("TimeInApp", 0);
    }

    /**
     * Adds one to the long under "TimeInApp", starting from 0 when absent, so the first call
     * stores 1.
     */
    public void setTimeInApp() {
        editor = prefs.edit();
        long last = prefs.getLong("TimeInApp", 0);
        long current = last + 1;
        editor.putLong("TimeInApp", current);
        editor.commit();
    }

    /**
     * Stored as an int, 0 when unset.
     */
    public int getBlockIranIp() {
        return prefs.getInt("blockIranIp", 0);
    }

    public void setBlockIranIp(int block) {
        editor = prefs.edit();
        editor.putInt("blockIranIp", block);
        editor.commit();
    }

    /**
     * Reads the long under "millisecond" plus id, using id itself as the fallback, so
     * getMillisecondId(7) returns 7 until a value is stored; the long is then cast to int, which
     * keeps only its low 32 bits.
     */
    public int getMillisecondId(int id) {
        Log.d("getMillisecond", " id:" + id);
        return (int) prefs.getLong("millisecond" + id, id);
    }

    /**
     * Reads the same "millisecond"+id keys as getMillisecondId, so getMillisecond("7") and
     * getMillisecondId(7) share a slot; the fallback here is 10 and the result is a boxed Long.
     */
    public Long getMillisecond(String id) {
        Log.d("getMillisecond", " id:" + id);
        return prefs.getLong("millisecond" + id, 10);
    }

    public void setMinute(int minute) {
        editor = prefs.edit();
        editor.putInt("minute", minute);
        editor.apply();
    }

    public int getMinute() {
        return prefs.getInt("minute", 0);
    }

    /**
     * Writes the same key as setMillisecond below; both store the long under "millisecond" plus id
     * and commit.
     */
    public void setMillisecondId(Long millisecond, String id) {
        editor = prefs.edit();
        Log.d("setMillisecond", " id:" + id);
        editor.putLong("millisecond" + id, millisecond);
        editor.commit();
    }

    public void setMillisecond(Long millisecond, String id) {
        editor = prefs.edit();
        Log.d("setMillisecond", " id:" + id);
        editor.putLong("millisecond" + id, millisecond);
        editor.commit();
    }

    public void setHour(int hour) {
        editor = prefs.edit();
        editor.putInt("hour", hour);
        editor.apply();
    }

    /**
     * The hour falls back to 9 and the time string to "9:00"; they are separate keys and this
     * class does not keep them in step.
     */
    public int getHour() {
        return prefs.getInt("hour", 9);
    }


    public void setTime(String time) {
        editor = prefs.edit();
        editor.putString("time", time);
        editor.apply();
    }

    public String getTime() {
        return prefs.getString("time", "9:00");
    }

    public void setRefferName(String refferName) {
        editor = prefs.edit();
        editor.putString("RefferName", refferName);
        editor.apply();
    }

    public String getRefferName() {
        return prefs.getString("RefferName", "");
    }


    /**
     * Marks the first run by writing "yes"; getFirst reads it back, and nothing in this class
     * clears it.
     */
    public void storeFirstTime() {
        editor = prefs.edit();
        editor.putString("first", "yes");
        editor.apply();
    }


    /**
     * True only after storeFirstTime (or any other write of "yes"); the fallback "pep" gives
     * false.
     */
    public boolean getFirst() {
        String first = prefs.getString("first", "pep");
        if (first.equals("yes")) {
            return true;
        } else
            return false;
    }

    public void storeHelpSeen() {
        editor = prefs.edit();
        editor.putString("helpseen", "yes");
        editor.apply();
    }


    /**
     * True only when the help flag holds "yes", as written by storeHelpSeen.
     */
    public boolean getHelpSeen() {
        String helpSeen = prefs.getString("helpseen", "pep");
        if (helpSeen.equals("yes")) {
            return true;
        } else
            return false;
    }

    public void setMarket(String market) {
        editor = prefs.edit();
        editor.putString("market", market);
        editor.commit();
    }

    public String getMarket() {
        // Falls back to "bazaar" when no market has been saved.
        return prefs.getString("market", "bazaar");
    }

    public void setUpdateRequire(String key) {
        editor = prefs.edit();
        editor.putString("updatereq", key);
        editor.commit();
    }

    public String getUpdateRequire() {
        // Update flag falls back to "0"; the "never" key below falls back to the text "never".
        return prefs.getString("updatereq", "0");
    }

    public void setNever(String key) {
        editor = prefs.edit();
        editor.putString("never", key);
        editor.commit();
    }

    public String getNever() {
        return prefs.getString("never", "never");
    }

    public void storeNewFirstTime() {
        editor = prefs.edit();
        editor.putString("newfirst", "yes");
        editor.apply();
    }

    /**
     * True only once storeNewFirstTime has written "yes"; this flag is independent of getFirst.
     */
    public boolean getNewFirst() {
        String newFirst = prefs.getString("newfirst", "pep");
        if (newFirst.equals("yes")) {
            return true;
        } else
            return false;
    }

    public void setRulesUrl(String key) {
        editor = prefs.edit();
        editor.putString("rulesurl", key);
        editor.apply();
    }

    public String getRulesUrl() {
        return prefs.getString("rulesurl", "");
    }

    public void setVideoLimit(String key) {
        editor = prefs.edit();
        editor.putString("videolimit", key);
        editor.apply();
    }

    /**
     * Both limits are stored as text with fallbacks "14" and "3", so callers parse them before
     * use.
     */
    public String getVideoLimit() {
        return prefs.getString("videolimit", "14");
    }

    public void setImageLimit(String key) {
        editor = prefs.edit();
        editor.putString("imagelimit", key);
        editor.apply();
    }

    public String getImageLimit() {
        return prefs.getString("imagelimit", "3");
    }

    public void setGoToMosabeghe(int game) {
        editor = prefs.edit();
        editor.putInt("mosabeghe", game);
        editor.apply();
    }

    /**
     * Stored as an int, 0 when unset, like the news id below.
     */
    public int getGoToMosabeghe() {
        return prefs.getInt("mosabeghe", 0);
    }

    public void setNewsId(int newsid) {
        editor = prefs.edit();
        editor.putInt("newsid", newsid);
        editor.apply();
    }

    public int getNewsId() {
        return prefs.getInt("newsid", 0);
    }

    public void setShowId(String showid) {
        editor = prefs.edit();
        editor.putString("showid", showid);
        editor.commit();
    }

    /**
     * The three show ids sit under separate keys and each falls back to an empty string.
     */
    public String getShowId() {
        return prefs.getString("showid", "");
    }


    public void setShowIdReward(String showidreward) {
        editor = prefs.edit();
        editor.putString("showidreward", showidreward);
        editor.commit();
    }

    public String getShowIdReward() {
        return prefs.getString("showidreward", "");
    }

    public void setShowIdRanking(String showidranking) {
        editor = prefs.edit();
        editor.putString("showidranking", showidranking);
        editor.commit();
    }

    public String getShowIdRanking() {
        return prefs.getString("showidranking", "");
    }

    public void setFreeStatus(int freeStatus) {
        editor = prefs.edit();
        editor.putInt("freeStatus", freeStatus);
        editor.commit();
    }

    /**
     * Stored as an int, 0 when unset.
     */
    public int getFreeStatus() {
        return prefs.getInt("freeStatus", 0);
    }

    // Returns null when no books have been stored yet
    public List<BookDownload> getBook() {
        // A new empty list is created up front, but only the branch with stored data returns a
        // list.
        List<BookDownload> mBooks = new ArrayList<>();
        // Checking contains first is what lets the method tell "never stored" apart from a stored
        // list.
        if (prefs.contains("books")) {
            String booksJson = prefs.getString("books", null);

            Gson gson = new Gson();
            // Parses the stored JSON array straight into a BookDownload array; the JSON must have
            // the shape written by storeBook.
            BookDownload[] bookItems = gson.fromJson(booksJson,
                    BookDownload[].class);
            // The array is concatenated directly, so the log shows the array reference rather than
            // its elements.
            Log.d(TAG, "Album Array: " + bookItems);

            List<BookDownload> books = Arrays
                    .asList(bookItems);
            // Arrays.asList gives a fixed-size list backed by the array; copying it into an
            // ArrayList lets callers add and remove books.
            mBooks = new ArrayList<BookDownload>(books);
            return mBooks;
        } else return
                null;
    }

    /**
     * Replaces the whole saved list at once: the list is turned into one JSON array string under
     * "books", which getBook parses back. Calling it with an empty list stores "[]", so getBook
     * then returns an empty list, not null.
     */
    public void storeBook(List<BookDownload> listbooks) {
        editor = prefs.edit();
        Gson gson = new Gson();
        // The list is serialized twice, once for this log line and once for storage.
        Log.d(TAG, "Albums " + gson.toJson(listbooks));
        editor.putString("books", gson.toJson(listbooks));
        editor.commit();
    }

    public String getDictHelp() {
        // The help flags here are returned as the text "true" or "false" rather than booleans;
        // unset they read "false".
        return prefs.getString("dicthelp", "false");
    }

    public void setDictHelp(String key) {
        editor = prefs.edit();
        editor.putString("dicthelp", key);
        editor.apply();
    }

    public String getNewHelp() {
        return prefs.getString("newhelp", "false");
    }

    public void setNewHelp(String key) {
        editor = prefs.edit();
        editor.putString("newhelp", key);
        editor.apply();
    }

    public String getWordHelp() {
        return prefs.getString("wordhelp", "false");
    }

    public void setWordHelp(String key) {
        editor = prefs.edit();
        editor.putString("wordhelp", key);
        editor.apply();
    }

    public void setGoogleLogin(String glogin) {
        editor = prefs.edit();
        editor.putString("glogin", glogin);
        editor.apply();
    }

    /**
     * Unlike the other login flags, this one is true only for the exact text "preg".
     */
    public boolean getGoogleLogin() {
        String googleLogin = prefs.getString("glogin", "pep");
        if (googleLogin.equals("preg")) {
            return true;
        } else {
            return false;
        }
    }

    public void setPremium(String check) {
        editor = prefs.edit();
        editor.putString("premium", check);
        editor.apply();
    }

    /**
     * True only for the exact text "pre"; the same literal is used by getLogin and getBookDialog,
     * but each reads its own key.
     */
    public boolean getPremium() {
        String login = prefs.getString("premium", "pep");
        if (login.equals("pre")) {
            return true;
        } else {
            return false;
        }
    }

    public void setLogin(String check) {
        editor = prefs.edit();
        editor.putString("login", check);
        editor.apply();
    }

    public boolean getLogin() {
        String login = prefs.getString("login", "pep");
        if (login.equals("pre")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the stored text is "yes"; setCheckbox must be given exactly that string to
     * turn it on.
     */
    public boolean getCheckbox() {
        String checked = prefs.getString("check", "pep");
        if (checked.equals("yes")) {
            return true;
        } else {
            return false;
        }
    }

    public void setCheckbox(String check) {
        editor = prefs.edit();
        editor.putString("check", check);
        editor.apply();
    }

    public String getRadioSelect() {
        // Falls back to "date" when no choice has been saved.
        return prefs.getString("radio", "date");
    }

    public void setRadioSelect(String radioselect) {
        editor = prefs.edit();
        editor.putString("radio", radioselect);
        editor.apply();
    }

/**
 * Saved with apply; unset, the text reads as an empty string.
 */
public void settextRequestShopData(String textRequestShopData) {
    editor = prefs.edit();
    editor.putString("textRequestShopData", textRequestShopData);
    editor.apply();
}
    
    public String gettextRequestShopData() {
        return prefs.getString("textRequestShopData", "");
}


    public void setshowRequestShopData(String showRequestShopData) {
        editor = prefs.edit();
        editor.putString("showRequestShopData", showRequestShopData);
        editor.apply();
    }

    /**
     * Falls back to an empty string when nothing has been saved.
     */
    public String getshowRequestShopData() {
        return prefs.getString("showRequestShopData", "");
    }
}
