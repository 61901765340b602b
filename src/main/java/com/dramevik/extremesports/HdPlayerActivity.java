/*
 * Shows one video in an HTML5 web view by loading a server page for the ID in
 * DataHolder.VIDEO_TARGET_ID. It then adds a banner ad and a dialog suggesting full-screen mode.
 * Both back and destroy release the web view and the ad view.
 */
package com.dramevik.extremesports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.RelativeLayout;

import java.net.URLEncoder;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class HdPlayerActivity extends Activity {
	private HTML5WebView hdPlayer;
	private AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init(savedInstanceState);
    }
    
    private void init(Bundle savedInstanceState){
    	// Any failure in this block silently skips the remaining steps, leaving whatever was
    	// already set up on screen.
    	try{
			//Add video player
			hdPlayer = new HTML5WebView(this);
			String targetVideoId = DataHolder.VIDEO_TARGET_ID;
			// The ID is URL-encoded, and a null ID becomes the text null through String.valueOf.
			// The rnd value is an uncast random double, such as 4521.83, so each request URL
			// differs.
			hdPlayer.loadUrl("http://www.video-feed.example/extremesports/youtube.php?vID=" + URLEncoder.encode(String.valueOf(targetVideoId), "UTF-8") + "&rnd="+(Math.random()*99999));
			setContentView(hdPlayer.getLayout());
			//Add AdMob
			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			// This view must be a RelativeLayout inside the web view's layout. Otherwise the cast
			// or addView throws, and the catch also skips the tip dialog.
			RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.customLinearLayout);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
			//Show WebViewTip
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("FULL SCREEN MODE RECOMMENDED !");
			alertDialog.setMessage("If you have problems on viewing the video, please try to press on the FULL SCREEN BUTTON at the right-bottom corner of the screen.");
	        // The OK button only closes the dialog.
	        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        });
	        alertDialog.show();
		}catch (Exception e) {
		}
    }
    
    @Override
    public void onBackPressed(){
    	// super.onBackPressed finishes the activity before the transition and cleanup run;
    	// onDestroy then calls destroy on the same objects again.
    	super.onBackPressed();
    	try{
        	overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        	if(hdPlayer != null){
        		hdPlayer.destroy();
        	}
        	if(adView != null){
            	adView.destroy();
        	}
    	}catch (Exception e) {
		}
    }
    
    @Override
    public void onDestroy() {
    	try{
	    	if(hdPlayer != null){
	        	hdPlayer.destroy();
	    	}
	    	if(adView != null){
	        	adView.destroy();
	    	}
    	}catch (Exception e) {
		}
        super.onDestroy();
    }
}
