/*
 * Holds one recipe for the recipe and favourite lists. Gson fills the annotated string fields from
 * the reply's keys, and code that builds an item by hand uses the setters. Only name, thumb, url
 * and totaltime have setters, so an item built outside Gson leaves category, categoryList and
 * allIngredients null.
 */
package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recipe of a "list" array. The three tag fields are plain text shown as hashtags; the backup
 * status is not in the reply and is only set from the favourites table.
 */
public class RecipeListItem
{
    private @Expose
    @SerializedName("name")
    String name;
    private @Expose
    @SerializedName("thumb")
    String thumb;
    /**
     * The same url is what favourite requests send as the item id.
     */
    private @Expose
    @SerializedName("url")
    String url;
    private @Expose
    @SerializedName("totaltime")
    String totaltime;
    private @Expose
    @SerializedName("category")
    String category;
    private @Expose
    @SerializedName("categoryList")
    String categoryList;
    private @Expose
    @SerializedName("allIngredients")
    String allIngredients;
    /**
     * Has no Gson annotations. As an int it starts at 0 and stays 0 until setBackupStatus is
     * called.
     */
    private int backupStatus;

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

    public String getTotaltime()
    {
        return totaltime;
    }

    public void setTotaltime(String totaltime)
    {
        this.totaltime = totaltime;
    }

    public String getCategory()
    {
        return category;
    }

    public String getCategoryList()
    {
        return categoryList;
    }

    public String getAllIngredients()
    {
        return allIngredients;
    }

    public void setBackupStatus(int backupStatus)
    {
        this.backupStatus = backupStatus;
    }
}
