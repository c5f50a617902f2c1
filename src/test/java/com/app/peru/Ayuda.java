package com.app.peru;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import servicios.ServicioClima;
import servicios.ServicioVuelos;
import servicios.Servicios;

/** Lo que hace el anfitrion: los servicios, el tablero vacio y la espera del hilo principal. */
class Ayuda {

    static void servicios(Path vuelos, Path clima) throws Exception {
        Servicios.iniciar();
        ServicioVuelos.datos = vuelos;
        ServicioClima.datos = clima;
        // The saved lists are static, and a HomeScreen with saved flights shows them without
        // loading, so each test gets new empty ones.
        Utils.searchListLlegadasNational = new ArrayList<>();
        Utils.searchListSalidasNational = new ArrayList<>();
        Utils.searchListLlegadasInternational = new ArrayList<>();
        Utils.searchListSalidasInternational = new ArrayList<>();
    }

    /** Los datos de prueba de src/test/resources. */
    static void servicios() throws Exception {
        servicios(Paths.get("src/test/resources/vuelos.tsv"), Paths.get("src/test/resources/clima.tsv"));
    }

    /** Runs the main looper, with the clock, until the condition holds (10 s at most). */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        boolean cumplida = condicion.getAsBoolean();
        // 500 rounds of 20 ms make the 10 s cap; the sleep lets background threads work while
        // idleFor moves the main looper's clock on.
        for (int i = 0; i < 500 && !cumplida; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            cumplida = condicion.getAsBoolean();
        }
        assertTrue("timed out", cumplida);
    }

    /** A HomeScreen with its board loaded and its rows laid out. */
    static HomeScreen tablero() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        ListView lv = home.findViewById(R.id.lista_vuelo);
        // Rows exist only after the board has loaded and been laid out, so this waits for
        // children, not for the adapter.
        esperar(() -> lv.getChildCount() > 0);
        return home;
    }
}
