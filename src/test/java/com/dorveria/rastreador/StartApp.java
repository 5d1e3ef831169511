/*
 * Renders MainActivity, Configuracion, Historial and Informacion one after another and writes each
 * as a PNG named after its class, overwriting the files of earlier runs.
 */
package com.dorveria.rastreador;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command: runs each screen in Robolectric and saves a picture of it under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        save(MainActivity.class);
        save(Configuracion.class);
        save(Historial.class);
        save(Informacion.class);
    }

    private static void save(Class<? extends Activity> screen) throws Exception {
        // setup runs create, start and resume, so the decor view already has its laid-out size.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes draw produce real pixels.
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory, and mkdirs simply returns false when the
        // folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen.getSimpleName() + ".png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
