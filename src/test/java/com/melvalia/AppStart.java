/*
 * Boots the app under Robolectric from its launcher intent and can deliver a link through
 * whichever activity resolves a browsable view of it. It then prints the game's wake-up parameters
 * and the unread deep link.
 */
package com.melvalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.talribex.deeplinkforwarder.DeepLinkForwarderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command, not a test: mvn -q test -Dtest=AppStart -Dlink=sausage://open?a=1
 * Starts the app as a phone would, hands the link to it as a browser would, and prints what the
 * game reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The launcher intent names the launch activity, so launch can load that class and drive
        // it through its whole start-up.
        ActivityController<? extends Activity> game = launch(pm.getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("started " + game.get().getClass().getName());

        String link = System.getProperty("link");
        if (link != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo handler = pm.resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
            // Making the view intent explicit with the resolved activity's class lets launch load
            // that class, as it does for the launcher intent.
            view.setClassName(app, handler.activityInfo.name);
            launch(view);
            // Robolectric only records the intent that the handler starts, so that intent is taken
            // and handed to the already running game as a new intent, as the system would do.
            game.newIntent(shadowOf(app).getNextStartedActivity());
        }
        // The parameters are read again after any new intent, so that the printed values include
        // the link.
        ArouseParams.refreParams();
        System.out.println("params: " + ArouseParams.getParams());
        System.out.println("deep link: " + DeepLinkForwarderActivity.getUnreadDeepLink());
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // The intent must be explicit, because its component's class name is the activity that
        // gets built.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }
}
