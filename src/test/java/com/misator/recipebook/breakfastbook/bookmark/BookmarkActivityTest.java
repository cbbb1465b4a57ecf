/*
 * Robolectric test following bookmarks from the feeds screen to the bookmarks screen and back. Two
 * feed rows are bookmarked, and the bookmarks screen is built from the intent the drawer item
 * started. Its rows are checked to open a web page or a YouTube player, and to share. Removing a
 * bookmark is checked in the list, in the BookmarkModel singleton and, after back and a resume, in
 * the feed icons; removing the last one shows the empty prompt. The row, drawer, texts and waitFor
 * helpers come from AppTest.
 */
package com.misator.recipebook.breakfastbook.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.misator.recipebook.breakfastbook.AppTest;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.misator.recipebook.breakfastbook.YoutubeFullScreenActivity;
import com.misator.recipebook.breakfastbook.feeds.FeedWebViewActivity;
import com.misator.recipebook.breakfastbook.feeds.FeedsActivity;
import com.misator.recipebook.breakfastbook.model.network.Bookmark.BookmarkModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class BookmarkActivityTest extends AppTest {

    /**
     * Reads which drawable resource the row's bookmark icon was created from, so the checked and
     * unchecked states can be compared by resource id.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bookmarksOpenShareRemoveAndTheFeedsFollow() {
        ActivityController<FeedsActivity> feedsScreen = Robolectric.buildActivity(FeedsActivity.class).setup();
        RecyclerView feeds = feedsScreen.get().findViewById(R.id.feeds_recycler_view);
        // Feeds load after setup, so the test waits until at least two rows exist before tapping
        // them.
        waitFor(() -> feeds.getAdapter().getItemCount() > 1);
        row(feeds, 0).findViewById(R.id.bookmark).performClick();
        row(feeds, 1).findViewById(R.id.bookmark).performClick();

        drawer(feedsScreen.get(), R.id.nav_bookmarks);
        // The bookmarks screen is built from the intent the drawer item started, as a real tap
        // would open it.
        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class,
                shadowOf(feedsScreen.get()).getNextStartedActivity()).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.B_recycler_view);
        View post = row(list, 0), video = row(list, 1);
        assertTrue(texts(post).contains("Five ways to use up ripe bananas"));
        assertTrue(texts(video).contains("Fluffy pancakes in ten minutes"));

        post.findViewById(R.id.container).performClick();
        FeedWebViewActivity page = Robolectric.buildActivity(FeedWebViewActivity.class, shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/posts/f01.html"));
        video.findViewById(R.id.container).performClick();
        YoutubeFullScreenActivity player = Robolectric.buildActivity(YoutubeFullScreenActivity.class, shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        assertEquals("bkfVideo001", ((YouTubePlayerView) player.findViewById(R.id.player)).getPlayer().getCuedVideoId());
        video.findViewById(R.id.share_feed).performClick();
        // The share intent carries the video link in EXTRA_TEXT, ending in the same id the player
        // cued.
        assertTrue(shadowOf(bookmarks).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("watch?v=bkfVideo001"));

        post.findViewById(R.id.bookmark).performClick();
        // Un-bookmarking the post drops it from the list, and the model singleton then holds only
        // the video.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("Fluffy pancakes in ten minutes"));
        assertEquals("Fluffy pancakes in ten minutes", BookmarkModel.getInstance().getBookmarkItems().get(0).getTitle());
        assertEquals(1, BookmarkModel.getInstance().getBookmarkItems().size());

        // System back from the bookmarks (over the feeds in one task): the feeds redraw the removed bookmark as unchecked.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        // The shadow ActivityManager reports one task holding two activities, as when the
        // bookmarks screen is opened over the feeds; the test then expects back to finish it.
        shadowOf((ActivityManager) bookmarks.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        bookmarks.onBackPressed();
        assertTrue(bookmarks.isFinishing());
        // Pausing and resuming the feeds screen is what the test relies on to redraw it: the first
        // row's icon must turn unchecked while the second stays checked.
        feedsScreen.pause().resume();
        waitFor(() -> icon(row(feeds, 0)) == R.drawable.ic_bookmark_unchecked);
        assertEquals(R.drawable.ic_bookmark_checked, icon(row(feeds, 1)));

        // With nothing bookmarked the screen shows its prompt, whose link goes back.
        row(feeds, 1).findViewById(R.id.bookmark).performClick();
        BookmarkActivity empty = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.B_feed_intro_layout).getVisibility());
        empty.findViewById(R.id.B_addFeed).performClick();
        assertTrue(empty.isFinishing());
    }
}
