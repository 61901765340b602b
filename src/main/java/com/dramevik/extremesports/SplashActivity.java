/*
 * Shows the splash layout for five seconds on a background thread, then finishes itself and starts
 * MainActivity, unless the activity is already finishing.
 */
package com.dramevik.extremesports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		//just created to open MainActivity from within splash activity
		final int welcomeScreenDisplayLength = 5000;
		Thread splashThread = new Thread(){
			@Override
			public void run(){
				int waited = 0;
				try{
					// Sleeps in 100 ms steps, so 5000 ms takes 50 steps.
					while(waited < welcomeScreenDisplayLength) {
						sleep(100);
						waited += 100;
					}
				}catch(InterruptedException e){
					// interrupted: open MainActivity right away
				}finally{
					// The finally block also runs after an interruption. The check means that
					// leaving the splash early, for example with back, does not open MainActivity.
					if(!isFinishing()){
						finish();
			    		// run the MainActivity
			    		Intent intent = new Intent(getApplicationContext(),MainActivity.class);
			    		startActivity(intent);
					}
				}
			}
		};
		splashThread.start();
	}
}
