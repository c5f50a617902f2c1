/*
 * Robolectric test of InfoAeropuerto: with the services pointed at the test data files, it waits
 * for the Callao forecast block to show and checks the current temperature and icon. It then
 * checks that the back button starts HomeScreen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.app.peru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoAeropuertoTest {

    @Test
    public void muestraElClimaDelCallaoYVuelve() throws Exception {
        Ayuda.servicios();
        InfoAeropuerto info = Robolectric.buildActivity(InfoAeropuerto.class).setup().get();
        View pronostico = info.findViewById(R.id.pronostico_callao);
        Ayuda.esperar(() -> pronostico.getVisibility() == View.VISIBLE);
        assertEquals("19°C", ((TextView) info.findViewById(R.id.temperatura_actual)).getText().toString());
        ImageView icono = info.findViewById(R.id.ico_temp_actual);
        assertEquals(R.drawable.d01, shadowOf(icono.getDrawable()).getCreatedFromResId());

        info.findViewById(R.id.btn_volver_aeropuerto).performClick();
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks that it is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
