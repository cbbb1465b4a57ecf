/*
 * Watches an EditText and hides the error on its TextInputLayout as soon as the field holds any
 * text.
 */
package com.misator.recipebook.breakfastbook.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class TextErrorListener implements TextWatcher
{
    private EditText editText;
    private TextInputLayout textInputLayout;

    public TextErrorListener(EditText editText, TextInputLayout textInputLayout)
    {
        this.editText = editText;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // Reads the field itself rather than charSequence; while it is empty nothing changes, so
        // an error set elsewhere stays visible until text is typed.
        if (!editText.getText().toString().equals("")) {
            textInputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
