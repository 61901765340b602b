/*
 * Motorcycle list screen: binds listView1 and fragmanAdView to DataHolder.FRAGMANLAR_DATA.
 */
package com.dramevik.extremesports;

public class FragmanView extends VideoListActivity {
	public FragmanView() {
		super(R.layout.main, R.id.listView1, R.id.fragmanAdView, DataHolder.FRAGMANLAR_DATA);
	}
}
