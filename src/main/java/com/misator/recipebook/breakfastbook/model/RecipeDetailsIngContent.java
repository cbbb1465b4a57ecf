package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One part of an ingredient; the parts' items are joined with " / " for the shopping list.
 */
public class RecipeDetailsIngContent
{
    private @Expose
    @SerializedName("item")
    String item;

    public String getItem()
    {
        return item;
    }

    public void setItem(String item)
    {
        this.item = item;
    }
}
