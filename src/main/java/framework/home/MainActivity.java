/*
 * Builds the app's main screen and its start-up side tasks. onCreate may first open a share screen
 * and a promotion dialog, then inflates the layout and shows the book list. It schedules a wake-up
 * alarm, starts an interstitial ad load and follows a "book" deep link. The three list modes share
 * one RecyclerView, and the bottom-navigation listener swaps its adapter. setContentView must run
 * before any setup method, because each one looks up the list view by id.
 */
package framework.home;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bookstore.material.framework.AlarmReceiverService;
import bookstore.material.framework.Prefs;
import bookstore.material.framework.R;
import bookstore.material.framework.ShareActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity {

    /**
     * Each setup method fetches this view again by the same id and replaces both its layout
     * manager and its adapter.
     */
    RecyclerView listBooks;
    /**
     * Written only by the ad-load callback, so it stays null until a load succeeds and is set back
     * to null when a load fails.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Returning true marks the tapped item as selected. Unknown ids return false, so the selection
     * stays as it was.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        if (item.getItemId() == R.id.navigation_home) {
            setupBooksList();
            return true;
        } else if (item.getItemId() == R.id.navigation_dashboard) {
            setupBookmarks();
            return true;
        } else if (item.getItemId() == R.id.navigation_notifications) {
            setupFeed();
            return true;
        }
        return false;
    };

    private void setupFeed() {
        listBooks = findViewById(R.id.listBooks);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listBooks.setLayoutManager(mLayoutManager);
        listBooks.setAdapter(new FeedAdapter(this));

    }

    private void setupBookmarks() {
        listBooks = findViewById(R.id.listBooks);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listBooks.setLayoutManager(mLayoutManager);
        listBooks.setAdapter(new BookmarkAdapter(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the first launch the pref is null, so the share screen always opens. After that about
        // 1 in 20 launches opens it again, because random() is below 0.05 five percent of the
        // time.
        if (Math.random() < 0.05 || Prefs.get("first_time") == null) {
            Prefs.put("first_time", "true");
            startActivity(new Intent(this, ShareActivity.class));
        }
        // Works like the check above with a 10% chance, so about 1 in 10 later launches shows the
        // dialog, and both can appear on the same launch.
        if (Prefs.get("second_time") == null || Math.random() < 0.10) {
            Prefs.put("second_time", "true");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.promote_title));
            builder.setMessage(getString(R.string.promote_text));
            // Set up the buttons
            builder.setPositiveButton("yes", (dialogInterface, i) -> {
                String appId = getString(R.string.primary_promote);
                // The market URI opens the store listing for the resource's app id. If no app
                // handles it, the exception is logged so the tap does not crash.
                Uri uri = Uri.parse("market://details?id=" + appId);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("no", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            builder.show();
        }
        // Must come before every findViewById below and in setupBooksList, or those lookups return
        // null.
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        setupBooksList();
        // Throws if the activity's theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.app_name));
        setAlarm();
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, so the ad field is filled some time after onCreate returns.
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        // Only a URI whose action query parameter is "book" is passed, whole, to NavUtils.
        // Catching Throwable keeps a malformed link from crashing start-up.
        try {
            Intent intent = getIntent();
            if (intent.getData() != null && "book".equals(intent.getData().getQueryParameter("action"))) {
                NavUtils.navigate(this, intent.getData().toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void setAlarm() {
        Intent receiverIntent = new Intent(this, AlarmReceiverService.class);
        // The same intent and request code 0 give the same PendingIntent, so each onCreate
        // replaces the pending alarm instead of adding another.
        PendingIntent alarmIntent = PendingIntent.getService(this, 0, receiverIntent, PendingIntent.FLAG_MUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fires once, 86,400,000 ms (one day) from now, waking the device. It does not repeat and
        // is re-armed on every onCreate.
        am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    private void setupBooksList() {
        listBooks = findViewById(R.id.listBooks);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listBooks.setLayoutManager(mLayoutManager);
        listBooks.setAdapter(new BookAdapter(this));
    }

}
