package com.app.peru;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SplashScreen extends Activity {

	private long ms = 0;
	private long splashTime = 2000;
	private volatile boolean splashActive = true;
	private volatile boolean paused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash_screen);
		
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		
		// Tracking failures are only logged, so the splash continues without analytics.
		try {
			// Get tracker.
		    Tracker t = ((Analytics) getApplication()).getTracker(
		        Analytics.TrackerName.APP_TRACKER);
		 // Set screen name.
		    t.setScreenName(getPackageName());
		 // Send a screen view.
		    t.send(new HitBuilders.AppViewBuilder().build()); 	
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
			
		
		Thread mythread= new Thread(){
			
			public void run(){
				try {
					// Counts up in 100 ms steps until splashTime (2000 ms, so about 20 ticks);
					// ticks taken while paused are not counted, so the splash lasts longer after a
					// pause.
					while(splashActive && ms < splashTime){
						if(!paused)
							ms += 100;
						
						sleep(100);
					}
				} catch (Exception e) {
					// the home screen is still opened in finally
				}finally{
					// Runs even if the sleep is interrupted, so the home screen opens and the
					// splash is closed, unless the splash was destroyed first (onDestroy).
					if (splashActive) {
						Intent intent= new Intent(SplashScreen.this, 
								HomeScreen.class);
						startActivity(intent);
						finish();
					}
				}
			}
		};
		mythread.start();
	}

	
	// Away from the screen the count waits; closed, it ends without opening the home screen.
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashActive = false;
	}

	//Inicio de la session en el Analytics y flurry
		@Override
	    protected void onStart() {
	        super.onStart();
	        // Paired with reportActivityStop and onEndSession in onStop.
	        GoogleAnalytics.getInstance(this).reportActivityStart(this);
	        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    }

		//Termina la session en el Analytics y flurry
	    @Override
	    protected void onStop() {
	        super.onStop();
	        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	        FlurryAgent.onEndSession(this);
	    }
	

}
