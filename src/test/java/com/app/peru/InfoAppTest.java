/*
 * Robolectric test of InfoApp's links: the email text opens a chooser around an ACTION_SEND intent
 * to one address, the web text opens ACTION_VIEW on the site, and back starts HomeScreen with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.app.peru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoAppTest {

    @Test
    public void correoWebYVolver() {
        InfoApp info = Robolectric.buildActivity(InfoApp.class).setup().get();

        info.findViewById(R.id.txt_correo_app).performClick();
        // Each getNextStartedActivity call takes the next started intent off Robolectric's queue,
        // so the three clicks are checked in order.
        Intent selector = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        // The chooser carries the email intent it offers in EXTRA_INTENT.
        Intent correo = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, correo.getAction());
        assertArrayEquals(new String[] {"info@studio.example"}, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));

        info.findViewById(R.id.txt_web_app).performClick();
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://studio.example", web.getDataString());

        info.findViewById(R.id.btn_volver_app).performClick();
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
