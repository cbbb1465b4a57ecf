package com.misator.recipebook.breakfastbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows one web page under a toolbar. Links inside the page open here too, and back steps back
 * through them before it leaves the screen. The toolbar takes the title of the loaded page.
 */
public class WebViewActivity extends AppCompatActivity {

    protected static final String KEY_URL = "web_url";

    Toolbar toolbar;
    WebView webView;
    ProgressBar progressBar;

    /**
     * Intent for the privacy policy. The url may be a full web address or a bare page name, like
     * the about screen's "privacy_policy", which stands for the app's privacy policy address.
     */
    public static Intent getPrivacyIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!URLUtil.isNetworkUrl(url)) {
            url = context.getString(R.string.privacyPolicyUrl);
        }
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                if (getSupportActionBar() != null && view.getTitle() != null) {
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        });

        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
