/*
 * Subclasses pass only resource ids and a ListItem array. onCreate inflates the layout, and init
 * fills the list, loads each row's icon on a new thread and appends a banner to the ad container.
 * A row click opens a dialog whose buttons put the item's path into DataHolder (VIDEO_TARGET_PATH
 * for Normal, VIDEO_TARGET_ID for HD) and start the matching player activity. The items array is
 * read when the subclass constructor runs, so the list shows whatever DataHolder held when the
 * activity was built.
 */
package com.dramevik.extremesports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/** A category's list of videos; FragmanView, ComicScenesView and BolumlerListView each show one. */
public abstract class VideoListActivity extends Activity {
	private final int layoutId;
	private final int listViewId;
	private final int adViewId;
	/**
	 * Indexed by row position in the click listener and handed to the adapter as is.
	 */
	private final ListItem[] items;
	private AdView adView;

	protected VideoListActivity(int layoutId, int listViewId, int adViewId, ListItem[] items) {
		this.layoutId = layoutId;
		this.listViewId = listViewId;
		this.adViewId = adViewId;
		this.items = items;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		this.init();
	}

	private void init(){
		// An exception at any step ends init there; the views set up before it stay as they are.
		try{
			ListView listView = (ListView)findViewById(listViewId);
			// ArrayAdapter writes each item's toString into R.id.label of rowlayout; getView only
			// adds the icon.
			listView.setAdapter(new ArrayAdapter<ListItem>(this, R.layout.rowlayout, R.id.label, items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = super.getView(position, convertView, parent);
					final ImageView icon = (ImageView)row.findViewById(R.id.icon);
					final String imagePath = getItem(position).imagePath;
					// A reused row would otherwise keep the previous item's icon until the new one
					// arrives.
					icon.setImageDrawable(null);
					// The tag records which URL this row wants now, and the UI-thread check below
					// compares against it.
					icon.setTag(imagePath);
					// A new thread and a new download run on every getView call, so scrolling back
					// to a row loads its image again.
					new Thread(){
						@Override
						public void run(){
							try{
								InputStream in = new URL(imagePath).openStream();
								final Bitmap image = BitmapFactory.decodeStream(in);
								in.close();
								// The ImageView may only be changed on the UI thread, so the
								// decoded bitmap is posted there.
								runOnUiThread(new Runnable(){
									public void run(){
										// the row may show another item by now
										if(imagePath.equals(icon.getTag())){
											icon.setImageBitmap(image);
										}
									}
								});
							}catch (Exception e) {
							}
						}
					}.start();
					return row;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes items directly, so rows and array entries must stay one
					// to one.
					choosePlayer(items[position]);
				}
			});
			//Add AdMob
			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			// The container must be a LinearLayout; the banner is added as its last child.
			LinearLayout layout = (LinearLayout)this.findViewById(adViewId);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
		}catch (Exception e) {
		}
	}

	private void choosePlayer(final ListItem item){
		try{
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(item.title);
			b.setMessage("Which player would you like to watch the video in ?");
			b.setPositiveButton("Normal", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Normal and HD store the same item.path but in different DataHolder fields,
					// each read by its own player.
					DataHolder.VIDEO_TARGET_PATH = item.path;
					startPlayer(PlayerActivity.class);
				}
			});
			b.setNegativeButton("HD", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					DataHolder.VIDEO_TARGET_ID = item.path;
					startPlayer(HdPlayerActivity.class);
				}
			});
			b.show();
		}catch (Exception e) {
		}
	}

	private void startPlayer(Class<? extends Activity> player){
		startActivity(new Intent(this, player));
		// Called right after startActivity so the slide animations apply to this transition.
		overridePendingTransition(R.anim.push_right_slide_in, R.anim.push_left_slide_in);
	}

	@Override
	public void onDestroy() {
		// adView stays null if init failed before creating it.
		if(adView != null){
			adView.destroy();
		}
		super.onDestroy();
	}
}
