package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parts of one ingredient ("content") and its amounts ("quantity"). Only the content is read;
 * the amounts are carried as given.
 */
public class RecipeDetailsIngData
{
    private @Expose
    @SerializedName("content")
    List<RecipeDetailsIngContent> content;
    private @Expose
    @SerializedName("quantity")
    List<String> quantity;

    public List<RecipeDetailsIngContent> getContent()
    {
        return content;
    }

    public void setContent(List<RecipeDetailsIngContent> content)
    {
        this.content = content;
    }

    public void setQuantity(List<String> quantity)
    {
        this.quantity = quantity;
    }
}
