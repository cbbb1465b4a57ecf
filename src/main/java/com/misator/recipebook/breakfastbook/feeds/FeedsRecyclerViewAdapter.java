/*
 * Displays a list of Feed items in a RecyclerView, choosing a post or video holder for each row
 * from the feed's type string and binding thumbnails, text and bookmark state into it.
 * getItemViewType maps each row to ITEM_POST or ITEM_VIDEO, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it, loading both images with Glide. The adapter keeps a
 * reference to the list handed to its constructor, so addFeeds and removeAllFeeds change that same
 * list before redrawing. Clicks in either holder go to the FeedsActivityPresenter, which opens,
 * shares, checks and stores bookmarks.
 */
package com.misator.recipebook.breakfastbook.feeds;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misator.recipebook.breakfastbook.R;
import com.misator.recipebook.breakfastbook.model.entity.feeds.Feed;
import com.misator.recipebook.breakfastbook.utility.Utils;

import java.util.List;

class FeedsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; TYPE_POST
     * and TYPE_VIDEO are the feed type strings they are matched against.
     */
    private static final int ITEM_POST = 1;
    private static final String TYPE_POST = "post";
    private static final String TYPE_VIDEO = "video";
    private static final int ITEM_VIDEO = 2;
    /**
     * Held by reference, not copied: addFeeds and removeAllFeeds change the caller's list, and the
     * holders' click handlers index into it by adapter position.
     */
    private List<Feed> feeds;
    private Context context;
    /**
     * Answers isBookmarked on every bind and bookmark click, and carries out the open, share,
     * insert and delete actions.
     */
    private FeedsActivityPresenter presenter;

    public FeedsRecyclerViewAdapter(FeedsActivity context, List<Feed> feeds, FeedsActivityPresenter presenter) {
        this.context = context;
        this.feeds = feeds;
        this.presenter = presenter;
    }

    /**
     * Both view types inflate the same feeds_item_post layout and differ only in holder class,
     * which decides the play icon and the click behaviour. The default branch is not reached
     * through getItemViewType, which returns only ITEM_POST or ITEM_VIDEO.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View feedView;
        switch (viewType) {
            case ITEM_POST: {
                feedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feeds_item_post, parent, false);
                return new PostViewHolder(feedView);
            }
            case ITEM_VIDEO: {

                feedView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feeds_item_post, parent, false);

                return new VideoViewHolder(feedView);
            }
            default:
                return null;
        }

    }

    /**
     * Binds by holder class, not by view type. The main thumbnail's minimum height is set from the
     * high thumbnail's ratio via Utils before Glide loads the image, so the row already has a
     * height while the image is pending. The bookmark icon shows the presenter's current state for
     * the feed's url.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PostViewHolder) {
            PostViewHolder postViewHolder = (PostViewHolder) viewHolder;

            postViewHolder.feed_thumb.setMinimumHeight(Utils.getHeightPixelsFromRatio(context, feeds.get(position).getThumbnails().getHigh().getRatio()));


            Log.e("UrlThumb post", feeds.get(position).getChannel_thumb() + "");
            Glide.with(context)
                    .load(feeds.get(position).getChannel_thumb())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(postViewHolder.channel_thumb);

            Glide.with(context)
                    .load(feeds.get(position).getThumbnails().getHigh().getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(postViewHolder.feed_thumb);

            postViewHolder.feed_title.setText(feeds.get(position).getTitle());
            postViewHolder.channel_title.setText(feeds.get(position).getChannel());
            postViewHolder.feed_description.setText(feeds.get(position).getDescription());
            if (presenter.isBookmarked(feeds.get(position).getUrl()))
                postViewHolder.BokMark.setImageResource(R.drawable.ic_bookmark_checked);
            else
                postViewHolder.BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);

            // Posts hide the play overlay that the shared layout contains; the video branch sets
            // it visible.
            postViewHolder.play_icon.setVisibility(View.GONE);
            // The bound Feed is stored on the bookmark view's tag, and the bookmark click reads
            // the feed back from there rather than from the adapter position.
            postViewHolder.BokMark.setTag(feeds.get(position));
        } else if (viewHolder instanceof VideoViewHolder) {

            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;

            // Same binding as the post branch, except that the play icon ends up visible.
            videoViewHolder.feed_thumb.setMinimumHeight(Utils.getHeightPixelsFromRatio(context, feeds.get(position).getThumbnails().getHigh().getRatio()));
            Glide.with(context)
                    .load(feeds.get(position).getChannel_thumb())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(videoViewHolder.channel_thumb);

            Glide.with(context)
                    .load(feeds.get(position).getThumbnails().getHigh().getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(videoViewHolder.feed_thumb);

            videoViewHolder.feed_title.setText(feeds.get(position).getTitle());
            videoViewHolder.channel_title.setText(feeds.get(position).getChannel());
            videoViewHolder.feed_description.setText(feeds.get(position).getDescription());
            if (presenter.isBookmarked(feeds.get(position).getUrl()))
                videoViewHolder.BokMark.setImageResource(R.drawable.ic_bookmark_checked);
            else
                videoViewHolder.BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);
            videoViewHolder.play_icon.setVisibility(View.VISIBLE);
            videoViewHolder.BokMark.setTag(feeds.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    /**
     * Thin wrappers that forward bookmark changes to the presenter; the holders call them after
     * switching the icon.
     */
    private void deleteBookmark(String url) {
        presenter.deleteBookmark(url);
    }

    private void insertBookmark(String channel, String channel_thumb, String title, String itemId, String type, String url, String description, String thumbnail, float ratios) {
        presenter.insertBookmark(channel, channel_thumb, title, itemId, type, url, description, thumbnail, ratios);
    }

    /**
     * Appends the new feeds to the shared list and redraws every row; a null list makes this do
     * nothing. For example, 10 rows plus 5 new feeds leave the adapter reporting 15.
     */
    void addFeeds(List<Feed> fe) {
        if (feeds != null) {
            feeds.addAll(fe);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and redraws; an empty or null list skips the notification.
     */
    void removeAllFeeds() {
        if (feeds != null && feeds.size() > 0) {
            feeds.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Compares the feed's type ignoring case, so "Video" or "VIDEO" gives ITEM_VIDEO; any type
     * other than post or video falls back to ITEM_POST.
     */
    @Override
    public int getItemViewType(final int position) {
        if (feeds.get(position).getType().equalsIgnoreCase(TYPE_POST))
            return ITEM_POST;
        else if (feeds.get(position).getType().equalsIgnoreCase(TYPE_VIDEO))
            return ITEM_VIDEO;
        else
            return ITEM_POST;
    }

    /**
     * Holder for post rows: it finds its views once and registers itself as the click listener for
     * the row container, the share button and the bookmark icon.
     */
    private class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout container;
        AppCompatImageView channel_thumb, play_icon, feed_thumb, share_feed,BokMark;
        TextView feed_title, channel_title, feed_description;

        PostViewHolder(View v) {
            super(v);
            container = (LinearLayout) v.findViewById(R.id.container);
            channel_thumb = (AppCompatImageView) v.findViewById(R.id.channel_thumb);
            play_icon = (AppCompatImageView) v.findViewById(R.id.play_icon);
            feed_thumb = (AppCompatImageView) v.findViewById(R.id.feed_thumb);
            share_feed = (AppCompatImageView) v.findViewById(R.id.share_feed);
            BokMark=(AppCompatImageView)v.findViewById(R.id.bookmark);
            feed_title = (TextView) v.findViewById(R.id.feed_title);
            channel_title = (TextView) v.findViewById(R.id.channel_title);
            feed_description = (TextView) v.findViewById(R.id.feed_description);
            container.setOnClickListener(this);
            share_feed.setOnClickListener(this);
            BokMark.setOnClickListener(this);
        }

        /**
         * Dispatches on the clicked view's id. Opening and sharing use the holder's current
         * adapter position; the bookmark toggle uses the Feed set on the tag during bind. For a
         * bookmark, the presenter is asked first: a stored url is deleted, otherwise every field
         * of the feed, including the high thumbnail's url and ratio, goes to insertBookmark. The
         * icon and the toast change before the presenter is called.
         */
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.container:
                    presenter.loadFeedUrl(feeds.get(getAdapterPosition()).getUrl());
                    break;
                case R.id.share_feed:
                    presenter.shareFeed(feeds.get(getAdapterPosition()).getUrl());
                    break;
                case R.id.bookmark:
                    Feed item = (Feed) v.getTag();
                    String url = item.getUrl();
                    if (presenter.isBookmarked(url)) {
                        BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);
                        Toast.makeText(context, "Bookmark deleted", Toast.LENGTH_SHORT).show();
                        deleteBookmark(url);
                    } else {
                        BokMark.setImageResource(R.drawable.ic_bookmark_checked);
                        String channel = item.getChannel();
                        String channel_thumb = item.getChannel_thumb();
                        String title = item.getTitle();
                        String itemid = item.getItemid();
                        String type = item.getType();
                        String url1 = item.getUrl();
                        String description = item.getDescription();
                        String thumbnail = item.getThumbnails().getHigh().getUrl();
                        float ratio = item.getThumbnails().getHigh().getRatio();
                        Toast.makeText(context, "Bookmark added", Toast.LENGTH_SHORT).show();
                        insertBookmark(channel, channel_thumb, title, itemid, type, url1, description, thumbnail, ratio);
                    }
                    break;
            }
        }
    }

    /**
     * Holder for video rows, with the same views and listeners as PostViewHolder, but opening
     * passes the whole Feed to loadVideoUrl and sharing builds a longer link.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout container;
        AppCompatImageView channel_thumb;
        AppCompatImageView feed_thumb, play_icon, share_feed, BokMark;
        TextView feed_title, channel_title, feed_description;

        VideoViewHolder(View v) {
            super(v);
            container = (LinearLayout) v.findViewById(R.id.container);
            channel_thumb = (AppCompatImageView) v.findViewById(R.id.channel_thumb);
            feed_thumb = (AppCompatImageView) v.findViewById(R.id.feed_thumb);
            play_icon = (AppCompatImageView) v.findViewById(R.id.play_icon);
            share_feed = (AppCompatImageView) v.findViewById(R.id.share_feed);
            BokMark = (AppCompatImageView) v.findViewById(R.id.bookmark);
            feed_title = (TextView) v.findViewById(R.id.feed_title);
            channel_title = (TextView) v.findViewById(R.id.channel_title);
            feed_description = (TextView) v.findViewById(R.id.feed_description);
            container.setOnClickListener(this);
            share_feed.setOnClickListener(this);
            BokMark.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.container:
                    presenter.loadVideoUrl(feeds.get(getAdapterPosition()));
                    break;

                case R.id.share_feed:

                    // The shared text is the youtube_watch_url string followed by the feed's url,
                    // whereas post rows share the url as stored.
                    presenter.shareFeed(context.getString(R.string.youtube_watch_url) + feeds.get(getAdapterPosition()).getUrl());
                    break;
                // Same toggle as in PostViewHolder: delete when the presenter already has the url,
                // otherwise insert the feed's fields.
                case R.id.bookmark:
                    Feed item = (Feed) v.getTag();
                    String url = item.getUrl();
                    if (presenter.isBookmarked(url)) {
                        BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);
                        Toast.makeText(context, "Bookmark deleted", Toast.LENGTH_SHORT).show();
                        deleteBookmark(url);
                    } else {
                        BokMark.setImageResource(R.drawable.ic_bookmark_checked);
                        String channel = item.getChannel();
                        String channel_thumb = item.getChannel_thumb();
                        String title = item.getTitle();
                        String itemid = item.getItemid();
                        String type = item.getType();
                        String url1 = item.getUrl();
                        String description = item.getDescription();
                        String thumbnail = item.getThumbnails().getHigh().getUrl();
                        float ratio = item.getThumbnails().getHigh().getRatio();
                        Toast.makeText(context, "Bookmark added", Toast.LENGTH_SHORT).show();
                        insertBookmark(channel, channel_thumb, title, itemid, type, url1, description, thumbnail, ratio);
                    }
                    break;
            }
        }

    }
}
