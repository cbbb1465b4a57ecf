// Stand-in for Google Sign-In's account picker (play-services-auth's SignInHubActivity), which no
// registry serves. Instead of listing the device's Google accounts it asks the user to type a name
// and an email, and hands them back as the result; nothing leaves the device.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Local account chooser. RESULT_OK carries the typed account in the extras below (a test can put
 * the same extras into a result of its own); backing out gives RESULT_CANCELED.
 */
public class SignInHubActivity extends Activity {

    public static final String EXTRA_DISPLAY_NAME = "signin.displayName";
    public static final String EXTRA_EMAIL = "signin.email";
    public static final String EXTRA_PHOTO_URL = "signin.photoUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, 0);

        final EditText name = new EditText(this);
        name.setHint("Name");
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        form.addView(name);

        final EditText email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        form.addView(email);

        new AlertDialog.Builder(this)
                .setTitle("Choose an account")
                .setView(form)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent data = new Intent();
                        data.putExtra(EXTRA_DISPLAY_NAME, name.getText().toString().trim());
                        data.putExtra(EXTRA_EMAIL, email.getText().toString().trim());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }
}
