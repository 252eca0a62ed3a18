/*
 * Checks that TwitterShareActivity opens a send composer with the message and URL as its text and
 * the image as its stream. The activity reports the composer's result on the
 * "twitter_share_broadcast" manager, 0 for OK and 1 for cancelled, and finishes. A URL that cannot
 * be parsed reports 1 at once, without opening anything.
 */
package com.tds.xdg.share.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tds.xdg.architecture.utils.SimpleLocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareActivityTest {
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Collects every broadcast code in the order received.
     */
    private final SimpleLocalBroadcastManager.BroadcastReceiver receiver = new SimpleLocalBroadcastManager.BroadcastReceiver() {
        public void onReceive(int code) {
            codes.add(code);
        }
    };

    /**
     * Managers are kept by name in a static map and outlive a test, so the receiver is added
     * before each test and removed after, or it would collect codes from later tests.
     */
    @Before
    public void listen() {
        SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").registerReceiver(receiver);
    }

    @After
    public void stopListening() {
        SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").unregisterReceiver(receiver);
    }

    @Test
    public void sharesTheTweetAndReportsTheResult() {
        Intent share = new Intent()
                .putExtra(TwitterShareActivity.URI_EXTRA_STR_PARAMS, "https://game.example/invite")
                .putExtra(TwitterShareActivity.MESSAGE_EXTRA_STR_PARAMS, "Join me")
                .putExtra(TwitterShareActivity.IMAGE_URI_EXTRA_STR_PARAMS, "content://game/shot.png");
        TwitterShareActivity activity = Robolectric.buildActivity(TwitterShareActivity.class, share).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult composer = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, composer.intent.getAction());
        // The text is the message, one space, then the URL.
        assertEquals("Join me https://game.example/invite", composer.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://game/shot.png"), composer.intent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Feeding OK back to the first activity makes it finish and report 0.
        shadow.receiveResult(composer.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        // A second activity with the same extras gets CANCELED and reports 1.
        shadowOf(Robolectric.buildActivity(TwitterShareActivity.class, share).setup().get())
                .receiveResult(composer.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(0, 1), codes);
    }

    @Test
    public void malformedUrlReportsFailureAtOnce() {
        // Only an unparsable URL is given, with no message or image.
        Intent share = new Intent().putExtra(TwitterShareActivity.URI_EXTRA_STR_PARAMS, "not a url");
        TwitterShareActivity activity = Robolectric.buildActivity(TwitterShareActivity.class, share).setup().get();
        // No composer is started; the failure is reported and the activity finishes right away.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.isFinishing());
        assertEquals(List.of(1), codes);
    }
}
