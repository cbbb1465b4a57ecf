package com.misator.recipebook.breakfastbook.parseJSON;

import static org.junit.Assert.assertEquals;

import com.misator.recipebook.breakfastbook.AppTest;

import org.json.JSONObject;
import org.junit.Test;

/** The favourite and shopping list bodies that go to userAddonApi. */
public class AddonBodyTest extends AppTest {

    @Test
    public void favouriteAndShoppingBodiesAreTheJsonTheAddonApiReads() throws Exception {
        FavDataItems first = new FavDataItems(), second = new FavDataItems();
        first.setItemid("en-banana-bread");
        second.setItemid("a \"quoted\" \\ url");
        FavoriteJsonModel favourites = new FavoriteJsonModel();
        favourites.setUserappid("token-1");
        favourites.setType("favlist");
        favourites.setMethod("insert");
        favourites.setData(new FavDataItems[]{first, second});
        JSONObject fav = new JSONObject(favourites.toString());
        assertEquals("token-1 favlist insert 2", fav.getString("userappid") + " " + fav.getString("type") + " " + fav.getString("method")
                + " " + fav.getJSONArray("data").length());
        assertEquals("a \"quoted\" \\ url", fav.getJSONArray("data").getJSONObject(1).getString("itemid"));

        ShopDataItems party = new ShopDataItems(), empty = new ShopDataItems();
        party.setItemid("Party");
        party.setItems(new String[]{"2 eggs / 1 yolk", "milk \"full\""});
        empty.setItemid("u2");
        empty.setItems(new String[0]);
        ShoppingJsonModel lists = new ShoppingJsonModel();
        lists.setUserappid("token-1");
        lists.setType("shoppinglist");
        lists.setMethod("delete");
        lists.setData(new ShopDataItems[]{party, empty});
        JSONObject shop = new JSONObject(lists.toString());
        assertEquals("token-1 shoppinglist delete", shop.getString("userappid") + " " + shop.getString("type") + " " + shop.getString("method"));
        JSONObject partyBody = shop.getJSONArray("data").getJSONObject(0), emptyBody = shop.getJSONArray("data").getJSONObject(1);
        assertEquals("Party [2 eggs / 1 yolk, milk \"full\"]", partyBody.getString("itemid") + " [" + partyBody.getJSONArray("items").getString(0)
                + ", " + partyBody.getJSONArray("items").getString(1) + "]");
        assertEquals("u2 0", emptyBody.getString("itemid") + " " + emptyBody.getJSONArray("items").length());
    }
}
