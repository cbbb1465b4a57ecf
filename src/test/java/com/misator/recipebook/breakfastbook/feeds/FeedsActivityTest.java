/*
 * Runs the feeds screen under Robolectric from its first load to the end of the list, then
 * bookmarks, shares and opens one post row and one video row. Bookmarks are checked through the
 * BookmarkModel singleton. Shares and opens are read back as the intents the feeds activity
 * started. Each opening intent is then used to build the next activity, so the checks cover what
 * FeedWebViewActivity loads and which video YoutubeFullScreenActivity cues.
 */
package com.misator.recipebook.breakfastbook.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.misator.recipebook.breakfastbook.AppTest;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.YoutubeFullScreenActivity;
import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;
import com.misator.recipebook.breakfastbook.model.network.Bookmark.BookmarkModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedsActivityTest extends AppTest {

    /**
     * Returns the titles of the bookmarks held by the BookmarkModel singleton, in the list's own
     * order, so the check after the two bookmark clicks also checks their order.
     */
    private static List<String> bookmarkTitles() {
        List<String> titles = new ArrayList<>();
        for (BookmarkItem item : BookmarkModel.getInstance().getBookmarkItems()) titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void feedsPageOnScrollAndBookmarkShareAndOpenPostsAndVideos() {
        FeedsActivity feeds = Robolectric.buildActivity(FeedsActivity.class).setup().get();
        RecyclerView list = feeds.findViewById(R.id.feeds_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("Breakfast Book Kitchen", "Five ways to use up ripe bananas")));
        // Row 9 is the last of the first ten rows; the wait below expects the next page to raise
        // the count to 12.
        row(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(texts(row(list, 11)).contains("Avocado toast five ways"));
        // The third page is empty: the feed says it has ended.
        waitFor(() -> texts(feeds.getWindow().getDecorView()).contains(feeds.getString(R.string.text_end_of_list)));

        // Row 0 is a post and row 1 a video; these same two views take every click that follows.
        View post = row(list, 0), video = row(list, 1);
        post.findViewById(R.id.bookmark).performClick();
        video.findViewById(R.id.bookmark).performClick();
        assertEquals(Arrays.asList("Five ways to use up ripe bananas", "Fluffy pancakes in ten minutes"), bookmarkTitles());

        post.findViewById(R.id.share_feed).performClick();
        // getNextStartedActivity takes the oldest started intent not yet read, so each share's
        // intent is read straight after its own click.
        String postUrl = shadowOf(feeds).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(postUrl, postUrl.endsWith("/posts/f01.html"));
        video.findViewById(R.id.share_feed).performClick();
        assertTrue(shadowOf(feeds).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://www.youtube.com/watch?v=bkfVideo001"));

        post.findViewById(R.id.container).performClick();
        Intent open = shadowOf(feeds).getNextStartedActivity();
        assertEquals(FeedWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The intent the click started is handed to a new activity, so its extras decide which
        // page the web view loads.
        FeedWebViewActivity page = Robolectric.buildActivity(FeedWebViewActivity.class, open).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/posts/f01.html"));

        video.findViewById(R.id.container).performClick();
        open = shadowOf(feeds).getNextStartedActivity();
        YoutubeFullScreenActivity player = Robolectric.buildActivity(YoutubeFullScreenActivity.class, open).setup().get();
        // The id cued here matches the one that ends the video's share URL checked above.
        assertEquals("bkfVideo001", ((YouTubePlayerView) player.findViewById(R.id.player)).getPlayer().getCuedVideoId());
        assertTrue(texts(player.getWindow().getDecorView()).containsAll(Arrays.asList("Morning Table", "Fluffy pancakes in ten minutes")));
    }
}
