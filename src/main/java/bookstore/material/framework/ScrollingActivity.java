/*
 * Builds the home screen: it reads the bundled book index and lists each title under a
 * promoted-app card, with a rate-us card after the fifth title. It then handles a first-run share
 * prompt, a deep link that can open a book, a daily alarm and a background refresh of the
 * promoted-app list. The promoted-app JSON passes through the Prefs key "ads": updateApps writes
 * it after a network fetch, and getAds reads it or falls back to getDefaultApps. Because getAds
 * runs before updateApps, a newly fetched list only appears on a later onCreate. adView is shared
 * state that getAds sets and the fetch error handler hides.
 */
package bookstore.material.framework;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollingActivity extends AppCompatActivity {

    /**
     * Container that onCreate fills with the ad card, the title rows and the rating card, in
     * display order.
     */
    LinearLayout listIndex;
    ProgressBar progressBar;
    /**
     * Last card built by getAds; it stays null until then, and the fetch error listener hides it
     * once set.
     */
    View adView;
    /**
     * Last rate-us card built by getRatingView.
     */
    private View ratingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        listIndex = findViewById(R.id.listIndex);
        try {

            // The index asset must parse as a JSON array. An IOException or JSONException skips
            // all of the adding below, but the rest of onCreate still runs.
            BookTitlesAdapter adapter = new BookTitlesAdapter(this, new JSONArray(Prefs.loadAssetTextAsString(this, "index")));
            listIndex.removeAllViews();
            listIndex.addView(getAds());
            // Rows are added in order: with eight titles the container holds the ad, titles 0-4,
            // the rating card, then titles 5-7. With fewer than six titles no rating card is
            // added.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i == 5) {
                    listIndex.addView(getRatingView());
                }
                listIndex.addView(adapter.getView(i, null, null));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        progressBar.setVisibility(View.GONE);

        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        // The share screen opens only while the "shared" key is absent. The key is committed
        // before starting it, so the next launch skips it.
        if (!pref.contains("shared")) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("shared", true);
            editor.commit();
            startActivity(new Intent(this, ShareActivity.class));
        }

        // On roughly one launch in twenty the key is removed, so the share screen comes back on
        // the following launch, since this launch has already passed the check.
        if (Math.random() < 0.05) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove("shared");
            editor.commit();
        }

        try {
            Intent data = getIntent();
            // A launch without data gives a null Uri, and a missing or non-numeric id makes
            // parseInt throw; the catch turns both into an ordinary start.
            Uri deepLink = data.getData();
            String deepAction = deepLink.getQueryParameter("action");
            // Only action=book is handled. For example, ?action=book&id=7 opens
            // ChaptersListActivity with int extra id 7 on top of this screen.
            if ("book".equals(deepAction)) {
                int bookId = Integer.parseInt(deepLink.getQueryParameter("id"));
                Intent bookIntent = new Intent(this, ChaptersListActivity.class);
                bookIntent.putExtra("id", bookId);
                startActivity(bookIntent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Called on every creation; see setAlarm for why repeated calls keep a single alarm.
        setAlarm();
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor exists only from API 21, hence the version check; the catch covers
            // any other failure in the window calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.background));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Runs last and asynchronously; its result only affects getAds on a later creation.
        updateApps();


    }


    /**
     * Schedules AlarmReceiverService daily at 13:00:00 local time starting tomorrow. The day is
     * always advanced, so at 09:00 Monday the first run is Tuesday 13:00, not Monday. Reusing
     * request code 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent, and AlarmManager
     * replaces an alarm set with an equal PendingIntent instead of adding another.
     */
    private void setAlarm() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 13);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Intent intent = new Intent(this, AlarmReceiverService.class);
        PendingIntent pintent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No items are handled here; every selection gets the default behaviour.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the promoted-app list with a one-off Volley queue, which each callback stops after
     * its single request ends. A response is stored only if it parses as a JSON array; otherwise
     * the cached value in Prefs is left as it was.
     */
    public void updateApps() {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest appRequest = new StringRequest(Request.Method.GET, "http://ads.example/api/get_ads",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray data = new JSONArray(response);
                            // Stored in re-serialized form, so the cache that getAds reads always
                            // holds array text.
                            Prefs.put("ads", data.toString());
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        queue.stop();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // adView is null if getAds never ran. When it is set, a failed fetch hides
                        // the card shown now.
                        if (adView != null) {
                            adView.setVisibility(View.GONE);
                        }
                        queue.stop();
                    }
                }
        );
        queue.add(appRequest);
    }


    /**
     * Builds a card for one random entry of the cached or default list, replacing adView and
     * passing the config below to ImageLoader.init. Any failure, such as an empty array making
     * nextInt throw, is caught, and the inflated card is returned without image or title.
     */
    public View getAds() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adView = inflater.inflate(R.layout.native_ad_layout, null);
        try {
            String adsSource = Prefs.get("ads");
            if (adsSource == null) {
                adsSource = getDefaultApps();
            }
            JSONArray ads = new JSONArray(adsSource);
            // With four entries, nextInt(4) picks an index from 0 to 3.
            final JSONObject jsonObject = ads.getJSONObject(new Random().nextInt(ads.length()));
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .memoryCacheExtraOptions(480, 800)
                    .diskCacheExtraOptions(480, 800, null)
                    .threadPoolSize(5)
                    .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                    .memoryCacheSize(5 * 1024 * 1024)
                    .memoryCacheSizePercentage(20)
                    .imageDownloader(new BaseImageDownloader(this))
                    .imageDecoder(new BaseImageDecoder(true))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(config);
            ImageView ivAdImage = adView.findViewById(R.id.ivAdImage);
            // optString does not throw on a missing key, so an entry lacking image or title still
            // yields a card.
            ImageLoader.getInstance().displayImage(jsonObject.optString("image"), ivAdImage);
            TextView txtAppName = adView.findViewById(R.id.txtAppName);
            txtAppName.setText(jsonObject.optString("title"));
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = jsonObject.optString("link");
                    Uri uri = Uri.parse(url);
                    // Only https links whose host is exactly the Play Store host are opened. Any
                    // other link, including http or a subdomain, makes the tap do nothing.
                    if (!"https".equals(uri.getScheme()) || !"play.google.com".equals(uri.getHost())) {
                        return;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(uri);
                    startActivity(i);
                }
            });


        } catch (Throwable t) {
            t.printStackTrace();
        }
        return adView;
    }


    /**
     * Builds the rate-us card, whose yes button opens this app's own store listing. The market
     * scheme is tried first; when no activity handles it, the https store page opens instead.
     */
    public View getRatingView() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ratingView = inflater.inflate(R.layout.rate_us_layout, null);
        Button okButton = ratingView.findViewById(R.id.btnYes);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }

        });
        return ratingView;
    }

    /**
     * Returns a built-in JSON array of four entries, used when no fetched list is cached. getAds
     * reads the image, title and link fields of one entry.
     */
    public String getDefaultApps() {
        return "[{\"id\":3,\"title\":\"छावणी Marathi Novel\",\"link\":\"https://play.google.com/store/apps/details?id=bookstore.chavaniMaratiNovel\",\"image\":\"http://static.example/images/LweEXY8.png\",\"lang\":\"https://play.google.com/store/apps/details?id=bookstore.chavaniMaratiNovel\"},{\"id\":4,\"title\":\"अद्भुत आणि गूढ Marathi Novel\",\"link\":\"https://play.google.com/store/apps/details?id=bookstore.gudnovel\",\"image\":\"http://static.example/images/E26acBt.png\",\"lang\":\"https://play.google.com/store/apps/details?id=bookstore.gudnovel\"},{\"id\":8,\"title\":\"भारतीय संस्कृतीचा संपूर्ण इतिहास\",\"link\":\"https://play.google.com/store/apps/details?id=bookstore.indiahistory\",\"image\":\"http://static.example/images/tpro-LYRHVORcF8rijoTBryOXPIyILOe3WoSU8A3f2B5XAlsn8AQzk9B6omV2o54Sw4=h80-rw\",\"lang\":\"https://play.google.com/store/apps/details?id=bookstore.indiahistory\"},{\"id\":9,\"title\":\"\\t\\n" +
                "जलजीवा : Marathi Sci-Fi Story\",\"link\":\"https://play.google.com/store/apps/details?id=bookstore.marathi.jaljiva\",\"image\":\"http://static.example/images/ViU-kma1gS75443Qn_GbYJw2rfXlNolYEt91iOaR71JFib6rxm_xctaJK0CoM2eD1Zk=h80-rw\",\"lang\":\"https://play.google.com/store/apps/details?id=bookstore.marathi.jaljiva\"}]";
    }

}
