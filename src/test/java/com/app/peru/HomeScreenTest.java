/*
 * Robolectric tests of HomeScreen, the flight board, run against the files under
 * src/test/resources that Ayuda.servicios points the services at before each test. Most tests
 * start from Ayuda.tablero, which returns once the list has laid-out rows. They then read row
 * views through ListView.getChildAt and Item fields through getItemAtPosition, tap rows, open the
 * menu popup and run the main looper. Ayuda.servicios also replaces the four static Utils lists
 * with empty ones, so each test's HomeScreen loads its own board; a test that fills one beforehand
 * sees that list shown as is.
 */
package com.app.peru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The helpers reach rows through ListView.getChildAt, which only holds rows that are laid out, so
 * the tall h1000dp screen is there for opened rows and the rows read after them to fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeScreenTest {

    @Before
    public void servicios() throws Exception {
        // Runs before every test; without the reset of the Utils lists, lists kept by an earlier
        // test's HomeScreen would be shown instead of a fresh load.
        Ayuda.servicios();
    }

    private static String texto(View vista, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view under vista has that id.
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    private static String texto(HomeScreen home, int id) {
        // Searches from the window's decor view, so it finds views anywhere in the activity's
        // window, not only under the content view.
        return texto(home.getWindow().getDecorView(), id);
    }

    private static int imagen(View vista, int id) {
        // Robolectric's shadow records which resource the drawable was created from, so tests
        // compare R.drawable ids instead of pixels.
        return shadowOf(((ImageView) vista.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static ListView lista(HomeScreen home) {
        return home.findViewById(R.id.lista_vuelo);
    }

    /** The first row's flight, once the list shows one. */
    private static String primero(HomeScreen home) {
        View fila = lista(home).getChildAt(0);
        // getChildAt gives null while the list has no laid-out rows, as just after onRefresh, so
        // the empty string keeps the waiting condition from throwing.
        return fila == null ? "" : texto(fila, R.id.txt_vuelo_name);
    }

    /** Taps the row at that position and waits until its detail blocks show. */
    private static View tocar(HomeScreen home, int posicion) throws InterruptedException {
        ListView lv = lista(home);
        // The position is also passed as the row id.
        lv.performItemClick(lv.getChildAt(posicion), posicion, posicion);
        // If the first detail block never becomes VISIBLE, Ayuda.esperar fails the test with timed
        // out after about 500 rounds.
        Ayuda.esperar(() -> lv.getChildAt(posicion).findViewById(R.id.destalle_especifico_1).getVisibility() == View.VISIBLE);
        return lv.getChildAt(posicion);
    }

    private static View pronostico(HomeScreen home, int posicion) throws InterruptedException {
        View fila = tocar(home, posicion);
        // The forecast shows after the details, so this waits a second time, for the fifth day's
        // block; a row whose city gets no forecast would time out here, which is why
        // unaCiudadDesconocidaNoMuestraPronostico calls tocar instead.
        Ayuda.esperar(() -> fila.findViewById(R.id.pronostico_dia5).getVisibility() == View.VISIBLE);
        return fila;
    }

    private static void elegir(HomeScreen home, int opcion) {
        home.findViewById(R.id.btn_menu_vuelos).performClick();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        // The menu opens as a popup, reached through Robolectric's latest popup window; the option
        // is looked up by id inside its content view.
        popup.getContentView().findViewById(opcion).performClick();
        assertFalse(popup.isShowing());
        // Runs 100 ms of queued main-thread work so the list and title change before the caller
        // asserts on them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void cargaLasCuatroListasPorTipo() throws Exception {
        HomeScreen home = Ayuda.tablero();
        // Today's two-digit day, formatted the same way in the default locale.
        assertEquals(new SimpleDateFormat("dd").format(new Date()), texto(home, R.id.txt_dia));
        assertEquals("DOMESTIC ARRIVALS", texto(home, R.id.btn_menu_vuelos));
        ListView lv = lista(home);
        // Domestic arrivals is the list shown first; the test vuelos file gives it two flights.
        assertEquals(2, lv.getCount());
        View fila = lv.getChildAt(0);
        assertEquals("LAN", texto(fila, R.id.txt_empresa));
        assertEquals("LA 1", texto(fila, R.id.txt_vuelo_name));
        assertEquals("06:10", texto(fila, R.id.txt_hora));
        assertEquals("CUSCO", texto(fila, R.id.txt_ciudad));
        assertEquals(R.drawable.lan, imagen(fila, R.id.icon_empresa));
        assertEquals(R.drawable.flightstatusgreen, imagen(fila, R.id.icon_vuelo));
        // JETSMART has no logo
        assertEquals(R.drawable.airlanedefaul, imagen(lv.getChildAt(1), R.id.icon_empresa));
        assertEquals(R.drawable.flightstatusred, imagen(lv.getChildAt(1), R.id.icon_vuelo));
        assertEquals("---", ((Item) lv.getItemAtPosition(0)).getPuerta());
        assertEquals("---", ((Item) lv.getItemAtPosition(1)).getHora_est());
        assertEquals("LANDED", ((Item) lv.getItemAtPosition(0)).getObservation());

        // One load fills all four Utils lists, though only domestic arrivals is on screen;
        // departures keep the file's order, P9 3 then 2I 4.
        assertEquals("P9 3", Utils.searchListSalidasNational.get(0).getVuelo());
        assertEquals("2I 4", Utils.searchListSalidasNational.get(1).getVuelo());
        assertEquals(1, Utils.searchListLlegadasInternational.size());
        assertEquals("AV 5", Utils.searchListLlegadasInternational.get(0).getVuelo());
        assertEquals(2, Utils.searchListSalidasInternational.size());
    }

    @Test
    public void elMenuCambiaLaListaYElTitulo() throws Exception {
        HomeScreen home = Ayuda.tablero();
        // opcion3_total is international arrivals and opcion4_total international departures, as
        // the titles checked after each choice show.
        elegir(home, R.id.opcion3_total);
        assertEquals("INTERNATIONAL ARRIVALS", texto(home, R.id.btn_menu_vuelos));
        assertEquals(1, lista(home).getCount());
        assertEquals("AV 5", ((Item) lista(home).getItemAtPosition(0)).getVuelo());
        elegir(home, R.id.opcion4_total);
        assertEquals("INTERNATIONAL DEPARTURES", texto(home, R.id.btn_menu_vuelos));
        assertEquals("IB 6", ((Item) lista(home).getItemAtPosition(0)).getVuelo());
    }

    @Test
    public void buscaPorAerolineaYCiudadYLimpia() throws Exception {
        HomeScreen home = Ayuda.tablero();
        EditText buscador = home.findViewById(R.id.buscador);
        View limpiar = home.findViewById(R.id.btn_limpiar_buscador);
        // Setting the text filters at once, with no looper step; the match ignores case, as the
        // queries Jets and cUsCo show.
        buscador.setText("Jets");
        assertEquals(1, lista(home).getCount());
        assertEquals("JA 2", ((Item) lista(home).getItemAtPosition(0)).getVuelo());
        buscador.setText("cUsCo");
        assertEquals(1, lista(home).getCount());
        assertEquals("LA 1", ((Item) lista(home).getItemAtPosition(0)).getVuelo());
        assertEquals(View.VISIBLE, limpiar.getVisibility());

        // Clearing empties the field, brings back both rows and hides the clear button again.
        limpiar.performClick();
        assertEquals("", buscador.getText().toString());
        assertEquals(2, lista(home).getCount());
        assertEquals(View.GONE, limpiar.getVisibility());
    }

    @Test
    public void unaFilaMuestraDetallesYPronosticoYSeCierra() throws Exception {
        HomeScreen home = Ayuda.tablero();
        View fila = pronostico(home, 0);
        assertEquals("01/02/2027", texto(fila, R.id.txt_fecha));
        assertEquals("LANDED", texto(fila, R.id.txt_estado));
        assertEquals("---", texto(fila, R.id.txt_puerta));
        assertEquals("06:10", texto(fila, R.id.txt_hora_programada));
        assertEquals("06:20", texto(fila, R.id.txt_hora_estimada));
        assertEquals("04", texto(fila, R.id.txt_faja));
        // arrivals: the forecast is Lima's
        assertEquals("LIMA", texto(fila, R.id.txt_pronostico_destino));
        assertEquals("Max 23°C", texto(fila, R.id.txt_dia1_maxtemp));
        assertEquals("Min 17°C", texto(fila, R.id.txt_dia1_mintemp));
        assertEquals("Max 27°C", texto(fila, R.id.txt_dia5_maxtemp));
        assertEquals(R.drawable.d09, imagen(fila, R.id.icono_dia5_pronostico));
        // The weather service dates day 0 at noon UTC of today, so the first day's label starts
        // with today's UTC day of the month.
        String hoy = String.format("%02d-", LocalDate.now(ZoneOffset.UTC).getDayOfMonth());
        assertTrue(texto(fila, R.id.txt_dia1_temperatura).startsWith(hoy));
        assertEquals(View.VISIBLE, fila.findViewById(R.id.destalle_especifico_4).getVisibility());

        // another row: the first one closes
        View otra = tocar(home, 1);
        // Only one row stays open: opening row 1 hid both the details and the forecast of row 0.
        assertEquals(View.GONE, fila.findViewById(R.id.destalle_especifico_1).getVisibility());
        assertEquals(View.GONE, fila.findViewById(R.id.pronostico_dia1).getVisibility());

        // Tapping the open row a second time closes it, share icon included.
        lista(home).performItemClick(otra, 1, 1);
        assertEquals(View.GONE, otra.findViewById(R.id.destalle_especifico_1).getVisibility());
        assertEquals(View.GONE, otra.findViewById(R.id.img_compartir).getVisibility());
    }

    @Test
    public void compartirEnviaElVuelo() throws Exception {
        HomeScreen home = Ayuda.tablero();
        // The share icon belongs to the opened row, which the previous test shows is hidden once
        // the row closes, so the row is opened first.
        tocar(home, 0).findViewById(R.id.img_compartir).performClick();
        // getNextStartedActivity takes the intent the activity started; its text starts with the
        // flight and its city.
        Intent envio = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("I'm looking for flight LA 1 from CUSCO"));
    }

    @Test
    public void refrescarYElTemporizadorRecarganElTablero() throws Exception {
        HomeScreen home = Ayuda.tablero();
        String tablero = Files.readString(Paths.get("src/test/resources/vuelos.tsv"));
        Path cambiado = Files.createTempFile("vuelos", ".tsv");
        // The temp file is the test board with LA 1 renamed LA 10, so the next load shows a
        // visible change.
        Files.writeString(cambiado, tablero.replace("LA 1", "LA 10"));
        servicios.ServicioVuelos.datos = cambiado;
        home.onRefresh();
        // while the new board is read off the main thread, the shown list is not changed under it
        for (int i = 0; i < 500 && home.llegadas_nacionales.size() < 2; i++)
            Thread.sleep(20);
        // The loop only sleeps and never runs the looper, so the adapter still holds what
        // onRefresh left, an empty list, even after the new domestic arrivals are read.
        assertEquals(0, lista(home).getAdapter().getCount());
        // Running the looper then delivers the loaded board to the list.
        Ayuda.esperar(() -> primero(home).equals("LA 10"));
        assertEquals(2, lista(home).getCount());

        Files.writeString(cambiado, tablero.replace("LA 1", "LA 11"));
        // Changing the file again and moving the clock 100 s forward lets the board's timer reload
        // it without onRefresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        Ayuda.esperar(() -> primero(home).equals("LA 11"));
        // The reload replaces the saved Utils list rather than adding to it, so it still holds two
        // flights.
        assertEquals(2, Utils.searchListLlegadasNational.size());
    }

    @Test
    public void losBotonesAbrenLasPantallasDeInfoYAtrasCierra() throws Exception {
        HomeScreen home = Ayuda.tablero();
        home.findViewById(R.id.icon_info_aeropuerto).performClick();
        assertEquals(InfoAeropuerto.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_info_app).performClick();
        assertEquals(InfoApp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A back key-down alone is enough to finish HomeScreen.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    // Rules and error paths

    @Test
    public void sinRedAvisaYNoPide() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Robolectric's ConnectivityManager giving no active network,
        // Utils.isNetworkAvailable returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // HomeScreen then only shows a toast: no progress dialog opens and the list never gets an
        // adapter.
        assertEquals("No Network Connection!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lista(home).getAdapter());
    }

    @Test
    public void unaSegundaPantallaUsaLasListasGuardadas() throws Exception {
        // A Utils list filled before the screen is built acts as if an earlier HomeScreen had
        // loaded it: it is shown as is, with no dialog and no load.
        Utils.searchListLlegadasNational.add(new Item("9", "", "", "", "05:00", "local-arrive", "XX 9", "", "LAN", "", "IQUITOS", "VERDE"));
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, lista(home).getCount());
        assertEquals("XX 9", ((Item) lista(home).getItemAtPosition(0)).getVuelo());
    }

    @Test
    @Config(qualifiers = "+es-rES")
    public void enEspanolLosTitulosYLasObservaciones() throws Exception {
        HomeScreen home = Ayuda.tablero();
        // With the es-ES qualifier the title, month abbreviation, observation and forecast labels
        // all come from the Spanish strings.
        assertEquals("LLEGADAS NACIONALES", texto(home, R.id.btn_menu_vuelos));
        assertEquals(new SimpleDateFormat("MMM", new Locale("es", "ES")).format(new Date()), texto(home, R.id.txt_mes));
        assertEquals("ATERRIZO", ((Item) lista(home).getItemAtPosition(0)).getObservation());
        assertEquals("Máx 23°C", texto(pronostico(home, 0), R.id.txt_dia1_maxtemp));
    }

    @Test
    public void laSalidaPideElClimaDeSuDestino() throws Exception {
        HomeScreen home = Ayuda.tablero();
        // Departures ask for the weather of their destination rather than Lima, so the two
        // domestic departures show different cities and maximums.
        elegir(home, R.id.opcion2_total);
        View fila = pronostico(home, 0);
        assertEquals("JULIACA", texto(fila, R.id.txt_pronostico_destino));
        assertEquals("Max 13°C", texto(fila, R.id.txt_dia1_maxtemp));
        fila = pronostico(home, 1);
        assertEquals("PUERTO MALDONADO", texto(fila, R.id.txt_pronostico_destino));
        assertEquals("Max 33°C", texto(fila, R.id.txt_dia1_maxtemp));
    }

    @Test
    public void unaCiudadDesconocidaNoMuestraPronostico() throws Exception {
        HomeScreen home = Ayuda.tablero();
        elegir(home, R.id.opcion4_total);
        View atlantis = tocar(home, 1);
        // A forecast that never shows cannot be waited for, so this sleeps and runs the looper 25
        // times, about a second, then checks that both blocks stayed hidden.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, atlantis.findViewById(R.id.destalle_especifico_4).getVisibility());
        assertEquals(View.GONE, atlantis.findViewById(R.id.pronostico_dia1).getVisibility());
    }
}
