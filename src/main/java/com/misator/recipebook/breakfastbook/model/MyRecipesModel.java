/*
 * Holds one recipe: id, title, tag, prep, cook and total times, servings, and lists of ingredient
 * and direction lines, filled through the full constructor or the setters.
 */
package com.misator.recipebook.breakfastbook.model;

import java.util.ArrayList;

public class MyRecipesModel
{
    private String recipe_id;
    private String recipe_title;
    private String recipe_tag;
    /**
     * Times and servings are Strings, so any number or unit format is kept as given; the total
     * time is its own field and is not worked out from prep and cook.
     */
    private String recipe_prep_time;
    private String recipe_cook_time;
    private String recipe_tot_time;
    private String recipe_servings;
    /**
     * Both lists are kept by reference: the constructor and setters store the caller's list and
     * the getters return that same object, so later edits on either side are shared.
     */
    private ArrayList<String> ingredients;
    private ArrayList<String> directions;


    /**
     * Leaves every field null, both lists included, until the setters fill them.
     */
    public MyRecipesModel()
    {

    }

    /**
     * Assigns each argument as given, with no null or format checks.
     */
    public MyRecipesModel(String recipe_id, String recipe_title, String recipe_tag, String recipe_prep_time,
                          String recipe_cook_time, String recipe_tot_time, String recipe_servings,
                          ArrayList<String> ingredients, ArrayList<String> directions)
    {
        this.recipe_id = recipe_id;
        this.recipe_title = recipe_title;
        this.recipe_tag = recipe_tag;
        this.recipe_prep_time = recipe_prep_time;
        this.recipe_cook_time = recipe_cook_time;
        this.recipe_tot_time = recipe_tot_time;
        this.recipe_servings = recipe_servings;
        this.ingredients = ingredients;
        this.directions = directions;
    }

    public String getRecipe_id()
    {
        return recipe_id;
    }

    public void setRecipe_id(String recipe_id)
    {
        this.recipe_id = recipe_id;
    }

    public String getRecipe_title()
    {
        return recipe_title;
    }

    public void setRecipe_title(String recipe_title)
    {
        this.recipe_title = recipe_title;
    }

    public String getRecipe_tag()
    {
        return recipe_tag;
    }

    public void setRecipe_tag(String recipe_tag)
    {
        this.recipe_tag = recipe_tag;
    }

    public String getRecipe_prep_time()
    {
        return recipe_prep_time;
    }

    public void setRecipe_prep_time(String recipe_prep_time)
    {
        this.recipe_prep_time = recipe_prep_time;
    }

    public String getRecipe_cook_time()
    {
        return recipe_cook_time;
    }

    public void setRecipe_cook_time(String recipe_cook_time)
    {
        this.recipe_cook_time = recipe_cook_time;
    }

    public String getRecipe_tot_time()
    {
        return recipe_tot_time;
    }

    public void setRecipe_tot_time(String recipe_tot_time)
    {
        this.recipe_tot_time = recipe_tot_time;
    }

    public String getRecipe_servings()
    {
        return recipe_servings;
    }

    public void setRecipe_servings(String recipe_servings)
    {
        this.recipe_servings = recipe_servings;
    }


    /**
     * Returns the stored list itself, which is null after the no-argument constructor unless a
     * list was set.
     */
    public ArrayList<String> getIngredients()
    {
        return ingredients;
    }

    public void setIngredients(ArrayList<String> ingredients)
    {
        this.ingredients = ingredients;
    }

    public ArrayList<String> getDirections()
    {
        return directions;
    }

    public void setDirections(ArrayList<String> directions)
    {
        this.directions = directions;
    }
}
