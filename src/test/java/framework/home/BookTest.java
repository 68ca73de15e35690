/*
 * Tests reading book 1 in BookActivity. Each chapter is a ViewPager page rendered into a WebView,
 * and a NavigationView drawer lists the chapter titles. A font-size dialog saves "font_size", and
 * a bookmark saves "bookmark_<id>" and "bookmark_ts_<id>" and appears on the home screen's
 * dashboard tab. openBook reaches the book the way a user does, from a Read button in the home
 * list. page() runs the main looper first, so the pager's fragments exist, then reads what a
 * page's WebView last loaded. The bookmark tests write or check those Prefs keys, then build
 * activities again to see the values read back.
 */
package framework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bookstore.material.framework.Prefs;
import bookstore.material.framework.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Reading a book, its font size and its bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /** Opens book 1, the last card, from its Read button on the home screen. */
    static BookActivity openBook() throws Exception {
        Activity main = AppHost.launch();
        // Launching also starts ShareActivity. Clearing it means AppHost.next below returns the
        // book intent.
        shadowOf(main).clearNextStartedActivities();
        // The list is the rating card at 0, the banner at 2, and the books newest first. With six
        // books, book 6 is row 1 and book 1 is row 7, the last card.
        RecyclerView list = main.findViewById(R.id.listBooks);
        ((BookViewHolder) AppHost.row(list, 7)).btnRead.performClick();
        return AppHost.start(AppHost.next(main));
    }

    static String page(BookActivity book, int position) {
        // Idling lets the pager create its fragment views and load their WebViews. This assumes
        // getFragments() lists the pages in pager order.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webview = book.getSupportFragmentManager().getFragments().get(position).getView().findViewById(R.id.webview);
        return shadowOf(webview).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void readsOnePageAChapterWithADrawerOfChapterTitles() throws Exception {
        BookActivity book = openBook();
        assertEquals("गडाचा राजा", book.getSupportActionBar().getTitle());
        ViewPager pager = book.findViewById(R.id.container);
        // The book has two chapters, so the pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        String first = page(book, 0);
        // With no saved font size, pages render at 14px.
        assertTrue(first.contains("font-size:14px") && first.contains("<strong>स्वप्न</strong>"));
        assertTrue(first.contains("प्रकरण 1: स्वप्न"));

        NavigationView drawer = book.findViewById(R.id.nav_chapterIndex);
        // Menu item 1 is the second chapter's title. Invoking it moves the pager to page 1.
        assertEquals("गड", drawer.getMenu().getItem(1).getTitle());
        ((MenuItemImpl) drawer.getMenu().getItem(1)).invoke();
        assertEquals(1, pager.getCurrentItem());

        DrawerLayout layout = book.findViewById(R.id.drawer_layout);
        // The home button toggles the drawer and reports the event as handled.
        assertTrue(book.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // One second of looper time lets the opening animation run. computeScroll then settles the
        // drawer's position, so isDrawerVisible sees it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        assertTrue(layout.isDrawerVisible(drawer));
    }

    @Test
    public void fontSizeIsSavedAndThePagesRerendered() throws Exception {
        BookActivity book = openBook();
        book.findViewById(R.id.btnFontSize).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(book.getResources().getStringArray(R.array.font_array)),
                Arrays.asList(dialog.getItems()).stream().map(String::valueOf).toList());
        // Picking the third item stores "16" as a string. The shown page is rendered again right
        // away, without reopening the book.
        dialog.clickOnItem(2);
        assertEquals("16", Prefs.get("font_size"));
        assertTrue(page(book, 0).contains("font-size:16px"));
    }

    @Test
    public void bookmarkSavesThePageResumesThereAndIsListed() throws Exception {
        BookActivity book = openBook();
        // Kept so the same book can be opened again below.
        Intent intent = book.getIntent();
        ((ViewPager) book.findViewById(R.id.container)).setCurrentItem(1);
        // The bookmark stores the current page (1) under the book's id (1) and adds a timestamp.
        book.findViewById(R.id.btnBookmark).performClick();
        assertEquals("1", Prefs.get("bookmark_1"));
        assertNotEquals(null, Prefs.get("bookmark_ts_1"));
        // A new activity built from the same intent opens at the bookmarked page.
        ActivityController<BookActivity> again = Robolectric.buildActivity(BookActivity.class, intent).setup();
        ViewPager pager = again.get().findViewById(R.id.container);
        assertEquals(1, pager.getCurrentItem());
        // leaving the book and coming back keeps the page being read
        pager.setCurrentItem(0);
        // Going through pause, stop and restart on the same instance keeps page 0. The bookmark is
        // applied only when the activity is first created.
        again.pause().stop().restart().start().resume();
        assertEquals(0, pager.getCurrentItem());

        Activity main = AppHost.launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        RecyclerView list = main.findViewById(R.id.listBooks);
        assertEquals(Arrays.asList("BookViewHolder | गडाचा राजा | राजाच्या स्वप्नांची आणि त्यागाची कथा. | Continue reading | Delete",
                "AdViewHolder"), AppHost.rows(list));
        ((BookViewHolder) AppHost.row(list, 0)).btnDeleteBookmark.performClick();
        assertEquals(Arrays.asList("BaseViewHolder | No bookmarks yet", "AdViewHolder"), AppHost.rows(list));
    }

    @Test
    public void bookmarksAreListedNewestFirst() throws Exception {
        // Each bookmark is a pair of book id and timestamp: 2 at 100, 5 at 300, 4 at 200. Sorting
        // by timestamp, newest first, gives books 5, 4, 2, whose titles are the ones expected
        // below.
        for (String[] mark : new String[][] {{"2", "100"}, {"5", "300"}, {"4", "200"}}) {
            Prefs.put("bookmark_" + mark[0], "0");
            Prefs.put("bookmark_ts_" + mark[0], mark[1]);
        }
        Activity main = AppHost.launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        RecyclerView list = main.findViewById(R.id.listBooks);
        assertEquals(Arrays.asList("सागराची हाक", "शाळेचे दिवस", "पावसाळी संध्याकाळ"), Arrays.asList(
                ((BookViewHolder) AppHost.row(list, 0)).txtBookTitle.getText().toString(),
                ((BookViewHolder) AppHost.row(list, 1)).txtBookTitle.getText().toString(),
                ((BookViewHolder) AppHost.row(list, 2)).txtBookTitle.getText().toString()));
    }
}
