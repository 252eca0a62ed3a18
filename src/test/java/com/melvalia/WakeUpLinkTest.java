/*
 * Follows a wake-up link from the forwarder activity into the running game. The forwarder starts
 * the game with the link and finishes, and the link can be read once. The game's parameters then
 * take the link's query, keep it through a later intent without data, and are emptied only by
 * clearParams.
 */
package com.melvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.talribex.deeplinkforwarder.DeepLinkForwarderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WakeUpLinkTest {
    /**
     * The query holds an encoded space, and the parameters keep it encoded: "a=1&b=x%20y".
     */
    private static final String LINK = "sausage://open?a=1&b=x%20y";

    @Test
    public void linkIsForwardedToTheRunningGame() {
        ActivityController<FunActivity> game = Robolectric.buildActivity(FunActivity.class).setup();
        // Clearing first makes sure no parameters are left over from an earlier run.
        ArouseParams.clearParams();

        DeepLinkForwarderActivity forwarder = Robolectric.buildActivity(DeepLinkForwarderActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK))).setup().get();
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(forwarder.isFinishing());
        assertEquals(FunActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(LINK, forwarded.getDataString());
        assertEquals(LINK, DeepLinkForwarderActivity.getUnreadDeepLink());
        // The first read consumes the link, so a second read gives null.
        assertNull(DeepLinkForwarderActivity.getUnreadDeepLink());

        game.newIntent(forwarded);
        ArouseParams.refreParams();
        ArouseParams.showParams();
        assertEquals("a=1&b=x%20y", ArouseParams.getParams());

        // A MAIN intent carries no data and leaves the earlier parameters in place.
        game.newIntent(new Intent(Intent.ACTION_MAIN));
        ArouseParams.refreParams();
        assertEquals("a=1&b=x%20y", ArouseParams.getParams());

        ArouseParams.clearParams();
        // clearParams also drops the game's intent, so the next refresh gives an empty string.
        assertNull(game.get().getIntent());
        ArouseParams.refreParams();
        assertEquals("", ArouseParams.getParams());
    }

    @Test
    public void forwarderWithoutLinkStillLaunchesTheGame() {
        // A view intent with no link still opens the game, and the forwarded intent carries no
        // data.
        DeepLinkForwarderActivity forwarder = Robolectric.buildActivity(DeepLinkForwarderActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(forwarder.isFinishing());
        assertEquals(FunActivity.class.getName(), forwarded.getComponent().getClassName());
        assertNull(forwarded.getData());
    }
}
