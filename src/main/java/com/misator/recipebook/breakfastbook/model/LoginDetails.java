package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login call. data is null when the reply has none, which callers check before use.
 */
public class LoginDetails
{
    private @Expose
    @SerializedName("data")
    LoginData data;

    public LoginData getData()
    {
        return data;
    }
}
