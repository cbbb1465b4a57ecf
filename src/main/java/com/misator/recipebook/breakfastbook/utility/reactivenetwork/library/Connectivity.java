package com.misator.recipebook.breakfastbook.utility.reactivenetwork.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network at the moment it was created. With no active network the state is
 * DISCONNECTED and the type name is "NONE".
 */
public class Connectivity {
    private final NetworkInfo.State state;
    private final String typeName;

    private Connectivity(NetworkInfo.State state, String typeName) {
        this.state = state;
        this.typeName = typeName;
    }

    public static Connectivity create(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        if (networkInfo == null)
            return new Connectivity(NetworkInfo.State.DISCONNECTED, "NONE");
        return new Connectivity(networkInfo.getState(), networkInfo.getTypeName());
    }

    public NetworkInfo.State getState() {
        return state;
    }

    @Override
    public String toString() {
        return "Connectivity{state=" + state + ", typeName='" + typeName + "'}";
    }
}
