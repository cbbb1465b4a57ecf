package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "recipecat" array: the id opens its recipe list, the category is the shown name.
 */
public class RecipeCategoryItem
{
    private @Expose
    @SerializedName("categoryid")
    String categoryid;
    private @Expose
    @SerializedName("category")
    String category;
    private @Expose
    @SerializedName("image")
    String image;

    public String getCategoryid()
    {
        return categoryid;
    }

    public void setCategoryid(String categoryid)
    {
        this.categoryid = categoryid;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }
}
