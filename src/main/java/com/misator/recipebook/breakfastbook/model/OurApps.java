/*
 * Wraps the list of OurAppsItem entries in one @Expose field; a new instance starts with an empty
 * list.
 */
package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class OurApps
{
    @Expose
    private List<OurAppsItem> list = new ArrayList<>();

    public List<OurAppsItem> getList()
    {
        return list;
    }

    public void setList(List<OurAppsItem> list)
    {
        this.list = list;
    }
}
