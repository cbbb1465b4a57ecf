/*
 * A TextView that applies a custom font named in XML. When it is inflated with attributes, init
 * reads the first RecipeTextView styleable attribute, loads assets/fonts/<name>.otf and sets it as
 * the typeface. Created in code without attributes, the view keeps its default typeface.
 */
package com.misator.recipebook.breakfastbook.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.misator.recipebook.breakfastbook.R;

public class RecipeTextView extends TextView {
    private static final String TAG="RecipeTextView";

    public RecipeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.d(TAG,"RecipeTextView1");
        init(attrs);
    }

    public RecipeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG,"RecipeTextView2");
        init(attrs);
    }

    public RecipeTextView(Context context) {
        super(context);
        Log.d(TAG,"RecipeTextView3");
        init(null);
    }

    /**
     * Called from every constructor after super. Null attrs or an unset attribute skips font
     * loading; for example, the value "Bold" loads fonts/Bold.otf.
     */
    private void init(AttributeSet attrs) {
        Log.d(TAG,"init");
        if (attrs!=null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.RecipeTextView);
            // first styleable attribute holds the font file name
            String fontName = a.getString(0);
            try {
                if (fontName!=null) {
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName+".otf");
                    setTypeface(myTypeface);
                }
            } finally {
                // The TypedArray is recycled even when the font asset is missing and loading throws.
                a.recycle();
            }
        }
    }
}
