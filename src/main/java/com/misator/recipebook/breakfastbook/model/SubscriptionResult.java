/*
 * Pairs a boolean status with an error message, both marked @Expose for Gson; a new instance has
 * status false and errormsg null.
 */
package com.misator.recipebook.breakfastbook.model;

import com.google.gson.annotations.Expose;

public class SubscriptionResult
{
    private @Expose
    String errormsg;
    private @Expose
    boolean status;

    public String getErrormsg()
    {
        return errormsg;
    }

    public void setErrormsg(String errormsg)
    {
        this.errormsg = errormsg;
    }

    public boolean getStatus()
    {
        return status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }
}
