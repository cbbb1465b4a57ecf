package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding or editing a recipe's text; itemid is the id the image upload and the saved
 * draft use next.
 */
public class UploadPreResponse
{
    private @Expose
    @SerializedName("itemid")
    String itemid;

    public String getItemid()
    {
        return itemid;
    }
}
