// Stand-in / replacement for the app's servers: the "<apiUrl>?shopCenterId=..&versionCode=..&tag=<tag>" API.
// Answers every tag from data/catalog.json and from what users sent before (kept in State, saved to state.json).
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Json.*;

final class Api {
    static final String API_URL = "https://api.lessonshop.example/index.php";
    static final int PAGE = 10;

    static final class Account {
        String ID, title, email = "", mobile = "", hash, description = "", referralCode, referredBy = "", userType = "2", earnings = "";
        int score, activeDay;
        List<String> owned = new ArrayList<>();
    }

    static final class Comment {
        int id, replyTo = -1;
        String on, userId, text, date, rate = "5";
    }

    static final class ScoreLog {
        int id, score;
        String userId, description, date;
        long time;
    }

    /** Everything users sent; saved as JSON after each change. */
    static final class State {
        int seq = 100;
        Map<String, Account> accounts = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
        Map<String, Set<String>> likes = new HashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        Map<String, String> marks = new HashMap<>();
        Map<String, String> resetCodes = new HashMap<>();
        List<ScoreLog> scoreLog = new ArrayList<>();
        List<Map<String, String>> records = new ArrayList<>();
    }

    final JsonObject cat;
    final File stateFile;
    State st;

    Api(JsonObject catalog, File stateFile) throws Exception {
        cat = catalog;
        this.stateFile = stateFile;
        if (stateFile.exists())
            st = GSON.fromJson(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8), State.class);
        if (st == null) seed();
    }

    private void seed() {
        st = new State();
        for (JsonElement e : arr(cat, "users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account();
            a.ID = s(u, "ID");
            a.title = s(u, "title");
            a.email = s(u, "email");
            a.mobile = s(u, "mobile");
            a.hash = hash(a.ID, s(u, "password"));
            a.description = s(u, "description");
            a.score = i(u, "score");
            a.userType = s(u, "userType");
            a.activeDay = i(u, "activeDay");
            a.earnings = s(u, "earnings");
            a.referralCode = "REF" + a.ID;
            st.accounts.put(a.ID, a);
        }
        List<Comment> seeded = new ArrayList<>();
        for (JsonElement e : arr(cat, "comments")) {
            JsonObject c = e.getAsJsonObject();
            Comment m = comment(s(c, "on"), s(c, "userId"), s(c, "text"));
            m.date = s(c, "date");
            if (c.has("rate")) m.rate = s(c, "rate");
            if (c.has("replyTo")) m.replyTo = seeded.get(i(c, "replyTo")).id;
            seeded.add(m);
        }
        save();
    }

    synchronized void save() {
        try {
            Files.write(stateFile.toPath(), GSON.toJson(st).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("[stub] state not saved: " + e);
        }
    }

    // ---------------------------------------------------------------- dispatcher

    synchronized Resp handle(Req q) throws Exception {
        Object r;
        switch (q.get("tag")) {
            case "initialData": r = initialData(q); break;
            case "uploadSizeLimit": r = a(o("imageSizeLimit", "2048", "videoSizeLimit", "20480", "policyDocumentUrl", "https://app.example/policy")); break;
            case "mainPageData": r = mainPageData(q); break;
            case "getCategoryList": r = categories(); break;
            case "getCategoryContents": r = pagedSection(q, c -> s(c, "categoryId").equals(q.get("categoryId"))); break;
            case "getTagsContents": r = pagedSection(q, c -> Arrays.asList(s(c, "tags").toLowerCase().split(",")).contains(q.get("tagName").trim().toLowerCase())); break;
            case "getUserAllContent": r = userContents(q); break;
            case "getMostContents": case "searchInContent": r = search(q); break;
            case "getMemberShopContents": r = memberShop(q); break;
            case "getContentData": r = contentData(q); break;
            case "submitContentView": r = view(q); break;
            case "submitUserLike": r = like(q); break;
            case "contentDownloaded": r = count("download:" + q.get("contentId")); break;
            case "submitMessageView": r = count("messageView:" + q.get("messageId")); break;
            case "getContentComments": r = comments(q.get("contentId"), -1, q); break;
            case "getShopContentComments": r = comments("shop" + q.get("shopContentId"), -1, q); break;
            case "getShopContentReplayComment": r = comments("shop" + q.get("shopContentId"), Integer.parseInt(q.get("commentId").trim()), q); break;
            case "submitUserComment": r = addComment(q); break;
            case "submitShopContentReplay": r = addReply(q); break;
            case "getMessagesContent": r = messages(q.get("lastId"), q.has("page") ? q.get("page") : null); break;
            case "practiceUserLog": r = practice(q); break;
            case "loginMember": r = login(q); break;
            case "registerMember": r = register(q); break;
            case "editMemberProfile": r = editProfile(q); break;
            case "resetUserPassword": r = resetPassword(q); break;
            case "forgotPassVerifyCode": r = verifyCode(q, false); break;
            case "verifyForgotPass": r = verifyCode(q, true); break;
            case "addReferralCode": r = referral(q); break;
            case "getRewardPackages": r = rewardPackages(q); break;
            case "submitRateInMarket": r = rate(q); break;
            case "submitMemberSocialMedia": r = social(q); break;
            case "submitSerialCode": r = task(q, "serialCode"); break;
            case "submitCatalogCode": r = task(q, "catalogCode"); break;
            case "submitAppComment": r = task(q, "comment"); break;
            case "submitUserReport": r = task(q, "reportText"); break;
            case "submitDoYouKnow": r = task(q, "answer"); break;
            case "uploadSelfie": case "uploadMemberVideo": r = taskUpload(q); break;
            case "videoAdsLog": r = videoAdsLog(q); break;
            case "getScorePackages": r = scorePackages(); break;
            case "submitPaymentScoreContent": r = buyWithScore(q); break;
            case "getMemberRewards": r = memberRewards(q); break;
            case "getReportShopContent": case "getReportScoreLog": case "getReportCommissionLog": r = report(q); break;
            case "getRequestPaymentData": r = withdrawData(q); break;
            case "submitMemberRequestPayment": r = withdraw(q); break;
            case "getLotteryData": r = lottery(q); break;
            case "submitScoreLotteryCode": r = lotteryCode(q); break;
            case "getMostMember": r = ranking(q); break;
            case "uploadBackupLeitner": r = uploadBackup(q); break;
            case "getBackupLeitner": r = new File(StubServer.work, "leitner-" + safe(q.get("userId")) + ".db").exists()
                    ? "http://downloads.example/App/leitner/" + safe(q.get("userId")) + "/android_leitner" : "0"; break;
            case "submitPaymentShopContent": r = empty(); break; // no payment is ever verified here: unpaid
            case "checkDiscountCode": r = discount(q); break;
            case "getShopPackages": r = shopPackages(q); break;
            case "getShopData": r = shopData(q); break;
            case "getShopContentData": r = shopContentData(q); break;
            default:
                System.err.println("[stub] unknown tag " + q.get("tag"));
                r = empty();
        }
        return r instanceof String ? Resp.text((String) r) : Resp.json(r);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String img(String name) {
        return StubServer.MEDIA + "img/" + name + ".png";
    }

    static String safe(String s) {
        return s.replaceAll("[^A-Za-z0-9_-]", "");
    }

    static String hash(String id, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((id + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 16; k++) sb.append(String.format("%02x", d[k]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray status(String code, String message) {
        return a(o("status", code, "messageStatus", message));
    }

    static final JsonArray LOGIN_FIRST = status("409", "ابتدا وارد حساب کاربری شوید");

    /** The account named by userId whose passwordHash matches "password", else null. */
    Account auth(Req q) {
        Account a = st.accounts.get(q.get("userId"));
        return a != null && a.hash.equals(q.get("password")) ? a : null;
    }

    Account byLogin(String who) {
        for (Account a : st.accounts.values())
            if (!who.isEmpty() && (who.equalsIgnoreCase(a.email) || who.equals(a.mobile))) return a;
        return null;
    }

    int count(String key, int add) {
        int n = st.counts.getOrDefault(key, 0) + add;
        st.counts.put(key, n);
        return n;
    }

    String count(String key) {
        count(key, 1);
        save();
        return "1";
    }

    void addScore(Account a, int score, String description) {
        a.score += score;
        ScoreLog l = new ScoreLog();
        l.id = ++st.seq;
        l.userId = a.ID;
        l.score = score;
        l.description = description;
        l.date = now();
        l.time = System.currentTimeMillis();
        st.scoreLog.add(l);
    }

    void record(String kind, String userId, String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("userId", userId);
        m.put("date", now());
        for (int k = 0; k + 1 < kv.length; k += 2) m.put(kv[k], kv[k + 1]);
        st.records.add(m);
    }

    List<Map<String, String>> records(String kind, String userId) {
        return st.records.stream().filter(m -> kind.equals(m.get("kind")) && userId.equals(m.get("userId"))).collect(Collectors.toList());
    }

    static JsonObject find(JsonArray list, String key, String id) {
        for (JsonElement e : list)
            if (s(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> contents() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(cat, "contents")) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> page(List<T> all, String page) {
        return page(all, page, PAGE);
    }

    static <T> List<T> page(List<T> all, String page, int size) {
        int p = Math.max(1, num(page));
        int from = (p - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonArray arrOr(List<JsonObject> items, JsonArray ifEmpty) {
        if (items.isEmpty()) return ifEmpty;
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- start-up

    JsonArray initialData(Req q) {
        String dc = q.get("deviceCode");
        if (dc.isEmpty() || dc.equals("null")) {
            dc = "DC" + (++st.seq) + Long.toString(System.nanoTime() % 100000, 36);
            st.marks.put("device:" + dc, q.get("phoneModel") + " / " + q.get("androidId"));
            save();
        }
        Account a = st.accounts.get(q.get("userId"));
        JsonObject set = cat.getAsJsonObject("settings");
        return a(o("appVersion", s(set, "appVersion"), "forceUpdateRequier", s(set, "forceUpdateRequier"), "updateRequire", s(set, "updateRequire"), "imageSizeLimit", "2048",
                "videoSizeLimit", "20480", "policyDocumentUrl", "https://app.example/policy",
                "subscribeNumDate", a == null ? "0" : a.activeDay, "userLogout", s(set, "userLogout"), "userLogoutText", s(set, "userLogoutText"),
                "showRequestShopData", "0", "textRequestShopData", "", "supportUrl", "https://app.example/support",
                "showAdsense", "0", "adsenseMainAccount", "", "adsenseUnit", "", "adsenseVideoAccount", "",
                "referralText", "کد معرف خود را برای دوستانتان بفرستید", "userLoginMode", "1", "apiUrl", API_URL,
                "referrerMode", "1", "referrerText", "ثبت‌نام کنید تا شما و دوستتان امتیاز بگیرید",
                "showFullPageAdsense", "0", "showFullPageCounter", "5", "adsenseUnitFullPage", "",
                "showFullPageMessageAdsense", "0", "showFullPageMessageCounter", "5", "language", "fa",
                "supportEmail", "support@app.example", "supportText", "پشتیبانی", "timeBetweenVideos", "60",
                "adsIrBlock", new JsonPrimitive(0), "freeStatus", new JsonPrimitive(0), "deviceCode", dc,
                "fullPageAdsSource", "admob", "messageAdsSource", "admob"));
    }

    // ---------------------------------------------------------------- catalogue

    int likes(JsonObject c) {
        return i(c, "likes") + st.likes.getOrDefault(s(c, "ID"), Collections.emptySet()).size();
    }

    int views(JsonObject c) {
        return i(c, "views") + st.counts.getOrDefault("view:" + s(c, "ID"), 0);
    }

    int commentCount(String on) {
        return (int) st.comments.stream().filter(m -> m.on.equals(on) && m.replyTo < 0).count();
    }

    String categoryName(String id) {
        return s(find(arr(cat, "categories"), "id", id), "name");
    }

    static boolean isImage(JsonObject c) {
        return s(c, "type").equals("3") || s(c, "type").equals("5");
    }

    /** An exam's question or after-exam media of type 1 video, 2 audio, 3 image. */
    static String media(String type, String name) {
        switch (type) {
            case "1": return StubServer.MEDIA + "video/" + name + ".mp4";
            case "2": return StubServer.MEDIA + "audio/" + name + ".mp3";
            default: return img(name);
        }
    }

    static String dataUrl(JsonObject c) {
        String id = s(c, "ID");
        switch (s(c, "type")) {
            case "1": case "4": return StubServer.MEDIA + "video/content" + id + ".mp4";
            case "2": return StubServer.MEDIA + "audio/content" + id + ".mp3";
            case "3": case "5": return img("content" + id + "_1") + "," + img("content" + id + "_2") + "," + img("content" + id + "_3");
            default: return "";
        }
    }

    boolean unlocked(JsonObject c, Account viewer) {
        return !s(c, "access").equals("0") || viewer != null && viewer.activeDay > 0;
    }

    /** A content card with every field any list of the app reads. */
    JsonObject card(JsonObject c, Account viewer) {
        Account u = st.accounts.get(s(c, "userId"));
        String id = s(c, "ID");
        return o("result", "1", "ID", id, "title", s(c, "title"), "description", s(c, "description"),
                "featuredImageUrl", img("content" + id), "isImage", isImage(c) ? "1" : "0", "contentDataUrl", dataUrl(c),
                "publishDate", s(c, "date"), "categoryId", s(c, "categoryId"), "categoryName", categoryName(s(c, "categoryId")),
                "type", s(c, "type"), "access", unlocked(c, viewer) ? "1" : "0", "likeCount", likes(c), "viewCount", views(c),
                "commentCount", commentCount(id), "UserId", u.ID, "userRealName", u.title, "userPictureUrl", img("user" + u.ID),
                "score", u.score, "userType", u.userType, "userDescription", u.description,
                "saleTitle", c.has("sale") ? s(c, "sale") : categoryName(s(c, "categoryId")));
    }

    JsonObject shopItem(JsonObject b, Account viewer) {
        String id = s(b, "ID");
        int price = i(b, "price"), off = i(b, "discount");
        boolean owned = price == 0 || viewer != null && viewer.owned.contains(id);
        return o("ID", id, "name", s(b, "name"), "title", s(b, "name"), "icon", img("book" + id), "image", img("book" + id),
                "zipFile", StubServer.MEDIA + "zip/" + s(b, "zip") + ".zip", "bazzarCode", s(b, "bazzarCode"),
                "shortDescription", s(b, "short"), "description", s(b, "description"), "buyStatus", owned ? "1" : "0",
                "price", price, "discountPercent", off, "priceAfterDiscount", price * (100 - off) / 100,
                "labelText", s(b, "label"), "totalBuy", s(b, "totalBuy"), "typeId", s(b, "typeId"), "versionCode", "1",
                "rate", s(b, "rate"), "rateNum", s(b, "rateNum"));
    }

    JsonObject banner(JsonObject b) {
        return o("ID", s(b, "ID"), "title", s(b, "title"), "slideImageUrl", img("slide" + s(b, "ID")),
                "slideTypeId", s(b, "slideTypeId"), "internalId", s(b, "internalId"),
                "externalUrl", b.has("externalUrl") ? s(b, "externalUrl") : "https://app.example/", "versionShow", "0",
                "backgroundColor", "#3F51B5", "adsSource", s(b, "adsSource"));
    }

    JsonObject category(JsonObject c) {
        String id = s(c, "id");
        long n = contents().stream().filter(x -> s(x, "categoryId").equals(id)).count();
        return o("categoryId", id, "categoryName", s(c, "name"), "categoryIcon", img("cat" + id), "totalContent", n,
                "totalTime", s(c, "time"));
    }

    JsonArray categories() {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(cat, "categories")) a.add(category(e.getAsJsonObject()));
        return a;
    }

    JsonObject section(JsonObject sec, Account v) {
        String type = s(sec, "type");
        JsonArray d = new JsonArray();
        switch (type) {
            case "2": case "8": case "17":
                for (JsonElement e : arr(sec, "items")) d.add(card(find(arr(cat, "contents"), "ID", e.getAsString()), v));
                break;
            case "3":
                for (JsonElement e : arr(sec, "shop")) d.add(shopItem(find(arr(cat, "shop"), "ID", e.getAsString()), v));
                break;
            case "5":
                for (JsonElement e : arr(sec, "users")) {
                    Account u = st.accounts.get(e.getAsString());
                    d.add(o("ID", u.ID, "title", u.title, "imageUrl", img("user" + u.ID), "description", u.description,
                            "score", u.score, "earnings", u.earnings, "type", "1"));
                }
                break;
            case "6":
                for (JsonElement e : arr(sec, "links")) {
                    JsonObject l = e.getAsJsonObject();
                    d.add(o("ID", s(l, "ID"), "title", s(l, "title"), "imageUrl", img("section" + s(l, "ID")), "type", "2"));
                }
                break;
            case "7":
                d = categories();
                break;
            default:
                for (JsonElement e : arr(sec, "banners")) d.add(banner(e.getAsJsonObject()));
        }
        return o("id", s(sec, "id"), "name", s(sec, "name"), "type", type, "listType", sec.has("listType") ? s(sec, "listType") : "grid", "detail", d);
    }

    Object mainPageData(Req q) {
        Account v = auth(q);
        JsonArray secs = arr(cat, "sections");
        if (q.has("contentPage")) {
            JsonObject sec = find(secs, "id", q.get("sectionId"));
            if (sec == null) return empty();
            String type = s(sec, "type");
            List<JsonObject> items = new ArrayList<>();
            if (type.equals("3")) {
                for (JsonElement e : arr(sec, "shop")) items.add(shopItem(find(arr(cat, "shop"), "ID", e.getAsString()), v));
            } else if (sec.has("items")) {
                for (JsonElement e : arr(sec, "items")) items.add(card(find(arr(cat, "contents"), "ID", e.getAsString()), v));
            } else {
                contents().stream().sorted(order("date")).forEach(c -> items.add(card(c, v)));
            }
            List<JsonObject> p = page(items, q.get("contentPage"));
            if (p.isEmpty()) return empty();
            return a(o("type", type.equals("3") || type.equals("8") ? type : "2", "listType", sec.has("listType") ? s(sec, "listType") : "grid", "detail", arrOr(p, null)));
        }
        JsonArray ids = arr(cat, "home");
        if (!q.get("sectionId").isEmpty()) {
            JsonObject pages = cat.getAsJsonObject("pages");
            if (pages.has(q.get("sectionId"))) ids = pages.getAsJsonArray(q.get("sectionId"));
            else if (find(secs, "id", q.get("sectionId")) != null) ids = a(q.get("sectionId"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) out.add(section(find(secs, "id", id.getAsString()), v));
        if (q.get("sectionId").isEmpty())
            out.add(o("id", "16", "name", "", "type", "16", "detail", a(o("fullPageAdsSource", "admob", "showFullPageAdsense", "0",
                    "showFullPageCounter", "5", "showFullPageMessageAdsense", "0", "showFullPageMessageCounter", "5"))));
        return out;
    }

    Object pagedSection(Req q, Predicate<JsonObject> filter) {
        Account v = auth(q);
        List<JsonObject> items = contents().stream().filter(filter).sorted(order("date")).map(c -> card(c, v)).collect(Collectors.toList());
        List<JsonObject> p = page(items, q.get("contentPage"));
        return p.isEmpty() ? empty() : a(o("type", "2", "listType", "grid", "detail", arrOr(p, null)));
    }

    Object userContents(Req q) {
        String author = q.has("selectedUserId") ? q.get("selectedUserId") : q.get("userId");
        Account v = st.accounts.get(q.get("userId"));
        List<JsonObject> items = contents().stream().filter(c -> s(c, "userId").equals(author)).sorted(order("date"))
                .map(c -> card(c, v)).collect(Collectors.toList());
        return arrOr(page(items, q.has("contentPage") ? q.get("contentPage") : "1"), empty());
    }

    Comparator<JsonObject> order(String by) {
        switch (by) {
            case "view": return Comparator.comparingInt((JsonObject c) -> -views(c));
            case "like": return Comparator.comparingInt((JsonObject c) -> -likes(c));
            case "comment": return Comparator.comparingInt((JsonObject c) -> -commentCount(s(c, "ID")));
            default: return (x, y) -> s(y, "date").compareTo(s(x, "date"));
        }
    }

    /** searchInContent and getMostContents: text, category and image/video filters, a sort order, pages of 10. */
    Object search(Req q) {
        Account v = st.accounts.get(q.get("userId"));
        String text = q.get("searchText").trim().toLowerCase(), catId = q.get("categoryId"), isImage = q.get("isImage");
        List<JsonObject> items = contents().stream()
                .filter(c -> text.isEmpty() || (s(c, "title") + " " + s(c, "description") + " " + s(c, "tags") + " " + s(c, "en") + " " + s(c, "fa")).toLowerCase().contains(text))
                .filter(c -> catId.isEmpty() || catId.equals("0") || s(c, "categoryId").equals(catId))
                .filter(c -> isImage.isEmpty() || isImage.equals(isImage(c) ? "1" : "0"))
                .sorted(order(q.get("mostRequestName"))).map(c -> card(c, v)).collect(Collectors.toList());
        return arrOr(page(items, q.has("contentPage") ? q.get("contentPage") : "1"), empty());
    }

    Object memberShop(Req q) {
        Account v = st.accounts.get(q.get("userId"));
        List<JsonObject> items = new ArrayList<>();
        if (v != null) for (String id : v.owned) items.add(shopItem(find(arr(cat, "shop"), "ID", id), v));
        return arrOr(items, empty());
    }

    Object shopContentData(Req q) {
        JsonObject b = find(arr(cat, "shop"), "ID", q.get("shopContentId"));
        return b == null ? empty() : a(shopItem(b, auth(q)));
    }

    Object contentData(Req q) {
        JsonObject c = find(arr(cat, "contents"), "ID", q.get("contentId"));
        Account v = auth(q);
        if (c == null) return a(o("result", "404", "type", "0", "detail", new JsonArray()));
        if (!unlocked(c, v)) return a(o("result", "401"));
        String id = s(c, "ID"), catId = s(c, "categoryId");
        List<JsonObject> same = contents().stream().filter(x -> s(x, "categoryId").equals(catId)).sorted(order("date")).collect(Collectors.toList());
        int at = same.indexOf(c);
        JsonObject next = same.get((at + 1) % same.size()), prev = same.get((at + same.size() - 1) % same.size());
        JsonObject main = card(c, v);
        put(main, "nextLessonId", s(next, "ID"));
        put(main, "previousLessonId", s(prev, "ID"));
        put(main, "englishDesc", s(c, "en"));
        put(main, "persianDesc", s(c, "fa"));
        put(main, "levelIcon", img("level1"));
        put(main, "categoryUrl", img("cat" + catId));
        put(main, "accessDownload", v != null ? "1" : "0");
        put(main, "adsense", "0");
        put(main, "playerType", "1");
        put(main, "youtubeUrl", "");
        if (c.has("practice")) {
            JsonArray qs = new JsonArray();
            int n = 0;
            for (JsonElement e : arr(c, "practice")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject w = o("questionText", s(p, "q"), "questionMediaType", s(p, "media"), "questionMediaurl", media(s(p, "media"), "question" + id + "_" + (++n)), "trueAnswer", s(p, "true"));
                JsonArray ans = arr(p, "a");
                for (int k = 0; k < ans.size(); k++) put(w, "answer" + (k + 1), ans.get(k).getAsString());
                qs.add(w);
            }
            put(main, "practiceData", qs);
            put(main, "practiceType", s(c, "practiceType"));
            put(main, "practiceTime", s(c, "practiceTime"));
            if (c.has("after")) {
                JsonObject after = c.getAsJsonObject("after");
                put(main, "afterPractice", o("title", s(after, "title"), "description", s(after, "description"), "mediaType", s(after, "media"), "contentMediaUrl", media(s(after, "media"), "after" + id)));
            }
        }
        List<JsonObject> related = contents().stream().filter(x -> x != c && s(x, "categoryId").equals(catId)).map(x -> card(x, v)).collect(Collectors.toList());
        if (related.isEmpty()) related = contents().stream().filter(x -> x != c).limit(4).map(x -> card(x, v)).collect(Collectors.toList());
        JsonObject np = o("nextTitle", s(next, "title"), "nextDesc", categoryName(catId), "previousTitle", s(prev, "title"),
                "previousDesc", categoryName(catId), "nextId", s(next, "ID"), "nextType", s(next, "type"),
                "nextAccess", unlocked(next, v) ? "1" : "0", "previousId", s(prev, "ID"), "previousType", s(prev, "type"),
                "previousAccess", unlocked(prev, v) ? "1" : "0");
        List<JsonObject> cms = commentRows(id, -1);
        return a(o("result", "200", "name", s(c, "title"), "type", "1", "detail", a(main)),
                o("name", "مطالب مرتبط", "type", "2", "detail", arrOr(related, new JsonArray())),
                o("name", "", "type", "3", "detail", a(np)),
                o("name", "نظرات", "type", "9", "detail", arrOr(cms.subList(0, Math.min(3, cms.size())), empty())),
                o("type", "0", "detail", new JsonArray(), "message", popups(id)));
    }

    // ---------------------------------------------------------------- interactions

    Object view(Req q) {
        String cid = q.get("contentId");
        if (q.method.equals("POST")) return count("view:" + cid);
        String msg = "";
        if (!q.get("viewStatus").equals("2")) count("view:" + cid, 1);
        else {
            Account a = auth(q);
            JsonObject r = find(arr(cat, "rewards"), "type", "video");
            if (r != null && a != null && st.marks.putIfAbsent("watched:" + a.ID + ":" + cid, now()) == null) {
                addScore(a, i(r, "score"), "دیدن کامل درس " + cid);
                msg = s(r, "score") + " امتیاز برای دیدن کامل این درس گرفتید";
            }
        }
        save();
        return adOffer(status("200", msg), auth(q));
    }

    Object like(Req q) {
        String uid = q.get("userId");
        String key = !uid.isEmpty() && !uid.equals("0") ? "u" + uid : "g" + q.get("gcm");
        Set<String> set = st.likes.computeIfAbsent(q.get("contentId"), k -> new HashSet<>());
        boolean changed = q.get("like").equals("0") ? set.remove(key) : set.add(key);
        save();
        if (q.method.equals("POST")) return changed ? "1" : "0";
        return changed ? adOffer(status("200", ""), auth(q)) : status("409", "قبلا ثبت شده است");
    }

    Comment comment(String on, String userId, String text) {
        Comment c = new Comment();
        c.id = ++st.seq;
        c.on = on;
        c.userId = userId;
        c.text = text;
        c.date = now();
        st.comments.add(c);
        return c;
    }

    JsonObject commentRow(Comment c) {
        Account u = st.accounts.get(c.userId);
        return o("ID", c.id, "comment", c.text, "positivesCount", "0", "negativesCount", "0", "date", c.date, "userId", u.ID,
                "userRealName", u.title, "userDescription", u.description, "userPictureUrl", img("user" + u.ID), "userScore", u.score);
    }

    List<JsonObject> commentRows(String on, int replyTo) {
        List<Comment> l = st.comments.stream().filter(c -> c.on.equals(on) && c.replyTo == replyTo).collect(Collectors.toList());
        if (replyTo < 0) Collections.reverse(l);
        List<JsonObject> rows = new ArrayList<>();
        for (Comment c : l) {
            JsonObject r = commentRow(c);
            if (on.startsWith("shop") && replyTo < 0) {
                List<Comment> ans = st.comments.stream().filter(x -> x.replyTo == c.id).collect(Collectors.toList());
                JsonObject first = ans.isEmpty() ? null : commentRow(ans.get(0));
                put(r, "isAnswer", ans.isEmpty() ? "0" : "1");
                put(r, "answerCount", ans.size());
                put(r, "commentRate", c.rate);
                for (String k : new String[]{"ID", "comment", "date", "userId", "userRealName", "userDescription", "userPictureUrl", "userScore"}) {
                    String key = "answer" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
                    put(r, key.equals("answerID") ? "answerId" : key, first == null ? "" : s(first, k));
                }
            }
            rows.add(r);
        }
        return rows;
    }

    Object comments(String on, int replyTo, Req q) {
        return arrOr(page(commentRows(on, replyTo), q.get("commentPage")), empty());
    }

    Object addComment(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        if (q.get("comment").trim().isEmpty()) return status("409", "متن نظر خالی است");
        comment(q.get("contentId"), a.ID, q.get("comment").trim());
        addScore(a, 2, "ثبت نظر");
        save();
        return status("200", "نظر شما ثبت شد");
    }

    Object addReply(Req q) {
        Account a = auth(q);
        if (a == null || q.get("comment").trim().isEmpty()) return "0";
        comment("shop" + q.get("shopContentId"), a.ID, q.get("comment").trim()).replyTo = Integer.parseInt(q.get("commentId").trim());
        save();
        return "1";
    }

    /** The data's pop-up messages (the fields MessageShow reads) for one place: a content id, "rewards", "ranking" or "quiz"; else [{}]. */
    JsonArray popups(String on) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(cat, "popups")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (!s(m, "on").equals(on)) continue;
            m.remove("on");
            put(m, "messageImage", img("popup" + s(m, "messageId")));
            l.add(m);
        }
        return arrOr(l, empty());
    }

    /** Messages newer than lastId, newest first; with a page: pages of 20 as the app reads them (its first page is the 20 newest it stored), "[]" past the end. */
    JsonArray messages(String lastId, String page) {
        int last = num(lastId);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(cat, "messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (i(m, "ID") <= last) continue;
            put(m, "image", img("message" + s(m, "ID")));
            l.add(m);
        }
        l.sort(Comparator.comparingInt((JsonObject m) -> -i(m, "ID")));
        if (page == null) return arrOr(l, empty());
        List<JsonObject> p = page(l, page, 20);
        return arrOr(p, page.trim().equals("1") ? empty() : new JsonArray());
    }

    Object practice(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        record("practice", a.ID, "contentId", q.get("contentId"), "trueNum", q.get("trueNum"), "falseNum", q.get("falseNum"), "notAnswerNum", q.get("notAnswerNum"));
        String msg = "";
        int t = Math.max(0, Math.min(20, num(q.get("trueNum"))));
        if (t > 0 && st.marks.putIfAbsent("practice:" + a.ID + ":" + q.get("contentId"), now()) == null) {
            addScore(a, t, "آزمون " + q.get("contentId"));
            msg = t + " امتیاز برای پاسخ‌های درست گرفتید";
        }
        save();
        return adOffer(status("200", msg), a);
    }

    // ---------------------------------------------------------------- accounts

    JsonObject accountJson(Account a) {
        return o("result", "1", "status", "200", "ID", a.ID, "title", a.title, "description", a.description, "email", a.email,
                "mobile", a.mobile, "picture_url", img("user" + a.ID), "score", a.score, "passwordHash", a.hash,
                "userReferralCode", a.referralCode, "subscribeNumDate", a.activeDay);
    }

    Object login(Req q) {
        Account a = byLogin(q.get("email").trim());
        if (a == null || !a.hash.equals(hash(a.ID, q.get("password")))) return a(o("result", "0", "messageStatus", "ایمیل یا رمز عبور اشتباه است"));
        return a(accountJson(a));
    }

    Object register(Req q) {
        String email = q.get("email").trim();
        if (email.isEmpty() || q.get("password").length() < 4) return a(o("result", "0", "messageStatus", "ایمیل و رمز عبور (حداقل ۴ حرف) لازم است"));
        if (byLogin(email) != null) return a(o("result", "0", "messageStatus", "این ایمیل قبلا ثبت شده است"));
        Account a = newAccount(q.get("title").trim().isEmpty() ? email : q.get("title").trim(), email, q.get("password"));
        if (!q.get("referralCode").trim().isEmpty()) applyReferral(a, q.get("referralCode").trim());
        save();
        return a(accountJson(a));
    }

    Account newAccount(String title, String email, String password) {
        Account a = new Account();
        a.ID = String.valueOf(++st.seq);
        a.title = title;
        a.email = email;
        a.hash = hash(a.ID, password);
        a.referralCode = "REF" + a.ID;
        st.accounts.put(a.ID, a);
        return a;
    }

    Object editProfile(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        Account other = byLogin(q.get("email").trim());
        if (other != null && other != a) return status("409", "این ایمیل قبلا ثبت شده است");
        if (!q.get("title").trim().isEmpty()) a.title = q.get("title").trim();
        a.email = q.get("email").trim();
        a.mobile = q.get("mobile").trim();
        a.description = q.get("description");
        JsonObject r = find(arr(cat, "rewards"), "type", "profile");
        String paid = "";
        if (r != null && !a.mobile.isEmpty() && !a.description.trim().isEmpty() && st.marks.putIfAbsent("profileDone:" + a.ID, now()) == null) {
            addScore(a, i(r, "score"), s(r, "title"));
            paid = " و " + s(r, "score") + " امتیاز گرفتید";
        }
        save();
        return status("200", "مشخصات شما ذخیره شد" + paid);
    }

    String resetCode(String who) {
        return st.resetCodes.get(who);
    }

    /** Query-only POST: a new password is "mailed" (plain "1"/"0"). Form POST: a code is "sent" (JSON status). */
    Object resetPassword(Req q) {
        String who = q.has("mobile") ? q.get("mobile").trim() : q.get("email").trim();
        Account a = byLogin(who);
        if (q.body.length == 0) {
            if (a == null) return "0";
            String pw = String.valueOf(100000 + new Random().nextInt(900000));
            a.hash = hash(a.ID, pw);
            st.resetCodes.put(who, pw);
            System.out.println("[stub] new password for " + who + ": " + pw);
            save();
            return "1";
        }
        if (a == null) return status("409", "کاربری با این مشخصات پیدا نشد");
        String code = String.valueOf(10000 + new Random().nextInt(90000));
        st.resetCodes.put(who, code);
        System.out.println("[stub] reset code for " + who + ": " + code);
        save();
        return status("200", "کد تایید ارسال شد");
    }

    Object verifyCode(Req q, boolean setPassword) {
        String who = q.has("mobile") ? q.get("mobile").trim() : q.get("email").trim();
        Account a = byLogin(who);
        if (a == null || !q.get("activationCode").trim().equals(st.resetCodes.get(who))) return status("409", "کد تایید اشتباه است");
        if (!setPassword) return a(o("status", "200", "userId", a.ID, "title", a.title));
        if (q.get("password").length() < 4) return status("409", "رمز عبور باید حداقل ۴ حرف باشد");
        a.hash = hash(a.ID, q.get("password"));
        if (!q.get("titleUnique").trim().isEmpty()) a.title = q.get("titleUnique").trim();
        st.resetCodes.remove(who);
        save();
        return a(accountJson(a));
    }

    boolean applyReferral(Account a, String code) {
        Account owner = null;
        for (Account x : st.accounts.values()) if (x.referralCode.equalsIgnoreCase(code)) owner = x;
        if (owner == null || owner == a || !a.referredBy.isEmpty()) return false;
        a.referredBy = owner.ID;
        addScore(a, 50, "کد معرف " + code);
        addScore(owner, 50, "معرفی " + a.title);
        return true;
    }

    Object referral(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        if (!applyReferral(a, q.get("referralCode").trim())) return status("409", "کد معرف نامعتبر است یا قبلا ثبت شده");
        save();
        return status("200", "کد معرف ثبت شد و ۵۰ امتیاز گرفتید");
    }

    // ---------------------------------------------------------------- points and rewards

    static JsonObject header(String name, String title, String subTitle) {
        return o("image", img("header_" + name), "detail", a(o("image", "", "title", title, "subTitle", subTitle)));
    }

    String userAction(JsonObject r, Account a) {
        if (a == null) return "0";
        String type = s(r, "type");
        switch (type) {
            case "ads": case "credit": case "credit1": case "credit2": case "credit3":
                return String.valueOf(st.counts.getOrDefault("ads:" + a.ID + ":" + s(r, "ID") + ":" + now().substring(0, 10), 0));
            case "invite":
                return String.valueOf(st.accounts.values().stream().filter(x -> x.referredBy.equals(a.ID)).count());
            case "doYouKnow": // the app checks the typed answer against it
                return s(r, "answer");
            case "comment": // "1": the app's comment form is open to the user
                return st.marks.containsKey("submitAppComment:" + a.ID) ? "0" : "1";
            case "profile":
                return st.marks.containsKey("profileDone:" + a.ID) ? "1" : "0";
            case "telegram": case "instagram": case "youtube":
                return st.marks.containsKey("social:" + a.ID + ":" + type) ? "UnderReview" : "0";
            case "rate":
                return st.marks.containsKey("rated:" + a.ID) ? "1" : "0";
            default:
                return "0";
        }
    }

    Object rewardPackages(Req q) {
        Account a = auth(q);
        JsonArray list = a(o("type", "userInfo", "ID", "0", "title", "", "description", "", "image", "",
                "score", a == null ? 0 : a.score, "activeDay", a == null ? 0 : a.activeDay,
                "referralCode", a == null ? "" : a.referralCode, "earnings", a == null ? "" : a.earnings));
        for (JsonElement e : arr(cat, "rewards")) {
            JsonObject r = e.getAsJsonObject(), item = r.deepCopy();
            put(item, "image", img("reward" + s(r, "ID")));
            put(item, "userAction", userAction(r, a));
            for (String k : new String[]{"maxNum", "dialogText", "dialogImage", "socialMediaLink", "adsSource"})
                if (!item.has(k)) put(item, k, k.equals("maxNum") ? "0" : "");
            if (item.has("adsIrBlock")) item.addProperty("adsIrBlock", i(r, "adsIrBlock"));
            if (item.has("adsTimer")) item.addProperty("adsTimer", i(r, "adsTimer"));
            list.add(item);
        }
        return a(header("rewards", "امتیاز جمع کنید", "با امتیازها هدیه بگیرید"), o("detail", list), o("message", popups("rewards")));
    }

    Object rate(Req q) {
        Account a = auth(q);
        if (a == null || st.marks.putIfAbsent("rated:" + a.ID, now()) != null)
            return a(o("status", new JsonPrimitive(409), "messageStatus", "قبلا ثبت شده است"));
        JsonObject r = find(arr(cat, "rewards"), "type", "rate");
        addScore(a, r == null ? 0 : i(r, "score"), "امتیاز به برنامه");
        save();
        return a(o("status", new JsonPrimitive(200), "messageStatus", "ممنون از امتیاز شما"));
    }

    Object social(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        if (q.get("socialMediaUserName").trim().isEmpty()) return status("409", "نام کاربری را وارد کنید");
        st.marks.put("social:" + a.ID + ":" + q.get("socialMediaName"), q.get("socialMediaUserName").trim());
        save();
        return status("200", "پس از بررسی، امتیاز به حساب شما اضافه می‌شود");
    }

    /** The reward tasks' one-field forms: kept for review, like the social-media ids. */
    Object task(Req q, String field) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        if (q.get(field).trim().isEmpty()) return status("409", "این بخش را پر کنید");
        st.marks.put(q.get("tag") + ":" + a.ID, q.get(field).trim());
        save();
        return status("200", "پس از بررسی، امتیاز به حساب شما اضافه می‌شود");
    }

    /** A selfie or a user's video for review: plain text, "0" when it was not taken. */
    Object taskUpload(Req q) {
        Account a = auth(q);
        if (a == null || q.file == null || q.file.length == 0) return "0";
        record(q.get("tag"), a.ID, "size", String.valueOf(q.file.length));
        save();
        return "1";
    }

    Object videoAdsLog(Req q) {
        Account a = auth(q);
        if (!q.get("status").equals("Complete")) return status("409", "ویدیو کامل دیده نشد");
        if (a == null) return status("200", "");
        JsonObject r = q.get("rewardId").isEmpty() ? adRow(q.get("adsSource")) : find(arr(cat, "rewards"), "ID", q.get("rewardId"));
        if (r == null) return status("200", "");
        String key = adKey(a, r);
        int max = i(r, "maxNum");
        if (max > 0 && st.counts.getOrDefault(key, 0) >= max) return status("409", "سهم امروز شما تمام شده است");
        count(key, 1);
        addScore(a, i(r, "score"), s(r, "title"));
        save();
        return status("200", s(r, "score") + " امتیاز گرفتید");
    }

    static String adKey(Account a, JsonObject r) {
        return "ads:" + a.ID + ":" + s(r, "ID") + ":" + now().substring(0, 10);
    }

    /** The credit row of an ad network (any credit row for null): what a banner's or a content's ad pays. */
    JsonObject adRow(String source) {
        for (JsonElement e : arr(cat, "rewards"))
            if (s(e.getAsJsonObject(), "type").equals("credit") && (source == null || s(e.getAsJsonObject(), "adsSource").equals(source)))
                return e.getAsJsonObject();
        return null;
    }

    /** View, like and practice answers offer an ad (showAd "1") while the user has plays of the credit row left today. */
    JsonArray adOffer(JsonArray answer, Account a) {
        JsonObject r = adRow(null), m = answer.get(0).getAsJsonObject();
        boolean left = r != null && a != null && (i(r, "maxNum") <= 0 || st.counts.getOrDefault(adKey(a, r), 0) < i(r, "maxNum"));
        put(m, "showAd", left ? "1" : "0");
        put(m, "adsSource", r == null ? "" : s(r, "adsSource"));
        return answer;
    }

    Object scorePackages() {
        JsonArray d = new JsonArray();
        for (JsonElement e : arr(cat, "scorePackages")) {
            JsonObject p = e.getAsJsonObject();
            d.add(o("ID", s(p, "ID"), "title", s(p, "title"), "score", s(p, "score"), "shortDescription", s(p, "shortDescription"), "image", img("gift" + s(p, "ID"))));
        }
        return a(header("gifts", "هدیه‌ها", "امتیازهایتان را خرج کنید"), o("name", "هدیه‌ها", "detail", d.size() == 0 ? empty() : d));
    }

    Object buyWithScore(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        JsonObject p = find(arr(cat, "scorePackages"), "ID", q.get("scoreContentId"));
        if (p == null) return status("409", "هدیه پیدا نشد");
        int cost = i(p, "score");
        if (a.score < cost) return status("409", "امتیاز شما کافی نیست");
        addScore(a, -cost, s(p, "title"));
        a.activeDay += i(p, "days");
        String book = s(p, "shopContentId");
        if (!book.isEmpty() && !a.owned.contains(book)) a.owned.add(book);
        record("reward", a.ID, "title", s(p, "title"), "description", s(p, "shortDescription"), "reward_text", cost + " امتیاز", "price", String.valueOf(cost));
        save();
        return status("200", "هدیه «" + s(p, "title") + "» فعال شد");
    }

    Object memberRewards(Req q) {
        Account a = auth(q);
        JsonArray l = new JsonArray();
        if (a != null)
            for (String kind : new String[]{"reward", "withdraw"})
                for (Map<String, String> m : records(kind, a.ID))
                    l.add(o("reward_text", m.get("reward_text"), "description", m.get("description"), "title", m.get("title"), "date", m.get("date")));
        return o("userRewards", l);
    }

    Object report(Req q) {
        Account a = auth(q);
        if (a == null) return empty();
        List<JsonObject> rows = new ArrayList<>();
        switch (q.get("tag")) {
            case "getReportScoreLog":
                for (ScoreLog l : st.scoreLog)
                    if (l.userId.equals(a.ID))
                        rows.add(0, o("ID", l.id, "score", Math.abs(l.score), "scoreType", l.score >= 0 ? "Increase" : "Decrease", "description", l.description, "date", l.date));
                break;
            case "getReportShopContent":
                for (Map<String, String> m : records("reward", a.ID))
                    rows.add(0, o("ID", rows.size() + 1, "price", m.get("price"), "scoreType", "Decrease", "description", m.get("title"), "date", m.get("date")));
                break;
            default: // commissions: none are paid here
        }
        return arrOr(page(rows, q.get("pagination")), empty());
    }

    Object withdrawData(Req q) {
        Account a = auth(q);
        if (a == null) return empty();
        int earn = num(a.earnings);
        String access = !records("withdraw", a.ID).isEmpty() ? "2" : earn >= 100000 ? "1" : "0";
        return a(o("title", "برداشت درآمد", "userEarnings", a.earnings.isEmpty() ? "0" : a.earnings, "limitTime", "",
                "accessRequestPay", access, "statusText", access.equals("2") ? "درخواست شما در حال بررسی است" : access.equals("1") ? "" : "حداقل مبلغ برداشت ۱۰۰۰۰۰ تومان است",
                "conditionText", "شماره شبا باید به نام خودتان باشد"));
    }

    Object withdraw(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        if (q.get("shebaCode").trim().isEmpty() || q.get("realName").trim().isEmpty()) return status("409", "شماره شبا و نام را وارد کنید");
        if (!records("withdraw", a.ID).isEmpty()) return status("409", "درخواست قبلی شما در حال بررسی است");
        record("withdraw", a.ID, "title", "درخواست برداشت درآمد", "description", "در حال بررسی", "reward_text", (a.earnings.isEmpty() ? "0" : a.earnings) + " تومان",
                "shebaCode", q.get("shebaCode").trim(), "realName", q.get("realName").trim());
        save();
        return status("200", "درخواست برداشت ثبت شد");
    }

    // ---------------------------------------------------------------- lottery, ranking

    /** The named lottery; the running one when the app names none (its links carry no id: "null"). */
    JsonObject lotteryOf(Req q) {
        String id = q.get("lotteryId");
        return id.isEmpty() || id.equals("null") ? find(arr(cat, "lotteries"), "status", "Active") : find(arr(cat, "lotteries"), "ID", id);
    }

    Object lottery(Req q) {
        JsonObject l = lotteryOf(q);
        if (l == null) return status("409", "قرعه‌کشی پیدا نشد");
        Account a = auth(q);
        JsonArray codes = new JsonArray();
        if (a != null)
            for (Map<String, String> m : records("lotteryCode", a.ID))
                if (m.get("lotteryId").equals(s(l, "ID"))) codes.add(o("lotteryCode", m.get("code")));
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + i(l, "startsInDays") * 86400000L));
        return a(o("status", "200", "messageStatus", "", "lotteryTitle", s(l, "title"), "lotteryDescription", s(l, "description"),
                "lotteryAward", s(l, "award"), "lotteryScoreNeedText", "هر کد " + s(l, "scoreNeed") + " امتیاز",
                "lotteryScoreNeed", new JsonPrimitive(i(l, "scoreNeed")), "lotteryStatus", s(l, "status"), "lotteryImage", img("lottery" + s(l, "ID")),
                "userWinner", new JsonArray(), "lotteryStartDate", start, "userLotteryCodes", codes));
    }

    Object lotteryCode(Req q) {
        Account a = auth(q);
        if (a == null) return LOGIN_FIRST;
        JsonObject l = lotteryOf(q);
        if (l == null || !s(l, "status").equals("Active")) return status("409", "قرعه‌کشی فعال نیست");
        int need = i(l, "scoreNeed");
        if (a.score < need) return status("409", "امتیاز شما کافی نیست");
        addScore(a, -need, "کد قرعه‌کشی " + s(l, "title"));
        String code = s(l, "ID") + "-" + (++st.seq);
        record("lotteryCode", a.ID, "lotteryId", s(l, "ID"), "code", code);
        save();
        return status("200", "کد قرعه‌کشی شما: " + code);
    }

    /** Points earned per user in [from, to), from the score log. */
    Map<String, Integer> earned(long from, long to) {
        Map<String, Integer> m = new HashMap<>();
        for (ScoreLog l : st.scoreLog)
            if (l.score > 0 && l.time >= from && l.time < to) m.merge(l.userId, l.score, Integer::sum);
        return m;
    }

    Object ranking(Req q) {
        Account a = auth(q);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis(), end = today + 86400000L;
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) c.add(Calendar.DAY_OF_MONTH, -1);
        long week = c.getTimeInMillis(), lastWeek = week - 7 * 86400000L;
        long[][] spans = {{today, end}, {week, end}, {lastWeek, week}};
        String[] names = {"امروز", "این هفته", "هفته قبل"};
        JsonObject out = o("item0", header("ranking", "برترین‌ها", "امتیاز بیشتر، رتبه بهتر"), "message", popups("ranking"));
        JsonObject mine = a == null ? null : o("picture_url", img("user" + a.ID));
        for (int k = 0; k < 3; k++) {
            Map<String, Integer> m = earned(spans[k][0], spans[k][1]);
            List<Account> l = new ArrayList<>(st.accounts.values());
            l.sort(Comparator.comparingInt((Account x) -> -m.getOrDefault(x.ID, 0)).thenComparingInt(x -> -x.score));
            JsonArray d = new JsonArray();
            for (int r = 0; r < l.size(); r++) {
                Account x = l.get(r);
                d.add(o("userRank", r + 1, "conditionScore", m.getOrDefault(x.ID, 0), "userPictureUrl", img("user" + x.ID), "userRealName", x.title));
                if (x == a) put(mine, "item" + (k + 1), o("userScore", m.getOrDefault(x.ID, 0), "userRate", r + 1));
            }
            put(out, "item" + (k + 1), o("name", names[k], "detail", d));
        }
        if (mine != null) put(out, "userRating", mine);
        return out;
    }

    // ---------------------------------------------------------------- leitner, shop

    Object uploadBackup(Req q) throws Exception {
        Account a = st.accounts.get(q.get("userId"));
        if (a == null || q.has("password") && !a.hash.equals(q.get("password")) || q.file == null || q.file.length == 0) return "0";
        Files.write(new File(StubServer.work, "leitner-" + safe(a.ID) + ".db").toPath(), q.file);
        record("leitnerBackup", a.ID, "size", String.valueOf(q.file.length));
        save();
        return "1";
    }

    byte[] backupFile(String userId) throws Exception {
        File f = new File(StubServer.work, "leitner-" + safe(userId) + ".db");
        return f.exists() ? Files.readAllBytes(f.toPath()) : null;
    }

    Object discount(Req q) {
        JsonObject d = null;
        for (Map.Entry<String, JsonElement> e : cat.getAsJsonObject("discountCodes").entrySet())
            if (e.getKey().equalsIgnoreCase(q.get("discountCode").trim())) d = e.getValue().getAsJsonObject();
        JsonObject item = find(arr(cat, "packages"), "ID", q.get("shopContentId"));
        if (item == null) item = find(arr(cat, "shop"), "ID", q.get("shopContentId"));
        if (d == null || item == null) return empty();
        int price = i(item, "price") * (100 - i(item, "discount")) / 100;
        return a(o("priceAfterDiscount", price * (100 - i(d, "percent")) / 100, "bazzarCode", s(item, "bazzarCode") + s(d, "sku")));
    }

    Object shopPackages(Req q) {
        JsonArray l = new JsonArray();
        for (JsonElement e : arr(cat, "packages")) {
            JsonObject p = e.getAsJsonObject();
            int price = i(p, "price"), off = i(p, "discount");
            l.add(o("ID", s(p, "ID"), "title", s(p, "title"), "titleGift", s(p, "titleGift"), "desc", s(p, "desc"), "price", price,
                    "discountPercent", off, "priceAfterDiscount", price * (100 - off) / 100, "labelText", s(p, "label"),
                    "bazzarCode", s(p, "bazzarCode"), "buyStatus", "0", "image", img("package" + s(p, "ID")), "type", "subscription"));
        }
        return l;
    }

    /** The store page: the payment types, the subscriptions and the paid books the user does not own. */
    Object shopData(Req q) {
        Account a = auth(q);
        JsonArray pays = new JsonArray();
        for (JsonElement e : arr(cat, "payTypes")) {
            JsonObject p = e.getAsJsonObject();
            pays.add(o("ID", s(p, "ID"), "type", s(p, "type"), "title", s(p, "title"), "image", img("pay" + s(p, "ID"))));
        }
        JsonArray books = new JsonArray();
        for (JsonElement e : arr(cat, "shop")) {
            JsonObject b = e.getAsJsonObject();
            if (i(b, "price") == 0 || a != null && a.owned.contains(s(b, "ID"))) continue;
            JsonObject item = shopItem(b, a);
            put(item, "titleGift", "");
            put(item, "desc", s(b, "short"));
            books.add(item);
        }
        JsonArray sections = a(o("title", "اشتراک", "image", img("store_subscription"), "type", "1", "isEshterak", "1", "detail", (JsonArray) shopPackages(q)));
        if (books.size() > 0) sections.add(o("title", "کتاب ها", "image", img("store_books"), "type", "2", "isEshterak", "0", "detail", books));
        return o("payTitle", "روش پرداخت را انتخاب کنید", "payTypes", pays, "sections", sections);
    }

    /** A lesson package in the layout the lesson screens read (entries relative to the book's folder). */
    byte[] bookZip(String name) throws Exception {
        JsonObject b = find(arr(cat, "shop"), "zip", name);
        if (b == null) return null;
        return StubServer.cached("zip:" + name, () -> {
            Map<String, byte[]> z = new LinkedHashMap<>();
            JsonArray titles = new JsonArray();
            StringBuilder english = new StringBuilder();
            int n = 0;
            for (JsonElement e : arr(b, "conversations")) {
                JsonObject c = e.getAsJsonObject();
                titles.add(o("title", s(c, "title"), "sub_title", s(c, "sub")));
                n++;
                List<String> sounds = new ArrayList<>();
                JsonArray lines = arr(c, "lines");
                for (int k = 1; k <= lines.size(); k++) {
                    sounds.add("c" + n + "_" + k + ".mp3");
                    z.put("sounds/c" + n + "_" + k + ".mp3", StubServer.mp3());
                    english.append(lines.get(k - 1).getAsString()).append('@');
                }
                english.append(String.join("&&&", sounds)).append(n < arr(b, "conversations").size() ? "#" : "\n");
                z.put("tiny/" + n + ".png", StubServer.png(name + n));
                z.put("pics/" + n + ".png", StubServer.png(name + "_pic" + n));
            }
            z.put("text/title.txt", titles.toString().getBytes(StandardCharsets.UTF_8));
            z.put("text/english0.txt", english.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder en = new StringBuilder("<tozih>\n"), fa = new StringBuilder("<tozih>\n"), urls = new StringBuilder("<sounds>\n<urls>\n");
            for (JsonElement e : arr(b, "words")) {
                JsonObject w = e.getAsJsonObject();
                en.append(word(s(w, "title"), arr(w, "d")));
                fa.append(word(s(w, "faTitle"), arr(w, "fa")));
                String word = s(w, "title").split(" ")[1];
                urls.append("<url>").append(StubServer.MEDIA).append("audio/word_").append(word).append(".mp3</url>\n");
            }
            z.put("description/description1.xml", (en + "</tozih>\n").getBytes(StandardCharsets.UTF_8));
            z.put("farsiword/farsiwords1.xml", (fa + "</tozih>\n").getBytes(StandardCharsets.UTF_8));
            z.put("other/downloadsound.xml", (urls + "</urls>\n</sounds>\n").getBytes(StandardCharsets.UTF_8));
            StringBuilder read = new StringBuilder("<readings>\n"), trans = new StringBuilder("<readings>\n");
            for (JsonElement e : arr(b, "reading")) {
                read.append("<read>").append(xml(s(e.getAsJsonObject(), "en"))).append("</read>\n");
                trans.append("<trans>").append(xml(s(e.getAsJsonObject(), "fa"))).append("</trans>\n");
            }
            z.put("other/reading.xml", (read + "</readings>\n").getBytes(StandardCharsets.UTF_8));
            z.put("other/readingtrans.xml", (trans + "</readings>\n").getBytes(StandardCharsets.UTF_8));
            return StubServer.zip(z);
        });
    }

    static String word(String title, JsonArray d) {
        StringBuilder sb = new StringBuilder("<word><title>" + xml(title) + "</title>");
        for (int k = 0; k < 3; k++) sb.append("<describe").append(k + 1).append('>').append(k < d.size() ? xml(d.get(k).getAsString()) : "").append("</describe").append(k + 1).append('>');
        return sb.append("</word>\n").toString();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
