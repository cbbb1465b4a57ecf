/*
 * Holds one recipe's details: title, yield, nutrition values, serving size, times, an image
 * string, and ingredient and direction blocks, each with a getter and a setter and no other logic.
 */
package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;

public class RecipeDetails
{
    /**
     * Every field except image, ingredients and directions has the same type, RecipeDetailsItem,
     * so the title, yield, nutrients, serving size and times are all read the same way.
     */
    private @Expose
    RecipeDetailsItem title;
    private @Expose
    RecipeDetailsItem recipeyield;
    private @Expose
    RecipeDetailsItem calories;
    private @Expose
    RecipeDetailsItem fatcontent;
    private @Expose
    RecipeDetailsItem saturatedfatcontent;
    private @Expose
    RecipeDetailsItem cholesterol;
    /**
     * The image is the only plain String field; no field has a default, so any field not set stays
     * null.
     */
    private @Expose
    String image;
    private @Expose
    RecipeDetailsItem sodiumcontent;
    private @Expose
    RecipeDetailsItem carbohydrates;
    private @Expose
    RecipeDetailsItem fibercontent;
    private @Expose
    RecipeDetailsItem sugarcontent;
    private @Expose
    RecipeDetailsItem protein;
    private @Expose
    RecipeDetailsItem servingssize;
    /**
     * total, preptime and cooktime are separate fields, and nothing here computes one from the
     * others.
     */
    private @Expose
    RecipeDetailsItem total;
    private @Expose
    RecipeDetailsItem preptime;
    private @Expose
    RecipeDetailsItem cooktime;
    /**
     * Ingredients and directions have their own types, RecipeDetailsIngredients and
     * RecipeDetailsDirections, unlike the single-value fields above.
     */
    private @Expose
    RecipeDetailsIngredients ingredients;
    private @Expose
    RecipeDetailsDirections directions;

    /**
     * Getters return the stored object directly, and null for any field never set.
     */
    public RecipeDetailsItem getTitle()
    {
        return title;
    }

    public void setTitle(RecipeDetailsItem title)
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

    public RecipeDetailsItem getRecipeyield()
    {
        return recipeyield;
    }

    public void setRecipeyield(RecipeDetailsItem recipeyield)
    {
        this.recipeyield = recipeyield;
    }

    /**
     * Each nutrition accessor from calories through protein reads or replaces only its own field;
     * setting one leaves the rest untouched.
     */
    public RecipeDetailsItem getCalories()
    {
        return calories;
    }

    public void setCalories(RecipeDetailsItem calories)
    {
        this.calories = calories;
    }

    public RecipeDetailsItem getFatcontent()
    {
        return fatcontent;
    }

    public void setFatcontent(RecipeDetailsItem fatcontent)
    {
        this.fatcontent = fatcontent;
    }

    public RecipeDetailsItem getSaturatedfatcontent()
    {
        return saturatedfatcontent;
    }

    public void setSaturatedfatcontent(RecipeDetailsItem saturatedfatcontent)
    {
        this.saturatedfatcontent = saturatedfatcontent;
    }

    public RecipeDetailsItem getCholesterol()
    {
        return cholesterol;
    }

    public void setCholesterol(RecipeDetailsItem cholesterol)
    {
        this.cholesterol = cholesterol;
    }

    public RecipeDetailsItem getSodiumcontent()
    {
        return sodiumcontent;
    }

    public void setSodiumcontent(RecipeDetailsItem sodiumcontent)
    {
        this.sodiumcontent = sodiumcontent;
    }

    public RecipeDetailsItem getCarbohydrates()
    {
        return carbohydrates;
    }

    public void setCarbohydrates(RecipeDetailsItem carbohydrates)
    {
        this.carbohydrates = carbohydrates;
    }

    public RecipeDetailsItem getFibercontent()
    {
        return fibercontent;
    }

    public void setFibercontent(RecipeDetailsItem fibercontent)
    {
        this.fibercontent = fibercontent;
    }

    public RecipeDetailsItem getSugarcontent()
    {
        return sugarcontent;
    }

    public void setSugarcontent(RecipeDetailsItem sugarcontent)
    {
        this.sugarcontent = sugarcontent;
    }

    public RecipeDetailsItem getProtein()
    {
        return protein;
    }

    public void setProtein(RecipeDetailsItem protein)
    {
        this.protein = protein;
    }

    public RecipeDetailsItem getServingssize()
    {
        return servingssize;
    }

    public void setServingssize(RecipeDetailsItem servingssize)
    {
        this.servingssize = servingssize;
    }

    public RecipeDetailsItem getTotal()
    {
        return total;
    }

    public void setTotal(RecipeDetailsItem total)
    {
        this.total = total;
    }

    public RecipeDetailsItem getPreptime()
    {
        return preptime;
    }

    public void setPreptime(RecipeDetailsItem preptime)
    {
        this.preptime = preptime;
    }

    public RecipeDetailsItem getCooktime()
    {
        return cooktime;
    }

    public void setCooktime(RecipeDetailsItem cooktime)
    {
        this.cooktime = cooktime;
    }

    public RecipeDetailsIngredients getIngredients()
    {
        return ingredients;
    }

    /**
     * Replaces the ingredients block as a whole; this class has no way to add a single ingredient.
     */
    public void setIngredients(RecipeDetailsIngredients ingredients)
    {
        this.ingredients = ingredients;
    }

    public RecipeDetailsDirections getDirections()
    {
        return directions;
    }

    public void setDirections(RecipeDetailsDirections directions)
    {
        this.directions = directions;
    }
}
