package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for a page of recipes, also used for the favourites read from the database. The list
 * starts empty, so a reply without "list" still gives a non-null list.
 */
public class RecipeList
{
    private @Expose
    @SerializedName("status")
    boolean status;
    private @Expose
    @SerializedName("list")
    List<RecipeListItem> list = new ArrayList<>();

    public boolean getStatus()
    {
        return status;
    }

    public List<RecipeListItem> getList()
    {
        return list;
    }
}
