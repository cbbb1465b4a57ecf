/*
 * Robolectric test of the about screen. It checks the version line, the store and Twitter intents
 * started by the icons, the message shown when no app can open a link, and the policy URL that
 * WebViewActivity loads from resources.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutPageActivityTest extends AppTest {

    @Test
    public void aboutShowsVersionOpensStoreSocialLinksAndThePrivacyPolicy() {
        AboutPageActivity about = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
        assertTrue(texts(about.findViewById(R.id.main_content)).contains("Version " + BuildConfig.VERSION_NAME));

        about.findViewById(R.id.iv_about_recipe).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.misator.recipebook.breakfastbook", store.getDataString());
        about.findViewById(R.id.iv_about_twitter).performClick();
        assertEquals("http://twitter.com/sampleapp", shadowOf(about).getNextStartedActivity().getDataString());

        // without a store app the link says so instead of closing the screen
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.tv_about_recipe).performClick();
        waitFor(() -> texts(about.getWindow().getDecorView()).contains(about.getString(R.string.no_app_for_link)));
        shadowOf(about.getApplication()).checkActivities(false);

        about.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        // Robolectric records started activities but never launches them, so the recorded privacy
        // intent is replayed into a new WebViewActivity.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals(about.getString(R.string.privacyPolicyUrl),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
