/*
 * Copies the incoming intent's data URI onto the app's own launch intent, starts that activity and
 * finishes at once. A non-null URI is also stored as a string in a static field, which
 * getUnreadDeepLink returns once and clears.
 */
package com.talribex.deeplinkforwarder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class DeepLinkForwarderActivity extends Activity {
  private static final String TAG = "DeepLinkForwarder";
  private static String unreadDeepLink;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
    final Uri data = getIntent().getData();
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "data = " + data);
    }
    intent.setData(data);
    if (data != null) {
      // Locks the class object, the same monitor the static synchronized getter holds, so its
      // read-and-clear never interleaves with this write.
      synchronized (DeepLinkForwarderActivity.class) {
        unreadDeepLink = data.toString();
      }
    }
    getApplicationContext().startActivity(intent);
    finish();
  }

  // Returns the last forwarded deep link once, then clears it.
  public static synchronized String getUnreadDeepLink() {
    final String link = unreadDeepLink;
    if (link != null) {
      unreadDeepLink = null;
      return link;
    }
    return null;
  }
}
