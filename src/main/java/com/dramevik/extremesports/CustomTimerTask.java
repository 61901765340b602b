package com.dramevik.extremesports;

import android.content.Context;
import android.view.View;

import java.util.TimerTask;

public class CustomTimerTask extends TimerTask {
	public View view;
	public Context mainApp;
	
	public CustomTimerTask(View View_,Context _mainApp){
		super();
		this.view = View_;
		this.mainApp = _mainApp;
	}

	@Override
	public void run() {
		
	}

}
