/*
 * Snow-sports list screen: binds listView2 and comicsAdView to DataHolder.KOMIK_SAHNELER_DATA.
 */
package com.dramevik.extremesports;

public class ComicScenesView extends VideoListActivity {
	public ComicScenesView() {
		super(R.layout.comics, R.id.listView2, R.id.comicsAdView, DataHolder.KOMIK_SAHNELER_DATA);
	}
}
