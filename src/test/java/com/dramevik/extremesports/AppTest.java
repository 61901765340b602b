/*
 * Robolectric tests that drive the app end to end against a local feed server process, which
 * FeedStub starts once before the class and stops after it. Each test walks from screen to screen
 * by taking the intent that the last activity started and building the next activity from it.
 * Background work, such as the splash delay, the feed download and the icon threads, is waited for
 * by repeatedly idling the main looper. Expected rows are read from the same catalogue file the
 * server answers from, so feed and expectations match. DataHolder statics are shared across tests.
 */
package com.dramevik.extremesports;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.ads.AdView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@BeforeClass
	public static void startFeed() throws Exception {
		// The server must be listening before any activity asks for a feed.
		FeedStub.start();
	}

	@AfterClass
	public static void stopFeed() throws Exception {
		FeedStub.stop();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs create, start, resume and visible, so everything that onCreate does has run
		// by the time the activity is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The activity that the given one started last, started in turn. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each call takes the next
		// activity that was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/** Runs the main thread's tasks until the condition holds, as the splash waits and the feeds and images load in the background. */
	private static void await(BooleanSupplier condition) throws Exception {
		// Polls every 20 ms for up to 30 s, and each pass runs the tasks queued on the main
		// looper, such as the icon threads' runOnUiThread posts.
		for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A timeout fails here instead of letting the test go on with half-loaded screens.
		assertTrue(condition.getAsBoolean());
	}

	private static MainActivity menu() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// The menu's buttons appear only after the feeds have loaded, as the stalled-feed test
		// shows.
		await(() -> main.findViewById(R.id.water) instanceof Button);
		return main;
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs whatever the button's click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void assertAd(Activity activity, int container) {
		ViewGroup layout = activity.findViewById(container);
		// The banner must be the container's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	private static List<String> items(ListItem[] data) {
		List<String> items = new ArrayList<>();
		for (ListItem item : data) {
			// Builds the same "title path imagePath" strings as FeedStub.items, so the two lists
			// compare directly.
			items.add(item.title + " " + item.path + " " + item.imagePath);
		}
		return items;
	}

	@Test
	public void splashOpensTheMenuAfterFiveSeconds() throws Exception {
		long started = System.currentTimeMillis();
		SplashActivity splash = start(SplashActivity.class, null);
		ImageView art = splash.findViewById(R.id.ImageView01);
		assertEquals(R.drawable.splash, shadowOf(art.getDrawable()).getCreatedFromResId());
		// Waits until the splash has started something, since the delay runs in the background.
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The splash finishes itself, so back from the menu doesn't return to it.
		assertTrue(splash.isFinishing());
		// At least 5000 ms must have passed, so the splash didn't move on early.
		assertTrue(System.currentTimeMillis() - started >= 5000);
		MainActivity main = next(splash, MainActivity.class);
		await(() -> main.findViewById(R.id.water) instanceof Button);
	}

	@Test
	public void menuShowsTheFeedsLoadedFromTheServer() throws Exception {
		// Clearing the arrays proves that the menu fills them from the server and not from an
		// earlier test.
		DataHolder.FRAGMANLAR_DATA = DataHolder.KOMIK_SAHNELER_DATA = DataHolder.BOLUMLER_DATA = null;
		// Pauses the server for 3 s, so the feed is still pending when the first menu is created.
		FeedStub.stall(3);
		assertNull(start(MainActivity.class, null).findViewById(R.id.water)); // a slow feed doesn't hold up the screen
		MainActivity main = menu();
		for (int button : new int[] {R.id.water, R.id.snow, R.id.motorcycle}) {
			assertTrue(main.findViewById(button) instanceof Button);
		}
		assertAd(main, R.id.menuAdView);
		// Each menu array holds one category: FRAGMANLAR motorcycle, KOMIK_SAHNELER snowsports,
		// BOLUMLER watersports.
		assertEquals(FeedStub.items("motorcycle"), items(DataHolder.FRAGMANLAR_DATA));
		assertEquals(FeedStub.items("snowsports"), items(DataHolder.KOMIK_SAHNELER_DATA));
		assertEquals(FeedStub.items("watersports"), items(DataHolder.BOLUMLER_DATA));
		// The menu also raises the music stream to its maximum volume.
		AudioManager audio = main.getSystemService(AudioManager.class);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void feedFailureOffersToTryAgainOrClose() throws Exception {
		// With the server gone, the feed request fails and the menu shows its error dialog.
		FeedStub.stop();
		try {
			MainActivity main = start(MainActivity.class, null);
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertTrue(dialogMessage().startsWith("There is a problem with your internet access"));
			// The negative button closes the screen.
			click(BUTTON_NEGATIVE);
			assertTrue(main.isFinishing());

			// Keeping the old dialog lets the next await wait for the retried screen's own dialog
			// instead of matching this one.
			AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
			MainActivity retried = start(MainActivity.class, null);
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
			// The server is back before "try again", so the retry loads the feeds.
			FeedStub.start();
			click(BUTTON_POSITIVE);
			await(() -> retried.findViewById(R.id.water) instanceof Button);
			assertAd(retried, R.id.menuAdView);
			assertFalse(retried.isFinishing());
		} finally {
			// Restarts the server even if an assertion failed, so later tests still have it.
			FeedStub.start();
		}
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		MainActivity main = menu();
		main.onBackPressed();
		assertEquals("Are you sure you want to quit ?", dialogMessage());
		// The negative answer keeps the menu open; the positive answer below quits.
		click(BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		click(BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	/** Opens a list from the menu's button and checks its rows against the category's catalogue. */
	private static <T extends VideoListActivity> ListView list(int button, Class<T> screen, String category, int listView, int adView) throws Exception {
		MainActivity main = menu();
		main.findViewById(button).performClick();
		T list = next(main, screen);
		assertAd(list, adView);
		ListView rows = list.findViewById(listView);
		List<String> expected = FeedStub.items(category);
		// The row count must equal the category's catalogue entries.
		assertEquals(expected.size(), rows.getAdapter().getCount());
		for (int i = 0; i < expected.size(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			// The label is the title, so "title http" must prefix the expected line; for a label
			// "Surf", the expected line must begin "Surf http".
			assertTrue(expected.get(i).startsWith(((TextView) row.findViewById(R.id.label)).getText() + " http"));
			ImageView icon = row.findViewById(R.id.icon);
			// getView clears the icon before the download finishes.
			assertNull(icon.getDrawable()); // the image loads in the background
			// The icon's thread posts the bitmap, which await's looper idling then applies.
			await(() -> icon.getDrawable() instanceof BitmapDrawable);
			// The decoded bitmap must have the icon file's 64-pixel width.
			assertEquals(64, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		}
		return rows;
	}

	@Test
	public void motorcycleListShowsItsVideos() throws Exception {
		// The motorcycle button opens FragmanView, whose banner goes into fragmanAdView.
		list(R.id.motorcycle, FragmanView.class, "motorcycle", R.id.listView1, R.id.fragmanAdView);
	}

	@Test
	public void snowSportsListShowsItsVideos() throws Exception {
		list(R.id.snow, ComicScenesView.class, "snowsports", R.id.listView2, R.id.comicsAdView);
	}

	@Test
	public void waterSportsListShowsItsVideos() throws Exception {
		// The water and snow lists both put their banner into comicsAdView.
		list(R.id.water, BolumlerListView.class, "watersports", R.id.listView3, R.id.comicsAdView);
	}

	@Test
	public void rowPlaysItsVideo() throws Exception {
		ListView rows = list(R.id.water, BolumlerListView.class, "watersports", R.id.listView3, R.id.comicsAdView);
		// Clicks the second row (position 1).
		rows.performItemClick(null, 1, 1);
		// The positive button is "Normal", which uses PlayerActivity.
		click(BUTTON_POSITIVE);
		assertEquals(DataHolder.BOLUMLER_DATA[1].path, DataHolder.VIDEO_TARGET_PATH);
		PlayerActivity player = next((Activity) rows.getContext(), PlayerActivity.class);
		VideoView video = player.findViewById(R.id.videoView1);
		// The path travels through DataHolder.VIDEO_TARGET_PATH into the VideoView, which must be
		// playing it.
		assertEquals(DataHolder.BOLUMLER_DATA[1].path, shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		// The player adds its banner to linearLayout.
		assertAd(player, R.id.linearLayout);
	}

	@Test
	public void rowPlaysItsVideoInTheHdWebPlayer() throws Exception {
		ListView rows = list(R.id.snow, ComicScenesView.class, "snowsports", R.id.listView2, R.id.comicsAdView);
		// Clicks the first row and chooses "HD" with the negative button, which fills
		// VIDEO_TARGET_ID.
		rows.performItemClick(null, 0, 0);
		click(BUTTON_NEGATIVE);
		String path = DataHolder.KOMIK_SAHNELER_DATA[0].path;
		assertEquals(path, DataHolder.VIDEO_TARGET_ID);
		HdPlayerActivity hd = next((Activity) rows.getContext(), HdPlayerActivity.class);
		// The HD player opens a dialog with this title on start.
		assertEquals("FULL SCREEN MODE RECOMMENDED !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertAd(hd, R.id.customLinearLayout);
		// The web view is the first child of main_content, where its constructor placed it.
		HTML5WebView web = (HTML5WebView) ((ViewGroup) hd.findViewById(R.id.main_content)).getChildAt(0);
		// The screen's root content is the web view's wrapper layout and not the web view itself.
		assertSame(web.getLayout(), ((ViewGroup) hd.findViewById(android.R.id.content)).getChildAt(0));
		// The URL carries the URL-encoded path as vID and then an rnd parameter whose value is not
		// checked.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.video-feed.example/extremesports/youtube.php?vID=" + URLEncoder.encode(path, "UTF-8") + "&rnd="));

		ViewGroup fullScreen = hd.findViewById(R.id.fullscreen_custom_content);
		View video = new View(hd);
		boolean[] hidden = {false};
		// Calls the Chrome client directly, as the page would on entering full screen; the
		// callback sets the flag when full screen is closed.
		web.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
		assertSame(fullScreen, video.getParent());
		assertEquals(View.VISIBLE, fullScreen.getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		// Hiding must restore both visibilities and call the saved callback.
		web.getWebChromeClient().onHideCustomView();
		assertTrue(hidden[0]);
		assertEquals(View.GONE, fullScreen.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());

		hd.onBackPressed();
		// Back from the HD player finishes it.
		assertTrue(hd.isFinishing());
	}
}
