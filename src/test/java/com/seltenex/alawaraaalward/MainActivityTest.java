/*
 * Checks MainActivity's video list against the database. Videos seeded under appId appear as rows,
 * and later adds, edits and removals show up once the main looper idles. Further tests check that
 * updates stop after the activity is destroyed or after removeFirebaseOnApp, that the loading
 * dialog closes, that tapping a row starts the player with its link, and that the menu opens each
 * add screen.
 */
package com.seltenex.alawaraaalward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.seltenex.alawaraaalward.API.YoutubeVideosPlayerRequests;
import com.seltenex.alawaraaalward.UI.Activity.AddNewAppActivity;
import com.seltenex.alawaraaalward.UI.Activity.AddNewVideoActivity;
import com.seltenex.alawaraaalward.UI.Activity.VideosItems.MainActivity;
import com.seltenex.alawaraaalward.UI.Activity.YouTubeVideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    /**
     * Reads the rows that the RecyclerView has laid out as children, in child order.
     */
    private static List<String> rowTitles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.videosItems_RecyclerView_MainActivity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.titleVideo_TextView_VideosItemsViewHolder)).getText().toString());
        return titles;
    }

    @Test
    public void listFollowsTheVideosOfTheApp() {
        seedApp(appId, "Main app");
        DatabaseReference first = seedVideo("First", "https://www.youtube.com/watch?v=aaaaaaaaaaa");
        DatabaseReference second = seedVideo("Second", "https://youtu.be/bbbbbbbbbbb");
        seedApp("other-app", "Other app");
        // A video under another app must not show up, so the list draws only on appId's videos.
        root.child("other-app").child("videos").push().child("title").setValue("Not this app's");

        MainActivity main = startApp();
        assertEquals(Arrays.asList("First", "Second"), rowTitles(main));

        // This video is written after startup, so it can reach the list only through a live
        // listener.
        DatabaseReference third = seedVideo("Third", "https://youtu.be/ccccccccccc");
        idle();
        assertEquals(Arrays.asList("First", "Second", "Third"), rowTitles(main));

        first.child("title").setValue("First, renamed");
        idle();
        assertEquals(Arrays.asList("First, renamed", "Second", "Third"), rowTitles(main));

        // Setting the reference to null removes that video; its row must vanish while the
        // remaining rows keep their order.
        second.setValue(null);
        idle();
        assertEquals(Arrays.asList("First, renamed", "Third"), rowTitles(main));

        // the loading dialog has closed by itself
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void aClosedListHearsNoMore() {
        seedApp(appId, "Main app");
        seedVideo("First", "https://www.youtube.com/watch?v=aaaaaaaaaaa");
        // The controller is kept so the same activity can be paused, stopped and destroyed. The
        // list reference outlives the activity for the later count.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        RecyclerView list = controller.get().findViewById(R.id.videosItems_RecyclerView_MainActivity);
        controller.pause().stop().destroy();

        // After destroy, a new video must not reach the adapter, so the count stays at the single
        // row from before.
        seedVideo("Second", "https://youtu.be/bbbbbbbbbbb");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void removeFirebaseOnAppTakesTheVideosListenerOff() {
        seedApp(appId, "Main app");
        RecyclerView list = startApp().findViewById(R.id.videosItems_RecyclerView_MainActivity);
        // initFirebaseInstance is called again after the removal. The video written next must
        // still not reach the list's adapter.
        YoutubeVideosPlayerRequests.removeFirebaseOnApp();
        YoutubeVideosPlayerRequests.initFirebaseInstance();

        seedVideo("First", "https://www.youtube.com/watch?v=aaaaaaaaaaa");
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAnyAppTheLoadingDialogClosesAtOnce() {
        // With an empty database there is no video to wait for. The first dialog shown, the
        // loading one, must already be closed, and no rows are drawn.
        MainActivity main = startApp();
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals(0, rowTitles(main).size());
    }

    @Test
    public void rowTapOpensThePlayerWithItsUrl() {
        seedApp(appId, "Main app");
        seedVideo("First", "https://www.youtube.com/watch?v=aaaaaaaaaaa");
        seedVideo("Second", "https://youtu.be/bbbbbbbbbbb");
        MainActivity main = startApp();

        RecyclerView list = main.findViewById(R.id.videosItems_RecyclerView_MainActivity);
        // Child 1 is the second row, so its link, not the first row's, must travel as the "url"
        // extra.
        list.getChildAt(1).performClick();

        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubeVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://youtu.be/bbbbbbbbbbb", player.getStringExtra("url"));
    }

    @Test
    public void menuOpensTheAddScreens() {
        MainActivity main = startApp();
        // After the first choice the menu dialog must be closed, and the second FAB tap opens a
        // new menu for the videos entry.
        assertEquals(AddNewAppActivity.class.getName(),
                chooseFromMenu(main, R.id.newApp_TextView_ContextMenuDialog).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AddNewVideoActivity.class.getName(),
                chooseFromMenu(main, R.id.videosToApp_TextView_ContextMenuDialog).getComponent().getClassName());
    }
}
