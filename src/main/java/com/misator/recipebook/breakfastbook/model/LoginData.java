/*
 * Carries a login record: an app id, a user type, shopping and favourite lists as arrays, and an
 * ad subscription value, with plain getters and setters and no checks.
 */
package com.misator.recipebook.breakfastbook.model;

public class LoginData
{
    private String userappid;
    private LoginShoppinList[] shoppinglist;
    private String usertype;
    private LoginFavList[] favlist;
    /**
     * Stored as an int; isAdsubscription returns this number unchanged rather than a boolean.
     */
    private int adsubscription;

    public String getUserappid()
    {
        return userappid;
    }

    public void setUserappid(String userappid)
    {
        this.userappid = userappid;
    }

    public LoginShoppinList[] getShoppinglist()
    {
        return shoppinglist;
    }

    public void setShoppinglist(LoginShoppinList[] shoppinglist)
    {
        this.shoppinglist = shoppinglist;
    }

    public String getUsertype()
    {
        return usertype;
    }

    public void setUsertype(String usertype)
    {
        this.usertype = usertype;
    }

    public LoginFavList[] getFavlist()
    {
        return favlist;
    }

    public void setFavlist(LoginFavList[] favlist)
    {
        this.favlist = favlist;
    }

    public int isAdsubscription()
    {
        return adsubscription;
    }

    public void setAdsubscription(int adsubscription)
    {
        this.adsubscription = adsubscription;
    }

    @Override
    public String toString()
    {
        // Both arrays are joined through their default toString, so the text shows each array's
        // type and hash, not its elements, and a null array prints as "null".
        return "ClassPojo [adsubscription" + adsubscription + ", userappid = " + userappid + ", shoppinglist = " +
                shoppinglist + ", usertype = " + usertype + ", favlist = " + favlist + "]";
    }

}
