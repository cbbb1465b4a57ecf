package com.misator.recipebook.breakfastbook.model.entity.feeds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post or video of the feeds reply. type is "post" or "video"; for a video the url holds only
 * the video id, for a post the address of its page.
 */
public class Feed
{
    private @Expose
    @SerializedName("type")
    String type;
    private @Expose
    @SerializedName("url")
    String url;
    private @Expose
    @SerializedName("title")
    String title;
    private @Expose
    @SerializedName("channel")
    String channel;
    private @Expose
    @SerializedName("channel_thumb")
    String channel_thumb;
    private @Expose
    @SerializedName("description")
    String description;
    private @Expose
    @SerializedName("itemid")
    String itemid;
    private @Expose
    @SerializedName("thumbnails")
    Thumbnails thumbnails;

    public String getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    public String getTitle()
    {
        return title;
    }

    public String getChannel()
    {
        return channel;
    }

    public String getChannel_thumb()
    {
        return channel_thumb;
    }

    public String getDescription()
    {
        return description;
    }

    public String getItemid()
    {
        return itemid;
    }

    public Thumbnails getThumbnails()
    {
        return thumbnails;
    }

    /**
     * The "thumbnails" object; only its "high" size is used.
     */
    public static class Thumbnails
    {
        private @Expose
        @SerializedName("high")
        Thumbnail high;

        public Thumbnail getHigh()
        {
            return high;
        }
    }

    /**
     * One thumbnail size: the image url and its aspect ratio, which sizes the row before
     * the image arrives.
     */
    public static class Thumbnail
    {
        private @Expose
        @SerializedName("url")
        String url;
        private @Expose
        @SerializedName("ratio")
        float ratio;

        public String getUrl()
        {
            return url;
        }

        public float getRatio()
        {
            return ratio;
        }
    }
}
