/*
 * Plays one YouTube video whose link arrives as the "url" intent extra, with a banner ad and an
 * interstitial ad around it. initView reads the link and builds the player listener, SetParameter
 * loads the ads and initializes the player view with that listener, and the listener then extracts
 * a video id and cues it. When the extra is absent or empty, initView finishes the activity and
 * returns before the ad object and the listener exist, which is why onCreate stops right after it.
 */
package com.seltenex.alawaraaalward.UI.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.seltenex.alawaraaalward.R;
import com.seltenex.alawaraaalward.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeVideoPlayerActivity extends YouTubeBaseActivity {
    private static final String TAG = "YouTubeVideoViewAc";
    // main
    private YouTubePlayerView playerYouTubePlayerView;
    private String url;
    // ads
    private InterstitialAd mInterstitialAd;
    private AdView bannerAdView;
    // def
    private YouTubePlayer.OnInitializedListener onInitializedListener;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_video_player);

        initView();
        // no url was passed, the activity is already closing
        if (isFinishing())
            return;
        SetParameter();
        SetAction();
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown on the way out; the back action goes ahead either way.
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();

        super.onBackPressed();
    }

    private void initView() {
        // main
        playerYouTubePlayerView = findViewById(R.id.player_YouTubePlayerView_YouTubeVideoPlayerActivity);
        bannerAdView = findViewById(R.id.bannerAdView_AdView_YouTubeVideoPlayerActivity);

        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getString("url", "").isEmpty()) {
            finish();
            return;
        }

        url = getIntent().getExtras().getString("url", "https://youtube.com");
        Log.e(TAG, "url: " + url);

        // ads
        mInterstitialAd = new InterstitialAd(this);
        // dialog
        loadingDialog = Utils.initLoadingDialog(this);

        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // The id from the regex is only logged; the id that is cued comes from the string
                // handling below.
                Log.e(TAG, "videoId: " + getVideoIdFromUrlYoutubeVideo(url));

                String url_split;
                if (url.contains("watch?v=")) {
                    int index = url.indexOf("watch?v=");
                    if (index < 0) {
                        finish();
                        return;
                    }
                    url_split = url.substring(index + 8, index + 19);
                } else {
                    String parts[] = url.split("/");
                    // A short link may carry a query after the id, as in "youtu.be/abcdefghijk?t=1".
                    url_split = parts[parts.length - 1].split("\\?")[0];
                }


                Log.e(TAG, "idVideo: " + url_split);
                // cueVideo loads the id without starting it, so play is called right after to
                // start playback.
                youTubePlayer.cueVideo(url_split);
                youTubePlayer.play();
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.e(TAG, "idVonInitializationFailureideo youTubeInitializationResult: "
                        + youTubeInitializationResult.toString());
                Log.e(TAG, "idVonInitializationFailureideo provider: "
                        + provider.toString());
                // The library's error dialog is shown with request code 1.
                youTubeInitializationResult.getErrorDialog(YouTubeVideoPlayerActivity.this, 1).show();
            }
        };
    }

    private void SetParameter() {
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_youtube_video_view));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The player is initialized with the key from the google_map_api_key resource; success or
        // failure arrives in onInitializedListener.
        playerYouTubePlayerView.initialize(getString(R.string.google_map_api_key), onInitializedListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    private void SetAction() {
    }

    private String getVideoIdFromUrlYoutubeVideo(String url) {

        if (Utils.getStringWithoutNull(url).isEmpty())
            return "";

        if (url == null || url.trim().length() <= 0) return null;

        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);

        try {
            if (matcher.find()) {
                return matcher.group();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return "";
    }
}
