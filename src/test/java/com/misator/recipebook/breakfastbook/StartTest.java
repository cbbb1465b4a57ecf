/*
 * Builds HomePageActivity with no extras and polls its window until a tile title appears. It then
 * checks the application class, prints the visible texts and draws the decor view into a bitmap
 * saved as PNG.
 */
package com.misator.recipebook.breakfastbook;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command runs this: the app starts through RecipeApplication and
 * HomePageActivity against the stub server, prints what the home screen shows, and writes
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void appStartsOnHomeWithTheServersTiles() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Everyday Favourites"));
        assertTrue(home.getApplication() instanceof RecipeApplication);

        List<String> shown = texts(screen);
        System.out.println("Home screen shows: " + shown);
        // Native graphics mode makes the canvas draw real pixels; at w360dp-h640dp and xhdpi (2 px
        // per dp), the screen is 720 x 1280 px.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The buildDir system property picks the folder; without it, the file goes to target.
        File png = new File(System.getProperty("buildDir", "target"), "home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the home screen: " + png.getAbsolutePath());
    }
}
