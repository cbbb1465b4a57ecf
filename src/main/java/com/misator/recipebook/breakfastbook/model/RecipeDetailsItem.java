package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A labelled detail value such as {"name": "Total Time", "value": "45"}. The name is the label the
 * screen shows, in the reply's language.
 */
public class RecipeDetailsItem
{
    private @Expose
    @SerializedName("name")
    String name;
    private @Expose
    @SerializedName("value")
    String value;

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
