/*
 * Runs the app's start once under Robolectric. It points the services at the data files, starts
 * SplashScreen and waits for the intent the splash starts. It then builds HomeScreen from that
 * intent and waits for laid-out rows. Last, it draws the whole window into a bitmap and writes it
 * as a PNG whose absolute path is printed.
 */
package com.app.peru;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test (mvn test leaves it out): mvn -q test -Dtest=StartApp. Robolectric
 * plays Android: the stand-in services answer, SplashScreen opens HomeScreen, and the loaded board
 * is saved as target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void iniciar() throws Exception {
        // The system properties servicios.vuelos and servicios.clima choose other data files;
        // without them the default paths are used.
        Ayuda.servicios(Paths.get(System.getProperty("servicios.vuelos", "stubs/datos/vuelos.tsv")),
                Paths.get(System.getProperty("servicios.clima", "stubs/datos/clima.tsv")));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent[] siguiente = new Intent[1];
        Ayuda.esperar(() -> (siguiente[0] = shadowOf(splash.getApplication()).getNextStartedActivity()) != null);
        // Robolectric records a started activity but does not start it, so HomeScreen is built
        // here from the splash's intent.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, siguiente[0]).setup().get();
        ListView lv = home.findViewById(R.id.lista_vuelo);
        Ayuda.esperar(() -> lv.getChildCount() > 0);

        View pantalla = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size on the 360x640dp xhdpi screen; NATIVE
        // graphics mode makes draw paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(bitmap));
        File png = new File("target/pantalla.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png);
    }
}
