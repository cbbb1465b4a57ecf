/*
 * Splits a MultiAutoCompleteTextView's text into words separated by spaces: the widget uses
 * findTokenStart and findTokenEnd to find the word around the cursor, and terminateToken to end a
 * chosen completion with a space.
 */
package com.misator.recipebook.breakfastbook.fragment.recipeUpload;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer
{

    @Override
    public int findTokenStart(CharSequence text, int cursor)
    {
        int i = cursor;

        // Walk back to the character just after the nearest space; in "egg  milk" with cursor 9
        // this stops at index 5, the "m".
        while (i > 0 && text.charAt(i - 1) != ' ') {
            i--;
        }
        while (i < cursor && text.charAt(i) == ' ') {
            i++;
        }

        return i;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor)
    {
        int i = cursor;
        int len = text.length();

        // Scan forward to the first space at or after the cursor, or to the text's length when
        // none follows.
        while (i < len) {
            if (text.charAt(i) == ' ') {
                return i;
            } else {
                i++;
            }
        }
        return len;
    }

    @Override
    public CharSequence terminateToken(CharSequence text)
    {
        int i = text.length();

        // Step back over trailing spaces; if any exist, i ends below the length and the text comes
        // back unchanged.
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }

        if (i < text.length()) {
            return text;
        } else if (text instanceof Spanned) {
            // Append one space and copy every span of the original onto the same range, so the
            // completion keeps its styling.
            SpannableString sp = new SpannableString(text + " ");
            TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                                    Object.class, sp, 0);
            return sp;
        } else {
            return text + " ";
        }
    }
}
