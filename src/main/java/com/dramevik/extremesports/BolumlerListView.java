/*
 * Water-sports list screen: binds listView3 and comicsAdView to DataHolder.BOLUMLER_DATA.
 */
package com.dramevik.extremesports;

public class BolumlerListView extends VideoListActivity {
	public BolumlerListView() {
		super(R.layout.bolumler, R.id.listView3, R.id.comicsAdView, DataHolder.BOLUMLER_DATA);
	}
}
