package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "lan" array: the id sent as "ln" and the title shown on the radio button.
 */
public class Language
{
    private @Expose
    @SerializedName("lanid")
    String lanid;
    private @Expose
    @SerializedName("title")
    String title;

    public String getLanid()
    {
        return lanid;
    }

    public String getTitle()
    {
        return title;
    }
}
