/*
 * Checks two paths from the home page, reached through AppRun.hub with no account given. The first
 * is the messages list loading page after page without repeating an entry. The second is a
 * lesson's pop-up message whose button opens the lesson its type points to. home waits for the
 * Messages entry so that each test's first tap finds it.
 */
package hsp.interchange;

import static hsp.interchange.AppRun.find;
import static hsp.interchange.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;

import hsp.interchange.activity.MessagesWeb;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.dialog.MessageShow;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HubMessagesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** From the launcher to the hub's home page, with its sections loaded. */
    private static Activity home() throws Exception {
        Activity main = AppRun.hub();
        AppRun.waitFor(() -> find(main.getWindow().getDecorView(), "Messages") != null, 20000);
        return main;
    }

    @Test
    public void messagesPageOnWithoutRepeats() throws Exception {
        Activity main = home();
        tap(main, "Messages");
        Activity messages = AppRun.next(5000);
        assertTrue(messages instanceof MessagesWeb);
        RecyclerView list = messages.findViewById(R.id.cardlist);
        // The first page of messages holds 20 items; the test waits for the adapter to be set and
        // reach that count.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20, 10000);

        // scrolling to the end asks for the next page, and again until the server has no more
        Set<String> titles = new LinkedHashSet<>();
        // The bound is reread on every round, so items appended by a later page extend the loop.
        // The first page gives 20 items and the second 5, ending at 25. Because titles is a set, a
        // size of 25 shows that no title came twice.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            final int at = i;
            AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null, 10000);
            titles.add(((TextView) list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.ques)).getText().toString());
            // Letting the looper run 500 ms after each row gives a page request started by
            // reaching the end time to add its items.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(25, titles.size());
        assertTrue(titles.contains("Tip 25") && titles.contains("Welcome"));
    }

    @Test
    public void aLessonsPopUpMessageShowsAndItsButtonOpensWhatItsTypeSays() throws Exception {
        Activity main = home();
        tap(main, "Past Simple");
        Activity lesson = AppRun.next(5000);
        assertTrue(lesson instanceof SingleVideoNew);
        // The pop-up is recognized by its dialog class, MessageShow, once it becomes the latest
        // dialog.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageShow, 10000);
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) popUp.findViewById(R.id.txt_diag)).getText().toString().contains("Watch that lesson first"));

        popUp.findViewById(R.id.send).performClick();
        // The started intent is read right after the click, with no wait, so the button must start
        // the activity during the click itself.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleVideoNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("id"));
    }
}
