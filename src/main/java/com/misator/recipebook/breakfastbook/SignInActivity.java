package com.misator.recipebook.breakfastbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.misator.recipebook.breakfastbook.model.LoginDetails;
import com.misator.recipebook.breakfastbook.utility.NetConnection;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with a Google account, registers it with the recipe server (LoginWithDetApi, the same
 * call HomePageActivity repeats silently on each start) and stores the account in the login
 * preferences. The screen then closes, and the drawer of the screen below shows the account when
 * it resumes.
 */
public class SignInActivity extends BaseActivity {

    private static final String TAG = SignInActivity.class.getSimpleName();

    Toolbar toolbar;
    Button signInButton;
    ProgressBar progressBar;

    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RecipeStatic.currentActivityContext = this;
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        signInButton = (Button) findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.nav_item_signin);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RecipeApplication.LOGIN_REQ_CODE);
            }
        });
    }

    @Override
    protected String getActivityName() {
        return RecipeStatic.SIGNIN_PAGE_TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onResume() {
        RecipeStatic.currentActivityContext = this;
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Search does not belong on this screen.
        menu.findItem(R.id.action_search).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RecipeApplication.LOGIN_REQ_CODE) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                loginWithDetails(account);
            } catch (ApiException e) {
                // Backing out of the account chooser lands here; the screen stays for another try.
                Log.e(TAG, "Google sign in failed, status " + e.getStatusCode());
                Snackbar.make(signInButton, R.string.sign_in_failed, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the account's email with the same fields as the silent login. Only a reply with data
     * counts as signed in: the account and the server's user token are stored and the screen
     * closes. Any other outcome keeps the user signed out.
     */
    private void loginWithDetails(final GoogleSignInAccount account) {
        String json;
        try {
            JSONObject request = new JSONObject();
            request.put("emailid", account.getEmail());
            request.put("appcode", getString(R.string.AppCode));
            request.put("socialmediatype", "google");
            request.put("osversion", android.os.Build.VERSION.SDK_INT + "(" + android.os.Build.VERSION.RELEASE + ")");
            request.put("devicetype", android.os.Build.DEVICE + " - " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")");
            request.put("appversion", BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")");
            json = request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        signInButton.setEnabled(false);

        Log.e("JSON", json);
        Ion.with(getApplicationContext())
                .load(getResources().getString(R.string.LoginWithDetApi))
                .addQuery("json", json)
                .as(new TypeToken<LoginDetails>() {
                })
                .setCallback(new FutureCallback<LoginDetails>() {
                    @Override
                    public void onCompleted(Exception e, LoginDetails loginDetails) {
                        progressBar.setVisibility(View.GONE);
                        signInButton.setEnabled(true);

                        if (e == null && loginDetails != null && loginDetails.getData() != null) {
                            NetConnection.isNetConnected = true;
                            saveLogin(account, loginDetails.getData().getUserappid());
                            RecipeStatic.adPurchased = loginDetails.getData().isAdsubscription();
                            finish();
                        } else {
                            if (e != null) {
                                NetConnection.netConnectionCheckAlertErorr(activity, signInButton);
                            }
                            Snackbar.make(signInButton, R.string.sign_in_failed, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Writes the keys the drawer header and the silent login read. A missing name or photo is
     * stored as an empty string, which the header skips.
     */
    private void saveLogin(GoogleSignInAccount account, String token) {
        SharedPreferences.Editor editor = getSharedPreferences(RecipeApplication.LOGIN_SHARED, Context.MODE_PRIVATE).edit();
        editor.putString(RecipeApplication.LOGIN_USER_EMAIL, account.getEmail());
        editor.putString(RecipeApplication.LOGIN_USER_NAME, account.getDisplayName() != null ? account.getDisplayName() : "");
        editor.putString(RecipeApplication.LOGIN_USER_PIC, account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
        editor.putString(RecipeApplication.LOGIN_TOKEN_ID, token);
        editor.putBoolean(RecipeApplication.LOGIN_CHECK, true);
        editor.apply();
    }
}
