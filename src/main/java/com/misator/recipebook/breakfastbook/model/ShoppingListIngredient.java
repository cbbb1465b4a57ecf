/*
 * Holds an ingredients string, an item string and a purchased flag that starts false; the fields
 * are package-private, so classes in this package can also set them directly.
 */
package com.misator.recipebook.breakfastbook.model;

public class ShoppingListIngredient
{
    String ingredients;
    String ingredientsItem;
    boolean isPurchased;

    public boolean isPurchased()
    {
        return isPurchased;
    }

    public void setIsPurchased(boolean purchased)
    {
        isPurchased = purchased;
    }

    public String getIngredientsItem()
    {
        return ingredientsItem;
    }

    public void setIngredientsItem(String ingredientsItem)
    {
        this.ingredientsItem = ingredientsItem;
    }

    public String getIngredients()
    {
        return ingredients;
    }

    public void setIngredients(String ingredients)
    {
        this.ingredients = ingredients;
    }
}
