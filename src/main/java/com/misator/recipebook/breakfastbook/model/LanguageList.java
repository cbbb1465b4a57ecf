/*
 * Wraps the list of Language entries that Gson reads from the JSON key "lan"; a new instance
 * starts with an empty list rather than null.
 */
package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LanguageList
{
    private @Expose
    @SerializedName("lan")
    List<Language> lan = new ArrayList<>();

    public List<Language> getLan()
    {
        return lan;
    }

    public void setLan(List<Language> lan)
    {
        this.lan = lan;
    }
}
