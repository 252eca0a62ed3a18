// Replacement for Twitter Kit's TweetComposer, which no registry here serves: only the members
// that the project calls. createIntent builds a plain share intent that carries the tweet.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

/**
 * Builds a generic ACTION_SEND intent, text then URL after a space, unlike Twitter Kit, which
 * targets the Twitter app or web composer.
 */
public class TweetComposer {

    public static class Builder {
        private URL url;
        private Uri imageUri;
        private String text;

        public Builder(Context context) {
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Intent createIntent() {
            StringBuilder tweet = new StringBuilder(text == null ? "" : text);
            if (url != null) {
                tweet.append(tweet.length() == 0 ? "" : " ").append(url);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, tweet.toString());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }
            return intent;
        }
    }
}
