package com.misator.recipebook.breakfastbook.parseJSON;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the user addon API. status is read as text and compared with "true"; data.success
 * lists the item ids the server stored.
 */
public class AddonResponse
{
    private @Expose
    @SerializedName("status")
    String status;
    private @Expose
    @SerializedName("data")
    Data data;

    public String getStatus()
    {
        return status;
    }

    public Data getData()
    {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public static class Data
    {
        private @Expose
        @SerializedName("success")
        String[] success;

        public String[] getSuccess()
        {
            return success;
        }
    }
}
