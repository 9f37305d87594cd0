/*
 * Starts the player screen with a "url" extra and reads back the cued video id, which the player
 * view shows as its text. It checks that watch?v= and youtu.be links give the bare id without
 * query parameters, and that a missing or empty url finishes the screen.
 */
package com.seltenex.alawaraaalward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.seltenex.alawaraaalward.UI.Activity.YouTubeVideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YouTubeVideoPlayerActivityTest extends AppTestBase {

    private static YouTubeVideoPlayerActivity play(Intent intent) {
        return Robolectric.buildActivity(YouTubeVideoPlayerActivity.class, intent).setup().get();
    }

    private static String cued(String url) {
        YouTubeVideoPlayerActivity player = play(new Intent().putExtra("url", url));
        return ((TextView) player.findViewById(R.id.player_YouTubePlayerView_YouTubeVideoPlayerActivity)).getText().toString();
    }

    @Test
    public void cuesTheIdOfTheUrl() {
        // The id is cut off before any "&" or "?", so &t=42 and ?t=42 are both dropped.
        assertEquals("abcdefghijk", cued("https://www.youtube.com/watch?v=abcdefghijk&t=42"));
        assertEquals("bbbbbbbbbbb", cued("https://youtu.be/bbbbbbbbbbb"));
        assertEquals("ccccccccccc", cued("https://youtu.be/ccccccccccc?t=42"));
    }

    @Test
    public void finishesWithoutAUrl() {
        assertTrue(play(new Intent()).isFinishing());
        assertTrue(play(new Intent().putExtra("url", "")).isFinishing());
    }
}
