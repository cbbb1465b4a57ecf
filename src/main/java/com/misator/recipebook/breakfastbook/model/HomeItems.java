package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home tile from the "tiles" array. Serializable because Home travels in an intent extra; the
 * url is the list key the tile opens.
 */
public class HomeItems implements Serializable
{
    private @Expose
    @SerializedName("name")
    String name;
    private @Expose
    @SerializedName("thumb")
    String thumb;
    private @Expose
    @SerializedName("url")
    String url;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getThumb()
    {
        return thumb;
    }

    public void setThumb(String thumb)
    {
        this.thumb = thumb;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
