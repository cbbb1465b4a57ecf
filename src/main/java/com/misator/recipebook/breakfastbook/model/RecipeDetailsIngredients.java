package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "ingredients" section: its heading and one entry per ingredient. A missing "value" leaves
 * the list null, which the screens check for.
 */
public class RecipeDetailsIngredients
{
    private @Expose
    @SerializedName("name")
    String name;
    private @Expose
    @SerializedName("value")
    List<RecipeDetailsIngValue> value;

    public String getName()
    {
        return name;
    }

    public List<RecipeDetailsIngValue> getValue()
    {
        return value;
    }
}
