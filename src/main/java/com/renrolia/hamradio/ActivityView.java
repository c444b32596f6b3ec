/*
 * Turns key, trackball and touch input into static state that the scene reads each frame, and owns
 * the surface that the loop thread draws on. Keys set and clear bits in a shared bitmask, and the
 * trackball is folded into the same directional bits. Touches are rescaled into the fixed 480 by
 * 320 space using ActivityMain's scale factors. Surface callbacks start the loop thread, wait for
 * a frame in progress, or stop the loop and join the thread. Most of this state is static, so the
 * scene reads it without holding a reference to the view.
 */
package com.renrolia.hamradio;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.graphics.CanvasRenderer;

import java.util.Random;

public class ActivityView extends SurfaceView implements SurfaceHolder.Callback
{
	private static boolean stopped = false;
	/**
	 * Row 1 is the one selected below, so the drawing space is 480 by 320, halfWidth is 240 and
	 * halfHeight is 160.
	 */
	private static int[][] sizes = new int[][]{ { 320 , 240 } , { 480 , 320 } };

	private GameLoopThread loopThread;

	private static float trackballX;
	private static float trackballY;

	/**
	 * Bit layout: up 0x1, down 0x2, left 0x4, right 0x8, center 0x10, the enter group 0x20, the
	 * back group 0x40, D 0x100, and digits 0 to 5 from 0x200 up to 0x4000. A key down sets its bit
	 * and the matching key up clears it.
	 */
	private static int keyState;	// holds the status of the keys
	private static char lastKeyChar;

	public static final int screenWidth = sizes[1][0]; // desired width of screen
	public static final int halfWidth = screenWidth/2;
	static private int quarterWidth = screenWidth/4;
	static private int eighthWidth = screenWidth/8;
	static private int twelfthWidth = screenWidth/12;
	static private int sixteenthWidth = screenWidth/16;
	static private int twentyFourthWidth = screenWidth/24;
	static private int thirtySecondWidth = screenWidth/32;
	public static final int screenHeight = sizes[1][1]; // desired height of screen
	public static final int halfHeight = screenHeight/2;
	static private int quarterHeight = screenHeight/4;
	static private int eighthHeight = screenHeight/8;
	static private int twelfthHeight = screenHeight/12;
	static private int sixteenthHeight = screenHeight/16;
	static private int twentyFourthHeight = screenHeight/24;
	static private int thirtySecondHeight = screenHeight/32;
	static float touchX;
	private static float touchY;
	static float touchStartX;
	private static float touchStartY;

	public static CanvasRenderer graphics;
	public static SlideshowScene scene;
	static Thread renderThread;
	public static AssetManager assets;
	public static Resources resources;
	public static Paint paint;
	public static Random random;
	public static Context context;

	private static String pendingText = "";
	static boolean running = true;
	static boolean paused = false;
	private static int touchAction = MotionEvent.ACTION_UP;
	private static int touchMoveCount;
	private static boolean touchLocked;
	/**
	 * These take quarterWidth and eighthHeight, so 120 and 40.
	 */
	private static int initialX = quarterWidth;
	private static int initialY = eighthHeight;

	private static boolean ready = true;
	private static boolean loaded = false;

	public ActivityView( Context context , AttributeSet attrs )
	{
		super(context , attrs);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

		new ViewHandler(this);

		// Constructing the loop thread also fills the shared context, resources, assets, random
		// and paint fields that the scene uses.
		loopThread = new GameLoopThread(this , holder , context );

		setFocusable(true); // make sure we get keystrokes
	}

	public final GameLoopThread getLoopThread() {return loopThread;}

	/** Key events */

	@Override
	public boolean onKeyDown( int keyCode , KeyEvent msg )
	{
		boolean handled = false;

		// msg is null when the trackball handler calls in. getUnicodeChar gives 0 for keys with no
		// character, and that 0 is stored as is.
		if (msg != null)
			lastKeyChar = ("" + (char) msg.getUnicodeChar()).toLowerCase().charAt(0);

		if (keyCode == KeyEvent.KEYCODE_ENTER ||
				keyCode == KeyEvent.KEYCODE_SOFT_LEFT ||
				keyCode == KeyEvent.KEYCODE_CALL) {keyState |= 0x00000020; return true;}

		// Returning true reports the event as consumed, so the back key does not fall through to
		// the activity's default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ||
				keyCode == KeyEvent.KEYCODE_SOFT_RIGHT ||
				keyCode == KeyEvent.KEYCODE_ENDCALL) {keyState |= 0x00000040; return true;}

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_0: keyState |= 0x00000200;handled = true; break;
		case KeyEvent.KEYCODE_1: keyState |= 0x00000400;handled = true; break;
		case KeyEvent.KEYCODE_2: keyState |= 0x00000800;handled = true; break;
		case KeyEvent.KEYCODE_3: keyState |= 0x00001000;handled = true; break;
		case KeyEvent.KEYCODE_4: keyState |= 0x00002000;handled = true; break;
		case KeyEvent.KEYCODE_5: keyState |= 0x00004000;handled = true; break;
		case KeyEvent.KEYCODE_DPAD_UP:
			keyState |= 0x00000001; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyState |= 0x00000002; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyState |= 0x00000004; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyState |= 0x00000008; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			keyState |= 0x00000010; handled = true; break;
		case KeyEvent.KEYCODE_D: keyState |= 0x00000100; return true;
		}

		return handled;
	}

	@Override
	public boolean onKeyUp( int keyCode , KeyEvent msg )
	{
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER ||
				keyCode == KeyEvent.KEYCODE_SOFT_LEFT ||
				keyCode == KeyEvent.KEYCODE_CALL) {keyState &= ~0x00000020; return true;}

		if (keyCode == KeyEvent.KEYCODE_BACK ||
				keyCode == KeyEvent.KEYCODE_SOFT_RIGHT ||
				keyCode == KeyEvent.KEYCODE_ENDCALL) {keyState &= ~0x00000040; return true;}

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_0: keyState &= ~0x00000200; handled = true; break;
		case KeyEvent.KEYCODE_1: keyState &= ~0x00000400; handled = true; break;
		case KeyEvent.KEYCODE_2: keyState &= ~0x00000800; handled = true; break;
		case KeyEvent.KEYCODE_3: keyState &= ~0x00001000; handled = true; break;
		case KeyEvent.KEYCODE_4: keyState &= ~0x00002000; handled = true; break;
		case KeyEvent.KEYCODE_5: keyState &= ~0x00004000; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_UP:
			keyState &= ~0x00000001; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyState &= ~0x00000002; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyState &= ~0x00000004; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyState &= ~0x00000008; handled = true; break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			keyState &= ~0x00000010; handled = true; break;
		case KeyEvent.KEYCODE_D: keyState &= ~0x00000100; return true;
		}

		return handled;
	}

	// check if input is within touchscreen area
	static boolean isTouchInside()
	{
		// True for any ongoing down or move whose point lies strictly inside the 480 by 320 area.
		// After an up, or on the border, it is false, and that is what lets the scroller settle.
		return
		(touchAction == MotionEvent.ACTION_DOWN ||
				(touchAction == MotionEvent.ACTION_MOVE && touchMoveCount < 5) ||
				touchAction == MotionEvent.ACTION_MOVE) &&
				touchX > 0f
				&& touchX < screenWidth
				&& touchY > 0f
				&& touchY < screenHeight;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		boolean handled = false;

		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN)
		{
			// While touchLocked is set, downs and moves are ignored; only an up records the point
			// and clears the lock.
			if (!touchLocked)
			{
				touchX = event.getX() * ActivityMain.scaleX;
				touchY = event.getY() * ActivityMain.scaleY;
				// This start point is the anchor that the scroller subtracts from touchX to get
				// its drag offset.
				touchStartX = event.getX() * ActivityMain.scaleX;
				touchStartY = event.getY() * ActivityMain.scaleY;
				touchAction = action;
				touchMoveCount = 0;
			}
			handled = true;
		}
		else if (action == MotionEvent.ACTION_MOVE)
		{
			if (!touchLocked)
			{
				touchX = event.getX() * ActivityMain.scaleX;
				touchY = event.getY() * ActivityMain.scaleY;
				touchAction = action;
				touchMoveCount++;
			}
			handled = true;
		}
		else if (action == MotionEvent.ACTION_UP)
		{
			touchLocked = false;
			touchX = event.getX() * ActivityMain.scaleX;
			touchY = event.getY() * ActivityMain.scaleY;
			touchAction = action;
			touchMoveCount = 0;
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean onTrackballEvent( MotionEvent event )
	{
		boolean handled = false;

		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN)
		{
			// Pressing the ball drops any held direction and holds the center bit until release.
			onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT , null);
			onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT , null);
			onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN , null);
			onKeyUp(KeyEvent.KEYCODE_DPAD_UP , null);
			keyState |= 0x00000010;
			handled = true;
		}
		else if (action == MotionEvent.ACTION_UP)
		{
			keyState &= ~0x00000010;
			handled = true;
		}
		else if (action == MotionEvent.ACTION_MOVE)
		{
			onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT , null);
			onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT , null);
			onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN , null);
			onKeyUp(KeyEvent.KEYCODE_DPAD_UP , null);

			// A move gives a relative delta, and each axis past 0.15 in either direction sets one
			// direction. For example, x 0.3 and y -0.2 hold right and up, while 0.1 on both holds
			// nothing.
			trackballX = event.getX();
			trackballY = event.getY();
			if (trackballX > 0.15f) onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT , null);
			if (trackballX < -0.15f) onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT , null);
			if (trackballY > 0.15f) onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN , null);
			if (trackballY < -0.15f) onKeyDown(KeyEvent.KEYCODE_DPAD_UP , null);

			handled = true;
		}
		return handled;
	}

	@Override
	public void onWindowFocusChanged( boolean hasWindowFocus )
	{
		// Only focus loss pauses here; resuming after focus returns is left to onResume or the
		// menu.
		if (!hasWindowFocus)
			loopThread.pause();
	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged( SurfaceHolder holder , int format , int width , int height )
	{
		// Blocks until the loop thread leaves its synchronized section on the holder, so a frame
		// being drawn finishes before the surface change goes on.
		loopThread.awaitFrame();
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated( SurfaceHolder holder ) {running = true; loopThread.start();}

	public void surfaceDestroyed( SurfaceHolder holder )
	{
		// Clearing running makes the loop release sounds and exit on its next pass. The join below
		// waits for that and retries after each interrupt until the thread has ended.
		running = false;

		SndManager.releaseSounds();

		boolean retry = true;
		while (retry) {
			try {
				loopThread.join();
				retry = false;
			} catch (InterruptedException e) {}
		}

	}
}
