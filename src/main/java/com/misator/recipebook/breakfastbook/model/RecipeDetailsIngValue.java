package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ingredient: the item is its name and the shopping-list key, data holds the parts the
 * shopping list shows.
 */
public class RecipeDetailsIngValue
{
    private @Expose
    @SerializedName("item")
    String item;
    private @Expose
    @SerializedName("data")
    RecipeDetailsIngData data;

    public String getItem()
    {
        return item;
    }

    public void setItem(String item)
    {
        this.item = item;
    }

    public RecipeDetailsIngData getData()
    {
        return data;
    }

    public void setData(RecipeDetailsIngData data)
    {
        this.data = data;
    }
}
