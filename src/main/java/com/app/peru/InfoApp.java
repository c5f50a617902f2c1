/*
 * Shows information about the app with three actions. A tap on the e-mail text opens a chooser to
 * compose a message to a fixed address, and a tap on the web text opens a fixed site in a viewer
 * app. The back button returns to HomeScreen, and screen views are reported to Google Analytics
 * and Flurry.
 */
package com.app.peru;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class InfoApp extends Activity {

	private Button botoback;
	private TextView txt_web_app,txt_correo_app;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_app);
		//FORZAR ORIENTACION
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//Google analytic
		try{
			
			// A failure to get the tracker is only logged, so the screen still works without
			// analytics.
			Tracker t = ((Analytics) getApplication()).getTracker( Analytics.TrackerName.APP_TRACKER);
			t.setScreenName(getPackageName());
			t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e){
			Log.e("error", e.toString());
		}
		
		botoback = (Button) findViewById(R.id.btn_volver_app);
		txt_web_app = (TextView) findViewById(R.id.txt_web_app);
		txt_correo_app = (TextView) findViewById(R.id.txt_correo_app);
		
		
		//Enviar Correo
		txt_correo_app.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The chooser offers apps that accept this item type, with the address preset
				// through EXTRA_EMAIL; subject and body are not set.
				emailIntent.setType("vnd.android.cursor.item/email");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{"info@studio.example"});

				// createChooser makes the user pick an app each time instead of a default app
				// opening directly.
				startActivity(Intent.createChooser(emailIntent, "Send mail using..."));
				
			}
		});
		
		//Abrir web
		txt_web_app.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://studio.example"));
				startActivity(i);
				
			}
		});
		
		// Boton Volver a Home
		botoback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				Intent i = new Intent(InfoApp.this,HomeScreen.class);
				// CLEAR_TOP returns to an existing HomeScreen rather than stacking a new one above
				// this screen.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});

		
		

	}
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		FlurryAgent.onPageView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		FlurryAgent.onEndSession(this);
	}

}
