/*
 * Checks that ProviderHelper keeps shared values by name, where a later set replaces an earlier
 * one and a name never set reads as an empty string. It also checks that FunnyContentProvider
 * leaves URIs other than its table alone.
 */
package com.melvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderHelperTest {

    @Before
    public void startGame() {
        // Each test runs with the game activity built and fully set up.
        Robolectric.buildActivity(FunActivity.class).setup();
    }

    @Test
    public void sharedValuesAreKeptByName() {
        ProviderHelper.setShareValue("a", "1");
        ProviderHelper.setShareValue("b", "2");
        ProviderHelper.setShareValue("a", "3");

        assertEquals("3", ProviderHelper.getShareValue("a"));
        assertEquals("2", ProviderHelper.getShareValue("b"));
        assertEquals("", ProviderHelper.getShareValue("never set"));
    }

    @Test
    public void providerIgnoresUnknownUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // "Other" is not the provider's table path.
        Uri other = Uri.parse("content://" + FunnyContentProvider.AUTHORITY + "/Other");
        ContentValues values = new ContentValues();
        values.put("shareName", "a");

        // For the unknown path, insert hands back the URI it was given, query returns null and
        // update reports 0 rows changed.
        assertEquals(other, resolver.insert(other, values));
        assertNull(resolver.query(other, null, null, null, null));
        assertEquals(0, resolver.update(other, values, null, null));
    }
}
