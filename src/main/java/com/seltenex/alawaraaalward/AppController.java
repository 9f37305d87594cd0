/*
 * Application subclass that, when the process starts, stores itself as a static singleton, sets up
 * Hawk key-value storage and starts the Mobile Ads SDK with the app_id string resource.
 */
package com.seltenex.alawaraaalward;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.MobileAds;
import com.orhanobut.hawk.Hawk;

public class AppController extends Application {

    private static final String TAG = "AppController";

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private static final String realmPrayDb = "realm_youtube_video_view.realm";

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Hawk.init(getApplicationContext()).build();

        MobileAds.initialize(this, getString(R.string.admob_app_id));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }
}
