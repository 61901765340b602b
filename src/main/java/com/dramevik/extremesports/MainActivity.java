/*
 * Downloads three video lists on a background thread while a progress layout shows, stores them in
 * DataHolder, then switches to the menu layout whose three buttons open the list screens. A failed
 * download brings up a retry dialog that either starts the fetch again or leaves the activity. The
 * back key asks for confirmation before quitting and stops any sound started by playSource. The
 * isSomethingPlaying flag is set by playSource and cleared when playback completes; while it is
 * set, the menu buttons do nothing.
 */
package com.dramevik.extremesports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private MediaPlayer mp;
    private static final boolean D = false;
    private static final String TAG = "youtubedemo";
    private Button multimedyaBtn;
    private Button subMenuBtn;
    private Button infoBtn;
    private Button oyuncularBtn;
    private Button komikSahneler;
    private Button bolumlerBtn;
    private Button diziMuzikleriBtn;
    private Button fragmanBtn;
    /**
     * True from the start of a playSource sound until it completes; while true, menu button clicks
     * are ignored.
     */
    private Boolean isSomethingPlaying = false;
    private ListItem[] komikSahnelerData;
    private ListItem[] bolumlerData;
    private ListItem[] fragmanlarData;
    private AdView adView;
    /**
     * Incremented after each full fetch round and reset to zero when the user chooses to retry.
     */
    private int getDataTries = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The progress layout stays until getData posts its result to the UI thread.
            setContentView(R.layout.progressview);
            getDataInBackground();
        } catch (Exception e) {
        }
    }
    
    /**
     * getData blocks on three HTTP requests, so it runs on a new thread; every UI change it makes
     * goes through runOnUiThread.
     */
    private void getDataInBackground(){
    	new Thread(){
    		@Override
    		public void run(){
    			getData();
    		}
    	}.start();
    }
    
    /**
     * Posts an empty form three times, with getData set to motorcycle, then snowsports, then
     * watersports. Each response's items array is parsed into ListItem objects and published to
     * DataHolder. The requests run one after another, so a failure in any of them jumps to the
     * catch. Lists published before the failure are kept, and the retry dialog shows.
     */
    private void getData(){
    	try{
	    	// The rnd parameter is a random int from 0 to 99998; for example, Math.random() of 0.5
	    	// gives 49999. Each request URL therefore differs.
	    	HttpPost httpPost = new HttpPost("http://www.video-feed.example/extremesports/?getData=motorcycle&rnd="+(int)(Math.random()*99999));
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			String jsonString = EntityUtils.toString(entity);
			// A response with no items array, or an item missing path, title or imagePath, throws
			// JSONException and lands in the catch.
			JSONObject jsonObject = new JSONObject(jsonString);   
			JSONArray menuitemArray = jsonObject.getJSONArray("items");
			// The array is sized to the item count. An empty items list therefore gives an empty
			// array rather than null, and it still counts as loaded.
			fragmanlarData = new ListItem[menuitemArray.length()];
			for(int t = 0; t < menuitemArray.length(); t++){
				//get an item 
				ListItem tmpItem = new ListItem();
				//get the path
				tmpItem.path = menuitemArray.getJSONObject(t).getString("path");
				//get the name
				tmpItem.title = menuitemArray.getJSONObject(t).getString("title");
				//get the imagePath
				tmpItem.imagePath = menuitemArray.getJSONObject(t).getString("imagePath");
				//add the data
				fragmanlarData[t] = tmpItem;
			}
			// The motorcycle list fills FRAGMANLAR_DATA, which the motorcycle button checks before
			// opening FragmanView.
			DataHolder.FRAGMANLAR_DATA = fragmanlarData;
			
			//komik parca baslatir
	    	HttpPost httpPost2 = new HttpPost("http://www.video-feed.example/extremesports/?getData=snowsports&rnd="+(int)(Math.random()*99999));
			List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>(2);
			httpPost2.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
			HttpClient httpclient2 = new DefaultHttpClient();
			HttpResponse response2 = httpclient2.execute(httpPost2);
			HttpEntity entity2 = response2.getEntity();
			String jsonString2 = EntityUtils.toString(entity2);
			JSONObject jsonObject2 = new JSONObject(jsonString2);   
			JSONArray menuitemArray2 = jsonObject2.getJSONArray("items");
			komikSahnelerData = new ListItem[menuitemArray2.length()];
			for(int t = 0; t < menuitemArray2.length(); t++){
				//get an item 
				ListItem tmpItem = new ListItem();
				//get the path
				tmpItem.path = menuitemArray2.getJSONObject(t).getString("path");
				//get the name
				tmpItem.title = menuitemArray2.getJSONObject(t).getString("title");
				//get the imagePath
				tmpItem.imagePath = menuitemArray2.getJSONObject(t).getString("imagePath");
				//add the data
				komikSahnelerData[t] = tmpItem;
			}
			// The snowsports list fills KOMIK_SAHNELER_DATA, which the snow button checks before
			// opening ComicScenesView.
			DataHolder.KOMIK_SAHNELER_DATA = komikSahnelerData;
			
			//bolumler baslatir
	    	HttpPost httpPost3 = new HttpPost("http://www.video-feed.example/extremesports/?getData=watersports&rnd="+(int)(Math.random()*99999));
			List<NameValuePair> nameValuePairs3 = new ArrayList<NameValuePair>(2);
			httpPost3.setEntity(new UrlEncodedFormEntity(nameValuePairs3));
			HttpClient httpclient3 = new DefaultHttpClient();
			HttpResponse response3 = httpclient3.execute(httpPost3);
			HttpEntity entity3 = response3.getEntity();
			String jsonString3 = EntityUtils.toString(entity3);
			JSONObject jsonObject3 = new JSONObject(jsonString3);   
			JSONArray menuitemArray3 = jsonObject3.getJSONArray("items");
			bolumlerData = new ListItem[menuitemArray3.length()];
			for(int t = 0; t < menuitemArray3.length(); t++){
				//get an item 
				ListItem tmpItem = new ListItem();
				//get the path
				tmpItem.path = menuitemArray3.getJSONObject(t).getString("path");
				//get the name
				tmpItem.title = menuitemArray3.getJSONObject(t).getString("title");
				//get the imagePath
				tmpItem.imagePath = menuitemArray3.getJSONObject(t).getString("imagePath");
				//add the data
				bolumlerData[t] = tmpItem;
			}
			// The watersports list fills BOLUMLER_DATA, which the water button checks before
			// opening BolumlerListView.
			DataHolder.BOLUMLER_DATA = bolumlerData;
			
			getDataTries++;
			
			// Layout changes must happen on the UI thread. The menu shows only when all three
			// lists are set; otherwise the retry dialog appears.
			runOnUiThread(new Runnable(){
				public void run(){
					if(DataHolder.FRAGMANLAR_DATA == null || DataHolder.KOMIK_SAHNELER_DATA == null || DataHolder.BOLUMLER_DATA == null){
						getDataWarning();
					}else{
						// init must run after this setContentView because it looks up views in the
						// menu layout.
						setContentView(R.layout.menuview);
						init();
					}
				}
			});
    	}catch(Exception e){
    		// Any network or parse failure shows the retry dialog, posted to the UI thread.
    		runOnUiThread(new Runnable(){
    			public void run(){
    				getDataWarning();
    			}
    		});
        }
    }
    
    /**
     * The dialog cannot be cancelled, so the user must pick one: Yes fetches again, and No leaves
     * the activity.
     */
    private void getDataWarning(){
    	try{ 
    		//On error
    		AlertDialog.Builder b = new AlertDialog.Builder(this); 
            b.setCancelable(false);
            b.setIcon(android.R.drawable.ic_dialog_alert);
            b.setTitle("Hey !");
            b.setMessage("There is a problem with your internet access, would you like to try again ?");
            b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int which) {
            		reloadYesHandler();
            	}
            }); 
            b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() { 
            	public void onClick(DialogInterface dialog, int which) { 
            		reloadNoHandler();
            	} 
            }); 
            b.show(); 
    	}catch (Exception e) {
		}
    }
    
    /**
     * Starts a fresh background fetch; if no menu has loaded yet, the progress layout is still
     * showing.
     */
    private void reloadYesHandler() 
    {
    	getDataTries = 0;
    	getDataInBackground();
    } 
    
    /**
     * Calls Activity's own onBackPressed directly, which skips the quit confirmation this class
     * adds.
     */
    private void reloadNoHandler() 
    { 
    	super.onBackPressed();
    }
    
    /**
     * The banner ad is set up in its own try block, so an ad failure does not stop the button
     * setup below.
     */
    private void init(){
    	try{
			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			LinearLayout layout = (LinearLayout)this.findViewById(R.id.menuAdView);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
		}catch (Exception e) {
		}
    	try{
    		// Raises the music stream to its maximum volume; flag 0 means no system volume UI is
    		// shown.
    		AudioManager volumeController = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    		volumeController.setStreamVolume(AudioManager.STREAM_MUSIC, volumeController.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    		// Each button opens its list screen only when no sound is playing and its DataHolder
    		// list is set. startActivityForResult is called with request code 0.
    		bolumlerBtn = (Button)findViewById(R.id.water);
    		bolumlerBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					try{
						if(!isSomethingPlaying){
							if(DataHolder.BOLUMLER_DATA != null){
					    		Intent intent = new Intent(v.getContext(), BolumlerListView.class);
					    		startActivityForResult(intent, 0);
					        	// The slide animations apply to the activity transition just
					        	// started.
					        	overridePendingTransition(R.anim.push_right_slide_in, R.anim.push_left_slide_in);
							}
				    	}
					}catch (Exception e) {
					}
				}
			});
    		komikSahneler = (Button)findViewById(R.id.snow);
    		komikSahneler.setOnClickListener(new View.OnClickListener() {
    			
				public void onClick(View v) {
					try{
						if(!isSomethingPlaying){
							if(DataHolder.KOMIK_SAHNELER_DATA != null){
					    		Intent intent = new Intent(v.getContext(), ComicScenesView.class);
					    		startActivityForResult(intent, 0);
					        	overridePendingTransition(R.anim.push_right_slide_in, R.anim.push_left_slide_in);
							}
				    	}
					}catch (Exception e) {
					}
				}
			});
    		fragmanBtn = (Button)findViewById(R.id.motorcycle);
    		fragmanBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
						if(!isSomethingPlaying){
							if(DataHolder.FRAGMANLAR_DATA != null){
					    		Intent intent = new Intent(v.getContext(), FragmanView.class);
					    		startActivityForResult(intent, 0);
					        	overridePendingTransition(R.anim.push_right_slide_in, R.anim.push_left_slide_in);
							}
				    	}
					}catch (Exception e) {
					}
				}
			});
    	}catch (Exception e) {
		}
    }
    
    private void resetButtons(){
    }
    
    /**
     * Plays raw resource resid and keeps isSomethingPlaying true until it finishes. If btnResId is
     * not -1, completion also sets that drawable as targetBtn's background.
     */
    private void playSource(View v,int resid,int btnResId,Button targetBtn){
    	try{
    		//Initialize player
        	mp = MediaPlayer.create(v.getContext(), resid);
        	mp.setVolume(AudioManager.STREAM_MUSIC, AudioManager.STREAM_MUSIC);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					isSomethingPlaying = false;
					if(btnResId != -1){
						targetBtn.setBackgroundDrawable(getResources().getDrawable(btnResId));
					}
				}
    		});
			//play sound
			mp.start();
			isSomethingPlaying = true;
    	}catch (Exception e) {
		}
    }
	
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
    	// adView is still null if the menu never loaded, because only init creates it.
    	if(adView != null){
        	adView.destroy();
    	}
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed(){
    	try{
    		AlertDialog.Builder b = new AlertDialog.Builder(this); 
    		b.setIcon(android.R.drawable.ic_dialog_alert);
    		b.setTitle("Hey !");
            b.setMessage("Are you sure you want to quit ?");
            b.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int which) {
            		yesHandler();
            	}
            }); 
            b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() { 
            	public void onClick(DialogInterface dialog, int which) { 
            		noHandler();
            	} 
            }); 
            b.show(); 
    	}catch (Exception e) {
		}
    }
    
    private void yesHandler() 
    { 
    	try{
	    	// Stops a sound that is still playing, so it does not continue after the activity
	    	// finishes.
	    	if(mp != null && mp.isPlaying()){
	    		mp.stop();
	    	}
    	}catch (Exception e) {
		}
    	super.onBackPressed();
    } 
    
    /**
     * No keeps the activity open; the dialog simply closes.
     */
    private void noHandler() 
    { 
    }
}
