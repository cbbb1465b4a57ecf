/*
 * Groups three lists that Gson reads from the keys "recipecat", "homehacks" and "shakenmake":
 * category items, slider items and RecipeShake groups.
 */
package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecipeCategory
{
    /**
     * Each list starts empty, so a new instance's getters return empty lists rather than null; the
     * setters still accept any list, null included.
     */
    private @Expose
    @SerializedName("recipecat")
    List<RecipeCategoryItem> recipecat = new ArrayList<>();
    private @Expose
    @SerializedName("homehacks")
    List<RecipeCategorySliderItem> homehacks = new ArrayList<>();
    private @Expose
    @SerializedName("shakenmake")
    List<RecipeShake> shakenmake = new ArrayList<>();

    public List<RecipeCategoryItem> getRecipecat()
    {
        return recipecat;
    }

    public void setRecipecat(List<RecipeCategoryItem> recipecat)
    {
        this.recipecat = recipecat;
    }

    public List<RecipeCategorySliderItem> getHomehacks()
    {
        return homehacks;
    }

    public void setHomehacks(List<RecipeCategorySliderItem> homehacks)
    {
        this.homehacks = homehacks;
    }

    public List<RecipeShake> getShakenmake()
    {
        return shakenmake;
    }

    public void setShakenmake(List<RecipeShake> shakenmake)
    {
        this.shakenmake = shakenmake;
    }
}
