package com.misator.recipebook.breakfastbook.parseJSON;

import org.json.JSONObject;

/**
 * Request body of a favlist call to the user addon API. toString gives the JSON that is sent, for
 * example {"userappid": "t1","type": "favlist","method":"insert","data": [{"itemid": "u1"}]}.
 */
public class FavoriteJsonModel
{
    private String userappid;
    private String type;
    private String method;
    private FavDataItems[] data;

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

    public void setData(FavDataItems[] data)
    {
        this.data = data;
    }

    /**
     * Every value goes through JSONObject.quote, so quotes or backslashes in a token or url keep
     * the JSON valid.
     */
    @Override
    public String toString()
    {
        String items = "";
        for (FavDataItems item : data) {
            if (!items.equals("")) {
                items += ",";
            }
            items += "{\"itemid\": " + JSONObject.quote(item.getItemid()) + "}";
        }
        return "{" +
                "\"userappid\": " + JSONObject.quote(userappid) + "," +
                "\"type\": " + JSONObject.quote(type) + "," +
                "\"method\":" + JSONObject.quote(method) + "," +
                "\"data\": [" + items + "]" +
                "}";
    }
}
