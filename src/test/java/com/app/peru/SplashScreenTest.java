package com.app.peru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void abreElTableroYSeCierra() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent[] siguiente = new Intent[1];
        Ayuda.esperar(() -> (siguiente[0] = shadowOf(splash.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeScreen.class.getName(), siguiente[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
