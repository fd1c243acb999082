// Stand-in / replacement for the app's servers: the live quiz game. Its REST calls (/game/...) answer from the games
// in catalog.json, and /socket.io/ is a minimal Socket.IO v4 / Engine.IO v4 server (HTTP long-polling only, no
// websocket upgrade offered), which is what io.socket:socket.io-client 2.x speaks. After "join" it plays the game's
// questions at once: question_up, timer ticks, question_down, answer_up (with the counts of the answers received),
// answerTimer, answer_down, then result_up, and result_down once the result has been read. A game starts once, at
// the time its data gives, and its status follows the clock: waiting, playing (as long as a play lasts), finished.
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;

import static stubserver.Json.*;

final class Quiz {
    static final int LIVES = 3, QUESTION_SECONDS = 5, ANSWER_SECONDS = 3, RESULT_SECONDS = 30;
    final Api api;
    /** gameId -> userId -> answers ("questionIndex" -> "1".."3") of a played game. */
    final Map<String, Map<String, Map<String, String>>> answers = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final ScheduledExecutorService timer = Executors.newScheduledThreadPool(1, r -> {
        Thread t = new Thread(r, "stub-quiz");
        t.setDaemon(true);
        return t;
    });

    Quiz(Api api) {
        this.api = api;
        // the other contestants' answers ("answers": userId -> the answer to each question), as the data gives them
        for (JsonElement e : arr(api.cat, "games"))
            if (e.getAsJsonObject().has("answers"))
                e.getAsJsonObject().getAsJsonObject("answers").entrySet().forEach(u -> {
                    JsonArray l = u.getValue().getAsJsonArray();
                    for (int k = 0; k < l.size(); k++)
                        answers.computeIfAbsent(s(e.getAsJsonObject(), "gameId"), x -> new ConcurrentHashMap<>())
                                .computeIfAbsent(u.getKey(), x -> new ConcurrentHashMap<>()).put(String.valueOf(k + 1), l.get(k).getAsString());
                });
    }

    Resp handle(Req q) throws Exception {
        synchronized (api) {
            String p = q.path.replaceAll("/+$", "");
            if (p.endsWith("/get-games")) return Resp.json(games(q));
            if (p.endsWith("/game-hq-detail")) return Resp.json(detail(q));
            if (p.endsWith("/game-hq-winners")) {
                List<JsonObject> w = Api.page(winners(q.get("gameId")), q.get("pagination"));
                return Resp.json(w.isEmpty() ? empty() : o("content", o("userWinners", Api.arrOr(w, null))));
            }
            Api.Account a = api.auth(q);
            String gameId = p.substring(p.lastIndexOf('/') + 1);
            if (a == null) return error(400, "ابتدا وارد حساب کاربری شوید");
            if (p.contains("/join-hq-game/")) {
                api.st.marks.put("game:" + gameId + ":" + a.ID, Api.now());
                api.save();
                return Resp.json(o("content", o("result", "ثبت نام شما در مسابقه انجام شد")));
            }
            if (p.contains("/use-life/")) {
                if (lives(a) <= 0) return Resp.json(o("status", "409", "status_text", "جان اضافه ندارید"));
                api.count("lifeUsed:" + a.ID, 1);
                api.record("lifeUsed", a.ID, "gameId", gameId, "questionId", q.get("questionId"));
                api.save();
                return Resp.json(o("status", "200", "userLife", lives(a)));
            }
            if (p.contains("/answer-check/"))
                return Resp.json(o("status", "200", "content", o("isQualified", new JsonPrimitive(true), "userLife", new JsonPrimitive(lives(a)))));
            return StubServer.notFound();
        }
    }

    static Resp error(int code, String text) {
        return new Resp(code, "application/json; charset=utf-8", o("status", code, "status_text", text).toString().getBytes(StandardCharsets.UTF_8));
    }

    int lives(Api.Account a) {
        return LIVES - api.st.counts.getOrDefault("lifeUsed:" + a.ID, 0);
    }

    static String iso(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    /** Fixed the first time the game is asked for, and kept with what users sent. */
    long start(JsonObject g) {
        return Long.parseLong(api.st.marks.computeIfAbsent("gameStart:" + s(g, "gameId"),
                k -> String.valueOf(System.currentTimeMillis() + i(g, "startsInMinutes") * 60000L)));
    }

    /** 1 waiting, 2 playing (from its start for as long as a play of its questions and result lasts), 4 finished. */
    String status(JsonObject g) {
        long now = System.currentTimeMillis(), start = start(g);
        long length = (2 + arr(g, "questions").size() * (QUESTION_SECONDS + ANSWER_SECONDS + 6) + RESULT_SECONDS) * 1000L;
        return now < start ? "1" : now < start + length ? "2" : "4";
    }

    JsonObject gameItem(JsonObject g, Api.Account a) {
        String id = s(g, "gameId"), joined = "game:" + id + ":";
        // who joined, who answered and the data's winners
        Set<String> n = new HashSet<>(answers.getOrDefault(id, Collections.emptyMap()).keySet());
        api.st.marks.keySet().stream().filter(k -> k.startsWith(joined)).forEach(k -> n.add(k.substring(joined.length())));
        for (JsonElement e : arr(g, "winners")) n.add(e.getAsString());
        boolean in = a != null && n.contains(a.ID);
        return o("gameId", id, "gameTitle", s(g, "gameTitle"), "gameDescription", s(g, "gameDescription"),
                "gameDate", Api.now().substring(0, 10), "gameAttendees", n.size(), "userAttendeStatus", in ? "شرکت کردی" : "شرکت نکردی",
                "userAttendeStatusId", new JsonPrimitive(in ? 1 : 0), "gameStatusId", status(g));
    }

    Object games(Req q) {
        Api.Account a = api.auth(q);
        boolean finished = q.get("status").equals("Finished");
        JsonArray hq = new JsonArray(), lot = new JsonArray();
        for (JsonElement e : arr(api.cat, "games"))
            if (status(e.getAsJsonObject()).equals("4") == finished) hq.add(gameItem(e.getAsJsonObject(), a));
        if (finished) {
            if (!q.get("pagination").isEmpty() && !q.get("pagination").equals("1")) return empty();
            return o("content", o("activeHqGames", hq, "activeLotteryGames", lot));
        }
        for (JsonElement e : arr(api.cat, "lotteries")) {
            JsonObject l = e.getAsJsonObject();
            boolean in = a != null && api.records("lotteryCode", a.ID).stream().anyMatch(m -> s(l, "ID").equals(m.get("lotteryId")));
            lot.add(o("gameId", s(l, "ID"), "gameTitle", s(l, "title"), "gameDescription", s(l, "description"),
                    "gameDate", Api.now().substring(0, 10), "gameAttendees", "0", "userAttendeStatus", in ? "شرکت کردی" : "شرکت نکردی"));
        }
        JsonObject c = o("title", Api.header("quiz", "مسابقه زنده", "جواب بده، جایزه ببر"), "activeHqGames", hq,
                "activeLotteryGames", lot, "message", api.popups("quiz"));
        if (a != null) put(c, "userInfo", o("gameLife", lives(a), "credit", a.score));
        return o("content", c);
    }

    List<JsonObject> winners(String gameId) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject g = Api.find(arr(api.cat, "games"), "gameId", gameId);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : arr(g, "winners")) ids.add(e.getAsString());
        ids.addAll(liveWinners(g));
        for (String id : ids) {
            Api.Account w = api.st.accounts.get(id);
            if (w != null) l.add(o("displayName", w.title, "userAvatar", Api.img("user" + w.ID), "creditWon", s(g, "prize")));
        }
        return l;
    }

    /** Users who answered every question of a played game right, a question they spent a life on counted as kept. */
    List<String> liveWinners(JsonObject g) {
        List<String> l = new ArrayList<>();
        if (g == null) return l;
        JsonArray qs = arr(g, "questions");
        answers.getOrDefault(s(g, "gameId"), Collections.emptyMap()).forEach((uid, m) -> {
            Set<String> kept = new HashSet<>();
            for (Map<String, String> r : api.records("lifeUsed", uid))
                if (s(g, "gameId").equals(r.get("gameId"))) kept.add(questionIndex(r.get("questionId")));
            int right = 0;
            for (int k = 0; k < qs.size(); k++)
                if (s(qs.get(k).getAsJsonObject(), "correct").equals(m.get(String.valueOf(k + 1))) || kept.contains(String.valueOf(k + 1))) right++;
            if (right == qs.size()) l.add(uid);
        });
        return l;
    }

    Object detail(Req q) {
        JsonObject g = Api.find(arr(api.cat, "games"), "gameId", q.get("gameId"));
        if (g == null) return o("status", "400", "status_text", "مسابقه پیدا نشد");
        Api.Account a = api.auth(q);
        String id = s(g, "gameId");
        List<JsonObject> win = winners(id);
        boolean won = a != null && win.stream().anyMatch(w -> s(w, "displayName").equals(a.title));
        JsonObject item = gameItem(g, a);
        JsonObject d = o("gameId", id, "gameDate", iso(start(g)), "serverDate", iso(System.currentTimeMillis()),
                "gameNotifyDelay", new JsonPrimitive(60000), "gameNotifyTitr", s(g, "gameTitle"), "gameNotifyContent", "مسابقه به زودی شروع می‌شود",
                "gameStatusId", new JsonPrimitive(Integer.parseInt(status(g))), "gameAttendees", s(item, "gameAttendees"), "scoreNeedText", "ورود رایگان",
                "scoreNeed", s(g, "scoreNeed"), "gameTitle", s(g, "gameTitle"), "gamePrizeTitle", s(g, "prize"), "secretCode", "",
                "userAttendeStatusId", item.get("userAttendeStatusId"), "gameWinners", win.size(),
                "userWinnerStatus", won ? "شما برنده شدید" : "", "userWinnerStatusId", won ? "1" : "0");
        JsonArray qd = new JsonArray();
        JsonArray qs = arr(g, "questions");
        Map<String, String> mine = a == null ? null : answers.getOrDefault(id, Collections.emptyMap()).get(a.ID);
        for (int k = 0; k < qs.size(); k++) {
            JsonObject x = qs.get(k).getAsJsonObject();
            String ua = mine == null ? "0" : mine.getOrDefault(String.valueOf(k + 1), "0");
            qd.add(o("questionIndex", k + 1, "questionTitle", s(x, "q"), "answer1", arr(x, "a").get(0).getAsString(),
                    "answer2", arr(x, "a").get(1).getAsString(), "answer3", arr(x, "a").get(2).getAsString(),
                    "correctAnswer", s(x, "correct"), "userAnswer", ua, "userAnswerStatus", ua.equals(s(x, "correct")) ? "1" : "0"));
        }
        JsonObject info = o("gameLife", a == null ? LIVES : lives(a));
        if (a != null) put(info, "score", a.score);
        return o("content", o("gameDetail", d, "gameUtils", o("useLifeLimit", new JsonPrimitive(1), "ignoreUseLifeFrom", new JsonPrimitive(qs.size()),
                "prepareGameMessage", "آماده باشید!", "chatActive", new JsonPrimitive(1), "gameLifeTitle", "جان", "joinGameTitle", "ثبت نام"),
                "userInfo", info, "gameQuestionsData", qd, "userWinners", win.isEmpty() ? new JsonPrimitive("[{}]") : Api.arrOr(win, null)));
    }

    // ---------------------------------------------------------------- socket.io (Engine.IO v4, polling)

    static final class Session {
        final String sid = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        String userId = "", password = "", gameId = "";
        boolean started;
    }

    Resp socket(Req q) throws Exception {
        // Only the polling transport is answered, and any other transport gets a 400 here. An
        // Engine.IO v4 server also accepts websocket connections directly.
        if (!q.get("transport").equals("polling")) return new Resp(400, "text/plain", "polling only".getBytes(StandardCharsets.UTF_8));
        Session s = sessions.get(q.get("sid"));
        if (!q.has("sid")) {
            s = new Session();
            s.userId = q.get("userId");
            s.password = q.get("password");
            sessions.put(s.sid, s);
            // The handshake offers no upgrades, so the client stays on long-polling for the whole
            // session. An Engine.IO v4 server with websocket enabled lists "websocket" here.
            return text("0" + o("sid", s.sid, "upgrades", new JsonArray(), "pingInterval", new JsonPrimitive(25000),
                    "pingTimeout", new JsonPrimitive(20000), "maxPayload", new JsonPrimitive(1000000)));
        }
        if (s == null) return new Resp(400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}".getBytes(StandardCharsets.UTF_8));
        if (q.method.equals("POST")) {
            for (String packet : new String(q.body, StandardCharsets.UTF_8).split("\u001e")) received(s, packet);
            return text("ok");
        }
        String first = s.out.poll(20, TimeUnit.SECONDS);
        // The handshake advertises a 25000 ms pingInterval, but this stub sends a ping only when a
        // poll has waited 20 seconds with nothing queued. An Engine.IO v4 server sends pings on
        // its own pingInterval schedule.
        if (first == null) return text("2"); // ping; the client answers "3"
        StringBuilder sb = new StringBuilder(first);
        for (String more; (more = s.out.poll()) != null; ) sb.append('\u001e').append(more);
        return text(sb.toString());
    }

    static Resp text(String s) {
        return new Resp(200, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A pong "3", like any other packet type with no branch below, is dropped, and nothing ever
     * times a session out: sessions leave the map only on "41" or "1". An Engine.IO v4 server
     * closes a session whose pong does not arrive within pingTimeout.
     */
    void received(Session s, String packet) {
        // The connect reply carries the Engine.IO sid and no namespace, even for a "40/ns,"
        // packet. Socket.IO v4 gives each namespace socket its own id, distinct from the Engine.IO
        // sid, and echoes the namespace in the reply.
        if (packet.startsWith("40")) s.out.add("40" + o("sid", s.sid));
        else if (packet.startsWith("41") || packet.equals("1")) sessions.remove(s.sid);
        else if (packet.startsWith("42")) {
            JsonArray ev = JsonParser.parseString(packet.substring(2)).getAsJsonArray();
            String name = ev.get(0).getAsString();
            JsonObject data = ev.size() < 2 ? new JsonObject()
                    : ev.get(1).isJsonPrimitive() ? JsonParser.parseString(ev.get(1).getAsString()).getAsJsonObject() : ev.get(1).getAsJsonObject();
            if (name.equals("join") && !s.started) {
                s.started = true;
                s.gameId = s(data, "gameId");
                play(s, s(data, "gameId"));
            } else if (name.equals("answer"))
                answers.computeIfAbsent(s(data, "gameId"), k -> new ConcurrentHashMap<>())
                        .computeIfAbsent(s.userId, k -> new ConcurrentHashMap<>()).put(s(data, "questionIndex").isEmpty() ? questionIndex(s(data, "questionId")) : s(data, "questionIndex"), s(data, "userAnswer"));
            else if (name.equals("comment")) {
                Api.Account a = api.st.accounts.get(s.userId);
                for (Session to : sessions.values())
                    if (to.gameId.equals(s.gameId)) emit(to, "message", o("userDisplayName", a == null ? "مهمان" : a.title, "message", s(data, "message"), "avatarId", "1"));
            }
        }
    }

    static String questionIndex(String questionId) {
        return questionId.replaceAll(".*-", "");
    }

    void emit(Session s, String event, JsonObject data) {
        s.out.add("42" + a(event, data));
    }

    /** Plays the game's questions on a timer, one second per tick. */
    void play(Session s, String gameId) {
        JsonObject g = Api.find(arr(api.cat, "games"), "gameId", gameId);
        if (g == null) g = arr(api.cat, "games").get(0).getAsJsonObject();
        final JsonObject game = g;
        JsonArray qs = arr(g, "questions");
        List<Runnable> steps = new ArrayList<>();
        steps.add(() -> emit(s, "game_stats", o("totalUsers", sessions.size())));
        for (int k = 0; k < qs.size(); k++) {
            JsonObject x = qs.get(k).getAsJsonObject();
            JsonArray ans = arr(x, "a");
            String qid = s(g, "gameId") + "-" + (k + 1);
            int index = k + 1;
            steps.add(() -> emit(s, "question_up", o("time", new JsonPrimitive(QUESTION_SECONDS), "gameId", s(game, "gameId"), "questionId", qid,
                    "questionIndex", index, "totalQuestions", qs.size(), "questionText", s(x, "q"),
                    "a1", ans.get(0).getAsString(), "a2", ans.get(1).getAsString(), "a3", ans.get(2).getAsString())));
            for (int c = QUESTION_SECONDS; c >= 0; c--) {
                int counter = c;
                steps.add(() -> emit(s, "timer", o("counter", new JsonPrimitive(counter))));
            }
            steps.add(() -> emit(s, "question_down", new JsonObject()));
            steps.add(() -> {
                int[] n = new int[4];
                answers.getOrDefault(s(game, "gameId"), Collections.emptyMap()).values().forEach(m -> n[Math.max(0, Math.min(3, num(m.getOrDefault(String.valueOf(index), "0"))))]++);
                int total = Math.max(1, n[1] + n[2] + n[3]);
                emit(s, "answer_up", o("questionText", s(x, "q"), "a1", ans.get(0).getAsString(), "a2", ans.get(1).getAsString(),
                        "a3", ans.get(2).getAsString(), "a1Count", n[1], "a2Count", n[2], "a3Count", n[3], "time", new JsonPrimitive(ANSWER_SECONDS),
                        "questionIndex", new JsonPrimitive(index), "correctAnswer", new JsonPrimitive(i(x, "correct")),
                        "a1Percentage", new JsonPrimitive(n[1] * 100 / total), "a2Percentage", new JsonPrimitive(n[2] * 100 / total),
                        "a3Percentage", new JsonPrimitive(n[3] * 100 / total)));
            });
            for (int c = ANSWER_SECONDS; c >= 0; c--) {
                int counter = c;
                steps.add(() -> emit(s, "answerTimer", o("counter", new JsonPrimitive(counter))));
            }
            steps.add(() -> emit(s, "answer_down", new JsonObject()));
        }
        steps.add(() -> {
            List<JsonObject> win = winners(s(game, "gameId"));
            emit(s, "result_up", o("gamePrizeTitle", s(game, "prize"), "gameAttendees", new JsonPrimitive(i(gameItem(game, null), "gameAttendees")),
                    "gameWinners", new JsonPrimitive(win.size()), "result", o("winners", Api.arrOr(win, new JsonArray()))));
        });
        for (int k = 0; k < steps.size(); k++) timer.schedule(steps.get(k), 1 + k, TimeUnit.SECONDS);
        timer.schedule(() -> emit(s, "result_down", new JsonObject()), steps.size() + RESULT_SECONDS, TimeUnit.SECONDS);
    }
}
