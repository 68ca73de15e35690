/*
 * Shows one book as swipeable chapter pages with a drawer index, bookmarking, a font-size choice
 * and ads. The book id arrives as a string intent extra and selects the "book-<id>" asset.
 * loadChapters parses that asset into the shared book object, which the drawer loop, the adapter's
 * count and its page lookups all read, so loadChapters must run before them. The adapter passes
 * each chapter's asset text to PlaceholderFragment, which renders it as HTML in a WebView at the
 * stored font size. Bookmarks persist in Prefs per book, and the font size globally.
 */
package framework.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bookstore.material.framework.Prefs;
import bookstore.material.framework.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawerLayout;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private FloatingActionButton btnFontSize;
    private FloatingActionButton btnBookmark;
    /**
     * Parsed once in onCreate and used in asset names and bookmark keys; for example, 12 gives
     * book-12, bookmark_12 and bookmark_ts_12.
     */
    private int bookId;
    /**
     * Set by loadChapters; it keeps its previous value if a reload fails to parse.
     */
    private JSONObject book;
    /**
     * Null until the load callback delivers an ad, and set back to null on failure, so the home
     * button only shows an ad that has loaded.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnFontSize = findViewById(R.id.btnFontSize);
        btnBookmark = findViewById(R.id.btnBookmark);


        drawerLayout = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();


        // Hidden at first; the adapter observer registered in loadChapters shows it on the first
        // notifyDataSetChanged.
        btnBookmark.hide();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must be a numeric string. A missing extra, or one stored as an int, reads as
        // null and parseInt throws.
        bookId = Integer.parseInt(getIntent().getStringExtra("id"));


        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the current page index as text (page 4 becomes "4") plus the save time in
                // milliseconds. loadChapters restores the index only when the pager is fresh.
                Prefs.put("bookmark_" + bookId, "" + mViewPager.getCurrentItem());
                Prefs.put("bookmark_ts_" + bookId, "" + System.currentTimeMillis());
                Toast.makeText(getApplicationContext(), "Bookmarked!", Toast.LENGTH_LONG).show();

            }
        });

        btnFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFontChooserDialog();
            }
        });


        // Must run before the drawer loop below, which reads book.
        loadChapters();

        //Ads


        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });


        NavigationView navigationView = findViewById(R.id.nav_chapterIndex);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
            Menu menu = navigationView.getMenu();
            // Adds one drawer item per chapter in list order. Each item captures its index in
            // position, so a tap moves the pager to that page and closes the drawer.
            for(int i=0; i<book.optJSONArray("chapterList").length();i++){
                try {
                    final int position = i;
                    MenuItem menuItem = menu.add(((JSONObject)book.optJSONArray("chapterList").get(i)).optString("title"));
                    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            mViewPager.setCurrentItem(position);
                            drawerLayout.closeDrawer(GravityCompat.START);
                            return true;
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            navigationView.invalidate();
        }

    }





    /**
     * Loads the book and installs a new adapter while keeping the page. mViewPager is read before
     * it is reassigned, so the first call sees -1 and restores a saved bookmark, while later calls
     * from onResume or a font change keep the page in view. onCreate and onResume both call it, so
     * a first launch runs it twice; with bookmark "3" the first run moves to page 3 and the second
     * keeps 3.
     */
    private void loadChapters() {
        try {
            String bookString = Prefs.loadAssetTextAsString(this, "book-" + bookId);
            JSONObject jsonObject = new JSONObject(bookString);
            getSupportActionBar().setTitle(jsonObject.optString("title"));
            book = jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Registered before notifyDataSetChanged, so the bookmark button appears as soon as data
        // is set; later notifications call show again.
        mSectionsPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                btnBookmark.show();
            }
        });
        int currentItem = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mSectionsPagerAdapter.notifyDataSetChanged();

        if (currentItem >= 0) {
            mViewPager.setCurrentItem(currentItem);
        } else if (Prefs.get("bookmark_" + bookId) != null) {
            mViewPager.setCurrentItem(Integer.parseInt(Prefs.get("bookmark_" + bookId)));
            mSectionsPagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the book and adapter on every resume, keeping the current page.
        loadChapters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first claim on the item, so its icon opens and closes the
        // drawer.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Up shows a loaded interstitial, if there is one, and then finishes; the event still
        // falls through to super.
        if (item.getItemId() == android.R.id.home) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the font_array choices. The picked entry is parsed as an int, stored as text under
     * font_size, and the chapters reload. Entries must be integer strings such as "18", or
     * parseInt throws inside the click.
     */
    public void showFontChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.font_size_change).setItems(R.array.font_array,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Prefs.put("font_size", "" + Integer.parseInt(getResources().getStringArray(R.array.font_array)[which]));
                        loadChapters();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


        // Returns false; chapter items handle taps through the click listeners added in onCreate.
        return false;
    }


    /**
     * Pager adapter whose page count and page contents both come from the chapterList of the
     * shared book object.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(getPageTitle(position).toString());
        }

        @Override
        public int getCount() {

            return book.optJSONArray("chapterList").length();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String chapterId = "" + book.optJSONArray("chapterList").optJSONObject(position).optInt("id");


            try {
                return Prefs.loadAssetTextAsString(BookActivity.this,"chapter-" + chapterId);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "Failed to Load Chapter";
        }
    }


    /**
     * A fragment showing one chapter in a WebView.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument holding the chapter JSON.
         */
        private static final String ARG_CHAPTER_JSON = "section_number";


        /**
         * Returns a new instance of this fragment for the given chapter JSON.
         */
        public static PlaceholderFragment newInstance(String chapterJson) {
            // The chapter text travels in the fragment's arguments Bundle, which the framework
            // keeps when it recreates the fragment.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CHAPTER_JSON, chapterJson);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_book, container, false);
            WebView webview = rootView.findViewById(R.id.webview);
            Chapter chapterObject = null;

            // Each page requests its own banner ad when its view is created.
            AdView mAdView = rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            try {
                // Parses the argument text as JSON and turns it into a Chapter with fromJSON.
                JSONObject jsonObject = new JSONObject(getArguments().getString(ARG_CHAPTER_JSON));
                chapterObject = Chapter.fromJSON(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String content = chapterObject.getContent();
            String heading = chapterObject.getTitle();

            // The font size defaults to 14 when none is stored. With "18" saved, the rule becomes
            // font-size:18px !important, overriding the medium size above it. The doubled percent
            // sign writes a literal percent for the 85% image width.
            String fontSize = Prefs.get("font_size");
            String data = String.format("<html><head> <base href=\"http://www.example.com/\"> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><style>\n" +
                    "@font-face {\n" +
                    "    font-family: MyFont;\n" +
                    "    src: url(\"file:///android_asset/aakar-medium.ttf\");\n" +
                    "}\n" +
                    "body {\n" +
                    "    font-family: MyFont;\n" +
                    "    font-size: medium;\n" +
                    "    text-align: justify;\n" +
                    "}\n" +
                    " body{ font-size:%dpx !important; color:black; padding-bottom:100px;} img { width:85%% !important; } </style></head><body>" +
                    "<strong>%s</strong> <br/></br/> %s </body></html>", Integer.parseInt(fontSize == null ? "14" : fontSize), heading, content);
            WebSettings webSettings = webview.getSettings();
            // JavaScript stays off, so the page renders only the HTML and CSS built above, with
            // the font loaded from the app's assets.
            webSettings.setJavaScriptEnabled(false);
            webSettings.setDefaultTextEncodingName("utf-8");


            // The heading and content are inserted as raw HTML, so markup inside a chapter is
            // rendered rather than escaped.
            webview.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
            return rootView;
        }
    }
}
