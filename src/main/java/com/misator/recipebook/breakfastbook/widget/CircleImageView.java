/*
 * Adds nothing to the library's round image view: each of the three constructors, matching the
 * standard View constructors for code and layout inflation, passes its arguments straight to the
 * superclass.
 */
package com.misator.recipebook.breakfastbook.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view; the drawing is done by de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
