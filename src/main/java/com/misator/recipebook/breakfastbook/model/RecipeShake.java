/*
 * One shake group: a name read from the JSON key "cat" and its RecipeShakeData entries from
 * "data", with the list starting empty.
 */
package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecipeShake
{
    private @Expose
    @SerializedName("cat")
    String cat;
    private @Expose
    @SerializedName("data")
    ArrayList<RecipeShakeData> data = new ArrayList<>();

    public String getCat()
    {
        return cat;
    }

    public void setCat(String cat)
    {
        this.cat = cat;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's data.
     */
    public ArrayList<RecipeShakeData> getData()
    {
        return data;
    }

    public void setData(ArrayList<RecipeShakeData> data)
    {
        this.data = data;
    }
}
