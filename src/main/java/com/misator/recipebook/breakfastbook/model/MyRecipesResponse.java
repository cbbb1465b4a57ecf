package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One uploaded recipe in the "data" array of the my-recipes reply. approved is a JSON boolean;
 * the id is what edit and delete send back as itemid.
 */
public class MyRecipesResponse
{
    private @Expose
    @SerializedName("recipe_id")
    String recipeId;
    private @Expose
    @SerializedName("name")
    String name;
    private @Expose
    @SerializedName("image")
    String image;
    private @Expose
    @SerializedName("date")
    String date;
    private @Expose
    @SerializedName("approved")
    boolean approved;

    public String getRecipeId()
    {
        return recipeId;
    }

    public String getName()
    {
        return name;
    }

    public String getImage()
    {
        return image;
    }

    public String getDate()
    {
        return date;
    }

    public boolean getApproved()
    {
        return approved;
    }
}
