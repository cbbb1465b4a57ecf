// Stand-in for the YouTube Android Player API
// (com.google.android.youtube.player.YouTubeBaseActivity), which no registry serves. The
// stand-in player needs no lifecycle handling, so this is a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Base for activities that hold a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
