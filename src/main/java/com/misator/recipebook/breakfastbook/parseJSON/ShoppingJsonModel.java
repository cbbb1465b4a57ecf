package com.misator.recipebook.breakfastbook.parseJSON;

import org.json.JSONObject;

/**
 * Request body of a shoppinglist call to the user addon API. toString gives the JSON that is
 * sent, for example {"userappid": "t1","type": "shoppinglist","method":"insert","data":
 * [{"itemid": "u1","items": ["eggs","milk"]}]}.
 */
public class ShoppingJsonModel
{
    private String userappid;
    private String type;
    private String method;
    private ShopDataItems[] data;

    public void setUserappid(String userappid)
    {
        this.userappid = userappid;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setData(ShopDataItems[] data)
    {
        this.data = data;
    }

    /**
     * Every value goes through JSONObject.quote, so quotes or backslashes in a token, url or item
     * keep the JSON valid.
     */
    @Override
    public String toString()
    {
        String lists = "";
        for (ShopDataItems list : data) {
            String items = "";
            for (String item : list.getItems()) {
                if (!items.equals("")) {
                    items += ",";
                }
                items += JSONObject.quote(item);
            }
            if (!lists.equals("")) {
                lists += ",";
            }
            lists += "{\"itemid\": " + JSONObject.quote(list.getItemid()) + "," +
                    "\"items\": [" + items + "]}";
        }
        return "{" +
                "\"userappid\": " + JSONObject.quote(userappid) + "," +
                "\"type\": " + JSONObject.quote(type) + "," +
                "\"method\":" + JSONObject.quote(method) + "," +
                "\"data\": [" + lists + "]" +
                "}";
    }
}
