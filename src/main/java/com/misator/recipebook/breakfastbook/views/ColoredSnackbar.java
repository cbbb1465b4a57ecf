package com.misator.recipebook.breakfastbook.views;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.misator.recipebook.breakfastbook.R;

/**
 * Colours a snackbar by kind of message.
 */
public class ColoredSnackbar {

    /**
     * Gives the snackbar the red alert background and returns it, so that show() can follow.
     */
    public static Snackbar alert(Snackbar snackbar) {
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(snackbarView.getContext(), R.color.red));
        return snackbar;
    }
}
