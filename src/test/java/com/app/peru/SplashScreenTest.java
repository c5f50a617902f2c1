package com.app.peru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void abreElTableroYSeCierra() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent[] siguiente = new Intent[1];
        // The splash starts HomeScreen from its own thread after a delay, so this polls; the array
        // carries the intent out of the lambda.
        Ayuda.esperar(() -> (siguiente[0] = shadowOf(splash.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeScreen.class.getName(), siguiente[0].getComponent().getClassName());
        // finish() comes just after startActivity on the splash's own thread
        Ayuda.esperar(splash::isFinishing);
    }

    @Test
    public void fueraDePantallaNoAbreElTablero() throws Exception {
        // one splash left for a while, one closed with back: neither opens the board
        ActivityController<SplashScreen> enPausa = Robolectric.buildActivity(SplashScreen.class).setup().pause();
        // This one goes through pause, stop and destroy, as back would.
        Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy();
        // Sleep without running the looper; neither the paused nor the destroyed splash may start
        // HomeScreen meanwhile.
        Thread.sleep(2500);
        assertNull(shadowOf(enPausa.get().getApplication()).getNextStartedActivity());

        // back in front, the count goes on and the board opens
        enPausa.resume();
        Intent[] siguiente = new Intent[1];
        Ayuda.esperar(() -> (siguiente[0] = shadowOf(enPausa.get().getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeScreen.class.getName(), siguiente[0].getComponent().getClassName());
    }
}
