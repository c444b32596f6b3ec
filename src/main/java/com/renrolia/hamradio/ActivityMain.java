/*
 * Hosts the game screen: it inflates the layout holding the surface view, records the device's
 * touchscreen and navigation type, and works out the factors that map device pixels onto the
 * view's fixed 480 by 320 drawing space. The options menu and the activity lifecycle both drive
 * the view's loop thread through pause and unpause. The menu's second item ends the program by
 * clearing the shared running flag that the loop polls.
 */
package com.renrolia.hamradio;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

public class ActivityMain extends Activity {
	static int initialized = 0;
	static int touchscreenType;
	private static int navigationType;
	public static float scaleX;
	public static float scaleY;
	private static float screenWidth;
	private static float screenHeight;

	private GameLoopThread renderThread;
	private ActivityView view;

	private static int frameRate = 30;
	private static int frameDelay = 1000 / frameRate; 

	private static ActivityMain instance;
	private static AssetManager assets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.game_layout);

			Configuration configuration = getResources().getConfiguration();

			initialized = 1;
			touchscreenType = configuration.touchscreen;
			navigationType = configuration.navigation;

			view = findViewById(R.id.lunar);

			instance = this;
		}
		catch (Exception e) {}

		renderThread = view.getLoopThread();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// The integer target size is divided by the float device size, so a 960 by 640 display
		// gives 0.5 on both axes, and ActivityView turns a touch at x 600 into 300.
		scaleX = ActivityView.screenWidth / screenWidth;
		scaleY = ActivityView.screenHeight / screenHeight;

		assets = getResources().getAssets();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Opening the menu freezes the loop; it resumes when the first item is chosen or the menu
		// closes.
		renderThread.pause();

		menu.add(Menu.NONE, 0, Menu.NONE, R.string.menu_resume);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_stop);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case 0:
			renderThread.unpause();
			handled = true;
			break;
		case 1:
			// The loop thread sees this on its next pass, releases sounds and exits the process.
			ActivityView.running = false;
			handled = true;
			break;
		}
		return handled;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);

		renderThread.unpause();
		invalidateOptionsMenu(); // the next opening creates the menu again, and so pauses

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The loop keeps drawing while paused, but it dims the frame and the music is paused.
		view.getLoopThread().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.getLoopThread().unpause();
	}

	@Override 
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		Log.w(getClass().getName(), "SIS called");
	}
}
