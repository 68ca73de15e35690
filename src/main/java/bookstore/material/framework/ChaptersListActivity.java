/*
 * Lists the chapter titles of one book: it reads the "book-" asset named by the "id" extra, sets
 * the book title as the screen title and hands the whole parsed JSON to ChapterTitlesAdapter. It
 * then starts loading an interstitial ad whose callback stores the result in a static field.
 */
package bookstore.material.framework;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chapter titles of one book (int extra "id").
 */
public class ChaptersListActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance and by any code that reads it; the load callback
     * sets it, it is null after a failed load, and it stays null until a load succeeds, so readers
     * must check for null.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters_list);
        ListView listChapter = findViewById(R.id.listChapter);
        try {
            // An id of 3 reads the asset "book-3"; a missing extra reads "book-0".
            JSONObject book = new JSONObject(Prefs.loadAssetTextAsString(this, "book-" + getIntent().getIntExtra("id", 0)));
            setTitle(book.optString("title"));
            listChapter.setAdapter(new ChapterTitlesAdapter(this, book));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The ad load runs even when the book failed to load, because the try block above swallows
        // its errors.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clears any ad kept from an earlier successful load, so a stale ad is not shown.
                mInterstitialAd = null;
            }
        });
    }
}
