package com.misator.recipebook.breakfastbook.model;

import java.util.ArrayList;

/**
 * One shopping list as read from the ingredients table: the dish it belongs to and its items. A
 * list typed by hand stores the same text as name and url and has type 1; the others have type 0.
 */
public class ShoppingListDish
{
    private String dishName;
    private String dishUrl;
    private String dishImage;
    private int type;
    private ArrayList<ShoppingListIngredient> ingredients;

    public String getDishName()
    {
        return dishName;
    }

    public void setDishName(String dishName)
    {
        this.dishName = dishName;
    }

    public String getDishUrl()
    {
        return dishUrl;
    }

    public void setDishUrl(String dishUrl)
    {
        this.dishUrl = dishUrl;
    }

    public String getDishImage()
    {
        return dishImage;
    }

    public void setDishImage(String dishImage)
    {
        this.dishImage = dishImage;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public ArrayList<ShoppingListIngredient> getIngredients()
    {
        return ingredients;
    }

    public void setIngredients(ArrayList<ShoppingListIngredient> ingredients)
    {
        this.ingredients = ingredients;
    }
}
