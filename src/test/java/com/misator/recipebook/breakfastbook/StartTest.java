package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void appStartsOnHomeWithTheServersTiles() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> texts(home.getWindow().getDecorView()).toString().contains("Everyday"));
        System.out.println(texts(home.getWindow().getDecorView()));
    }
}
