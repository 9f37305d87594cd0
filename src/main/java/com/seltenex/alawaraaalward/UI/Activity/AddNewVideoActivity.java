/*
 * Screen for adding a video to a chosen app. It fills a spinner with apps fetched by
 * YoutubeVideosPlayerRequests.getAllApps, lets the user pick a gallery image after a storage
 * permission check, and submits a VideosItems through addNewVideos. The picked image goes from
 * onActivityResult through afterSelectingImage into getImage, which saves a JPEG copy in the cache
 * directory; the submit handler then reads imgFile and imageUri from those fields. initView must
 * run before SetParameter and SetAction, since both use the views, adapter, dialog and ad objects
 * it creates. As in the app screen, isLoadInterstitialAd decides whether a click shows an ad or
 * sends the request.
 */
package com.seltenex.alawaraaalward.UI.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.seltenex.alawaraaalward.API.YoutubeVideosPlayerRequests;
import com.seltenex.alawaraaalward.Interface.OnSuccessful;
import com.seltenex.alawaraaalward.Model.InfoOfApp;
import com.seltenex.alawaraaalward.Model.VideosItems;
import com.seltenex.alawaraaalward.R;
import com.seltenex.alawaraaalward.UI.CustomView.SpinnerAdapter;
import com.seltenex.alawaraaalward.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddNewVideoActivity extends AppCompatActivity {
    private static final String TAG = "AddNewVideoActivity";
    /**
     * RESULT_IMG_UPLOAD goes with the gallery pick intent and PERMISSION_CODE with the storage
     * permission request.
     */
    private static final int RESULT_IMG_UPLOAD = 101;
    private static final int PERMISSION_CODE = 103;

    // main
    private Spinner appSpinner;
    private EditText videoTitleEditText;
    private EditText videoUrlEditText;
    private ImageView imageImageView;
    private Button addImageButton;
    private Button addVideoButton;
    /**
     * Last decoded gallery bitmap; clearAllView resets it together with the other image fields.
     */
    private Bitmap imgSelected;
    /**
     * Cached JPEG copy written by getImage; it stays null until an image is saved, and the submit
     * handler sets a file path only when it is non-null.
     */
    private File imgFile = null;
    /**
     * Content Uri of the picked image, passed unchanged into the VideosItems on submit.
     */
    private Uri imageUri;
    // def
    private SpinnerAdapter<InfoOfApp> spinnerAdapter;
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
        setContentView(R.layout.activity_add_new_video);

        initView();
        SetParameter();
        SetAction();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are read; a cancelled pick leaves the previous image state as it
        // was.
        if (resultCode == RESULT_OK) {
            try {
                imageUri = data.getData();
                // The stream is decoded whole into a bitmap; an IOException, such as a Uri that
                // cannot be opened, shows the error toast instead.
                InputStream imageInputStream = getContentResolver().openInputStream(imageUri);
                Bitmap bitmapImage = BitmapFactory.decodeStream(imageInputStream);
                imageInputStream.close();
                afterSelectingImage(bitmapImage);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // granted only when every requested permission was granted
            boolean isGranted = false;
            // When the permissions array is empty the loop never runs, so isGranted stays false
            // and the failure alert is shown.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
                isGranted = true;
            }

            if (isGranted)
                getPhotoFromGallery();
            else {
                Utils.showFailAlert(this, getString(R.string.there_is_a_problem), getString(R.string.the_application_will_not_work_without_permission));
            }
        }
    }

    private void initView() {
        // main
        appSpinner = findViewById(R.id.app_Spinner_SubSettingsHolder);
        videoTitleEditText = findViewById(R.id.videoTitle_EditText_AddNewVideoActivity);
        videoUrlEditText = findViewById(R.id.videoUrl_EditText_AddNewVideoActivity);
        imageImageView = findViewById(R.id.image_ImageView_AddNewVideoActivity);
        addImageButton = findViewById(R.id.addImage_Button_AddNewVideoActivity);
        addVideoButton = findViewById(R.id.addVideo_Button_AddNewVideoActivity);
        // ads
        bannerAdView = findViewById(R.id.bannerAdView_AdView_AddNewVideoActivity);
        mInterstitialAd = new InterstitialAd(this);
        // dialog
        loadingDialog = Utils.initLoadingDialog(AddNewVideoActivity.this);
        // def
        spinnerAdapter = new SpinnerAdapter<>(this, new ArrayList<InfoOfApp>());

        // other
        isLoadInterstitialAd = false;
    }

    private void SetParameter() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        appSpinner.setAdapter(spinnerAdapter);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_youtube_video_view));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The loading dialog stays up until the app list request answers, and it is dismissed
        // whether the request succeeded or not.
        loadingDialog.show();
        YoutubeVideosPlayerRequests.getAllApps(this, new OnSuccessful<List<InfoOfApp>>() {
            @Override
            public void onSuccessful(boolean successful, List<InfoOfApp> infoOfAppList) {
                // The spinner is filled only from a successful, non-empty list; otherwise it stays
                // empty and isValid refuses every submission because nothing is selected.
                if (successful && infoOfAppList != null && infoOfAppList.size() > 0) {
                    spinnerAdapter.addAll(infoOfAppList);
                }
                Log.e(TAG, "infoOfAppList.size: " + (infoOfAppList != null ? infoOfAppList.size() : 0));
                Log.e(TAG, "spinnerAdapter.getCount: " + spinnerAdapter.getCount());
                loadingDialog.dismiss();
            }
        });
    }

    private void SetAction() {
        addVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    // show ads InterstitialAd
                    if (mInterstitialAd.isLoaded() && isLoadInterstitialAd == false) {
                        isLoadInterstitialAd = true;
                        mInterstitialAd.show();
                    } else { // The interstitial wasn't loaded yet.
                        Log.d(TAG, "The interstitial wasn't loaded yet.");

                        // After 10000 ms on a background thread the flag goes back to false, so a
                        // later click can show the ad again if it is loaded by then.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(10000);
                                isLoadInterstitialAd = false;
                            }
                        }).start();

                        loadingDialog.show();

                        // The file path is set only when getImage saved a copy; the Uri is set in
                        // every case and is null when no image was picked.
                        VideosItems videosItems = new VideosItems();
                        if (imgFile != null)
                            videosItems.setImageFilePath(imgFile.getAbsolutePath());

                        // isValid has already rejected a null selection, so the item is present
                        // here, and its id picks the app the video is added to.
                        InfoOfApp infoOfApp = (InfoOfApp) appSpinner.getSelectedItem();

                        videosItems.setTitle(videoTitleEditText.getText().toString());
                        videosItems.setVideoUrl(videoUrlEditText.getText().toString());
                        videosItems.setImageUri(imageUri);

                        YoutubeVideosPlayerRequests.addNewVideos(AddNewVideoActivity.this, infoOfApp.getId(), videosItems,
                                false, new OnSuccessful() {
                                    @Override
                                    public void onSuccessful(boolean successful) {
                                        if (successful) {
                                            Utils.showSuccessAlert(AddNewVideoActivity.this, getString(R.string.video_successfully_added));
                                            clearAllView();
                                        } else {
                                            Utils.showFailAlert(AddNewVideoActivity.this, getString(R.string.there_is_a_problem), getString(R.string.please_try_again));
                                        }

                                        // The dialog shown before the request is dismissed on both
                                        // success and failure.
                                        loadingDialog.dismiss();
                                    }
                                });
                    }
                }

            }
        });

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGallery();
            }
        });
    }

    /**
     * All image fields are reset together so the next submission does not reuse a previous
     * picture.
     */
    private void clearAllView() {
        videoTitleEditText.setText("");
        videoUrlEditText.setText("");
        imageImageView.setImageURI(null);
        imgFile = null;
        imageUri = null;
        imgSelected = null;
        imageImageView.setVisibility(View.GONE);
    }

    /**
     * Both checks always run, so the URL error and the app alert can appear together; the title is
     * not checked and may be sent empty.
     */
    private boolean isValid() {
        boolean isValid = true;

        if (videoUrlEditText.getText().toString().isEmpty()) {
            videoUrlEditText.setError(getString(R.string.this_field_is_required));
            isValid = false;
        } else if (!Utils.checkURL(videoUrlEditText.getText().toString())) {
            videoUrlEditText.setError(getString(R.string.please_place_a_valid_link));
            isValid = false;
        }

        if (appSpinner.getSelectedItem() == null || appSpinner.getSelectedItemPosition() < 0) {
            Utils.showFailAlert(this, getString(R.string.there_is_a_problem), getString(R.string.must_select_an_application));
            isValid = false;
        }

        return isValid;
    }


    private void goToGallery() {
        // Without READ_EXTERNAL_STORAGE the permission request goes out and the gallery opens
        // later from onRequestPermissionsResult; with it, the gallery opens right away.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else
            getPhotoFromGallery();

    }

    /**
     * ACTION_PICK limited to images; the chosen Uri comes back to onActivityResult.
     */
    private void getPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_IMG_UPLOAD);
    }


    private void afterSelectingImage(Bitmap resultBitmap) {

        // A stream that did not decode gives null, which leaves the preview and the cached file
        // unchanged.
        if (resultBitmap == null)
            return;

        imgSelected = resultBitmap;
        imageImageView.setImageBitmap(resultBitmap);
        imageImageView.setVisibility(View.VISIBLE);
        getImage(resultBitmap);
    }

    private void getImage(Bitmap resultBitmap) {

        if (resultBitmap == null)
            return;

        try {
            // The name carries a timestamp so each pick gets its own cache file, of the form
            // image_<time>.jpg in getCacheDir().
            imgFile = new File(getCacheDir(), "image_" + Utils.GetTimeNowWithFileName() + ".jpg");
            imgFile.createNewFile();

            // Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG at quality 50 trades detail for size; the bytes go to a buffer first and are
            // then written to the file in one call.
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] bitmapdata = bos.toByteArray();

            // write the bytes in file
            FileOutputStream fos = new FileOutputStream(imgFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
            Log.i(TAG, "Done");

        } catch (IOException e) {
            // A failure is only logged; the user sees no alert.
            e.printStackTrace();
            Log.i(TAG, "ERROR");
        }
    }

}
