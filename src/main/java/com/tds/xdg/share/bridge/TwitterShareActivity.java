/*
 * Builds a tweet composer intent from three optional string extras (link, text and image URI),
 * launches it for a result, and then finishes. The outcome goes out on the
 * "twitter_share_broadcast" local broadcast channel. It sends 0 when the composer returns
 * RESULT_OK, and 1 for any other result or when reading the extras, building the intent or
 * launching it throws.
 */
package com.tds.xdg.share.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tds.xdg.architecture.utils.SimpleLocalBroadcastManager;
import com.tds.xdg.architecture.utils.TDSLogger;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URI;

public class TwitterShareActivity extends Activity {
    public static final String URI_EXTRA_STR_PARAMS = "uri_extra_params";
    public static final String MESSAGE_EXTRA_STR_PARAMS = "message_extra_params";
    public static final String IMAGE_URI_EXTRA_STR_PARAMS = "image_uri_extra_params";
    public static final int SHARE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            Intent intent = getIntent();
            // Absent extras stay as empty strings, and the isEmpty checks below then skip them; an
            // extra present with a null value is skipped the same way.
            String url = "";
            if (intent.hasExtra(URI_EXTRA_STR_PARAMS)) {
                url = intent.getStringExtra(URI_EXTRA_STR_PARAMS);
            }
            String message = "";
            if (intent.hasExtra(MESSAGE_EXTRA_STR_PARAMS)) {
                message = intent.getStringExtra(MESSAGE_EXTRA_STR_PARAMS);
            }
            Uri imageUri = null;
            if (intent.hasExtra(IMAGE_URI_EXTRA_STR_PARAMS)) {
                String imageUrl = intent.getStringExtra(IMAGE_URI_EXTRA_STR_PARAMS);
                imageUri = Uri.parse(imageUrl);
            }
            TweetComposer.Builder builder = new TweetComposer.Builder(this);
            if (!TextUtils.isEmpty(url)) {
                // URI.create throws on a malformed link, and toURL throws for a relative URI or an
                // unknown scheme; both land in the catch, which reports failure.
                builder.url(URI.create(url).toURL());
            }
            if (imageUri != null) {
                builder.image(imageUri);
            }
            if (!TextUtils.isEmpty(message)) {
                builder.text(message);
            }
            // onActivityResult decides by resultCode alone and never compares this request code.
            startActivityForResult(builder.createIntent(), SHARE_REQUEST_CODE);
        } catch (Exception e) {
            TDSLogger.e(e.getMessage());
            finish();
            // Failure uses the same value, 1, as a non-OK composer result, so listeners cannot
            // tell the two apart.
            SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").sendBroadcast(1);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").sendBroadcast(0);
        } else {
            SimpleLocalBroadcastManager.getBroadCastManager("twitter_share_broadcast").sendBroadcast(1);
        }
        // Finishes on every result, so this activity never outlives a single share attempt.
        finish();
    }
}
