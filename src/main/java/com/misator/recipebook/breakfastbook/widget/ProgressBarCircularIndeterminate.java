package com.misator.recipebook.breakfastbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning circle shown while a page loads. It takes the theme's default (circular) progress bar
 * style and always runs indeterminate; callers only show and hide it.
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
