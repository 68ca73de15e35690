/*
 * Sets up process-wide services once at app start: the preferences store, the Fresco image
 * pipeline with its disk cache, and the Google Mobile Ads SDK.
 */
package bookstore.material.framework;

import android.app.Application;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // some initializations
        Prefs.init(this);
        // Caps the main disk image cache at 100,000,000 bytes, about 100 MB.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this).setMaxCacheSize(100000000L).build();

        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        Fresco.initialize(this, imagePipelineConfig);

        // ad mob
        final List<String> testDeviceIds = Arrays.asList("CC643E4D4855B775F2F58B87A669167B");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The request configuration is set before initialize so the listed test devices apply from
        // the first ad request.
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(this,
                initializationStatus -> {});


    }
}
