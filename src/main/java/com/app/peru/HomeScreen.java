/*
 * Shows a flight board that can be switched between four categories (domestic and international
 * arrivals and departures) and filtered by airline or city as the user types. MyLoadDetail posts
 * to the flight service, sorts the returned rows into four Item lists by each row's datatype,
 * wraps each list in a MyCustomAdapter and caches the lists in Utils so a later onCreate can skip
 * the download. Tapping a row expands its details and starts MyLoadPronosticos, which fetches a
 * five-day OpenWeatherMap forecast for the destination and writes it into that row. The listeners
 * and tasks share state through activity fields: position_menu picks the category, clickedRowID
 * marks the expanded row, and each reload replaces the lists and adapters as whole objects.
 * Reloads come from swipe-to-refresh and from a 100-second timer that runs between onResume and
 * onPause.
 */
package com.app.peru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own SwipeRefreshLayout listener, so onRefresh, registered on swipeLayout in
 * onCreate, holds the swipe reload logic.
 */
public class HomeScreen extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    TextView btn_menu_vuelos, txt_dia, txt_mes;
    TextView btn_info_app;
    ImageView btn_info_aeropuerto, btn_menu_total, btn_limpiar_buscador;
    /**
     * Screen position of btn_menu_total, filled on each menu tap and passed to showPopup, which
     * uses only its x.
     */
    Point p;
    /**
     * Index of the shown category: 0 domestic arrivals, 1 domestic departures, 2 international
     * arrivals, 3 international departures. It indexes spinnerValues, picks the adapter in the
     * text watcher, the search and the reload, picks the forecast city on a row click, and
     * MyLoadPronosticos reads it to decide whether ',PERU' is appended.
     */
    int position_menu;
    private AdView adView;

    /**
     * Four category labels in English or Spanish, chosen in onCreate from idioma_telefono; the
     * index matches position_menu, and the chosen label is written to btn_menu_vuelos.
     */
    String[] spinnerValues = new String[4];
    /**
     * Reload timer built at the end of onCreate, started in onResume and cancelled in onPause.
     */
    CountDownTimer timer;
    EditText searchEditText;
    Context contexto = this;
    ListView lv;
    /**
     * Adapters for the four categories plus the current search. Each reload replaces the four with
     * new ones over new lists, and searchAdapter is rebuilt on every non-empty keystroke.
     * ArrayAdapter.clear empties the list the adapter wraps, which is how onRefresh and the timer
     * reset the data.
     */
    MyCustomAdapter llegadasNacionales = null, searchAdapter = null, salidasNacionales = null, llegadasInternacionales = null, salidasInternacionales = null;;
    /**
     * Flight service endpoint. doInBackground in MyLoadDetail posts to this field directly, so the
     * URL passed to execute is not what decides the target.
     */
    String postURL = "http://flights.example/aeropuerto/index.php/apiflightsdata/fetch";
    /**
     * Indeterminate, non-cancelable dialog that MyLoadDetail creates and shows in onPreExecute and
     * dismisses in onPostExecute.
     */
    ProgressDialog pDialog;
    /**
     * Row data per category, filled by MyLoadDetail. Its onPreExecute swaps each field for a copy,
     * so these fields point to new objects after every reload, and its onPostExecute publishes
     * them to Utils.
     */
    ArrayList<Item>llegadas_nacionales = new ArrayList<>(), salidas_nacionales = new ArrayList<>(), llegadas_internacionales = new ArrayList<>(), salidas_internacionales = new ArrayList<>();
    /**
     * Matches for the current search text; cargarbusqueda clears and refills this same list on
     * each call and wraps it in a new adapter.
     */
    ArrayList<Item> searchList = new ArrayList<>();
    View view;
    /**
     * List position of the expanded row, or -1 when none is open. The item click listener toggles
     * it, getView compares each position with it to choose the expanded or collapsed look, and
     * MyLoadPronosticos uses it to find the row view to fill. A change of category, search text or
     * data resets it to -1, since the positions then belong to other flights.
     */
    int clickedRowID = -1;
    /**
     * idioma_telefono holds the locale display name up to its first space and picks English
     * ('English ') or Spanish text. ciudad_destino_pasar is the city handed to the forecast task;
     * ciudad_destino and ciudad_destino_txtview are its query and display forms, written by that
     * task; resultado_pronostico carries the raw forecast from doInBackground to onPostExecute.
     * min_cadena and max_cadena prefix the forecast temperatures.
     */
    String resultado_pronostico = "", ciudad_destino = "", ciudad_destino_pasar = "", ciudad_destino_txtview = "", idioma_telefono = "", googleAnalytics_vuelo = "", min_cadena = "", max_cadena = "";
    ViewAnimator viewAnimator;

    private SwipeRefreshLayout swipeLayout;

    /**
     * Back presses routed here do nothing; the hardware back key is consumed earlier in onKeyDown,
     * which finishes the activity instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets up the layout, analytics, locale-dependent labels and listeners, then either downloads
     * the flights or reuses the lists cached in Utils. The timer is only created here; onResume
     * starts it. All of it sits in one try block with an empty catch, so an exception in any step
     * skips every step after it without a message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // hide keyboard first time
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // avoid orientation changes
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.main);

            // Sends a screen view with the package name as screen name; its own try keeps an
            // analytics failure from skipping the rest of onCreate.
            try {
                Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                t.setScreenName(this.getPackageName());
                t.send(new HitBuilders.AppViewBuilder().build());

            } catch (Exception e) {
                Log.e("error", e.toString());
            }

            txt_dia = (TextView) findViewById(R.id.txt_dia);

            txt_mes = (TextView) findViewById(R.id.txt_mes);

            searchEditText = (EditText) findViewById(R.id.buscador);
            btn_menu_vuelos = (TextView) findViewById(R.id.btn_menu_vuelos);
            btn_info_aeropuerto = (ImageView) findViewById(R.id.icon_info_aeropuerto);
            btn_menu_total = (ImageView) findViewById(R.id.btn_menu_total);
            btn_info_app = (TextView) findViewById(R.id.btn_info_app);
            btn_limpiar_buscador = (ImageView) findViewById(R.id.btn_limpiar_buscador);
            lv = (ListView) findViewById(R.id.lista_vuelo);
            lv.setTextFilterEnabled(true);
            viewAnimator = (ViewAnimator) findViewById(R.id.viewFlipper);
            // Starts on domestic arrivals, matching spinnerValues[0] on the button and the adapter
            // attached from the cache further down.
            position_menu = 0;

            // Copies the locale's display name one character at a time up to and including the
            // first space; setting i past the end stops the loop. A name such as 'English (United
            // States)' gives 'English ', the exact string every language check compares with. A
            // display name without a space is copied whole, so a bare 'English' does not equal
            // 'English ' and selects Spanish.
            for (int i = 0; i < this.getResources().getConfiguration().locale.getDisplayName().length(); i++) {
                idioma_telefono += this.getResources().getConfiguration().locale.getDisplayName().charAt(i);
                if (idioma_telefono.charAt(i) == ' ') {
                    i = idioma_telefono.length() + 100;
                }
            }

            // Create the AdView and load a request.
            adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
            // The banner is added to the publicidad layout before loadAd, so the ad appears there
            // once the request completes.
            LinearLayout layout = (LinearLayout) findViewById(R.id.publicidad);
            layout.addView(adView);
            adView.loadAd(new AdRequest());

            Log.e("IDIOMATELEFONO", idioma_telefono);

            // Only the exact value 'English ' selects English strings; every other locale gets the
            // Spanish branch.
            if (idioma_telefono.equals("English ")) {

                spinnerValues[0] = "DOMESTIC ARRIVALS";
                spinnerValues[1] = "DOMESTIC DEPARTURES";
                spinnerValues[2] = "INTERNATIONAL ARRIVALS";
                spinnerValues[3] = "INTERNATIONAL DEPARTURES";

                min_cadena = "Min ";
                max_cadena = "Max ";

                // Day of month as two digits, for example '07', shown in txt_dia; the month
                // abbreviation is formatted with the same locale for txt_mes.
                String ct = new SimpleDateFormat("dd", new Locale("en", "US")).format(new Date());
                txt_dia.setText(ct);
                ct = new SimpleDateFormat("MMM", new Locale("en", "US")).format(new Date());

                if (ct.equals("1"))
                    ct = "Jan";
                else if (ct.equals("2"))
                    ct = "Feb";
                else if (ct.equals("3"))
                    ct = "Mar";
                else if (ct.equals("4"))
                    ct = "Apr";
                else if (ct.equals("5"))
                    ct = "May";
                else if (ct.equals("6"))
                    ct = "Jun";
                else if (ct.equals("7"))
                    ct = "Jul";
                else if (ct.equals("8"))
                    ct = "Aug";
                else if (ct.equals("9"))
                    ct = "Sep";
                else if (ct.equals("10"))
                    ct = "Oct";
                else if (ct.equals("11"))
                    ct = "Nov";
                else if (ct.equals("12"))
                    ct = "Dec";

                txt_mes.setText(ct);

            } else // sino esta en ingles entonces enviar la cadena en español
            {

                spinnerValues[0] = "LLEGADAS NACIONALES";
                spinnerValues[1] = "SALIDAS NACIONALES";
                spinnerValues[2] = "LLEGADAS INTERNACIONALES";
                spinnerValues[3] = "SALIDAS INTERNACIONALES";

                min_cadena = "Mín ";
                max_cadena = "Máx ";
                // Same day and month display with a Spanish locale, so the month abbreviation
                // comes out in Spanish.
                String ct = new SimpleDateFormat("dd", new Locale("es", "ES")).format(new Date());
                txt_dia.setText(ct);

                ct = new SimpleDateFormat("MMM", new Locale("es", "ES")).format(new Date());

                if (ct.equals("1"))
                    ct = "Ene";
                else if (ct.equals("2"))
                    ct = "Fre";
                else if (ct.equals("3"))
                    ct = "Mar";
                else if (ct.equals("4"))
                    ct = "Abr";
                else if (ct.equals("5"))
                    ct = "May";
                else if (ct.equals("6"))
                    ct = "Jun";
                else if (ct.equals("7"))
                    ct = "Jul";
                else if (ct.equals("8"))
                    ct = "Ago";
                else if (ct.equals("9"))
                    ct = "Sep";
                else if (ct.equals("10"))
                    ct = "Oct";
                else if (ct.equals("11"))
                    ct = "Nov";
                else if (ct.equals("12"))
                    ct = "Dic";

                txt_mes.setText(ct);
            }

            btn_menu_vuelos.setText(spinnerValues[0]);

            swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_lista_vuelos);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorScheme(R.color.rojo_peru, R.color.blanco, R.color.rojo_peru, R.color.blanco);

            // Opens the category popup. The anchor is btn_menu_total rather than the tapped text,
            // so the popup's x follows that icon; showPopup ignores p.y and places the popup from
            // the display height instead.
            btn_menu_vuelos.setOnClickListener(new OnClickListener() {

                public void onClick(final View v) {
                    //First get the screenlocation of the anchor -button from where you want to show the popupwindow
                    int[] location = new int[2];
                    btn_menu_total.getLocationOnScreen(location);  //we get the anchor location here
                    // we need a Point object to define where to show the popupwindow
                    p = new Point();  //Point is in package "android.graphics"

                    p.x = location[0]; //location[0] gets you the x coordinate of the anchor.
                    p.y = location[1]; //location[1] gets you the y coordinate, have a look at the documentation for further informations.
                    showPopup(HomeScreen.this, p);

                }

            });

            // Logs the tap to Google Analytics and Flurry under 'ui_action', then opens
            // InfoAeropuerto. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
            // InfoAeropuerto already running in the task instead of stacking another instance, and
            // NO_ANIMATION skips the transition.
            btn_info_aeropuerto.setOnClickListener(new OnClickListener() {

                public void onClick(final View v) {


                    Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                    t.send(new HitBuilders.EventBuilder()
                                    .setCategory("ui_action")
                                    .setAction("button_press")
                                    .setLabel("Info Aeropuerto")
                                    .build()
                    );

                    HashMap<String, String> parameters = new HashMap<String, String>();
                    parameters.put("button_press", "Info Aeropuerto");
                    FlurryAgent.onEvent("ui_action", parameters);// para entrer a informacion de cada aeropuerto

                    Intent i = new Intent(HomeScreen.this, InfoAeropuerto.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(i);
                }

            });

            // Same tracking pattern as the airport info button, labelled 'Acerca de', then opens
            // InfoApp with the same two flags.
            btn_info_app.setOnClickListener(new OnClickListener() {

                public void onClick(final View v) {

                    Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                    t.send(new HitBuilders.EventBuilder()
                                    .setCategory("ui_action")
                                    .setAction("button_press")
                                    .setLabel("Acerca de")
                                    .build()
                    );

                    HashMap<String, String> parameters = new HashMap<String, String>();
                    parameters.put("button_press", "Acerca de");
                    FlurryAgent.onEvent("ui_action", parameters);// vamos a la informacion de la app

                    Intent i = new Intent(HomeScreen.this, InfoApp.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(i);
                }

            });

            // Toggles the tapped row between collapsed and expanded, with clickedRowID marking the
            // one open row. A newly opened row gets a short bounce, its details and share action
            // once the bounce ends, a forecast request and two analytics events; tapping the open
            // row again collapses it and resets clickedRowID to -1.
            lv.setOnItemClickListener(new OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, final View clickedView, final int position, long id) {
                    //close last entry
                    System.err.println("rowClickedEvent");//para erro sal por consola que utilziamo rowclickedEvent

                    // Runs only when another row was already expanded. It collapses the detail views
                    // of every row on screen, that row among them, before this row opens.
                    if (clickedRowID != -1 && clickedRowID != position) {
                        // Walks only the child views on screen. A previously expanded row that
                        // scrolled away has no child view here; getView collapses it when it is
                        // bound again, because its position no longer equals clickedRowID.
                        for (int i = 0; i < lv.getChildCount(); i++) {
                            View clickedViewToClose = lv.getChildAt(i);
                            if (clickedViewToClose != null) {

                                //first detail
                                LinearLayout destalle_especifico_1 = (LinearLayout) clickedViewToClose.findViewById(R.id.destalle_especifico_1);
                                //second detail
                                LinearLayout destalle_especifico_2 = (LinearLayout) clickedViewToClose.findViewById(R.id.destalle_especifico_2);
                                //thrid detail
                                LinearLayout destalle_especifico_3 = (LinearLayout) clickedViewToClose.findViewById(R.id.destalle_especifico_3);
                                //for dias
                                LinearLayout destalle_especifico_5 = (LinearLayout) clickedViewToClose.findViewById(R.id.destalle_especifico_5);

                                //pronostico por dia
                                LinearLayout pronostico_dia1 = (LinearLayout) clickedViewToClose.findViewById(R.id.pronostico_dia1);
                                LinearLayout pronostico_dia2 = (LinearLayout) clickedViewToClose.findViewById(R.id.pronostico_dia2);
                                LinearLayout pronostico_dia3 = (LinearLayout) clickedViewToClose.findViewById(R.id.pronostico_dia3);
                                LinearLayout pronostico_dia4 = (LinearLayout) clickedViewToClose.findViewById(R.id.pronostico_dia4);
                                LinearLayout pronostico_dia5 = (LinearLayout) clickedViewToClose.findViewById(R.id.pronostico_dia5);

                                //para que de plegado de colores el pronostico
                                LinearLayout destalle_especifico_4 = (LinearLayout) clickedViewToClose.findViewById(R.id.destalle_especifico_4);
                                LinearLayout cargando_pronostico = (LinearLayout) clickedViewToClose.findViewById(R.id.cargando_pronostico);

                                //img para compartir
                                ImageView img_compartir = (ImageView) clickedViewToClose.findViewById(R.id.img_compartir);
                                TextView txt_compartir = (TextView) clickedViewToClose.findViewById(R.id.txt_compartir);

                                // Hides the loading row, every detail block including the forecast
                                // block destalle_especifico_4, the five day panels and the share
                                // controls, returning the row to its collapsed look.
                                cargando_pronostico.setVisibility(View.GONE);
                                destalle_especifico_1.setVisibility(View.GONE);
                                destalle_especifico_2.setVisibility(View.GONE);
                                destalle_especifico_3.setVisibility(View.GONE);
                                destalle_especifico_4.setVisibility(View.GONE);
                                destalle_especifico_5.setVisibility(View.GONE);

                                pronostico_dia1.setVisibility(View.GONE);
                                pronostico_dia2.setVisibility(View.GONE);
                                pronostico_dia3.setVisibility(View.GONE);
                                pronostico_dia4.setVisibility(View.GONE);
                                pronostico_dia5.setVisibility(View.GONE);

                                img_compartir.setVisibility(View.GONE);
                                txt_compartir.setVisibility(View.GONE);

                            } else {
                                System.err.println("clickedViewToClose null");
                            }
                        }
                    }

                    if (clickedRowID != position) {
                        System.err.println("row click ");
                        System.err.println("clickedRowID " + clickedRowID + " position " + position);

                        // Read through parent, so in search mode it comes from searchAdapter and
                        // the position is a position within the filtered list.
                        final Item item = (Item) parent.getItemAtPosition(position);

                        // Moves the row 20 pixels up over 100 ms and holds it there with
                        // fillAfter; when that ends, a reverse 100 ms animation brings it back.
                        // ZORDER_BOTTOM draws the moving row under other content for the duration.
                        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -20.0f);
                        animation.setZAdjustment(Animation.ZORDER_BOTTOM);
                        animation.setDuration(100);
                        animation.setFillAfter(true);
                        animation.setAnimationListener(new Animation.AnimationListener() {

                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            // The details are filled and shown only when the upward move ends,
                            // about 100 ms after the tap, while clickedRowID and the forecast task
                            // below are set right away.
                            public void onAnimationEnd(Animation animation) {

                                TranslateAnimation reverseAnimation = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
                                reverseAnimation.setDuration(100);
                                clickedView.setAnimation(reverseAnimation);
                                clickedView.startAnimation(reverseAnimation);

                                //parte para cargar los datos de acord iata
                                TextView txt_empresa = (TextView) clickedView.findViewById(R.id.txt_empresa);
                                TextView fecha = (TextView) clickedView.findViewById(R.id.txt_fecha);
                                TextView estado = (TextView) clickedView.findViewById(R.id.txt_estado);
                                TextView puerta = (TextView) clickedView.findViewById(R.id.txt_puerta);
                                TextView hora_programada = (TextView) clickedView.findViewById(R.id.txt_hora_programada);
                                TextView hora_estimada = (TextView) clickedView.findViewById(R.id.txt_hora_estimada);
                                TextView counterfaja = (TextView) clickedView.findViewById(R.id.txt_faja);

                                // para compartir el vuelo
                                ImageView img_compartir = (ImageView) clickedView.findViewById(R.id.img_compartir);
                                // Builds a plain-text ACTION_SEND intent with the flight number
                                // and the item's city, worded in English or Spanish by
                                // idioma_telefono. The listener is set each time a row opens and
                                // captures the final item of that tap.
                                img_compartir.setOnClickListener(new OnClickListener() {

                                    public void onClick(View v) {

                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("text/plain");

                                        if (idioma_telefono.equals("English ")) {
                                            intent.putExtra(Intent.EXTRA_TEXT, "I'm looking for flight " + item.getVuelo() + " from " + item.getCiudad() + " via Peru Flights App \n http://share.example/app" );
                                        } else {
                                            intent.putExtra(Intent.EXTRA_TEXT, "Estoy buscando el vuelo " + item.getVuelo() + " procedente de " + item.getCiudad() + " via Aeropuertos del Peru App\n http://share.example/app" );
                                        }

                                        startActivity(intent);
                                    }
                                });
                                // Detail texts come straight from the Item; MyLoadDetail already
                                // replaced empty gate, status, estimated time and counter values
                                // with '---'.
                                fecha.setText(item.getFecha());
                                estado.setText(item.getObservation());
                                puerta.setText(item.getPuerta());
                                hora_programada.setText(item.getHora());
                                hora_estimada.setText(item.getHora_est());
                                counterfaja.setText(item.getCounterfaja());
                                txt_empresa.setText(item.getAerolina());

                                // Shows blocks 1, 2, 3 and 5 plus the loading row; block 4 and the
                                // five day panels stay hidden until
                                // MyLoadPronosticos.onPostExecute fills and shows them.
                                LinearLayout destalle_especifico_1 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_1);
                                LinearLayout destalle_especifico_2 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_2);
                                LinearLayout destalle_especifico_3 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_3);
                                LinearLayout destalle_especifico_5 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_5);

                                LinearLayout cargando_pronostico = (LinearLayout) clickedView.findViewById(R.id.cargando_pronostico);

                                //img para compartir
                                TextView txt_compartir = (TextView) clickedView.findViewById(R.id.txt_compartir);

                                destalle_especifico_1.setVisibility(View.VISIBLE);
                                destalle_especifico_2.setVisibility(View.VISIBLE);
                                destalle_especifico_3.setVisibility(View.VISIBLE);
                                destalle_especifico_5.setVisibility(View.VISIBLE);

                                cargando_pronostico.setVisibility(View.VISIBLE);
                                img_compartir.setVisibility(View.VISIBLE);
                                txt_compartir.setVisibility(View.VISIBLE);
                            }
                        });
                        clickedView.setAnimation(animation);
                        clickedView.startAnimation(animation);
                        // Set now, before the animation ends, so getView and the forecast task's
                        // onPostExecute treat this row as the expanded one from the moment of the
                        // tap.
                        clickedRowID = position;

                        //extrar la ciudadde destino
                        if (position_menu == 0) {
                            ciudad_destino_pasar = "LIMA";
                            googleAnalytics_vuelo = "Llegadas Nacionales";
                        } else if (position_menu == 1) {
                            ciudad_destino_pasar = item.getCiudad();
                            googleAnalytics_vuelo = "Salidas Nacionales";
                        } else if (position_menu == 2) {
                            ciudad_destino_pasar = "LIMA";
                            googleAnalytics_vuelo = "Llegadas Internacionales";
                        } else if (position_menu == 3) {
                            ciudad_destino_pasar = item.getCiudad();
                            googleAnalytics_vuelo = "Salidas Internacionales";
                        }
                        // For arrivals (categories 0 and 2) the forecast is for LIMA; for
                        // departures (1 and 3) it is for the item's city, which MyLoadPronosticos
                        // cuts to the part after the last '-'. The task also reads position_menu
                        // when it runs to decide whether ',PERU' is added.
                        new MyLoadPronosticos().execute(ciudad_destino_pasar);

                        // Reports the opened flight twice: a Google Analytics event in category
                        // 'VuelosA' with the category name as action and the flight number as
                        // label, and a Flurry event carrying the flight number.
                        Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                        t.send(new HitBuilders.EventBuilder()
                                        .setCategory("VuelosA")
                                        .setAction(googleAnalytics_vuelo)
                                        .setLabel(item.getVuelo())
                                        .build()
                        );

                        HashMap<String, String> parameters = new HashMap<String, String>();
                        parameters.put("vuelo", item.getVuelo());
                        FlurryAgent.onEvent("VuelosA", parameters);
                    } else if (clickedRowID == position) {
                        // Tapping the already expanded row collapses it in place; no animation
                        // runs and no forecast is requested.
                        System.err.println("same row click ");
                        System.err.print("clickedRowID " + clickedRowID + " position " + position);

                        //first detail
                        LinearLayout destalle_especifico_1 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_1);
                        //second detail
                        LinearLayout destalle_especifico_2 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_2);
                        //thrid detail
                        LinearLayout destalle_especifico_3 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_3);
                        //for dias
                        LinearLayout destalle_especifico_5 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_5);

                        //pronostico por dia
                        LinearLayout pronostico_dia1 = (LinearLayout) clickedView.findViewById(R.id.pronostico_dia1);
                        LinearLayout pronostico_dia2 = (LinearLayout) clickedView.findViewById(R.id.pronostico_dia2);
                        LinearLayout pronostico_dia3 = (LinearLayout) clickedView.findViewById(R.id.pronostico_dia3);
                        LinearLayout pronostico_dia4 = (LinearLayout) clickedView.findViewById(R.id.pronostico_dia4);
                        LinearLayout pronostico_dia5 = (LinearLayout) clickedView.findViewById(R.id.pronostico_dia5);

                        //para que de plegado de colores el pronostico
                        LinearLayout destalle_especifico_4 = (LinearLayout) clickedView.findViewById(R.id.destalle_especifico_4);
                        LinearLayout cargando_pronostico = (LinearLayout) clickedView.findViewById(R.id.cargando_pronostico);

                        //img para compartir
                        ImageView img_compartir = (ImageView) clickedView.findViewById(R.id.img_compartir);
                        TextView txt_compartir = (TextView) clickedView.findViewById(R.id.txt_compartir);

                        cargando_pronostico.setVisibility(View.GONE);
                        destalle_especifico_1.setVisibility(View.GONE);
                        destalle_especifico_2.setVisibility(View.GONE);
                        destalle_especifico_3.setVisibility(View.GONE);
                        destalle_especifico_4.setVisibility(View.GONE);
                        destalle_especifico_4.setVisibility(View.GONE);
                        destalle_especifico_5.setVisibility(View.GONE);

                        pronostico_dia1.setVisibility(View.GONE);
                        pronostico_dia2.setVisibility(View.GONE);
                        pronostico_dia3.setVisibility(View.GONE);
                        pronostico_dia4.setVisibility(View.GONE);
                        pronostico_dia5.setVisibility(View.GONE);

                        img_compartir.setVisibility(View.GONE);
                        txt_compartir.setVisibility(View.GONE);

                        // With no row marked, the next tap on any row, this one included, opens
                        // it.
                        clickedRowID = -1;
                    }
                }

            });
            // Each change in the search box resets the expanded row and switches the list between
            // the full category and a filtered list; all of the work happens in onTextChanged.
            searchEditText.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clickedRowID = -1;
                    try {
                        // An empty box restores the full adapter for the current category and
                        // hides the clear button; this also runs when the clear button or a
                        // category change sets the text to ''.
                        if (s.length() == 0) {
                            btn_limpiar_buscador.setVisibility(View.GONE);

                            if (position_menu == 0) {
                                lv.setAdapter(llegadasNacionales);
                            } else if (position_menu == 1) {
                                lv.setAdapter(salidasNacionales);
                            } else if (position_menu == 2) {
                                lv.setAdapter(llegadasInternacionales);
                            } else if (position_menu == 3) {
                                lv.setAdapter(salidasInternacionales);
                            }

                        } else {
                            // Any other text rebuilds searchAdapter from the current category's
                            // list through cargarbusqueda.
                            btn_limpiar_buscador.setVisibility(View.VISIBLE);
                            cargarbusqueda(s.toString());
                        }
                    } catch (Exception e) {
                        Log.e("buscador_error", e.getMessage());
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Setting the text to '' fires onTextChanged, which does the actual reset of the list
            // and the clear button.
            btn_limpiar_buscador.setOnClickListener(new OnClickListener() {

                public void onClick(final View v) {

                    searchEditText.setText("");
                }

            });

            // Only the cached domestic arrivals list is checked. If it is empty the whole set is
            // downloaded; otherwise the four cached lists are reused without a network call, and
            // the timer or a swipe refreshes them later.
            if (Utils.searchListLlegadasNational.size() == 0) {
                if (Utils.isNetworkAvailable(HomeScreen.this)) {
                    new MyLoadDetail().execute(postURL);
                } else {
                    //Lanzamos una alerta indicando que no hay conexion a Internet
                    Toast.makeText(getApplicationContext(), "No Network Connection!", Toast.LENGTH_SHORT).show();
                }

            } else {
                // These assignments share the Utils lists rather than copying them, so the
                // adapters below show the cached objects until MyLoadDetail.onPreExecute swaps in
                // copies.
                llegadas_nacionales = Utils.searchListLlegadasNational;
                salidas_nacionales = Utils.searchListSalidasNational;
                llegadas_internacionales = Utils.searchListLlegadasInternational;
                salidas_internacionales = Utils.searchListSalidasInternational;

                // Only the arrivals adapter is attached, matching position_menu 0; the other three
                // are built now so the popup menu can switch to them at once.
                llegadasNacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, llegadas_nacionales);
                lv.setAdapter(llegadasNacionales);//para los clicks cuando trae de lcoal storage

                salidasNacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, salidas_nacionales);
                llegadasInternacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, llegadas_internacionales);
                salidasInternacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, salidas_internacionales);
            }

            // Calls onFinish once, 100000 ms (100 s) after each start, and onTick does nothing.
            // onResume starts it and onPause cancels it, so a reload comes 100 seconds after the
            // screen returns to the foreground, and only one per resume because onFinish does not
            // restart it.
            timer = new CountDownTimer(100000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    try {
                        //para recargar los datos
                        if (searchAdapter != null) {
                            // Clears the search results and the four adapters, which empties their
                            // lists, then resets the expanded row and starts a download when the
                            // network is up. If the four adapters do not exist yet, the first
                            // clear on them throws and the catch skips the reload.
                            searchAdapter.clear();
                        }

                        llegadasNacionales.clear();
                        salidasNacionales.clear();
                        llegadasInternacionales.clear();
                        salidasInternacionales.clear();

                        clickedRowID = -1;
                        if (Utils.isNetworkAvailable(HomeScreen.this)) {
                            new MyLoadDetail().execute(postURL);
                        } else {
                            //Lanzamos una alerta indicando que no hay conexion a Internet
                            Toast.makeText(getApplicationContext(), "No Network Connection!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            };

        } catch (Exception erro) {

        }
    }

    /**
     * Cancels the pending reload so no download starts while the screen is in the background; the
     * try also absorbs a timer left null when onCreate stopped early.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            timer.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Starts the 100-second countdown afresh each time the activity resumes, since start begins
     * the full interval again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            timer.start();
        } catch (Exception e) {

        }
    }

    /**
     * Filters the current category's list into searchList and shows it. A row matches when its
     * airline or city contains the text, ignoring case: 'cus' matches the city 'CUSCO' and any
     * airline name containing 'cus'. searchList is cleared and refilled in place and wrapped in a
     * new searchAdapter on each call. A position_menu outside 0 to 3 leaves rpt_buscar empty and
     * shows no rows.
     */
    private void cargarbusqueda(String txtbuscar) {

        ArrayList<Item> rpt_buscar = new ArrayList<>();
        searchList.clear();

        // rpt_buscar becomes the category list itself, not a copy; the loop below only reads it.
        if (position_menu == 0)
            rpt_buscar = llegadas_nacionales;
        else if (position_menu == 1)
            rpt_buscar = salidas_nacionales;
        else if (position_menu == 2)
            rpt_buscar = llegadas_internacionales;
        else if (position_menu == 3)
            rpt_buscar = salidas_internacionales;

        for (int index = 0; index < rpt_buscar.size(); index++) {
            Item tempItem = rpt_buscar.get(index);

            if (tempItem.getAerolina().toLowerCase().contains(txtbuscar.toLowerCase()) || tempItem.getCiudad().toLowerCase().contains(txtbuscar.toLowerCase()))
                searchList.add(tempItem);
        }

        searchAdapter = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, searchList);
        lv.setAdapter(searchAdapter);
    }

    /**
     * Inflates the category menu, shows it as a focusable PopupWindow and wires its four options.
     * Each option dismisses the popup and, only when it names a different category, clears the
     * search, sends a screen view, collapses the expanded row, attaches that category's adapter
     * and updates position_menu and the button label. Choosing the current category only closes
     * the popup.
     */
    private void showPopup(final Activity context, Point p) {

        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.menu_total_layout);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // When menu_total_layout exists in the current layout, inflate attaches the menu to it and
        // returns that root, so layout and the findViewById calls below refer to the root holding
        // the menu; when it does not, the inflated menu itself is returned.
        View layout = layoutInflater.inflate(R.layout.menu_total_despegable, viewGroup);

        // WRAP_CONTENT in both directions sizes the popup to the menu, and focusable true lets it
        // take key and touch focus.
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        Display display = context.getWindowManager().getDefaultDisplay();
        int OFFSET_X = 30;
        // x is the anchor's x plus 30 pixels; y ignores the anchor and is one eighth of the
        // display height plus 1, e.g. 1920 / 8 + 1 = 241 pixels from the top, with NO_GRAVITY
        // placing the popup at those absolute coordinates.
        int OFFSET_Y = display.getHeight() / 8 + 1;

        // An empty BitmapDrawable background is what lets a PopupWindow on older platform versions
        // be dismissed by an outside touch or the back key.
        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, OFFSET_Y);

        TextView opcion1_total = (TextView) layout.findViewById(R.id.opcion1_total);
        TextView opcion2_total = (TextView) layout.findViewById(R.id.opcion2_total);
        TextView opcion3_total = (TextView) layout.findViewById(R.id.opcion3_total);
        TextView opcion4_total = (TextView) layout.findViewById(R.id.opcion4_total);

        opcion1_total.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                popup.dismiss();

                if (position_menu != 0) {
                    // setText('') runs before position_menu changes, so the text watcher first
                    // puts the old category's adapter back; setAdapter below then replaces it.
                    searchEditText.setText("");
                    Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                    t.setScreenName("com.app.peru.HomeScreem");
                    t.send(new HitBuilders.AppViewBuilder().build());

                    // Positions in the new adapter belong to other flights, so the expanded mark
                    // is dropped before the adapter changes.
                    clickedRowID = -1;
                    lv.setAdapter(llegadasNacionales);
                    position_menu = 0;
                    btn_menu_vuelos.setText(spinnerValues[0]);
                }
            }

        });

        // Same steps for domestic departures, index 1.
        opcion2_total.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                popup.dismiss();

                if (position_menu != 1) {
                    searchEditText.setText("");
                    Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                    t.setScreenName("com.app.peru.SalidasNacionales");
                    t.send(new HitBuilders.AppViewBuilder().build());

                    clickedRowID = -1;
                    lv.setAdapter(salidasNacionales);
                    position_menu = 1;
                    btn_menu_vuelos.setText(spinnerValues[1]);
                }
            }

        });

        // Same steps for international arrivals, index 2.
        opcion3_total.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                popup.dismiss();

                if (position_menu != 2) {
                    searchEditText.setText("");
                    Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                    t.setScreenName("com.app.peru.Llegadasinternational");
                    t.send(new HitBuilders.AppViewBuilder().build());

                    clickedRowID = -1;
                    lv.setAdapter(llegadasInternacionales);
                    position_menu = 2;
                    btn_menu_vuelos.setText(spinnerValues[2]);
                }
            }

        });

        // Same steps for international departures, index 3.
        opcion4_total.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                popup.dismiss();

                if (position_menu != 3) {
                    searchEditText.setText("");
                    Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
                    t.setScreenName("com.app.peru.Salidasinternational");
                    t.send(new HitBuilders.AppViewBuilder().build());

                    clickedRowID = -1;
                    lv.setAdapter(salidasInternacionales);
                    position_menu = 3;
                    btn_menu_vuelos.setText(spinnerValues[3]);
                }
            }

        });
    }

    /**
     * Binds Item rows to animated_row_layout. vuelos is the list handed to the ArrayAdapter
     * superclass, so getCount and clear from ArrayAdapter and get(position) in getView all work on
     * one list. getView caches the always-visible fields in a ViewHolder, looks up the detail
     * blocks on each call and shows them only for clickedRowID.
     */
    public class MyCustomAdapter extends ArrayAdapter<Item> {

        private ArrayList<Item> vuelos = new ArrayList<Item>();

        public MyCustomAdapter(Activity act, int resource, ArrayList<Item> vuelos) {
            super(act, resource, vuelos);
            this.vuelos = vuelos;
        }


        /**
         * Appends straight to vuelos and bypasses ArrayAdapter's own add, so no change
         * notification is sent; the list view sees the new row only after the next
         * notifyDataSetChanged or rebind.
         */
        @Override
        public void add(Item object) {
            vuelos.add(object);
        }

        /**
         * Kept in the row's tag so recycled rows skip the findViewById calls for these twelve
         * views.
         */
        private class ViewHolder {
            TextView fecha;
            TextView estado;
            TextView puerta;
            TextView hora_esti;
            TextView hora_program;
            TextView belt;
            TextView aerolina;
            ImageView icon_aerolinea;
            TextView vuelo;
            TextView hora;
            TextView ciudad;
            ImageView plane;
        }

        /**
         * A null convertView inflates a new row and stores a ViewHolder as its tag; a recycled row
         * reuses its tag. The row then gets the airline icon, name, flight, time, city and status
         * plane, and its detail area is opened or closed by comparing position with clickedRowID,
         * because a recycled view may still show another row's expanded state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            Log.v("ConvertView", String.valueOf(position));
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.animated_row_layout, null);
                holder = new ViewHolder();
                holder.fecha = (TextView) row.findViewById(R.id.txt_fecha);
                holder.estado = (TextView) row.findViewById(R.id.txt_estado);
                holder.puerta = (TextView) row.findViewById(R.id.txt_puerta);
                holder.hora_esti = (TextView) row.findViewById(R.id.txt_hora_estimada);
                holder.hora_program = (TextView) row.findViewById(R.id.txt_hora_programada);
                holder.belt = (TextView) row.findViewById(R.id.txt_faja);
                holder.aerolina = (TextView) row.findViewById(R.id.txt_empresa);
                holder.icon_aerolinea = (ImageView) row.findViewById(R.id.icon_empresa);
                holder.vuelo = (TextView) row.findViewById(R.id.txt_vuelo_name);
                holder.hora = (TextView) row.findViewById(R.id.txt_hora);
                holder.ciudad = (TextView) row.findViewById(R.id.txt_ciudad);
                holder.plane = (ImageView) row.findViewById(R.id.icon_vuelo);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            Item item = vuelos.get(position);
            Log.e("position", position + "");

            //Obtenemos los recursos del Context
            Resources res = getResources();
            try {
                //Obtenemos el Drawable de la aerolinea y lo asignamos como icono del ImageView
                String icon = item.getAerolina().toLowerCase();
                // The drawable name is the airline name lowercased with spaces and dots removed,
                // so 'Fly X.Y' looks up 'flyxy'. getIdentifier returns 0 for a missing name and
                // getDrawable(0) throws, so an airline with no drawable falls to the catch, which
                // shows the 'airlanedefaul' drawable.
                icon = icon.replace(" ", "");
                icon = icon.replace(".", "");

                Log.e("we", icon);
                int id = getResources().getIdentifier(icon, "drawable", getPackageName());
                Drawable myImage = res.getDrawable(id);
                holder.icon_aerolinea.setImageDrawable(myImage);
            } catch (Exception e) {
                int id = getResources().getIdentifier("airlanedefaul", "drawable", getPackageName());
                Drawable myImage = res.getDrawable(id);
                holder.icon_aerolinea.setImageDrawable(myImage);
            }
            holder.aerolina.setText(item.getAerolina());
            holder.vuelo.setText(item.getVuelo());
            holder.hora.setText(item.getHora());
            holder.ciudad.setText(item.getCiudad());

            // The status colour from the service selects the plane icon: AMARILLO orange, VERDE
            // green, ROJO red. Any other value sets resource 0, which clears an icon left from a
            // recycled row.
            if (item.getColorEstado().equals("AMARILLO")) {
                holder.plane.setImageResource(R.drawable.flightstatusorange);
            } else if (item.getColorEstado().equals("VERDE")) {
                holder.plane.setImageResource(R.drawable.flightstatusgreen);
            } else if (item.getColorEstado().equals("ROJO")) {
                holder.plane.setImageResource(R.drawable.flightstatusred);
            } else {
                holder.plane.setImageResource(0);
            }

            //parte para ver el estado actual del relative layout de la lista
            LinearLayout destalle_especifico_1 = (LinearLayout) row.findViewById(R.id.destalle_especifico_1);
            LinearLayout destalle_especifico_2 = (LinearLayout) row.findViewById(R.id.destalle_especifico_2);
            LinearLayout destalle_especifico_3 = (LinearLayout) row.findViewById(R.id.destalle_especifico_3);
            LinearLayout destalle_especifico_5 = (LinearLayout) row.findViewById(R.id.destalle_especifico_5);

            //pronostico por dia
            LinearLayout pronostico_dia1 = (LinearLayout) row.findViewById(R.id.pronostico_dia1);
            LinearLayout pronostico_dia2 = (LinearLayout) row.findViewById(R.id.pronostico_dia2);
            LinearLayout pronostico_dia3 = (LinearLayout) row.findViewById(R.id.pronostico_dia3);
            LinearLayout pronostico_dia4 = (LinearLayout) row.findViewById(R.id.pronostico_dia4);
            LinearLayout pronostico_dia5 = (LinearLayout) row.findViewById(R.id.pronostico_dia5);

            //para que de plegado de colores el pronostico
            LinearLayout destalle_especifico_4 = (LinearLayout) row.findViewById(R.id.destalle_especifico_4);
            LinearLayout cargando_pronostico = (LinearLayout) row.findViewById(R.id.cargando_pronostico);
            //img para compartir
            ImageView img_compartir = (ImageView) row.findViewById(R.id.img_compartir);
            TextView txt_compartir = (TextView) row.findViewById(R.id.txt_compartir);

            // The expanded row is refilled with its full details and shown open. Every bind of
            // that position, such as scrolling it back into view or invalidateViews, starts
            // another forecast request for the current ciudad_destino_pasar, and the loading row
            // stays visible until that request finishes.
            if (clickedRowID == position) {
                //para cargar la informacion completa
                holder.fecha.setText(item.getFecha());
                holder.estado.setText(item.getObservation());
                holder.puerta.setText(item.getPuerta());
                holder.hora_esti.setText(item.getHora_est());
                holder.belt.setText(item.getCounterfaja());
                holder.hora_program.setText(item.getHora());
                destalle_especifico_1.setVisibility(View.VISIBLE);
                destalle_especifico_2.setVisibility(View.VISIBLE);
                destalle_especifico_3.setVisibility(View.VISIBLE);
                destalle_especifico_5.setVisibility(View.VISIBLE);
                cargando_pronostico.setVisibility(View.VISIBLE);
                new MyLoadPronosticos().execute(ciudad_destino_pasar);
                //para poder compartir
                img_compartir.setVisibility(View.VISIBLE);
                txt_compartir.setVisibility(View.VISIBLE);

            } else {
                // Every other row is fully collapsed here, which undoes any expanded state a
                // recycled view carries from the row it showed before.
                destalle_especifico_1.setVisibility(View.GONE);
                destalle_especifico_2.setVisibility(View.GONE);
                destalle_especifico_3.setVisibility(View.GONE);
                destalle_especifico_5.setVisibility(View.GONE);

                pronostico_dia1.setVisibility(View.GONE);
                pronostico_dia2.setVisibility(View.GONE);
                pronostico_dia3.setVisibility(View.GONE);
                pronostico_dia4.setVisibility(View.GONE);
                pronostico_dia5.setVisibility(View.GONE);

                destalle_especifico_4.setVisibility(View.GONE);
                cargando_pronostico.setVisibility(View.GONE);

                img_compartir.setVisibility(View.GONE);
                txt_compartir.setVisibility(View.GONE);
            }

            return row;

        }
    }

    /**
     * Reports the activity start to Google Analytics and a page view to Flurry; onStop reports the
     * matching stop and ends the Flurry session.
     */
    @Override
    protected void onStart()
    {

        super.onStart();

        // Get an Analytics tracker to report app starts and uncaught exceptions etc.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        FlurryAgent.onPageView();

    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        FlurryAgent.onEndSession(this);
    }

    /**
     * The back key finishes the activity and is consumed by returning true; every other key goes
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches a five-day forecast for one city and writes it into the expanded row. doInBackground
     * turns the city into a query and stores the downloaded body in resultado_pronostico;
     * onPostExecute, on the main thread, parses it and fills the row found through clickedRowID.
     * Results pass through activity fields rather than the task's return value, so the row filled
     * is whichever one is expanded when onPostExecute runs.
     */
    private class MyLoadPronosticos extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {

            // Cleared first so a failed download leaves '' and onPostExecute takes the no-forecast
            // branch.
            resultado_pronostico = "";

            String ciudad = params[0];
            ciudad_destino = "";
            int inicio = 0;

            // Keeps only the text after the last '-'. "LIMA-CUSCO" gives "CUSCO". With no '-', inicio
            // stays 0 and the whole string is kept.
            for (int z = 0; z < ciudad.length(); z++) {
                if (ciudad.charAt(z) == '-') {
                    inicio = z + 1;
                }
            }

            ciudad_destino = ciudad.substring(inicio, ciudad.length());
            ciudad_destino_txtview = ciudad_destino;
            // Spaces are escaped as %20 for the query string, e.g. 'SAN JOSE' becomes
            // 'SAN%20JOSE'; ciudad_destino_txtview keeps the spaces for display.
            ciudad_destino = ciudad_destino.replace(" ", "%20");

            //correccion de ciudad
            if (ciudad_destino_txtview.equals("P.MALDONAD")) {
                // Short names from the flight data are expanded for display. Only this branch,
                // FORT LAUDE and NVO MUNDO also change the query; the other branches still query
                // with the short name as received.
                ciudad_destino_txtview = "PUERTO MALDONADO";
                ciudad_destino = "PUERTO%20MALDONADO";
            } else if (ciudad_destino_txtview.equals("B.AIRES")) {
                ciudad_destino_txtview = "BUENOS AIRES";
            } else if (ciudad_destino_txtview.equals("SANTACRUZ")) {
                ciudad_destino_txtview = "SANTA CRUZ";
            } else if (ciudad_destino_txtview.equals("S.DOMINGO")) {
                ciudad_destino_txtview = "SANTO DOMINGO";
            } else if (ciudad_destino_txtview.equals("R.JANEIRO")) {
                ciudad_destino_txtview = "RIO DE JANEIRO";
            } else if (ciudad_destino_txtview.equals("L.ANGELES")) {
                ciudad_destino_txtview = "LOS ANGELES";
            } else if (ciudad_destino_txtview.equals("PAZ")) {
                ciudad_destino_txtview = "LA PAZ";
            } else if (ciudad_destino_txtview.equals("FORT LAUDE")) {
                ciudad_destino_txtview = "FORT LAUDERDALE";
                ciudad_destino = "FORT%20LAUDERDALE";
            } else if (ciudad_destino_txtview.equals("NVO MUNDO")) {
                ciudad_destino_txtview = "NUEVO MUNDO";
                ciudad_destino = "NUEVO%20MUNDO";
            }

            //para concatenar peru si es national
            if (position_menu == 0 || position_menu == 1 || position_menu == 2) {
                // Categories 0, 1 and 2 qualify the city with ',PERU', so 'CUSCO' in category 1
                // becomes 'CUSCO,PERU'; category 3 queries the bare name. position_menu is read
                // here on the background thread, at the moment the task runs.
                ciudad_destino = ciudad_destino + ",PERU";
            }

            Log.e("CIUDADDESTINO", ciudad_destino);
            //para los 5 dias pronosticos api.openweathermap.org/data/2.5/forecast/daily?q=lima&mode=json&units=metric&cnt=5
            String url = "http://api.openweathermap.org/data/2.5/forecast/daily?q=" + ciudad_destino + "&mode=json&units=metric&cnt=5&lang=sp";
            Log.e("URL", url);
            // the app id is appended after logging so it never reaches the log
            url = url + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
            //ahora entramos al api para capturar lo infomacion
            try {

                // Plain GET with a new DefaultHttpClient, and the whole body is read into one
                // string. Any network or read error is logged and leaves resultado_pronostico as
                // ''.
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
                InputStream inputStream = httpResponse.getEntity().getContent();
                resultado_pronostico = convertInputStreamToString(inputStream);

                Log.e("rptplagamateo", resultado_pronostico);

            }catch (Exception e){
                // getLocalizedMessage can be null, and Log.e with a null message throws, so it
                // goes through String.valueOf.
                Log.e("errror", String.valueOf(e.getLocalizedMessage()));
            }
            // Returns nothing; the body reaches onPostExecute through resultado_pronostico.
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            try {

                // Converts the list position into a child index among the visible rows, e.g.
                // clickedRowID 12 with first visible position 9 gives child 3. When the row is off
                // screen or nothing is expanded (-1), getChildAt returns null and the first
                // findViewById throws into the catch.
                int position = clickedRowID - lv.getFirstVisiblePosition();
                View vista_detalle = lv.getChildAt(position);

                // Bodies of 30 characters or fewer count as no forecast: the loading row is hidden
                // and no day panels appear.
                if (resultado_pronostico != "" && resultado_pronostico.length() > 30) {

                    //para ver el prones y la temperarura maxima(durante el dia) y mi macima(durante la noche)
                    TextView destino_pronostico = (TextView) vista_detalle.findViewById(R.id.txt_pronostico_destino);

                    TextView txt_temp_max = (TextView) vista_detalle.findViewById(R.id.txt_dia1_maxtemp);
                    TextView txt_temp_max2 = (TextView) vista_detalle.findViewById(R.id.txt_dia2_maxtemp);
                    TextView txt_temp_max3 = (TextView) vista_detalle.findViewById(R.id.txt_dia3_maxtemp);
                    TextView txt_temp_max4 = (TextView) vista_detalle.findViewById(R.id.txt_dia4_maxtemp);
                    TextView txt_temp_max5 = (TextView) vista_detalle.findViewById(R.id.txt_dia5_maxtemp);

                    TextView txt_temp_min = (TextView) vista_detalle.findViewById(R.id.txt_dia1_mintemp);
                    TextView txt_temp_min2 = (TextView) vista_detalle.findViewById(R.id.txt_dia2_mintemp);
                    TextView txt_temp_min3 = (TextView) vista_detalle.findViewById(R.id.txt_dia3_mintemp);
                    TextView txt_temp_min4 = (TextView) vista_detalle.findViewById(R.id.txt_dia4_mintemp);
                    TextView txt_temp_min5 = (TextView) vista_detalle.findViewById(R.id.txt_dia5_mintemp);

                    TextView txt_dia_temp = (TextView) vista_detalle.findViewById(R.id.txt_dia1_temperatura);
                    TextView txt_dia_temp2 = (TextView) vista_detalle.findViewById(R.id.txt_dia2_temperatura);
                    TextView txt_dia_temp3 = (TextView) vista_detalle.findViewById(R.id.txt_dia3_temperatura);
                    TextView txt_dia_temp4 = (TextView) vista_detalle.findViewById(R.id.txt_dia4_temperatura);
                    TextView txt_dia_temp5 = (TextView) vista_detalle.findViewById(R.id.txt_dia5_temperatura);

                    ImageView icono_pronostico = (ImageView) vista_detalle.findViewById(R.id.icono_dia1_pronostico);
                    ImageView icono_pronostico2 = (ImageView) vista_detalle.findViewById(R.id.icono_dia2_pronostico);
                    ImageView icono_pronostico3 = (ImageView) vista_detalle.findViewById(R.id.icono_dia3_pronostico);
                    ImageView icono_pronostico4 = (ImageView) vista_detalle.findViewById(R.id.icono_dia4_pronostico);
                    ImageView icono_pronostico5 = (ImageView) vista_detalle.findViewById(R.id.icono_dia5_pronostico);

                    // para organziar las vistas
                    LinearLayout txtViewPronos = (LinearLayout) vista_detalle.findViewById(R.id.destalle_especifico_4);
                    LinearLayout pronostico_dia1 = (LinearLayout) vista_detalle.findViewById(R.id.pronostico_dia1);
                    LinearLayout pronostico_dia2 = (LinearLayout) vista_detalle.findViewById(R.id.pronostico_dia2);
                    LinearLayout pronostico_dia3 = (LinearLayout) vista_detalle.findViewById(R.id.pronostico_dia3);
                    LinearLayout pronostico_dia4 = (LinearLayout) vista_detalle.findViewById(R.id.pronostico_dia4);
                    LinearLayout pronostico_dia5 = (LinearLayout) vista_detalle.findViewById(R.id.pronostico_dia5);

                    //asignar la ciudad
                    destino_pronostico.setText(ciudad_destino_txtview);

                    //para la informacion pronostico
                    JSONObject json = new JSONObject(resultado_pronostico);
                    // 'list' holds one object per day, and indices 0 to 4 are read below, so a
                    // response with fewer than five days throws at the first missing index and
                    // goes to the catch, which hides the loading row.
                    JSONArray pronostico = json.getJSONArray("list");

                    //obtenemos la imagen segun el estado del clima
                    //Obtenemos los recursos del Context
                    String icon;
                    int id;
                    Resources res = getResources();
                    Drawable myImage;

                    // para pasar de unix time a normal
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", new Locale("es", "ES"));
                    // Day labels use 'dd-MMM' with Spanish month names in a fixed GMT-4 zone,
                    // whatever the phone's language or zone.
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));
                    String formattedDate = "";
                    Date date;
                    long unixSeconds;

                    //primera iteracion
                    txt_temp_max.setText(max_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(0).getJSONObject("temp").getString("max"))) + "°C");
                    // Temperatures arrive in Celsius because the query asks for metric units; max
                    // and min are each parsed as a float and rounded to the nearest whole degree,
                    // e.g. '17.6' gives 18 and, with the English prefix, 'Max 18°C'.
                    txt_temp_min.setText(min_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(0).getJSONObject("temp").getString("min"))) + "°C");

                    //para el iconito
                    icon = pronostico.getJSONObject(0).getJSONArray("weather").getJSONObject(0).getString("icon");
                    // The drawable name is 'd' plus the first two characters of the service's icon
                    // code, e.g. '10n' becomes 'd10', so codes that differ only in their third
                    // character share one image. A name with no drawable makes getDrawable(0)
                    // throw into the catch.
                    icon = "d" + icon.charAt(0) + icon.charAt(1);
                    id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    myImage = res.getDrawable(id);
                    icono_pronostico.setImageDrawable(myImage);

                    //para el dia
                    unixSeconds = Long.parseLong(pronostico.getJSONObject(0).getString("dt"));
                    date = new Date(unixSeconds * 1000L); // convert seconds to milliseconds
                    formattedDate = sdf.format(date); // format the date
                    txt_dia_temp.setText(formattedDate);

                    // Each day's panel is made visible only after its texts, icon and date are
                    // set, so a failure partway leaves the later panels hidden.
                    pronostico_dia1.setVisibility(View.VISIBLE);

                    //Segunda iteracion
                    txt_temp_max2.setText(max_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(1).getJSONObject("temp").getString("max"))) + "°C");
                    // Days two to five repeat the same steps with indices 1 to 4 and their own
                    // views.
                    txt_temp_min2.setText(min_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(1).getJSONObject("temp").getString("min"))) + "°C");
                    icon = pronostico.getJSONObject(1).getJSONArray("weather").getJSONObject(0).getString("icon");
                    icon = "d" + icon.charAt(0) + icon.charAt(1);
                    id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    myImage = res.getDrawable(id);
                    icono_pronostico2.setImageDrawable(myImage);

                    //para el dia
                    unixSeconds = Long.parseLong(pronostico.getJSONObject(1).getString("dt"));
                    date = new Date(unixSeconds * 1000L); // convert seconds to milliseconds
                    formattedDate = sdf.format(date); // format the date
                    txt_dia_temp2.setText(formattedDate);
                    pronostico_dia2.setVisibility(View.VISIBLE);

                    //tercera iteracion
                    txt_temp_max3.setText(max_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(2).getJSONObject("temp").getString("max"))) + "°C");
                    txt_temp_min3.setText(min_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(2).getJSONObject("temp").getString("min"))) + "°C");
                    icon = pronostico.getJSONObject(2).getJSONArray("weather").getJSONObject(0).getString("icon");
                    icon = "d" + icon.charAt(0) + icon.charAt(1);
                    id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    myImage = res.getDrawable(id);
                    icono_pronostico3.setImageDrawable(myImage);

                    //para el dia
                    unixSeconds = Long.parseLong(pronostico.getJSONObject(2).getString("dt"));
                    date = new Date(unixSeconds * 1000L); // convert seconds to milliseconds
                    formattedDate = sdf.format(date); // format the date
                    txt_dia_temp3.setText(formattedDate);
                    pronostico_dia3.setVisibility(View.VISIBLE);

                    //cuarta iteracion
                    txt_temp_max4.setText(max_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(3).getJSONObject("temp").getString("max"))) + "°C");
                    txt_temp_min4.setText(min_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(3).getJSONObject("temp").getString("min"))) + "°C");
                    icon = pronostico.getJSONObject(3).getJSONArray("weather").getJSONObject(0).getString("icon");
                    icon = "d" + icon.charAt(0) + icon.charAt(1);
                    id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    myImage = res.getDrawable(id);
                    icono_pronostico4.setImageDrawable(myImage);

                    //para el dia
                    unixSeconds = Long.parseLong(pronostico.getJSONObject(3).getString("dt"));
                    date = new Date(unixSeconds * 1000L); // convert seconds to milliseconds
                    formattedDate = sdf.format(date); // format the date
                    txt_dia_temp4.setText(formattedDate);
                    pronostico_dia4.setVisibility(View.VISIBLE);

                    //quita iteracion
                    txt_temp_max5.setText(max_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(4).getJSONObject("temp").getString("max"))) + "°C");
                    txt_temp_min5.setText(min_cadena + Math.round(Float.parseFloat(pronostico.getJSONObject(4).getJSONObject("temp").getString("min"))) + "°C");
                    icon = pronostico.getJSONObject(4).getJSONArray("weather").getJSONObject(0).getString("icon");
                    icon = "d" + icon.charAt(0) + icon.charAt(1);
                    id = getResources().getIdentifier(icon, "drawable", getPackageName());
                    myImage = res.getDrawable(id);
                    icono_pronostico5.setImageDrawable(myImage);

                    //para el dia
                    unixSeconds = Long.parseLong(pronostico.getJSONObject(4).getString("dt"));
                    date = new Date(unixSeconds * 1000L); // convert seconds to milliseconds
                    formattedDate = sdf.format(date); // format the date
                    txt_dia_temp5.setText(formattedDate);
                    pronostico_dia5.setVisibility(View.VISIBLE);

                    //para el plie
                    LinearLayout cargando_pronostico = (LinearLayout) vista_detalle.findViewById(R.id.cargando_pronostico);
                    // With all five days filled, the loading row gives way to the forecast block.
                    cargando_pronostico.setVisibility(View.GONE);
                    txtViewPronos.setVisibility(View.VISIBLE);

                }
                else {
                    //para el plie
                    LinearLayout cargando_pronostico = (LinearLayout) vista_detalle.findViewById(R.id.cargando_pronostico);
                    cargando_pronostico.setVisibility(View.GONE);
                }
                resultado_pronostico = "";
            }
            //vaciamos el resultado_pronostico
            catch (Exception erro_json) {
                resultado_pronostico = "";
                // A forecast that can't be read also hides the loading indicator of a shown row.
                View vista_detalle = lv.getChildAt(clickedRowID - lv.getFirstVisiblePosition());
                if (vista_detalle != null)
                    vista_detalle.findViewById(R.id.cargando_pronostico).setVisibility(View.GONE);
            }
        }

        /**
         * Reads the stream line by line and joins the lines without their line breaks, so the JSON
         * parser receives one continuous string. The stream is closed in finally even when a read
         * fails, and InputStreamReader decodes with the platform default charset.
         */
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            try {
                while ((line = bufferedReader.readLine()) != null)
                    result += line;
            } finally {
                inputStream.close();
            }
            return result;
        }
    }

    /**
     * Downloads the full flight set and rebuilds the four categories. onPreExecute shows the
     * dialog and copies the lists, doInBackground posts the request and appends parsed rows to the
     * copies, and onPostExecute wraps them in new adapters, caches them in Utils and reattaches
     * the category or the search result for the current category.
     */
    private class MyLoadDetail extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            System.err.println("onPreExecute");

            // A new dialog is created on each run; it cannot be cancelled, so the user waits until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(HomeScreen.this);
            pDialog.setMessage("Actualizando");
            if (idioma_telefono.equals("English ")) {
                pDialog.setMessage("Updating");
            }
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();

            // doInBackground fills copies, so the lists that the shown adapters read change only
            // here on the main thread, when onPostExecute hands the copies to new adapters.
            llegadas_nacionales = new ArrayList<>(llegadas_nacionales);
            salidas_nacionales = new ArrayList<>(salidas_nacionales);
            llegadas_internacionales = new ArrayList<>(llegadas_internacionales);
            salidas_internacionales = new ArrayList<>(salidas_internacionales);

        }

        @Override
        protected Void doInBackground(String... unused) {

            try {

                // Form POST asking for JSON; the single 'data' field carries a small JSON document
                // naming a dataType. Each row of the response's 'Data' array is routed by its own
                // datatype field, not by the requested one.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(postURL);
                httpPost.addHeader("Accept", "application/json");
                httpPost.addHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded");

                List<NameValuePair> parameters = new ArrayList<>();
                parameters.add(new BasicNameValuePair("data", "{ \"dataType\" : \"local-arrive\"}"));
                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(parameters, HTTP.UTF_8);

                httpPost.setEntity(ent);
                HttpResponse responsePOST = httpClient.execute(httpPost);
                HttpEntity resEntity = responsePOST.getEntity();
                String temp = EntityUtils.toString(resEntity);

                // A body that is not JSON or lacks 'Data' throws here; the catch leaves the copies
                // as they were, and onPostExecute still runs and shows them.
                JSONObject jobj = new JSONObject(temp);
                JSONArray rootArray = jobj.getJSONArray("Data");
                // Results are appended to the copies made in onPreExecute. Only onRefresh and the
                // timer empty the lists first, through the adapters, before a reload.
                Log.e("plagadint1", llegadas_nacionales.size() + "");

                for (int j = 0; j < rootArray.length(); j++) {
                    JSONObject c = rootArray.getJSONObject(j);
                    String id = c.getString("id");
                    String fecha = c.getString("FECHA");
                    String counterfaja = c.getString("COUNTER_FAJA");
                    String hora = c.getString("HORA_PROGRAMADA");
                    String vuelo = c.getString("VUELO");
                    String datatype = c.getString("datatype");
                    String hora_est = c.getString("HORA_ESTIMADA");
                    String aerolina = c.getString("AEROLINEA");
                    String puerta = c.getString("PUERTA");
                    String ciudad = c.getString("CIUDAD");
                    String color_estado = c.getString("color_estado");
                    String observation;
                    // The status text follows idioma_telefono: 'observacion_en' for English,
                    // 'OBSERVACION' otherwise.
                    if (idioma_telefono.equals("English ")) {
                        observation = c.getString("observacion_en");
                    } else //sino que cargue la observacion en español
                    {
                        observation = c.getString("OBSERVACION");
                    }

                    // Empty gate, status, estimated time and counter or belt values become '---'
                    // so those detail rows show a placeholder instead of a blank.
                    if (puerta.equals(""))
                        puerta = "---";

                    if (observation.equals(""))
                        observation = "---";

                    if (hora_est.equals(""))
                        hora_est = "---";

                    if (counterfaja.equals(""))
                        counterfaja = "---";
                    Item it;

                    // contains already covers equals, so a datatype such as 'local-arrive-x' also
                    // lands in domestic arrivals; rows matching none of the four kinds are
                    // skipped. A missing key in any row throws, ending the loop with the rows
                    // added so far kept.
                    if (datatype.equals("local-arrive") || datatype.contains("local-arrive")) {
                        it = new Item();
                        it.setId(id);
                        it.setFecha(fecha);
                        it.setObservation(observation);
                        it.setCounterfaja(counterfaja);
                        it.setHora(hora);
                        it.setDatatype(datatype);
                        it.setHora_est(hora_est);
                        it.setAerolina(aerolina);
                        it.setPuerta(puerta);
                        it.setCiudad(ciudad);
                        it.setVuelo(vuelo);
                        it.setColorEstado(color_estado);
                        llegadas_nacionales.add(it); //para capturar los datos que vienen del API y se llena el array
                    } else if (datatype.equals("local-depart") || datatype.contains("local-depart")) {
                        it = new Item();
                        it.setId(id);
                        it.setFecha(fecha);
                        it.setObservation(observation);
                        it.setCounterfaja(counterfaja);
                        it.setHora(hora);
                        it.setDatatype(datatype);
                        it.setHora_est(hora_est);
                        it.setAerolina(aerolina);
                        it.setPuerta(puerta);
                        it.setCiudad(ciudad);
                        it.setVuelo(vuelo);
                        it.setColorEstado(color_estado);
                        salidas_nacionales.add(it); //para capturar los datos que vienen del API y se llena el array
                    } else if (datatype.equals("international-arrive") || datatype.contains("international-arrive")) {
                        it = new Item();
                        it.setId(id);
                        it.setFecha(fecha);
                        it.setObservation(observation);
                        it.setCounterfaja(counterfaja);
                        it.setHora(hora);
                        it.setDatatype(datatype);
                        it.setHora_est(hora_est);
                        it.setAerolina(aerolina);
                        it.setPuerta(puerta);
                        it.setCiudad(ciudad);
                        it.setVuelo(vuelo);
                        it.setColorEstado(color_estado);
                        llegadas_internacionales.add(it); //para capturar los datos que vienen del API y se llena el array
                    } else if (datatype.equals("international-depart") || datatype.contains("international-depart")) {
                        it = new Item();
                        it.setId(id);
                        it.setFecha(fecha);
                        it.setObservation(observation);
                        it.setCounterfaja(counterfaja);
                        it.setHora(hora);
                        it.setDatatype(datatype);
                        it.setHora_est(hora_est);
                        it.setAerolina(aerolina);
                        it.setPuerta(puerta);
                        it.setCiudad(ciudad);
                        it.setVuelo(vuelo);
                        it.setColorEstado(color_estado);
                        salidas_internacionales.add(it); //para capturar los datos que vienen del API y se llena el array
                    }
                }

            } catch (Exception erro) {
                erro.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void paramVoid) {
            super.onPostExecute(paramVoid);

            // New adapters over the filled copies replace the old ones, which still wrap the
            // previous lists.
            llegadasNacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, llegadas_nacionales);
            salidasNacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, salidas_nacionales);
            llegadasInternacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, llegadas_internacionales);
            salidasInternacionales = new MyCustomAdapter(HomeScreen.this, R.layout.animated_row_layout, salidas_internacionales);

            // The cache now points at the same list objects the adapters show, so clearing an
            // adapter later also empties the cache until the next onPostExecute.
            Utils.searchListLlegadasNational = llegadas_nacionales;
            Utils.searchListSalidasNational = salidas_nacionales;
            Utils.searchListLlegadasInternational = llegadas_internacionales;
            Utils.searchListSalidasInternational = salidas_internacionales;

            // With an empty search box the category adapter is shown; otherwise the search is
            // rerun so the filtered rows come from the new data.
            if (searchEditText.getText().length() == 0) {
                Log.e("mateo, mira", "sigue aqui");
                if (position_menu == 0)
                    lv.setAdapter(llegadasNacionales);
                else if (position_menu == 1)
                    lv.setAdapter(salidasNacionales);
                else if (position_menu == 2)
                    lv.setAdapter(llegadasInternacionales);
                else if (position_menu == 3)
                    lv.setAdapter(salidasInternacionales);
            } else {
                Log.e("mateo, mira", "ahora estaaqui 2");
                cargarbusqueda(searchEditText.getText().toString());
            }

            // Forces the visible rows to rebind against the new adapter before the dialog closes.
            lv.invalidateViews();
            pDialog.dismiss();

            // Stop the swipe refresh indicator once the list has been refreshed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            }, 500);

        }
    }

    //para el swipe toRefresh
    public void onRefresh() {

        // Runs on a swipe. It empties the search results and the four categories through their
        // adapters, collapses any expanded row and starts a download. Each block runs only when
        // its adapter exists, since adapters are created only after a first load or from the
        // cache. Without a network the spinner is stopped here at once, because onPostExecute,
        // which otherwise stops it, does not run.
        try {

            //recargar y limpiar lo's arras
            if (searchAdapter != null) {
                searchAdapter.clear();
                searchList.clear();
            }

            if (llegadasNacionales != null) {
                llegadasNacionales.clear();
                llegadas_nacionales.clear();
            }

            if (salidasNacionales != null) {
                salidasNacionales.clear();
                salidas_nacionales.clear();
            }

            if (llegadasInternacionales != null) {
                llegadasInternacionales.clear();
                llegadas_internacionales.clear();
            }

            if (salidasInternacionales != null) {
                salidasInternacionales.clear();
                salidas_internacionales.clear();
            }

            clickedRowID = -1;
            if (Utils.isNetworkAvailable(HomeScreen.this)) {
                new MyLoadDetail().execute(postURL);
            } else {
                //Lanzamos una alerta indicando que no hay conexion a Internet
                Toast.makeText(getApplicationContext(), "No Network Connection!", Toast.LENGTH_SHORT).show();
                swipeLayout.setRefreshing(false);
            }
        } catch (Exception ex) {
            Log.e("error en refresh ", ex.toString());
        }
    }
}
