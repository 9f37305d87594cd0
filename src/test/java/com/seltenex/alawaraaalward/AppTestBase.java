/*
 * Base of the Robolectric tests. It holds the database root and the app's own id, empties the
 * database before each test, and offers helpers that seed, read and start screens. The helpers
 * idle the main looper before handing back results, because the tests rely on queued writes and
 * callbacks having run.
 */
package com.seltenex.alawaraaalward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltenex.alawaraaalward.Model.InfoOfApp;
import com.seltenex.alawaraaalward.Model.VideosItems;
import com.seltenex.alawaraaalward.UI.Activity.VideosItems.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens are started as the app starts them, from MainActivity; the stand-in database is emptied
 * before each test and seeded as its console would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Both fields are created for each test instance. appId is the string resource under which
     * MainActivityTest seeds the videos that MainActivity lists.
     */
    protected final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    protected final String appId = RuntimeEnvironment.getApplication().getString(R.string.app_id);

    @Before
    public void emptyDatabase() {
        // Setting the root to null removes every node, so each test starts with nothing at the
        // root.
        root.setValue(null);
        idle();
    }

    /**
     * Writes only infoOfApp with its name; the id is left unset. No idle() follows, so the write
     * shows once a later idle or screen start runs the looper.
     */
    protected void seedApp(String id, String name) {
        InfoOfApp infoOfApp = new InfoOfApp();
        infoOfApp.setNameOfApp(name);
        root.child(id).child("infoOfApp").setValue(infoOfApp);
    }

    /**
     * push() makes a new child key under appId/videos. The returned reference lets a test rename
     * or delete that video later.
     */
    protected DatabaseReference seedVideo(String title, String url) {
        DatabaseReference video = root.child(appId).child("videos").push();
        video.setValue(new VideosItems(null, title, url, null, true));
        return video;
    }

    /**
     * Runs the main looper's tasks that fall due within the next 100 ms of virtual time; later
     * ones stay queued.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The one-shot listener fills the array from its callback. After idle() the snapshot is
     * returned, or null if no callback ran in that time or the read was cancelled.
     */
    protected DataSnapshot read(String path) {
        final DataSnapshot[] result = new DataSnapshot[1];
        root.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }

    protected MainActivity startApp() {
        // setup() takes MainActivity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * The FAB's context menu, then its "new app" or "videos" entry; returns the intent it starts.
     */
    protected Intent chooseFromMenu(MainActivity main, int entryId) {
        // The FAB tap shows the menu dialog, and getLatestDialog() is that dialog. Tapping its
        // entry starts the chosen screen, which is captured as the next started intent.
        main.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(entryId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    protected <T extends Activity> T startFromMenu(Class<T> screen, int entryId) {
        Intent intent = chooseFromMenu(startApp(), entryId);
        // Fails unless the menu entry targets the requested screen. The screen is then built from
        // that same intent, extras included.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The texts that the window shows, in view order.
     */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden or gone views are skipped along with all their children. Empty TextViews add
        // nothing, and children are walked depth-first in child order.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
