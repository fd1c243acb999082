package hsp.interchange;

import static hsp.interchange.AppRun.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.NewDict;
import hsp.interchange.activity.SingleDictFragment;

/** The dictionary page, which nothing in the app opens: started by its manifest entry. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DictionaryTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void aSubscribersOxfordPageDownloadsItsDictionaryAndFindsWordsOfTwoTables() throws Exception {
        AppRun.hub("sara@example.com", "sara1234");
        AppRun.hub(); // the next launch brings her subscription's days
        oxfordPage(dictionary());
        tap(ShadowDialog.getLatestDialog(), "بله"); // the one-time download
        assertTrue(AppRun.next(20000) instanceof MainActivity); // unpacked, the app goes back to the hub

        SingleDictFragment oxford = oxfordPage(dictionary());
        assertTrue(search(oxford, "apple").contains("a round fruit with red or green skin"));
        assertTrue(search(oxford, "teacher").contains("a person who teaches"));

        search(oxford, "people");
        TextView word = ((RecyclerView) oxford.getView().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.word);
        ((Spannable) word.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(word); // a tapped word looks itself up
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog()).contains("men, women and children"));
    }

    /** Types the word into the page's search field and gives the texts the page then shows. */
    private static java.util.List<String> search(SingleDictFragment page, String word) {
        page.searchtxt.setText(word);
        shadowOf(Looper.getMainLooper()).idle();
        return AppRun.visibleTexts(page.getView());
    }

    /** NewDict as the system starts it from its manifest entry. */
    private static Activity dictionary() {
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), NewDict.class.getName());
        assertNotNull(open.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return Robolectric.buildActivity(NewDict.class, open).setup().get();
    }

    /** Taps the second tab (the tab's own view takes the tap) and gives its page. */
    private static SingleDictFragment oxfordPage(Activity dictionary) {
        ((View) AppRun.find(AppRun.root(dictionary), "انگلیسی به انگلیسی").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : ((FragmentActivity) dictionary).getSupportFragmentManager().getFragments())
            if (page.getArguments().getInt("i") == 2) return (SingleDictFragment) page;
        throw new AssertionError("no Oxford page");
    }
}
