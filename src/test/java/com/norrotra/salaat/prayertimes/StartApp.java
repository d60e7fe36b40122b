/*
 * Runs with native graphics, so drawing the decor view produces real pixels instead of a blank
 * bitmap. The tile labels come from every child of the view that holds img_prayer.
 */
package com.norrotra.salaat.prayertimes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrotra.salaat.prayertimes.activity.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start (README): opens the home screen as Android would, prints it and saves target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        for (int id : new int[]{R.id.txt_date, R.id.txt_title, R.id.txt_time}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
        // Every child of img_prayer's parent is read as a TextView, so the loop below expects only
        // text-bearing tiles there.
        ViewGroup tiles = (ViewGroup) activity.findViewById(R.id.img_prayer).getParent();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("Tile: " + ((TextView) tiles.getChildAt(i)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup(), and ARGB_8888 keeps full
        // colour with alpha.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory and the target folder must already exist,
        // or the stream fails to open; PNG is lossless, so quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
