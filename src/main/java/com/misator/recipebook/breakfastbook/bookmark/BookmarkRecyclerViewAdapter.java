/*
 * Binds the bookmark list to two kinds of cards, posts and videos, both inflated from the same
 * layout and told apart by play-icon visibility and click handling. The view type comes from each
 * item's type string, and any unrecognised type is shown as a post. Each holder handles three
 * taps: the card opens the item, the share icon sends its link, and the bookmark icon toggles.
 * Untoggling deletes the item from the model and removes it from the list, which is the same
 * object the activity passed in. Bookmark identity throughout is the item's url.
 */
package com.misator.recipebook.breakfastbook.bookmark;

import android.content.Context;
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
import com.misator.recipebook.breakfastbook.model.entity.bookmark.BookmarkItem;
import com.misator.recipebook.breakfastbook.utility.Utils;

import java.util.List;

class BookmarkRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Same list object the activity received from the model; rows are removed from it in place
     * when a bookmark is deleted.
     */
    private List<BookmarkItem> bookmarks;
    private BookmarkPresenter presenter;

    // Feed Types
    private static final String TYPE_POST = "post";
    private static final String TYPE_VIDEO = "video";

    // Feed Items
    private static final int ITEM_POST = 1;
    private static final int ITEM_VIDEO = 2;

    BookmarkRecyclerViewAdapter(Context context, List<BookmarkItem> bookmarks, BookmarkPresenter presenter) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns ITEM_POST or ITEM_VIDEO, so the default branch is not
        // reached through this adapter.
        switch (viewType) {

            case ITEM_POST:
                View PostView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feeds_item_post, parent, false);
                return new PostViewHolder(PostView);

            case ITEM_VIDEO:
                // Videos reuse the post layout; the only visual difference set at bind time is the
                // visible play icon.
                View VideoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feeds_item_post, parent, false);
                return new VideoViewHolder(VideoView);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {

            PostViewHolder feedHolder = (PostViewHolder) holder;
            // The thumbnail's minimum height is derived from the item's stored ratio, so the grid
            // cell has a height before Glide finishes loading the image.
            feedHolder.feed_thumb.setMinimumHeight(Utils.getHeightPixelsFromRatio(context, bookmarks.get(position).getRatio()));
            // Glide keeps the source image in its disk cache and cross-fades it in; the same
            // pattern repeats for the feed thumbnail.
            Glide.with(context)
                    .load(bookmarks.get(position).getChannelThumb())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(feedHolder.channel_thumb);
            Glide.with(context)
                    .load(bookmarks.get(position).getThumbnails())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(feedHolder.feed_thumb);
            feedHolder.feed_title.setText(bookmarks.get(position).getTitle());
            feedHolder.channel_title.setText(bookmarks.get(position).getChannel());
            feedHolder.feed_description.setText(bookmarks.get(position).getDescription());

            // The icon state is looked up by url, the same key used for deletes.
            if(presenter.isBookmarked(bookmarks.get(position).getUrl()))
                feedHolder.BokMark.setImageResource(R.drawable.ic_bookmark_checked);
            else
                feedHolder.BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);

            // Posts never show the play icon; a recycled holder may have held a video before, so
            // it is set explicitly.
            feedHolder.play_icon.setVisibility(View.GONE);

            // The bound item is stored on the icon so the click handler can read it back without
            // indexing the list.
            feedHolder.BokMark.setTag(bookmarks.get(position));

        } else if (holder instanceof VideoViewHolder) {

            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.feed_thumb.setMinimumHeight(Utils.getHeightPixelsFromRatio(context, bookmarks.get(position).getRatio()));
            Glide.with(context)
                    .load(bookmarks.get(position).getChannelThumb())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(videoHolder.channel_thumb);
            Glide.with(context)
                    .load(bookmarks.get(position).getThumbnails())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .into(videoHolder.feed_thumb);

            videoHolder.feed_title.setText(bookmarks.get(position).getTitle());
            videoHolder.channel_title.setText(bookmarks.get(position).getChannel());
            videoHolder.feed_description.setText(bookmarks.get(position).getDescription());
            if(presenter.isBookmarked(bookmarks.get(position).getUrl()))
                videoHolder.BokMark.setImageResource(R.drawable.ic_bookmark_checked);
            else
                videoHolder.BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);

            // The play icon is made visible explicitly, because holders are recycled.
            videoHolder.play_icon.setVisibility(View.VISIBLE);

            // As with posts, the icon carries its item for the toggle handler.
            videoHolder.BokMark.setTag(bookmarks.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list, so a removed bookmark disappears once notifyDataSetChanged runs.
        return bookmarks.size();
    }

    private class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout container;
        AppCompatImageView channel_thumb;
        AppCompatImageView feed_thumb, play_icon;
        AppCompatImageView share_feed,BokMark;
        TextView feed_title,channel_title,feed_description;


        PostViewHolder(View itemView) {
            super(itemView);
            container           = (LinearLayout) itemView.findViewById(R.id.container);
            channel_thumb          = (AppCompatImageView) itemView.findViewById(R.id.channel_thumb);
            play_icon             = (AppCompatImageView) itemView.findViewById(R.id.play_icon);
            feed_thumb             = (AppCompatImageView) itemView.findViewById(R.id.feed_thumb);
            share_feed              = (AppCompatImageView) itemView.findViewById(R.id.share_feed);
            BokMark              = (AppCompatImageView) itemView.findViewById(R.id.bookmark);
            feed_title = (TextView) itemView.findViewById(R.id.feed_title);
            channel_title=(TextView) itemView.findViewById(R.id.channel_title);
            feed_description = (TextView) itemView.findViewById(R.id.feed_description);


            container.setOnClickListener(this);
            share_feed.setOnClickListener(this);
            BokMark.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // The post's url is sent as the post id for the web view.
                    presenter.loadFeedUrl(bookmarks.get(getAdapterPosition()).getUrl());
                    break;
                case R.id.bookmark:
                    BookmarkItem item=(BookmarkItem) v.getTag();
                    String itemid=item.getUrl();
                    // Delete path: the icon is flipped, the url is removed from the model, and the
                    // row is dropped by adapter position before a full refresh. For example, with
                    // [A, B, C], tapping B's icon at position 1 deletes B's url and leaves [A, C].
                    if(presenter.isBookmarked(itemid))
                    {
                        BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);
                        Toast.makeText(context,"Bookmark deleted",Toast.LENGTH_SHORT).show();
                        deleteBookmark(item.getUrl());
                        bookmarks.remove(getAdapterPosition());
                        notifyDataSetChanged();
                    }
                    else
                    {
                        // Insert path: every field is copied from the tagged item and stored
                        // again. The item id is passed separately from the url, which stays the
                        // lookup key.
                        BokMark.setImageResource(R.drawable.ic_bookmark_checked);
                        String channel=item.getChannel();
                        String channelthumb=item.getChannelThumb();
                        String title=item.getTitle();
                        String itemidd=item.getItemid();
                        String type=item.getType();
                        String url=item.getUrl();
                        String description=item.getDescription();
                        String thumbnail=item.getThumbnails();
                        float ratio=item.getRatio();

                        insertBookmark(channel,channelthumb,title,itemidd,type,url,description,thumbnail,ratio);
                        Toast.makeText(context,"Bookmark added",Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.share_feed:
                    // Posts share their stored url unchanged.
                    presenter.shareFeed(bookmarks.get(getAdapterPosition()).getUrl());
                    break;
            }
        }
    }
    private class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout container;
        AppCompatImageView channel_thumb;
        AppCompatImageView feed_thumb, play_icon;
        AppCompatImageView share_feed,BokMark;
        TextView feed_title,channel_title,feed_description;

        VideoViewHolder(View itemView) {
            super(itemView);
            container           = (LinearLayout) itemView.findViewById(R.id.container);
            channel_thumb          = (AppCompatImageView) itemView.findViewById(R.id.channel_thumb);
            feed_thumb             = (AppCompatImageView) itemView.findViewById(R.id.feed_thumb);
            play_icon             = (AppCompatImageView) itemView.findViewById(R.id.play_icon);
            share_feed              = (AppCompatImageView) itemView.findViewById(R.id.share_feed);
            BokMark              = (AppCompatImageView) itemView.findViewById(R.id.bookmark);
            feed_title = (TextView) itemView.findViewById(R.id.feed_title);
            channel_title=(TextView) itemView.findViewById(R.id.channel_title);
            feed_description = (TextView) itemView.findViewById(R.id.feed_description);

            container.setOnClickListener(this);
            share_feed.setOnClickListener(this);
            BokMark.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // Videos open with the whole item rather than a url.
                    presenter.loadVideoUrl(bookmarks.get(getAdapterPosition()));
                    break;

                case R.id.bookmark:


                    BookmarkItem item=(BookmarkItem) v.getTag();
                    String itemid=item.getUrl();
                    // Same toggle as the post holder, except the toast is shown before the insert
                    // rather than after it.
                    if(presenter.isBookmarked(itemid))
                    {
                        BokMark.setImageResource(R.drawable.ic_bookmark_unchecked);
                        Toast.makeText(context,"Bookmark deleted",Toast.LENGTH_SHORT).show();
                        deleteBookmark(item.getUrl());
                        bookmarks.remove(getAdapterPosition());
                        notifyDataSetChanged();
                    }
                    else
                    {
                        BokMark.setImageResource(R.drawable.ic_bookmark_checked);
                        String channel=item.getChannel();
                        String channelthumb=item.getChannelThumb();
                        String title=item.getTitle();
                        String itemidd=item.getItemid();
                        String type=item.getType();
                        String url=item.getUrl();
                        String description=item.getDescription();
                        String thumbnail=item.getThumbnails();
                        float ratio=item.getRatio();

                        Toast.makeText(context,"Bookmark added",Toast.LENGTH_SHORT).show();
                        insertBookmark(channel,channelthumb,title,itemidd,type,url,description,thumbnail,ratio);
                    }
                    break;
                case R.id.share_feed:
                    // For videos the stored url is appended to the youtube_watch_url string, so
                    // that field holds only the part after that prefix.
                    presenter.shareFeed(context.getString(R.string.youtube_watch_url) + bookmarks.get(getAdapterPosition()).getUrl());
                    break;
            }
        }
    }
    /**
     * Thin forwarders, so the holders go through the presenter for model changes.
     */
    private void deleteBookmark(String id) {
        presenter.deleteBookmark(id);
    }
    private void insertBookmark(String channel, String channelthumb, String title,
                                String itemid,String type ,String url, String description,
                                String thumbnail, float ratio) {
        presenter.insertBookmark(channel,channelthumb,title, itemid , type ,url,
                                description,thumbnail,ratio);
    }
    @Override
    public int getItemViewType(int position) {
        // The post check runs first, and any type matching neither constant also falls back to the
        // post card.
        if (bookmarks.get(position).getType().equalsIgnoreCase(TYPE_POST)) return ITEM_POST;
        else if (bookmarks.get(position).getType().equalsIgnoreCase(TYPE_VIDEO)) return ITEM_VIDEO;
        return ITEM_POST;
    }

}
