/*
 * A plain holder with no Gson annotations. Each field is filled through its setter from a bookmark
 * row and read back through its getter. The fields mirror the values that
 * BookmarkModel.insertBookmark writes, one per column.
 */
package com.misator.recipebook.breakfastbook.model.entity.bookmark;

/**
 * A saved feed item as read from the bookmark table. Unlike Feed it keeps only the high
 * thumbnail: its url in thumbnails and its aspect ratio in ratio.
 */
public class BookmarkItem
{
    private String channel;
    /**
     * Holds the value Feed gives as channel_thumb.
     */
    private String channelThumb;
    private String title;
    private String itemid;
    /**
     * Copied from Feed.type, so it is "post" or "video".
     */
    private String type;
    /**
     * BookmarkModel uses this url as the key for isBookmarked and deleteBookmark. For a video it
     * holds only the video id, as in Feed.
     */
    private String url;
    private String description;
    private String thumbnails;
    /**
     * Stays 0 until setRatio is called. The table keeps it as the String.valueOf text of the float
     * that insertBookmark was given.
     */
    private float ratio;

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public String getChannelThumb()
    {
        return channelThumb;
    }

    public void setChannelThumb(String channelThumb)
    {
        this.channelThumb = channelThumb;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getItemid()
    {
        return itemid;
    }

    public void setItemid(String itemid)
    {
        this.itemid = itemid;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getThumbnails()
    {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails)
    {
        this.thumbnails = thumbnails;
    }

    public float getRatio()
    {
        return ratio;
    }

    public void setRatio(float ratio)
    {
        this.ratio = ratio;
    }
}
