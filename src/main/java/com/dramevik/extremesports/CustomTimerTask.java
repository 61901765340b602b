/*
 * A TimerTask that keeps a view and a context for later use; when scheduled, its run method does
 * nothing.
 */
package com.dramevik.extremesports;

import android.content.Context;
import android.view.View;

import java.util.TimerTask;

public class CustomTimerTask extends TimerTask {
	public View view;
	public Context mainApp;
	
	public CustomTimerTask(View view,Context mainApp){
		super();
		this.view = view;
		this.mainApp = mainApp;
	}

	@Override
	public void run() {
		
	}

}
