package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One shake ingredient of a "shakenmake" group's "data" array. The id is what the shake search
 * string joins; cat is the group it was read under.
 */
public class RecipeShakeData
{
    private @Expose
    @SerializedName("id")
    String id;
    private @Expose
    @SerializedName("title")
    String title;
    private @Expose
    @SerializedName("image")
    String image;
    private @Expose
    @SerializedName("cat")
    String cat;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getCat()
    {
        return cat;
    }

    public void setCat(String cat)
    {
        this.cat = cat;
    }
}
