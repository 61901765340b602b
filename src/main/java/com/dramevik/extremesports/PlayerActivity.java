/*
 * Plays the video at DataHolder.VIDEO_TARGET_PATH in a VideoView with standard playback controls,
 * then adds a banner ad to the player layout. Pressing back plays a slide-out transition, and
 * destroy releases the ad.
 */
package com.dramevik.extremesports;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class PlayerActivity extends Activity {
	private VideoView videoPlayer;
	private MediaController mController;
	private AdView adView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        this.init();
    }
    
    private void init(){
    	// Any failure in this block silently skips the remaining steps; for example, a playback
    	// setup error also leaves out the ad.
    	try{
	    	mController = new MediaController(this);
	    	videoPlayer = (VideoView)findViewById(R.id.videoView1);
	    	videoPlayer.setVideoURI(Uri.parse(DataHolder.VIDEO_TARGET_PATH));
	    	videoPlayer.setMediaController(mController);
	    	videoPlayer.requestFocus();
	    	videoPlayer.start();
	    	//Add AdMob
	    	adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.linearLayout);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
		}catch (Exception e) {
		}
    }
    
    @Override
    public void onBackPressed(){
    	// Calling overridePendingTransition right after finishing sets the animation used for
    	// closing this screen.
    	super.onBackPressed();
    	try{
        	overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    	}catch (Exception e) {
		}
    }
    
    @Override
    public void onDestroy() {
    	if(adView != null){
        	adView.destroy();
    	}
        super.onDestroy();
    }
}
