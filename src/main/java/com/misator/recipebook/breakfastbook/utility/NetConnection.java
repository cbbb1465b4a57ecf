/*
 * Detects whether a network connection exists and alerts the user when it does not. hasConnection
 * drives both alert methods. The shared static isNetConnected flag lets the error path raise the
 * blocking dialog only while the flag is still true. isInternetAvailable is a separate test that
 * does a blocking DNS lookup.
 */
package com.misator.recipebook.breakfastbook.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;

import com.misator.recipebook.breakfastbook.HomePageActivity;
import com.misator.recipebook.breakfastbook.RecipeStatic;
import com.google.android.material.snackbar.Snackbar;

import java.net.InetAddress;

@SuppressWarnings("deprecation")
public class NetConnection {


    /**
     * Starts true and is set false when the no-internet dialog is shown; nothing in this class
     * sets it back to true.
     */
    public static boolean isNetConnected=true;
    public static void netConnectionCheckAlert(Context context){
        if(!hasConnection(context)){
            isNetConnected=false;
            noInternetAlertBox(context);
        }
    }
    /**
     * When the device is connected, the load failure is not a connectivity problem, so only a
     * short snackbar appears. When offline, the dialog appears only if no earlier alert cleared
     * isNetConnected, and netConnectionCheckAlert checks the connection again before showing it.
     */
    public static void netConnectionCheckAlertErorr(Context context, View view){
        if(hasConnection(context)){
            Snackbar.make(view,"Unable to Load the data. Try Reloading...",Snackbar.LENGTH_SHORT).show();
        }else if(isNetConnected){
            netConnectionCheckAlert(context);
        }
    }
    /**
     * The context should be an Activity, because the dialog is shown on it and each button starts
     * an activity from it.
     */
    private  static  void noInternetAlertBox(final Context context ){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("No Internet");
        alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);

            }
        });

        alertDialog.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //quit button clicked

                Intent homeIntent=new Intent(context, HomePageActivity.class);
                homeIntent.putExtra(RecipeStatic.HOME_EXTRA_TYPE,"EXIT");
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(homeIntent);

            }
        });
        alertDialog.setNeutralButton("Shopping List", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Shopping List button clicked: open the shopping list page of the home page

                Intent homeIntent=new Intent(context, HomePageActivity.class);
                homeIntent.putExtra(RecipeStatic.HOME_EXTRA_PAGE,3);
                homeIntent.putExtra(RecipeStatic.HOME_EXTRA_TYPE,"NAV");
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(homeIntent);

            }
        });



        // Back or an outside tap cannot dismiss the dialog, so the user must pick one of the three
        // buttons.
        alertDialog.setCancelable(false);

        alertDialog.show();
    }



    public static boolean hasConnection(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a permit-all StrictMode thread policy on the calling thread, and that policy stays
        // in effect after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        // Fallback for connections that are neither Wi-Fi nor mobile; a null active network yields
        // false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }


    /**
     * Resolves a host name over DNS on the calling thread; any exception, such as an unresolvable
     * host, is printed and yields false.
     */
    public static boolean isInternetAvailable() {
        try
        {

            InetAddress ipAddr = InetAddress.getByName("google.com");

            return !ipAddr.toString().equals("");

        } catch (Exception e) {

            e.getMessage();
            System.out.println(e.getMessage());
            return false;
        }

    }
}
