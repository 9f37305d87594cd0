/*
 * Tests rules beneath the screens: VideosItems match by id, Utils.checkURL admits only web links,
 * and each request helper answers failure when it has no context or a blank app id. It also checks
 * that uploadFile stores a non-image file byte for byte and reports failure for a file that does
 * not exist.
 */
package com.seltenex.alawaraaalward;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.seltenex.alawaraaalward.API.YoutubeVideosPlayerRequests;
import com.seltenex.alawaraaalward.Interface.OnSuccessful;
import com.seltenex.alawaraaalward.Model.InfoOfApp;
import com.seltenex.alawaraaalward.Model.VideosItems;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules that the screens rest on, beside what the screens' tests already cover.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void videosAreTheSameByIdAlone() {
        // Equality ignores title and link: the same id "b" is equal, while id "c" is not.
        VideosItems first = new VideosItems("b", "Title", "https://youtu.be/x", 0);
        assertEquals(first, new VideosItems("b", "Other title", "https://youtu.be/y", 0));
        assertNotEquals(first, new VideosItems("c", "Title", "https://youtu.be/x", 0));
        // Two items with an empty id are not equal even with identical fields, so an empty id
        // matches nothing.
        assertNotEquals(new VideosItems("", "Title", "url", 0), new VideosItems("", "Title", "url", 0));
        // compare orders by id, so "a" against "b" gives a negative result, and a null first
        // argument gives -1.
        assertTrue(first.compare(new VideosItems("a", "", "", 0), first) < 0);
        assertEquals(-1, first.compare(null, first));
    }

    @Test
    public void checkUrlTakesWebLinksOnly() {
        assertTrue(Utils.checkURL("https://www.youtube.com/watch?v=abcdefghijk"));
        // A link without a scheme still passes, while plain text, the empty string and null are
        // refused without throwing.
        assertTrue(Utils.checkURL("youtu.be/abcdefghijk"));
        assertFalse(Utils.checkURL("not a link"));
        assertFalse(Utils.checkURL(""));
        assertFalse(Utils.checkURL(null));
    }

    @Test
    public void requestsWithoutContextAnswerFailure() {
        final List<Object> answers = new ArrayList<>();
        // Each callback form records a distinct trace: the bare boolean, the position, or the flag
        // and the data joined by a space. The expected list therefore shows which form each
        // request answered with.
        OnSuccessful<Object> record = new OnSuccessful<Object>() {
            @Override
            public void onSuccessful(boolean successful) {
                answers.add(successful);
            }

            @Override
            public void onSuccessful(int position, Object data) {
                answers.add(position);
            }

            @Override
            public void onSuccessful(boolean successful, Object data) {
                answers.add(successful + " " + data);
            }
        };
        // The raw casts pass the recorder where another type argument is expected. The calls are
        // expected to answer once each, in order: the listener with position -1, getAllApps with
        // false and an empty list, and the three writes with false. The last write has a context
        // but an app id of a single space.
        YoutubeVideosPlayerRequests.addVideosChildEventListener(null, appId, (OnSuccessful) record);
        YoutubeVideosPlayerRequests.getAllApps(null, (OnSuccessful) record);
        YoutubeVideosPlayerRequests.addNewApp(null, new InfoOfApp(), record);
        YoutubeVideosPlayerRequests.addNewVideos(null, appId, new VideosItems(), false, record);
        YoutubeVideosPlayerRequests.addNewVideos(RuntimeEnvironment.getApplication(), " ", new VideosItems(), false, record);
        idle();
        List<Object> expected = new ArrayList<>();
        expected.add(-1);
        expected.add("false []");
        expected.add(false);
        expected.add(false);
        expected.add(false);
        assertEquals(expected, answers);
    }

    @Test
    public void uploadKeepsAFileThatIsNoImageAsItIs() throws Exception {
        startApp();
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "some bytes".getBytes("UTF-8"));
        final String[] url = new String[1];
        // The two parts of the answer are joined as "true <url>", so substring(5) drops "true "
        // and leaves the stored object's Uri.
        YoutubeVideosPlayerRequests.uploadFile(context, "notes-upload.txt", Uri.fromFile(file), new OnSuccessful<String>() {
            @Override
            public void onSuccessful(boolean successful, String data) {
                url[0] = successful + " " + data;
            }
        });
        idle();
        assertTrue(url[0], url[0].startsWith("true "));
        try (InputStream stored = context.getContentResolver().openInputStream(Uri.parse(url[0].substring(5)))) {
            // A 32-byte buffer holds the 10 bytes, and copyOf trims it to the count read, so the
            // stored file must equal "some bytes" exactly.
            byte[] bytes = new byte[32];
            assertArrayEquals("some bytes".getBytes("UTF-8"), Arrays.copyOf(bytes, stored.read(bytes)));
        }

        // a failed upload under a name that is already stored does not answer the stored object
        YoutubeVideosPlayerRequests.uploadFile(context, "notes-upload.txt", Uri.fromFile(new File(context.getCacheDir(), "gone.txt")), new OnSuccessful<String>() {
            @Override
            public void onSuccessful(boolean successful, String data) {
                url[0] = successful + " " + data;
            }
        });
        idle();
        // gone.txt is never written, so the upload fails and url[0] is overwritten with false and
        // null data.
        assertEquals("false null", url[0]);
    }
}
