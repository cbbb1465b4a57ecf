package com.misator.recipebook.breakfastbook.parseJSON;

/**
 * One shopping list in a shoppinglist request: the dish url as item id and the names of its
 * items.
 */
public class ShopDataItems
{
    private String itemid;
    private String[] items;

    public String getItemid()
    {
        return itemid;
    }

    public void setItemid(String itemid)
    {
        this.itemid = itemid;
    }

    public String[] getItems()
    {
        return items;
    }

    public void setItems(String[] items)
    {
        this.items = items;
    }
}
