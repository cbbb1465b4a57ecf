package com.misator.recipebook.breakfastbook.feeds;

import android.content.Context;
import android.content.Intent;

import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.YoutubeFullScreenActivity;
import com.misator.recipebook.breakfastbook.model.entity.feeds.Feed;
import com.misator.recipebook.breakfastbook.model.network.Bookmark.BookmarkModel;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;

/**
 * Handles what the feed rows ask for: the bookmark state of an item in the BookmarkModel store,
 * sharing, and opening a post or a video. The feed's url is the bookmark key, as it is for the
 * bookmark screen.
 */
public class FeedsActivityPresenter {

    private Context context;
    private BookmarkModel model;

    FeedsActivityPresenter(Context context, BookmarkModel model) {
        this.context = context;
        this.model = model;
    }

    boolean isBookmarked(String url) {
        return model.isBookmarked(url);
    }

    void deleteBookmark(String url) {
        model.deleteBookmark(url);
    }

    void insertBookmark(String channel, String channelthumb, String title,
                        String itemid, String type, String url, String description,
                        String thumbnail, float ratio) {
        model.insertBookmark(channel, channelthumb, title, itemid, type, url, description, thumbnail, ratio);
    }

    /**
     * Sends a plain-text share intent: the share message, a blank line and the url.
     */
    void shareFeed(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.news_message_shopping_item_share_recipe_detail) + "\n\n" + url);

        AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
        AnalyticsManager.setACTION(R.string.act_feedshare);
        AnalyticsManager.setLABEL(R.string.lb_clicked);
        AnalyticsManager.sendEvent();

        context.startActivity(sendIntent);
    }

    /**
     * Opens a post's page in the in-app web view.
     */
    void loadFeedUrl(String url) {
        AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
        AnalyticsManager.setACTION(R.string.act_feedpostclick);
        AnalyticsManager.setLABEL(R.string.lb_clicked);
        AnalyticsManager.sendEvent();

        context.startActivity(FeedWebViewActivity.getFeedWebViewIntent(context, url));
    }

    /**
     * Opens a video in the player screen; for videos the feed's url is the video id.
     */
    void loadVideoUrl(Feed feed) {
        AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
        AnalyticsManager.setACTION(R.string.act_feedvideoclick);
        AnalyticsManager.setLABEL(R.string.lb_clicked);
        AnalyticsManager.sendEvent();

        context.startActivity(YoutubeFullScreenActivity.getIntent(context, feed));
    }
}
