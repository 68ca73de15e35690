/*
 * Card for one book: it shows the title, description and cover, and wires buttons to open the
 * book, share the app's store link, or delete its bookmark. Each holder starts loading its own
 * interstitial ad when it is constructed, and the read button shows that ad only if loading has
 * finished. A bookmark list can pass a Runnable through register, and the delete button runs it
 * after clearing the bookmark preference.
 */
package framework.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bookstore.material.framework.Prefs;
import bookstore.material.framework.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class BookViewHolder extends BaseViewHolder {


    Context context;
    TextView txtBookTitle;
    TextView txtDescription;
    SimpleDraweeView ivCover;
    Button btnRead;
    Button btnDeleteBookmark;
    Button btnShare;
    Runnable eventListener;

    /**
     * Stays null until the load callback delivers an ad, and is reset to null if loading fails.
     */
    InterstitialAd mInterstitialAd;


    public BookViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.txtBookTitle = itemView.findViewById(R.id.txtBookTitle);
        this.txtDescription = itemView.findViewById(R.id.txtDescription);
        this.ivCover = itemView.findViewById(R.id.ivCover);
        this.btnRead = itemView.findViewById(R.id.btnRead);
        this.btnDeleteBookmark = itemView.findViewById(R.id.btnDeleteBookmark);
        this.btnShare = itemView.findViewById(R.id.btnShare);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }
        });
    }

    public void show(Book book) {
        this.txtBookTitle.setText(book.getTitle());
        this.txtDescription.setText(book.getDescription());
        // Clearing the bitmap first keeps a recycled holder from briefly showing the previous
        // book's cover.
        ivCover.setImageBitmap(null);
        // If parsing or loading the cover throws, the catch swallows it and the click listeners
        // below are not reassigned for this book.
        try {
            Uri imageUri = Uri.parse(book.getPhoto());
            ivCover.setImageURI(imageUri);
            ivCover.setOnClickListener(v -> {
                NavUtils.navigate(context, "idc://app?action=book&id=" + book.getId());
            });
            btnRead.setOnClickListener(v -> {
                // The ad is shown only when one has loaded, and navigation happens either way. The
                // cast requires the holder's context to be an Activity.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) context);
                }
                NavUtils.navigate(context, "idc://app?action=book&id=" + book.getId());
            });
            btnDeleteBookmark.setOnClickListener(v -> {
                // Stores null under the book's "bookmark_" key, then runs any registered listener
                // so the owner can rebuild its list.
                Prefs.put("bookmark_" + book.getId(), null);
                if (eventListener != null) {
                    eventListener.run();
                }
            });
            btnShare.setOnClickListener(v -> {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String packageName = context.getApplicationContext().getPackageName();
                String link = "https://play.google.com/store/apps/details?id=" + packageName;
                String textToShare = context.getString(R.string.sharingText) + " " + link;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.sharingSubject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Bookmark variant of show. The flag only swaps the read button's label, while the delete
     * button is always made visible. Share is hidden with INVISIBLE, which keeps its layout space.
     */
    public void show(Book book, boolean bookmark) {
        this.show(book);
        if (bookmark) {
            btnRead.setText(R.string.continue_reading);
        }
        btnDeleteBookmark.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void register(Runnable runnable) {
        eventListener = runnable;
    }
}
