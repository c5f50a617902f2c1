/*
 * Shows the current weather for Callao. onCreate starts a background task that fetches a JSON
 * report from the OpenWeatherMap API, and the task's result fills an icon and a temperature view
 * in a layout block that then becomes visible. The raw response passes from doInBackground to
 * onPostExecute through resultado_callao, which onCreate resets to the empty string before the
 * task starts. Screen start and stop are reported to Google Analytics and Flurry, and a back
 * button returns to HomeScreen.
 */
package com.app.peru;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class InfoAeropuerto extends Activity {

	private Button botoback;
	private String resultado_callao;
	private LinearLayout campo_pronostico_callao;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_aeropuerto);
		//FORZAR ORIENTACION
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		//Google analytic
		try{
			// The cast requires the application class to be Analytics; any failure here, a wrong
			// class included, is only logged, so the screen still opens without tracking.
			Tracker t = ((Analytics) getApplication()).getTracker( Analytics.TrackerName.APP_TRACKER);
			t.setScreenName(getPackageName());
			t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e){
			Log.e("error", e.toString());
		}
		
		botoback = (Button) findViewById(R.id.btn_volver_aeropuerto);
		campo_pronostico_callao = (LinearLayout) findViewById(R.id.pronostico_callao);
		
		
		
		resultado_callao="";
		
		new MyLoadPronosticos().execute("callao");
		
		
	
		// Boton Volver a Home
		botoback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				Intent i = new Intent(InfoAeropuerto.this,HomeScreen.class);
				// CLEAR_TOP finishes the activities stacked above an existing HomeScreen and
				// brings it forward instead of adding a second copy; NO_ANIMATION skips the
				// transition.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});

		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.info_aeropuerto, menu);
		return true;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop calls are paired across onStart and onStop so Google Analytics sees each
		// visible period of this screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		FlurryAgent.onPageView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		FlurryAgent.onEndSession(this);
	}
	
	private class MyLoadPronosticos extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			
			
		}
		@Override
		protected Void doInBackground(String... urls) {
			
			InputStream inputStream = null;
			// The query is fixed to Callao with metric units, so temp arrives in degrees Celsius.
			String urlinfo = "http://api.openweathermap.org/data/2.5/weather?q=callao,pe&units=metric&lang=sp&APPID=YOUR_OPENWEATHERMAP_APP_ID";
			
			
			Log.e("URL", urlinfo);
				
			
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(new HttpGet(urlinfo));
				inputStream = httpResponse.getEntity().getContent();
				// Written here on the worker thread and read in onPostExecute on the UI thread,
				// where AsyncTask makes the write visible; on any failure the field keeps the
				// empty string set in onCreate.
				resultado_callao = convertInputStreamToString(inputStream);
				Log.e("infomacion url", urlinfo);
				Log.e("informacion rpt", resultado_callao);
				
			} catch (Exception e1) {
				// getLocalizedMessage can return null, and Log.d would then throw inside this
				// catch, so it goes through String.valueOf.
				Log.d("InputStream", String.valueOf(e1.getLocalizedMessage()));
			}

			

			return null;
		}
		protected void onPostExecute(Void unused) {
			
			
								
			// An empty string means the request failed or returned no body, and the block then
			// stays hidden.
			if (resultado_callao!=""){
				
								
				ImageView ico_temp_actual = (ImageView) findViewById(R.id.ico_temp_actual);
				TextView txtpronoscallao = (TextView) findViewById(R.id.temperatura_actual);
				
						
				try {
					JSONObject json = new JSONObject(resultado_callao);

					Resources res = getResources();
			        JSONArray jarray = json.getJSONArray("weather");
			        JSONObject jweather = jarray.getJSONObject(0);
			        String nameIco = jweather.getString("icon");
			        // The last character of the icon code is dropped and a d is put in front, so
			        // day and night share one drawable: 10n becomes d10. A name with no matching
			        // drawable gives id 0, getDrawable throws, and setVisibility is never reached.
			        nameIco = "d"+nameIco.charAt(0)+nameIco.charAt(1);
			        int resId = getResources().getIdentifier(nameIco, "drawable", getPackageName()); 
			        Drawable image = res.getDrawable(resId);
			        ico_temp_actual.setImageDrawable(image);
			        
			        JSONObject jObject = json.getJSONObject("main");
			        String temp = jObject.getString("temp");
			        
			        // Rounded to a whole degree: 18.6 gives 19°C, 18.4 gives 18°C.
			        txtpronoscallao.setText(Math.round(Float.parseFloat(temp))+"°C");
			        
			        // The block is revealed only after the icon and temperature have both been set.
			        campo_pronostico_callao.setVisibility(View.VISIBLE);
					
				} catch (Exception e) {
					Log.d("InputStream", e.getLocalizedMessage());
					Log.i("error_levis_plaga", "error levis, error");
				}
				
			}
		}
		
		private String convertInputStreamToString(InputStream inputStream) throws IOException {
			// readLine drops line breaks, so lines are joined without them, which leaves JSON
			// intact; the stream is closed in finally even if reading fails.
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

}
