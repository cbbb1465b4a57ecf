package com.misator.recipebook.breakfastbook.feeds;

import android.content.Context;
import android.content.Intent;

import com.misator.recipebook.breakfastbook.WebViewActivity;

/**
 * Opens a feed post, or a bookmarked one, in the in-app web page screen.
 */
public class FeedWebViewActivity extends WebViewActivity {

    /**
     * The url is the post's address as the feed gives it.
     */
    public static Intent getFeedWebViewIntent(Context context, String url) {
        Intent intent = new Intent(context, FeedWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }
}
