/*
 * Checks the add-video screen end to end. Apps are seeded in the database, the screen is opened
 * through MainActivity's menu, the spinner must list the apps, and a title and link are submitted
 * for the selected one. Stored videos are read back under each app's path, and errors are read
 * from the URL field or from the window's texts. The image test hands a picked file back as an
 * activity result and expects the video's imageUrl to open through the content resolver as a
 * decodable image.
 */
package com.seltenex.alawaraaalward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.seltenex.alawaraaalward.UI.Activity.AddNewVideoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * NATIVE graphics lets Bitmap compress and decode real pixels, which the image test needs both for
 * the picked PNG and for the uploaded result.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNewVideoActivityTest extends AppTestBase {

    private AddNewVideoActivity screen;

    private AddNewVideoActivity open() {
        screen = startFromMenu(AddNewVideoActivity.class, R.id.videosToApp_TextView_ContextMenuDialog);
        return screen;
    }

    private EditText url() {
        return screen.findViewById(R.id.videoUrl_EditText_AddNewVideoActivity);
    }

    /**
     * The main looper is idled twice, 200 ms of virtual time in all, so that callbacks queued by
     * earlier callbacks also run before the test reads the database.
     */
    private void submit(String title, String url) {
        ((EditText) screen.findViewById(R.id.videoTitle_EditText_AddNewVideoActivity)).setText(title);
        url().setText(url);
        screen.findViewById(R.id.addVideo_Button_AddNewVideoActivity).performClick();
        idle();
        idle();
    }

    /**
     * Throws NoSuchElementException when the app has no video and fails the assertion when it has
     * more than one, so callers get the single stored video or a failure.
     */
    private DataSnapshot onlyVideoOf(String app) {
        Iterator<DataSnapshot> videos = read(app + "/videos").getChildren().iterator();
        DataSnapshot video = videos.next();
        assertFalse(videos.hasNext());
        return video;
    }

    @Test
    public void storesTheVideoUnderTheSelectedApp() {
        seedApp("app-1", "First");
        seedApp("app-2", "Second");
        // The spinner must list both seeded apps; row 1 shows the name and the key on two lines,
        // as "Second\napp-2".
        Spinner apps = open().findViewById(R.id.app_Spinner_SubSettingsHolder);
        assertEquals(2, apps.getCount());
        assertEquals("Second\napp-2", ((TextView) apps.getAdapter().getView(1, null, apps)
                .findViewById(R.id.title_TextView_SpinnerAdapter)).getText().toString());

        // Nothing is chosen in the spinner, so the video is expected under the first row, app-1,
        // and nothing under app-2.
        submit("A title", "https://www.youtube.com/watch?v=abcdefghijk");

        DataSnapshot video = onlyVideoOf("app-1");
        assertEquals("A title", video.child("title").getValue());
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", video.child("videoUrl").getValue());
        assertEquals(video.getKey(), video.child("id").getValue());
        assertFalse(read("app-2/videos").exists());
        assertEquals("", url().getText().toString());
        assertTrue(texts(screen).contains(screen.getString(R.string.video_successfully_added)));
    }

    @Test
    public void refusesAMissingOrInvalidUrlAndAMissingApp() {
        seedApp("app-1", "First");
        open();
        submit("A title", "");
        assertEquals(screen.getString(R.string.this_field_is_required), url().getError().toString());
        submit("A title", "not a link");
        assertEquals(screen.getString(R.string.please_place_a_valid_link), url().getError().toString());
        assertFalse(read("app-1/videos").exists());

        // Clearing the root leaves no app to pick. The reopened screen must then refuse the
        // submission with a message and write nothing anywhere.
        root.setValue(null);
        open();
        submit("A title", "https://youtu.be/bbbbbbbbbbb");
        assertTrue(texts(screen).contains(screen.getString(R.string.must_select_an_application)));
        assertFalse(read("").exists());
    }

    @Test
    public void uploadsAPickedImage() throws Exception {
        seedApp("app-1", "First");
        open();
        // The read permission is granted before the tap, so the add-image button can go on to
        // start the pick intent that is checked next.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.addImage_Button_AddNewVideoActivity).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 6x4 blue PNG in the cache dir serves as the picked image. Its file: Uri comes back as
        // the pick result's data, and the ImageView is expected to turn visible once it arrives.
        File picked = new File(screen.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_ImageView_AddNewVideoActivity).getVisibility());

        submit("With image", "https://youtu.be/bbbbbbbbbbb");

        // onlyVideoOf also confirms that exactly one video was stored. Its imageUrl must be a Uri
        // string that the content resolver can open.
        String imageUrl = (String) onlyVideoOf("app-1").child("imageUrl").getValue();
        // Robolectric's MediaStore gives the upload a bitmap of its own making, so only its being an
        // image is checked
        assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(Uri.parse(imageUrl))));
    }
}
