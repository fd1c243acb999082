/*
 * Checks the app's exchanges with the server AppRun starts once per class: the settings the splash
 * stores, posting and reading comments, and the live quiz game. Screen tests build activities with
 * Robolectric and wait on preferences or visible texts. Game tests skip the UI: they log in with a
 * plain HTTP form POST and play over a socket.io socket. The helpers chain: login yields the
 * account JSON, whose ID and passwordHash are then used by joined and by the REST calls. Socket
 * events are gathered into concurrent collections because their handlers run on the client's own
 * threads while the test thread polls.
 */
package hsp.interchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import hsp.interchange.activity.Comments;
import hsp.interchange.activity.SingleQuiz;
import hsp.interchange.app.AppController;
import hsp.interchange.app.PrefManager;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.helper.ServerUrls;
import io.socket.client.IO;
import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void splashStoresTheSettingsAndSwitchesToTheServersApiUrl() throws Exception {
        PrefManager prefs = AppController.getInstance().getPrefManger();
        AppRun.launch();
        // ServerUrls.URL is static and may hold an earlier test's value: wait for this run's stored settings
        AppRun.waitFor(() -> "https://app.example/support".equals(prefs.getSupportUrl()), 10000);
        // Once the settings are stored, the static API base in ServerUrls must point at the
        // lessonshop API host, and a device code with the DC prefix must have been saved.
        assertTrue(ServerUrls.URL.startsWith("https://api.lessonshop.example/index.php?"));
        assertTrue(prefs.getDeviceCode().startsWith("DC"));
    }

    @Test
    public void aPostedCommentComesBackInTheList() throws Exception {
        // The same intent, with contentId 101, is used for all three Comments activities so they
        // all show one comment list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Comments.class).putExtra("contentId", "101");
        Activity guest = Robolectric.buildActivity(Comments.class, open).setup().get();
        LoginDialog login = new LoginDialog(guest, true);
        login.show();
        // The guest instance only hosts the login dialog. Signing in through it sets the stored
        // login flag that the next wait checks.
        AppRun.signIn(login, "ali@example.com", "ali1234");
        AppRun.waitFor(() -> AppController.getInstance().getPrefManger().getLogin(), 10000);

        // A fresh Comments activity is created after the login is stored, so it starts out as a
        // signed-in screen.
        Activity comments = Robolectric.buildActivity(Comments.class, open).setup().get();
        EditText text = comments.findViewById(R.id.cmtext);
        text.setText("Very clear lesson, thanks");
        // a phone has been up for more than the screen's one-second double-tap guard
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((Button) comments.findViewById(R.id.submit)).performClick();
        // An emptied input box is taken as the sign that the post went through.
        AppRun.waitFor(() -> text.getText().length() == 0, 10000);

        // A third instance loads the list anew, so the comment must come back from the server, not
        // from the screen that posted it.
        Activity again = Robolectric.buildActivity(Comments.class, open).setup().get();
        AppRun.waitFor(() -> AppRun.visibleTexts(again.getWindow().getDecorView())
                .contains("Very clear lesson, thanks"), 10000);
        // The loaded screen must also still be open rather than closing itself.
        assertFalse(again.isFinishing());
    }

    // the live game with two players: each logs in over REST and plays over the game's socket as GameActivity does

    @Test
    public void aCommentInTheGameReachesEveryPlayerInIt() throws Exception {
        // Each player has its own map from event name to received payload texts. ConcurrentHashMap
        // and CopyOnWriteArrayList are used because socket threads add entries while the test
        // thread reads them.
        Map<String, List<String>> sara = new ConcurrentHashMap<>(), reza = new ConcurrentHashMap<>();
        Socket writer = joined(login("sara@example.com", "sara1234"), "2", sara);
        Socket reader = joined(login("reza@example.com", "reza1234"), "2", reza);
        // The comment goes out only after both sockets have received a question_up, so both are in
        // the game when it is sent.
        AppRun.waitFor(() -> sara.containsKey("question_up") && reza.containsKey("question_up"), 10000);
        // The payload names no user. The author's display name in the broadcast therefore has to
        // come from the writer's socket login.
        writer.emit("comment", "{\"message\":\"Good luck all\" ,\"gameId\":\"2\"  }");
        AppRun.waitFor(() -> sara.containsKey("message") && reza.containsKey("message"), 10000);
        // The reader's copy is the one checked, proving the message reached the other player and
        // not only the sender.
        JSONObject seen = new JSONObject(reza.get("message").get(0));
        assertEquals("Sara Ahmadi: Good luck all", seen.getString("userDisplayName") + ": " + seen.getString("message"));
        writer.disconnect();
        reader.disconnect();
    }

    @Test
    public void aPlayerWhoSpentALifeOnAWrongAnswerIsAWinner() throws Exception {
        JSONObject neda = login("neda@example.com", "neda1234");
        Map<String, List<String>> heard = new ConcurrentHashMap<>();
        Socket game = joined(neda, "2", heard);
        AppRun.waitFor(() -> heard.containsKey("question_up"), 10000);
        // The question ID comes from the first question_up payload, so the answer and the life
        // both target the question being asked.
        String questionId = new JSONObject(heard.get("question_up").get(0)).getString("questionId");
        // The userId in this answer is written as 5 rather than read from the login JSON, so it
        // has to equal Neda's account ID.
        game.emit("answer", "{\"userId\":\"5\" ,\"questionId\":\"" + questionId + "\" ,\"gameId\":\"2\" ,\"userAnswer\":\"1\"  }"); // childs: wrong
        // Using a life is a form POST carrying the passwordHash that login returned; status "200"
        // in its JSON answer is required.
        String life = post("https://api.quizgame.example/game/use-life/2/",
                "gameId=2&userId=5&password=" + neda.getString("passwordHash") + "&questionId=" + questionId);
        assertEquals("200", new JSONObject(life).getString("status"));
        // post runs inside the wait, so the winners list is fetched anew on each check until her
        // name appears in the body.
        AppRun.waitFor(() -> post("https://api.quizgame.example/game/game-hq-winners", "gameId=2").contains("Neda Hosseini"), 10000);
        game.disconnect();
    }

    @Test
    public void aPlayerTheGamesDataCountsAsAnsweringSeesTheyTookPart() throws Exception {
        AppRun.hub("mina@example.com", "mina1234"); // the Friday quiz's data holds her answers
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleQuiz.class).putExtra("id", "1").putExtra("title", "Friday quiz");
        // The join button's label stays empty until the quiz's state arrives, so the test waits
        // for text before reading it. "شرکت کردی" is Persian for "you took part".
        Button join = Robolectric.buildActivity(SingleQuiz.class, open).setup().get().findViewById(R.id.join);
        AppRun.waitFor(() -> join.getText().length() > 0, 10000);
        assertEquals("شرکت کردی", join.getText().toString());
    }

    /** Logs in with the server's REST call, as the app's login dialog does: the account, with its ID and passwordHash. */
    private static JSONObject login(String email, String password) throws Exception {
        // The server answers with a JSON array whose first element is the account. An answer that
        // is not a JSON array makes the JSONArray constructor throw.
        return new JSONArray(post("https://api.lessonshop.example/?tag=loginMember", "email=" + email + "&password=" + password)).getJSONObject(0);
    }

    /**
     * Sends the form text as the request body and returns the whole response. setDoOutput turns
     * the request into a POST, and the \A delimiter makes Scanner read the whole body as one
     * token. Values are sent without URL-encoding, so they must not contain & or =. An empty
     * response makes next() throw.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A player's socket as GameActivity opens it: it joins the game once connected and keeps what question_up and message bring. */
    private static Socket joined(JSONObject player, String gameId, Map<String, List<String>> heard) throws Exception {
        String id = player.getString("ID");
        // The player's ID and passwordHash travel in the connection URL's query string.
        Socket s = IO.socket("https://api.quizgame.example?userId=" + id + "&password=" + player.getString("passwordHash"));
        // The join is emitted from the connect handler, so it goes out only once the socket is
        // connected.
        s.on(Socket.EVENT_CONNECT, a -> s.emit("join", "{\"userId\":\"" + id + "\" ,\"gameId\":\"" + gameId + "\"  }"));
        for (String event : new String[] {"question_up", "message"})
            s.on(event, a -> heard.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(a[0].toString()));
        // Handlers are registered before connecting so no early event is missed. The socket is
        // returned while still connecting, which is why callers wait on the maps.
        s.connect();
        return s;
    }
}
