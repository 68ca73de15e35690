package framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import bookstore.material.framework.MyApplication;
import bookstore.material.framework.Prefs;
import bookstore.material.framework.R;
import bookstore.material.framework.ShareActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

/** The home screen and its deep link, and the rules of its lists and links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The app's https store link, expected both in share texts and from the rating card.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.upasanhar.marathi.kadambarilite";

    static Activity home() throws Exception {
        Activity main = AppHost.launch();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static RecyclerView tab(Activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        return main.findViewById(R.id.listBooks);
    }

    @Test
    public void startSetsUpTheAppAndOpensShareAndPromote() throws Exception {
        // Launched without clearing, so the first intent started is ShareActivity.
        Activity main = AppHost.launch();
        assertTrue(main.getApplication() instanceof MyApplication);
        assertTrue(Fresco.hasBeenInitialized());
        // The first-run flag is stored as the string "true".
        assertEquals("true", Prefs.get("first_time"));
        assertEquals(ShareActivity.class.getName(), AppHost.next(main).getComponent().getClassName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.promote_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posted. The expected market link names the
        // kadambari package, not this app's own.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.upasanhar.marathi.kadambari", AppHost.next(main).getDataString());
    }

    @Test
    public void booksListShowsTheRatingCardEveryBookNewestFirstAndABannerAtTheThirdRow() throws Exception {
        Activity main = home();
        JSONArray index = new JSONArray(Prefs.loadAssetTextAsString(main, "index"));
        List<String> expected = new ArrayList<>();
        expected.add("AppAdViewHolder | " + main.getString(R.string.ratingTitle) + " | Rate us");
        // The asset lists the oldest book first, so walking it backwards gives the order shown on
        // screen.
        for (int i = index.length() - 1; i >= 0; i--) {
            JSONObject book = index.getJSONObject(i);
            expected.add("BookViewHolder | " + book.getString("title") + " | " + book.getString("description") + " | Read | Share");
        }
        // The banner is inserted after the rating card and the first book. With six books the list
        // has eight rows.
        expected.add(2, "AdViewHolder");
        assertEquals(expected, AppHost.rows(main.findViewById(R.id.listBooks)));
    }

    @Test
    public void readButtonAndCoverOpenTheBook() throws Exception {
        Activity main = home();
        // the sixth book has no photo: its listeners are set all the same
        BookViewHolder card = (BookViewHolder) AppHost.row(main.findViewById(R.id.listBooks), 1);
        card.btnRead.performClick();
        Intent read = AppHost.next(main);
        assertEquals(BookActivity.class.getName(), read.getComponent().getClassName());
        // The book id goes to BookActivity as a String extra. Row 1 is the newest book, book 6.
        assertEquals("6", read.getStringExtra("id"));
        ((BookViewHolder) AppHost.row(main.findViewById(R.id.listBooks), 7)).ivCover.performClick();
        assertEquals("1", AppHost.next(main).getStringExtra("id"));
    }

    /**
     * The chooser carries the real share intent in EXTRA_INTENT. Only that inner intent holds the
     * text and subject.
     */
    static void assertShares(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read Marathi novels offline: " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Marathi novels", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareButtonsSendTheStoreLink() throws Exception {
        Activity main = home();
        ((BookViewHolder) AppHost.row(main.findViewById(R.id.listBooks), 1)).btnShare.performClick();
        assertShares(AppHost.next(main));

        // ShareActivity is started directly. Its own share button must send the same chooser, and
        // Skip only finishes the activity.
        Activity share = AppHost.start(new Intent(main, ShareActivity.class));
        share.findViewById(R.id.btnShare).performClick();
        assertShares(AppHost.next(share));
        share.findViewById(R.id.btnSkip).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void ratingCardOpensTheStorePage() throws Exception {
        Activity main = home();
        ((AppAdViewHolder) AppHost.row(main.findViewById(R.id.listBooks), 0)).btnAction.performClick();
        Intent rate = AppHost.next(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void feedShowsServedItemsInRankOrderWithABannerAtTheFourthRow() throws Exception {
        // StubServer serves feed.json at /feed without a charset.
        HttpServer server = StubServer.start();
        try {
            Activity main = home();
            RecyclerView list = tab(main, R.id.navigation_notifications);
            // Until the feed arrives, the tab shows one placeholder row with no visible text.
            assertEquals(Arrays.asList("BaseViewHolder"), AppHost.rows(list));
            AppHost.waitFor(() -> list.getAdapter().getItemCount() > 1);
            List<String> rows = AppHost.rows(list);
            // Row 3, the fourth row, is the banner; the others are the served items in rank order.
            // The Marathi texts show that fixEncodingUnicode repaired the feed.
            assertEquals(Arrays.asList("ActionItemViewHolder | सर्व पुस्तके पहा | Home",
                    "ActionItemViewHolder | आमचे दुसरे ॲप | Install",
                    "ActionItemViewHolder | उपयुक्त दुवे | Links",
                    "AdViewHolder",
                    "ActionItemViewHolder | मराठी साहित्याबद्दल वाचा | Open",
                    "ActionItemViewHolder | नवीन कादंबरी वाचा: पावसाळी संध्याकाळ | वाचा",
                    "ActionItemViewHolder | आमची सर्व ॲप्स | Profile"), rows);
            ((ActionItemViewHolder) AppHost.row(list, 5)).btnAction.performClick();
            // Row 5's action opens book 2.
            assertEquals("2", AppHost.next(main).getStringExtra("id"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void feedWithoutConnectionShowsTheNoInternetCard() throws Exception {
        // No server is running, so the feed request fails and the list becomes the no-internet
        // card alone.
        RecyclerView list = tab(home(), R.id.navigation_notifications);
        AppHost.waitFor(() -> list.getAdapter().getItemViewType(0) == FeedAdapter.NO_INTERNET_TYPE);
        assertEquals(Arrays.asList("NoInternetViewHolder | No internet connection"), AppHost.rows(list));
    }

    /**
     * Returns the first intent navigate started, or null if it started none.
     */
    static Intent navigate(Activity main, String url) {
        NavUtils.navigate(main, url);
        return AppHost.next(main);
    }

    @Test
    public void navigateOpensEachAction() throws Exception {
        Activity main = home();
        Intent home = navigate(main, "idc://app?action=home");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly these two, so any other flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        Intent book = navigate(main, "idc://app?action=book&id=4");
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("4", book.getStringExtra("id"));
        Intent web = navigate(main, "idc://app?action=weblinks&link=https://example.org/a");
        assertEquals("weblinks", web.getStringExtra("open"));
        assertEquals("https://example.org/a", web.getStringExtra("link"));
        // The url parameter itself contains "?id=", and all of it, up to the end of the link,
        // comes through as the data.
        assertEquals("market://details?id=x.y", navigate(main, "idc://app?action=market&url=market://details?id=x.y").getDataString());
        Intent profile = navigate(main, "idc://app?action=profile");
        assertEquals(MainActivity.class.getName(), profile.getComponent().getClassName());
        // The profile action reopens MainActivity as a launcher intent.
        assertTrue(profile.hasCategory(Intent.CATEGORY_LAUNCHER));
        Intent link = navigate(main, "https://example.org/b");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/b", link.getDataString());
    }

    @Test
    public void deepLinkOpensTheBook() throws Exception {
        // The deep link is sent to MainActivity rather than to the classic index.
        Activity main = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("idc://app?action=book&id=3"))
                .setClassName("com.upasanhar.marathi.kadambarilite", MainActivity.class.getName()));
        Intent started;
        // Other activities such as ShareActivity start first, so intents are pulled until the
        // BookActivity one comes.
        do {
            started = AppHost.next(main);
        } while (!BookActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals("3", started.getStringExtra("id"));
    }

    @Test
    public void fixEncodingUnicodeRepairsUtf8ReadAsLatin1() throws Exception {
        // Encodes the text as UTF-8 and decodes the bytes as ISO-8859-1, so each Devanagari letter
        // becomes three Latin-1 characters. The repair must undo that and also turn "&amp;" into
        // "&".
        String latin1 = new String("मराठी &amp; कथा".getBytes("UTF-8"), "ISO-8859-1");
        assertEquals("मराठी & कथा", Utils.fixEncodingUnicode(latin1));
    }
}
