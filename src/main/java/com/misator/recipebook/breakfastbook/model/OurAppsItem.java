package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the publisher's apps in the "list" array: its name, icon and store link.
 */
public class OurAppsItem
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

    public String getThumb()
    {
        return thumb;
    }

    public String getUrl()
    {
        return url;
    }
}
