package com.misator.recipebook.breakfastbook.parseJSON;

/**
 * One favourite in a favlist request; the item id is the recipe url.
 */
public class FavDataItems
{
    private String itemid;

    public String getItemid()
    {
        return itemid;
    }

    public void setItemid(String itemid)
    {
        this.itemid = itemid;
    }
}
