package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "directions" section: its heading and the steps in order, each a plain string. A missing
 * "value" leaves the list null.
 */
public class RecipeDetailsDirections
{
    private @Expose
    @SerializedName("name")
    String name;
    private @Expose
    @SerializedName("value")
    List<String> value;

    public String getName()
    {
        return name;
    }

    public List<String> getValue()
    {
        return value;
    }
}
