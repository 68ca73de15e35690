package bookstore.material.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import framework.home.AppHost;
import framework.home.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** The daily notification, the classic index and reading, and the no-ad paths. */
@RunWith(RobolectricTestRunner.class)
public class ClassicTest {

    /**
     * Builds the intent a deep link would bring (ACTION_VIEW with the link as data) and addresses
     * it to ScrollingActivity in the app's package. AppHost.start then creates and resumes the
     * activity, and the return type is inferred from the caller.
     */
    static ScrollingActivity index(String link) throws Exception {
        return AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName("com.upasanhar.marathi.kadambarilite", ScrollingActivity.class.getName()));
    }

    /**
     * Collects each object's "title" in array order, so an empty array gives an empty list. If an
     * object has no "title", getString throws JSONException and the test fails.
     */
    static List<String> titles(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            titles.add(array.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    /**
     * Returns the name that the app-ad card shows on screen, not the name in any list.
     */
    static String adTitle(ScrollingActivity index) {
        return ((TextView) index.findViewById(R.id.txtAppName)).getText().toString();
    }

    @Test
    public void dailyAlarmPostsTheNotificationOfABookAndItsFirstChapter() throws Exception {
        // Launching the main activity schedules the alarm. The next line takes the intent saved
        // inside that alarm's PendingIntent.
        Activity main = AppHost.launch();
        Intent alarm = shadowOf(shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiverService.class.getName(), alarm.getComponent().getClassName());
        // Delivers the alarm as the system would: the service is created with the saved intent and
        // gets one start command (flags 0, start id 1).
        Robolectric.buildService(AlarmReceiverService.class, alarm).create().startCommand(0, 1);

        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification opens MainActivity. The "id" query parameter of its data names the book
        // asset: id 3 means the asset "book-3".
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The expected values come from the asset the notification points at, so the check holds
        // whichever book the alarm picked.
        JSONObject book = new JSONObject(Prefs.loadAssetTextAsString(main, "book-" + open.getData().getQueryParameter("id")));
        assertEquals(book.getString("title"), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(book.getJSONArray("chapterList").getJSONObject(0).getString("title"),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void classicIndexListsTitlesNewestFirstWithTheRateCardAndCachesTheServedApps() throws Exception {
        HttpServer server = StubServer.start();
        try {
            // Opening the index also starts ShareActivity, so that is the first intent
            // AppHost.next returns.
            ScrollingActivity index = index("idc://app");
            assertEquals(ShareActivity.class.getName(), AppHost.next(index).getComponent().getClassName());
            // Before any served list is cached, the card takes its title from the app's default
            // list.
            assertTrue(titles(index.getDefaultApps()).contains(adTitle(index)));
            LinearLayout list = index.findViewById(R.id.listIndex);
            List<String> rows = new ArrayList<>();
            // Starts at child 1, so child 0 is left out. rows[k] is therefore child k+1: the rate
            // card, rows[5], is child 6, which is the child clicked below. Each text begins with "
            // | " because AppHost.texts puts that before every visible TextView.
            for (int i = 1; i < list.getChildCount(); i++) {
                rows.add(AppHost.texts(list.getChildAt(i)));
            }
            assertEquals(Arrays.asList(" | गावाकडची गोष्ट", " | सागराची हाक", " | शाळेचे दिवस", " | वाड्यातील रहस्य",
                    " | पावसाळी संध्याकाळ", " | Do you like these novels? Please rate the app. | Rate us", " | गडाचा राजा"), rows);
            list.getChildAt(6).findViewById(R.id.btnYes).performClick();
            // The rate card's Yes button opens the store page for the app's own package through
            // the market: scheme.
            assertEquals("market://details?id=com.upasanhar.marathi.kadambarilite", AppHost.next(index).getDataString());

            // waitFor gives up silently after ten seconds; the assertions that follow are what
            // report a fetch that never arrived.
            AppHost.waitFor(() -> Prefs.get("ads") != null);
            String served = new String(Files.readAllBytes(Paths.get("stubs/server/ads.json")), "UTF-8");
            // Both sides go through JSONArray.toString(), so the spacing and line breaks in
            // ads.json don't matter. The cache holds the compact form.
            assertEquals(new JSONArray(served).toString(), Prefs.get("ads"));
            // An index opened now takes its card title from the cached served list.
            assertTrue(titles(served).contains(adTitle(index("idc://app"))));
        } finally {
            // Stopping with no delay frees port 80 even when an assertion above has failed.
            server.stop(0);
        }
    }

    /**
     * Writes a one-entry "ads" list so the card shows that entry and its link. The ShareActivity
     * start is cleared, so AppHost.next returns only what the click starts, or null if it starts
     * nothing. The clickable card is the parent view of txtAppName.
     */
    static Intent clickAppAd(String link) throws Exception {
        Prefs.put("ads", new JSONArray().put(new JSONObject().put("title", "कथा").put("link", link)).toString());
        ScrollingActivity index = index("idc://app");
        shadowOf(index).clearNextStartedActivities();
        ((View) index.findViewById(R.id.txtAppName).getParent()).performClick();
        return AppHost.next(index);
    }

    @Test
    public void appAdCardOpensOnlyStorePages() throws Exception {
        String store = "https://play.google.com/store/apps/details?id=com.upasanhar.marathi.katha";
        // A store link is opened with the same link as its data.
        assertEquals(store, clickAppAd(store).getDataString());
        // A link that is not a store page starts no activity at all.
        assertNull(clickAppAd("https://example.org/katha"));
    }

    @Test
    public void classicDeepLinkOpensTheChapterListAndAFailedRefreshHidesTheAdCard() throws Exception {
        // No StubServer runs in this test, so the app's refresh of the ads list fails.
        ScrollingActivity index = index("idc://app?action=book&id=2");
        Intent started;
        // Other activities start before the chapter list, such as ShareActivity, so intents are
        // pulled until the ChaptersListActivity one comes.
        do {
            started = AppHost.next(index);
        } while (!ChaptersListActivity.class.getName().equals(started.getComponent().getClassName()));
        // The classic chapter list takes the book id as an int extra. BookActivity in HomeTest is
        // given a String.
        assertEquals(2, started.getIntExtra("id", 0));
        View card = (View) index.findViewById(R.id.txtAppName).getParent();
        // The card goes to GONE once the refresh has failed. The assertion on the next line
        // reports a timeout, because waitFor itself never fails.
        AppHost.waitFor(() -> card.getVisibility() == View.GONE);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void classicReadingOpensChapterTitlesThenTheChapterText() throws Exception {
        ScrollingActivity index = index("idc://app");
        shadowOf(index).clearNextStartedActivities();
        LinearLayout list = index.findViewById(R.id.listIndex);
        // Child 1 is the first book row, the newest book; child 0 is not a book.
        list.getChildAt(1).performClick();
        Activity chapters = AppHost.start(AppHost.next(index));
        assertEquals("गावाकडची गोष्ट", chapters.getTitle());
        ListView listChapter = chapters.findViewById(R.id.listChapter);
        // getView with a null convertView inflates a fresh row, and the row is a TextView. The
        // second row is the book's second chapter.
        assertEquals(2, listChapter.getAdapter().getCount());
        TextView second = (TextView) listChapter.getAdapter().getView(1, null, listChapter);
        assertEquals("सुगी", second.getText().toString());
        second.performClick();
        Activity chapter = AppHost.start(AppHost.next(chapters));
        assertEquals("सुगी", chapter.getTitle());
        // The chapter page is HTML passed to loadDataWithBaseURL. It holds the chapter title as an
        // h3 heading, followed by the chapter text.
        String page = shadowOf((WebView) chapter.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h3>सुगी</h3>") && page.contains("प्रकरण 2: सुगी"));
    }

    @Test
    public void chapterListLoadsNoInterstitialAd() throws Exception {
        // The chapter list is opened directly with int id 3.
        AppHost.start(new Intent().setClassName("com.upasanhar.marathi.kadambarilite", ChaptersListActivity.class.getName()).putExtra("id", 3));
        // InterstitialAd.load on this classpath always calls onAdFailedToLoad, so the static field
        // is never set.
        assertNull(ChaptersListActivity.mInterstitialAd);
    }

    @Test
    public void bookTitlesAreDeduplicatedNewestIdFirst() throws Exception {
        // Id 2 appears twice. The first entry ("b") is kept and "copy" is dropped; the rest are
        // sorted by id in descending order. Trace: ids 2,5,2,3 become 2,5,3 after removing the
        // duplicate, then 5,3,2, which gives the titles e, c, b.
        BookTitlesAdapter adapter = new BookTitlesAdapter(AppHost.launch(), new JSONArray(
                "[{\"id\":2,\"title\":\"b\"},{\"id\":5,\"title\":\"e\"},{\"id\":2,\"title\":\"copy\"},{\"id\":3,\"title\":\"c\"}]"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i).getString("title"));
        }
        assertEquals(Arrays.asList("e", "c", "b"), titles);
    }
}
