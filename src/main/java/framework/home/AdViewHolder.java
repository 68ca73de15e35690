/*
 * Shows a banner ad in a list row: the constructor finds the ad view, and each show call builds a
 * new default ad request and loads it, without reading the passed item.
 */
package framework.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import bookstore.material.framework.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdViewHolder extends BaseViewHolder {

    AdView adViewBanner;
    Context context;

    public AdViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        adViewBanner = itemView.findViewById(R.id.adViewBanner);
    }

    public void show(BaseModel item) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);
    }
}
