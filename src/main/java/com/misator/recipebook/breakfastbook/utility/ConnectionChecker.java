/*
 * Reports whether the device has a connected Wi-Fi or mobile network. It looks only at those two
 * network types, not at the active network in general.
 */
package com.misator.recipebook.breakfastbook.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {


    public static  boolean checkInternetIsActive(Context context) {

        boolean isNetConnected=true;
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeLTEInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null on devices without that network type
        boolean isWifiConn = wifiInfo != null && wifiInfo.isConnected();
        boolean isMobileConn = activeLTEInfo != null && activeLTEInfo.isConnected();
        // The result turns false only when neither type is connected; for example, Wi-Fi info null
        // and mobile connected still gives true.
        if(!(isWifiConn||isMobileConn))
        {
            isNetConnected=false;
        }

        return isNetConnected;

    }
}
