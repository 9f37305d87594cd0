/*
 * Shows a list of videos that a child-event listener from YoutubeVideosPlayerRequests keeps up to
 * date, with a banner ad and an interstitial ad around it. onCreate runs initView, SetParameter
 * and SetAction in that order. The first creates views, adapters and the request backend, the
 * second wires them together and asks for the app list, and the third installs the listeners. Once
 * apps arrive, refreshVideosItemsAdapter clears the list and attaches a listener whose events edit
 * VideosItemsAdapter in place. Row taps come back through onItemClick, and the listener is removed
 * before a re-attach on spinner change and in onDestroy.
 */
package com.seltenex.alawaraaalward.UI.Activity.VideosItems;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.seltenex.alawaraaalward.API.YoutubeVideosPlayerRequests;
import com.seltenex.alawaraaalward.Interface.AdapterCallback;
import com.seltenex.alawaraaalward.Interface.OnSuccessful;
import com.seltenex.alawaraaalward.Model.InfoOfApp;
import com.seltenex.alawaraaalward.Model.VideosItems;
import com.seltenex.alawaraaalward.R;
import com.seltenex.alawaraaalward.UI.Activity.AddNewAppActivity;
import com.seltenex.alawaraaalward.UI.Activity.AddNewVideoActivity;
import com.seltenex.alawaraaalward.UI.Activity.YouTubeVideoPlayerActivity;
import com.seltenex.alawaraaalward.UI.CustomView.SpacesItemDecoration;
import com.seltenex.alawaraaalward.UI.CustomView.SpinnerAdapter;
import com.seltenex.alawaraaalward.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements AdapterCallback, NavigationView.OnNavigationItemSelectedListener
{

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ActionBarDrawerToggle toggle;
    private Toolbar toolbar;
    private FloatingActionButton addVideo;

    private RecyclerView videosItemsRecyclerView;
    private AdView bannerAdView;
    private Dialog loadingDialog;
    private VideosItemsAdapter videosItemsAdapter;
    private InterstitialAd mInterstitialAd;

    private Spinner appSpinner;
    /**
     * Index of the spinner entry whose videos are shown. It starts at 0, so the spinner's
     * automatic first selection of entry 0 is ignored by the selection listener.
     */
    private int positionSelectedItem;

    private static final String TAG = "MainActivity";
    private SpinnerAdapter<InfoOfApp> spinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        SetParameter();
        SetAction();
    }

    @Override
    protected void onDestroy()
    {
        // The child listener holds this activity, so it is removed with it.
        YoutubeVideosPlayerRequests.removeVideosChildEventListener();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            // The interstitial is shown only when it has finished loading, but the back press
            // still reaches the default handling, so the activity closes either way.
            if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
            super.onBackPressed();
        }
    }

    private void initView()
    {
        toolbar = findViewById(R.id.toolbar);
        addVideo = findViewById(R.id.fab);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        videosItemsRecyclerView = findViewById(R.id.videosItems_RecyclerView_MainActivity);
        loadingDialog = Utils.initLoadingDialog(this);
        bannerAdView = findViewById(R.id.bannerAdView_AdView_MainActivity);
        appSpinner = findViewById(R.id.app_Spinner_MainActivity);

        // The adapter gets a fresh list that it keeps by reference, and this activity as its
        // AdapterCallback, so row taps arrive in onItemClick.
        videosItemsAdapter = new VideosItemsAdapter(this, new ArrayList<>(), this);
        mInterstitialAd = new InterstitialAd(this);

        // Runs here so it comes before SetParameter, which issues the first request through the
        // same class.
        YoutubeVideosPlayerRequests.initFirebaseInstance();

        spinnerAdapter = new SpinnerAdapter<>(this, new ArrayList<>());
        positionSelectedItem = 0;
    }

    private void SetParameter()
    {
        setSupportActionBar(toolbar);
        appSpinner.setAdapter(spinnerAdapter);

        // Change the bar icon on click navigation
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The drawer is locked closed, and SetAction later removes the toolbar icon that syncState
        // set, so the drawer can be opened neither by swipe nor by icon.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        videosItemsRecyclerView.setAdapter(videosItemsAdapter);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        videosItemsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_youtube_video_view));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        addVideo.hide();
        appSpinner.setVisibility(View.GONE);
        spinnerAdapter.clear();

        // The loading dialog opens before the app request. A non-empty result leaves its dismissal
        // to the delayed thread in refreshVideosItemsAdapter, while a failure, a null list or an
        // empty list closes it at once.
        loadingDialog.show();
        YoutubeVideosPlayerRequests.getAllApps(this, new OnSuccessful<List<InfoOfApp>>()
        {
            @Override
            public void onSuccessful(boolean success, List<InfoOfApp> valueSuccessful)
            {
                if (success && valueSuccessful != null && valueSuccessful.size() > 0)
                {
                    spinnerAdapter.addAll(valueSuccessful);
                    refreshVideosItemsAdapter();
                }
                else
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void SetAction()
    {
        appSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Skips positions with no item and a reselection of the shown entry. Example:
                // filling the adapter selects 0, which equals the initial positionSelectedItem, so
                // the method returns. Picking 2 shows the dialog, drops the old listener, stores 2
                // and refreshes.
                if (spinnerAdapter.getItem(position) == null || positionSelectedItem == position)
                {
                    return;
                }

                loadingDialog.show();
                YoutubeVideosPlayerRequests.removeVideosChildEventListener();

                positionSelectedItem = position;
                refreshVideosItemsAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        addVideo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utils.initContextMenuDialog(MainActivity.this, true, new OnSuccessful()
                {
                    @Override
                    public void onSuccessful(boolean success)
                    {
                        if (success)
                        {
                            startActivity(new Intent(MainActivity.this, AddNewAppActivity.class));
                        }
                        else
                        {
                            startActivity(new Intent(MainActivity.this, AddNewVideoActivity.class));
                        }
                    }
                });
            }
        });

        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setNavigationIcon(null);
    }

    /**
     * Reloads the list for the id from getAppId by clearing the adapter and attaching a
     * child-event listener, whose callbacks then rebuild the rows one event at a time. Nothing is
     * attached for an empty id.
     */
    private void refreshVideosItemsAdapter()
    {
        Log.e(TAG, "getAppId: " + getAppId());
        if (getAppId().isEmpty())
        {
            return;
        }

        // Keeps the loading dialog up for 1.5 seconds, whatever the listener does meanwhile. The
        // sleep runs off the main thread so the UI stays responsive, and only the dismiss is
        // posted back, because dialogs must be touched on the UI thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SystemClock.sleep(1500);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadingDialog.dismiss();
                    }
                });
            }
        }).start();

        // Clearing before attaching keeps rows from an earlier load out of the new list.
        videosItemsAdapter.clear();
        YoutubeVideosPlayerRequests.addVideosChildEventListener(this, getAppId(), new OnSuccessful<VideosItems>()
        {
            @Override
            public void onSuccessful(int valueType, VideosItems valueSuccessful)
            {
                // Negative types and null items are ignored.
                if (valueType >= 0 && valueSuccessful != null)
                {
                    // Type 2 means the video was removed
                    if(valueType == 2)
                    {
                        videosItemsAdapter.remove(valueSuccessful);
                    }
                    else
                    {
                        // Any other type is treated as add-or-update. An item already in the list,
                        // found by equals, is replaced in place: a match at index 3 of 10 rows is
                        // set at 3, while indexOf's -1 appends the item at the end.
                        int itemIndex = videosItemsAdapter.indexOf(valueSuccessful);
                        if(itemIndex >= 0 && itemIndex < videosItemsAdapter.getItemCount())
                        {
                            videosItemsAdapter.set(itemIndex, valueSuccessful);
                        }
                        else
                        {
                            videosItemsAdapter.add(valueSuccessful);
                        }
                    }
                }
            }
        });
    }

    /**
     * The id comes from the app_id string resource, not from the spinner selection.
     */
    private String getAppId()
    {
        return getString(R.string.app_id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Close Navigation This
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Handles taps from VideosItemsAdapter rows. The action is the adapter's TAG for a row tap or
     * DELETE_KEY for the delete icon.
     */
    @Override
    public void onItemClick(int position, String action)
    {
        // Positions are captured at bind time and can be stale after list edits, so out-of-range
        // ones are dropped.
        if (position < 0 || position >= videosItemsAdapter.getItemCount())
        {
            return;
        }

        final VideosItems videosItems = videosItemsAdapter.getItem(position);
        // The action is checked null-safely for emptiness, then compared ignoring case. The delete
        // path returns before playback, and confirming only shows the loading dialog here.
        if (!Utils.getStringWithoutNull(action).isEmpty() && action.equalsIgnoreCase(VideosItemsAdapter.DELETE_KEY))
        {
            Utils.initConfirmDialog(this, getString(R.string.confirmation_message), getString(R.string.are_you_sure_you_want_to_delete_the_video), 0, true,
                    new OnSuccessful()
                    {
                        @Override
                        public void onSuccessful(boolean success)
                        {
                            if (success)
                            {
                                loadingDialog.show();
                            }
                        }
                    });
            return;
        }

        if (videosItems == null)
        {
            return;
        }

        // The player receives the video URL under the "url" extra, and the interstitial, if
        // loaded, is shown after the player is started.
        Intent intentYouTubeVideoPlayerActivity = new Intent(this, YouTubeVideoPlayerActivity.class);
        intentYouTubeVideoPlayerActivity.putExtra("url", videosItems.getVideoUrl());
        startActivity(intentYouTubeVideoPlayerActivity);

        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }
}
