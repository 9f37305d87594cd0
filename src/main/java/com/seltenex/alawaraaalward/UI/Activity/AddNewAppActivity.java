/*
 * Screen for submitting a new app name: it loads a banner ad and an interstitial ad, validates the
 * name field, and sends an InfoOfApp through YoutubeVideosPlayerRequests.addNewApp. onCreate runs
 * initView, SetParameter and SetAction in that order, because the later two use the views and ad
 * objects created first. The submit button shares the isLoadInterstitialAd flag with the ad logic,
 * so a click can be spent showing the ad instead of sending the request.
 */
package com.seltenex.alawaraaalward.UI.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltenex.alawaraaalward.API.YoutubeVideosPlayerRequests;
import com.seltenex.alawaraaalward.Interface.OnSuccessful;
import com.seltenex.alawaraaalward.Model.InfoOfApp;
import com.seltenex.alawaraaalward.R;
import com.seltenex.alawaraaalward.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AddNewAppActivity extends AppCompatActivity {
    private static final String TAG = "AddNewAppActivity";
    // main
    private EditText appNameEditText;
    private Button addNewAppButton;
    // ads
    private InterstitialAd mInterstitialAd;
    private AdView bannerAdView;
    // dialog
    private Dialog loadingDialog;
    // other
    private boolean isLoadInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_app);

        initView();
        SetParameter();
        SetAction();

    }

    private void initView() {
        // main
        appNameEditText = findViewById(R.id.appName_EditText_AddNewAppActivity);
        addNewAppButton = findViewById(R.id.addNewApp_Button_AddNewAppActivity);
        // ads
        bannerAdView = findViewById(R.id.bannerAdView_AdView_AddNewAppActivity);
        mInterstitialAd = new InterstitialAd(this);
        // dialog
        loadingDialog = Utils.initLoadingDialog(this);
        // other
        isLoadInterstitialAd = false;

    }

    private void SetParameter() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_youtube_video_view));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void SetAction() {
        addNewAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isValid())
                    return;
                // show ads InterstitialAd
                if (mInterstitialAd.isLoaded() && isLoadInterstitialAd == false) {
                    isLoadInterstitialAd = true;
                    mInterstitialAd.show();
                } else { // The interstitial wasn't loaded yet.
                    Log.d(TAG, "The interstitial wasn't loaded yet.");
                    // Only the name is filled in; the id field is left unset.
                    final InfoOfApp infoOfApp = new InfoOfApp();
                    infoOfApp.setNameOfApp(appNameEditText.getText().toString());

                    // OnSuccessful is used raw and only the boolean overload is overridden, so any
                    // other overload the request calls does nothing here.
                    YoutubeVideosPlayerRequests.addNewApp(AddNewAppActivity.this, infoOfApp, new OnSuccessful() {
                        @Override
                        public void onSuccessful(boolean successful) {
                            if (successful) {
                                Utils.showSuccessAlert(AddNewAppActivity.this, getString(R.string.video_successfully_added));
                                // The field is cleared only on success, so after a failure the
                                // same name is still there to retry.
                                clearAllView();
                            } else {
                                Utils.showFailAlert(AddNewAppActivity.this, getString(R.string.there_is_a_problem), getString(R.string.please_try_again));
                            }
                        }
                    });

                }
            }
        });
    }

    private void clearAllView() {
        appNameEditText.setText("");
    }

    /**
     * Empty text marks the field with an error and blocks the request; a name of only spaces
     * counts as non-empty and passes.
     */
    private boolean isValid() {
        boolean isValid=true;

        if (appNameEditText.getText().toString().isEmpty()){
            appNameEditText.setError(getString(R.string.this_field_is_required));
            isValid=false;
        }

        return isValid;
    }

}
