/*
 * Plays one YouTube video along with its title, description and channel details. The two getIntent
 * overloads pack a feed entry or a bookmark into the same five extras, and onCreate reads them
 * back into fields and views. After that, onCreate starts the player, whose ready callback cues
 * the video id. doLayout arranges the player and the base layout from the fullscreen flag and the
 * current orientation. It runs at creation and again on each configuration change.
 */
package com.misator.recipebook.breakfastbook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;
import com.misator.recipebook.breakfastbook.model.entity.feeds.Feed;
import com.misator.recipebook.breakfastbook.utility.AnalyticsManager;
import com.misator.recipebook.breakfastbook.widget.CircleImageView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class YoutubeFullScreenActivity extends YouTubeFailureRecoveryActivity implements
        View.OnClickListener {

    /**
     * Plain portrait below API level 9, and sensor-driven portrait from then on.
     */
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    /**
     * Extra keys shared by the getIntent builders and onCreate, so every launch path fills the
     * same slots.
     */
    private static final String VIDEO_ID = "video_id";
    private static final String VIDEO_TITLE = "video_title";
    private static final String VIDEO_DESCRIPTION = "video_description";
    private static final String CHANNEL_THUMB = "channel_thumb";
    private static final String CHANNEL_TITLE = "channel_title";

    String id = "";
    String title = "";
    String desc = "";
    String channelThumb = "";
    String channelTitle = "";

    private LinearLayout baseLayout;
    private YouTubePlayerView playerView;
    private YouTubePlayer player;

    private Toolbar toolbar;
    private boolean fullscreen;

    AppCompatImageButton mImageButtonClose;
    TextView feed_title, channel_title, feed_description;
    CircleImageView channel_thumb;

    /**
     * The feed's url is stored as the video id, and that value is later passed to cueVideo.
     */
    public static Intent getIntent(Context context, Feed feed) {
        Intent i = new Intent(context, YoutubeFullScreenActivity.class);
        i.putExtra(YoutubeFullScreenActivity.VIDEO_ID, feed.getUrl());
        i.putExtra(YoutubeFullScreenActivity.VIDEO_TITLE, feed.getTitle());
        i.putExtra(YoutubeFullScreenActivity.VIDEO_DESCRIPTION, feed.getDescription());
        i.putExtra(YoutubeFullScreenActivity.CHANNEL_THUMB, feed.getChannel_thumb());
        i.putExtra(YoutubeFullScreenActivity.CHANNEL_TITLE, feed.getChannel());
        return i;
    }

    /**
     * Same five extras as the feed overload, but taken from the bookmark's getters.
     */
    public static Intent getIntent(Context context, BookmarkItem item) {
        Intent i = new Intent(context, YoutubeFullScreenActivity.class);
        i.putExtra(YoutubeFullScreenActivity.VIDEO_ID, item.getUrl());
        i.putExtra(YoutubeFullScreenActivity.VIDEO_TITLE, item.getTitle());
        i.putExtra(YoutubeFullScreenActivity.VIDEO_DESCRIPTION, item.getDescription());
        i.putExtra(YoutubeFullScreenActivity.CHANNEL_THUMB, item.getChannelThumb());
        i.putExtra(YoutubeFullScreenActivity.CHANNEL_TITLE, item.getChannel());
        return i;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_full_screen);
        baseLayout = (LinearLayout) findViewById(R.id.layout);
        playerView = (YouTubePlayerView) findViewById(R.id.player);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The channel thumbnail and channel title are looked up inside the toolbar rather than the
        // whole layout.
        channel_thumb = (CircleImageView) toolbar.findViewById(R.id.channel_thumb);

        feed_title = (TextView) findViewById(R.id.feed_title);
        channel_title = (TextView) toolbar.findViewById(R.id.channel_title);
        feed_description = (TextView) findViewById(R.id.feed_description);

        mImageButtonClose = (AppCompatImageButton)findViewById(R.id.action_close);

        // All five fields come from the extras written by getIntent.
        id = getIntent().getExtras().getString(VIDEO_ID);
        title = getIntent().getExtras().getString(VIDEO_TITLE);
        desc = getIntent().getExtras().getString(VIDEO_DESCRIPTION);
        channelThumb = getIntent().getExtras().getString(CHANNEL_THUMB);
        channelTitle = getIntent().getExtras().getString(CHANNEL_TITLE);

        toolbar.setTitle(channelTitle);

        // DiskCacheStrategy.SOURCE keeps the originally downloaded image on disk, and crossFade
        // animates it into the round thumbnail.
        Glide.with(this).load(channelThumb).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(channel_thumb);
        feed_title.setText(title);
        channel_title.setText(channelTitle);
        feed_description.setText(desc);

        // Initialisation is asynchronous and ends in onInitializationSuccess; until then, player
        // stays null.
        playerView.initialize(getString(R.string.gcpApiKey), this);

        // Runs before the player is ready because it only touches views and layout params.
        doLayout();

        mImageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AnalyticsManager.setScreenName(getString(R.string.sn_get_inspired_video));
        AnalyticsManager.sendScreenView(getString(R.string.sn_get_inspired_video));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // A restored player keeps its own state, so the video is cued only on a fresh start.
        // Cueing loads the video without playing it.
        if(!wasRestored) {
            player.cueVideo(id);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Hands over the same view that onCreate initialised.
        return playerView;
    }

    @Override
    public void onClick(View v) {
        // Asks the player for the opposite of the current fullscreen flag.
        player.setFullscreen(!fullscreen);
    }

    private void doLayout() {
        // The cast requires the player view to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams playerParams =
                (LinearLayout.LayoutParams) playerView.getLayoutParams();
        if(fullscreen) {
            // When in fullscreen, the player is laid out across the whole screen.
            playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the base layout is arranged horizontally; switching back to
            // portrait restores the vertical arrangement.
            baseLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            baseLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reapplies the layout, so a turn to landscape switches the base layout to horizontal
        // without recreating the activity.
        doLayout();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy handles fonts for views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
