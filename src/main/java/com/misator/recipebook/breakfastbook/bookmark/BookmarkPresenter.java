/*
 * Mediates between the bookmark screen and BookmarkModel. onCreate fetches the bookmark items and
 * hands them to the view. The bookmark check, insert and delete calls are forwarded to the model
 * unchanged. Share and open actions each log an analytics event, with the current screen name as
 * category, then start an activity through the stored context. The remaining lifecycle hooks are
 * empty.
 */
package com.misator.recipebook.breakfastbook.bookmark;

import android.content.Context;
import android.content.Intent;

import com.misator.recipebook.breakfastbook.Presenter;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.YoutubeFullScreenActivity;
import com.misator.recipebook.breakfastbook.feeds.FeedWebViewActivity;
import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;
import com.misator.recipebook.breakfastbook.model.network.Bookmark.BookmarkModel;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;

public class BookmarkPresenter implements Presenter {

    private Context context;
    private BookmarkViews view;
    private BookmarkModel model;

    /**
     * The context must be able to start activities; BookmarkActivity passes itself here as both
     * context and view.
     */
    BookmarkPresenter(Context context, BookmarkViews view, BookmarkModel model) {
        this.context = context;
        this.view = view;
        this.model = model;

    }

    @Override
    public void onCreate() {
        // The model's list goes to the view as is, and the adapter later removes entries from that
        // same list.
        view.showList(model.getBookmarkItems());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
    }

    /**
     * Callers in the adapter pass the item's url as itemid, so bookmarks are matched by url.
     */
    boolean isBookmarked(String itemid)
    {
        return model.isBookmarked(itemid);
    }

    public void deleteBookmark(String itemid)
    {
        model.deleteBookmark(itemid);
    }

    public void insertBookmark(String channel, String channelthumb, String title,
                               String itemid,String type ,String url, String description,
                               String thumbnail, float ratio) {
        model.insertBookmark(channel,channelthumb,title,itemid,type,url,description,thumbnail,ratio);
    }

    /**
     * The shared text is the share-message string, a blank line, then the url. The analytics event
     * is sent before the chooser starts.
     */
    void shareFeed(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT,context.getString(R.string.news_message_shopping_item_share_recipe_detail)+"\n\n"+url);

        // The category is whatever screen name was last set, which the bookmark activity sets to
        // "Bookmark".
        AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
        AnalyticsManager.setACTION(R.string.act_feedshare);
        AnalyticsManager.setLABEL(R.string.lb_clicked);
        AnalyticsManager.sendEvent();

        context.startActivity(sendIntent);
    }

    void loadFeedUrl(String postid) {

        AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
        AnalyticsManager.setACTION(R.string.act_feedpostclick);
        AnalyticsManager.setLABEL(R.string.lb_clicked);
        AnalyticsManager.sendEvent();

        // The adapter passes the bookmark's url value here as postid.
        Intent intent = FeedWebViewActivity.getFeedWebViewIntent(context, postid);
        context.startActivity(intent);
    }

    void loadVideoUrl(BookmarkItem item) {

        AnalyticsManager.setCATEGORY(AnalyticsManager.getScreenName());
        AnalyticsManager.setACTION(R.string.act_feedvideoclick);
        AnalyticsManager.setLABEL(R.string.lb_clicked);
        AnalyticsManager.sendEvent();

        // The whole item is handed to the video screen, not just its url.
        Intent intent = YoutubeFullScreenActivity.getIntent(context, item);
        context.startActivity(intent);
    }
}
