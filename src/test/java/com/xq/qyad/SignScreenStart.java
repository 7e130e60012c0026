/*
 * Runs as a JUnit test under Robolectric with native graphics, so the screen renders into a real
 * bitmap. It starts the stub server and picks the activity class by name from the screen property.
 * It opens that activity through Screens.open, which waits for a day count, then prints each
 * visible text on one line and writes a PNG of the decor view.
 */
package com.xq.qyad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.server.StubServer;

/**
 * The README's start: opens the sign screen named by -Dscreen (SignAdActivity or
 * SignAdDramaActivity) against the stub server, prints its texts and saves target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignScreenStart {

    @Test
    public void start() throws Exception {
        StubServer.instance();
        String screen = System.getProperty("screen", "SignAdActivity");
        // Any other value, a typo included, falls back to SignAdActivity, while the printed label
        // and file name still use the given value.
        Class<? extends Activity> type = Class.forName(screen.equals("SignAdDramaActivity")
                ? "com.xq.qyad.ui.v2.sign.SignAdDramaActivity" : "com.xq.qyad.ui.sign.SignAdActivity").asSubclass(Activity.class);
        View root = Screens.open(type).getWindow().getDecorView();
        System.out.println(screen + " shows:");
        for (String text : Screens.texts(root)) {
            System.out.println("  " + text.replace("\n", " "));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory is missing, since the path is relative
        // to the working directory.
        try (OutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + screen + ".png");
    }
}
