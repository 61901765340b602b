/*
 * The web view builds its own wrapper from custom_screen and puts itself into main_content, so a
 * screen must show the layout returned by getLayout, not the view, which already has a parent.
 * When the page asks for full screen, the Chrome client moves the video view into
 * fullscreen_custom_content and hides the web view. Hiding reverses both steps and reports back
 * through the saved callback.
 */
package com.dramevik.extremesports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** The HD player's web view: plays the page's HTML5 video and shows its full screen mode over the page. */
public class HTML5WebView extends WebView {
	private FrameLayout layout;
	private FrameLayout customViewContainer;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;

	public HTML5WebView(Context context) {
		super(context);
		layout = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.custom_screen, null);
		customViewContainer = (FrameLayout)layout.findViewById(R.id.fullscreen_custom_content);
		((FrameLayout)layout.findViewById(R.id.main_content)).addView(this);
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				customViewContainer.addView(view);
				customView = view;
				customViewCallback = callback;
				customViewContainer.setVisibility(View.VISIBLE);
				HTML5WebView.this.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				// Hide can arrive when nothing is shown; returning here avoids removing null and
				// calling a callback that was never set.
				if(customView == null){
					return;
				}
				customViewContainer.removeView(customView);
				customView = null;
				customViewContainer.setVisibility(View.GONE);
				HTML5WebView.this.setVisibility(View.VISIBLE);
				// Runs after the web view is visible again, telling the WebView that its custom
				// view is gone.
				customViewCallback.onCustomViewHidden();
			}

			@Override
			public View getVideoLoadingProgressView() {
				// Inflated fresh on each call, so no view is shared between loads.
				return LayoutInflater.from(getContext()).inflate(R.layout.video_loading_progress, null);
			}
		});
	}

	public FrameLayout getLayout() {
		return layout;
	}
}
