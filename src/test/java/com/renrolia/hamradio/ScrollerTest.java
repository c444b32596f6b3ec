package com.renrolia.hamradio;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.graphics.CanvasRenderer;

/** State 5, the image scroller, driven by drags fed to the view as a user's touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollerTest
{
    private static final int RED = 0xcc0000 , GREEN = 0x00aa00 , YELLOW = 0xffdd00 , BLUE = 0x0000cc;

    private final Bitmap screen = Bitmap.createBitmap(480 , 320 , Bitmap.Config.ARGB_8888);
    private final CanvasRenderer graphics = new CanvasRenderer(new Canvas(screen) , new Paint() , RuntimeEnvironment.getApplication());
    private final ActivityView view = new ActivityView(RuntimeEnvironment.getApplication() , null);

    @Before
    public void showTheFirstOfThreeImages() throws Exception
    {
        ActivityMain.scaleX = ActivityMain.scaleY = 1f;
        ImageDownloadTest.download("stubs/images");
        SlideshowScene.setState(1);     // back to the first image
        SlideshowScene.setState(5);
    }

    @Test
    public void dragsTurnThePageAndWrapOverEveryImage()
    {
        drag(400 , 100);
        // the higher-than-wide jpg, turned a quarter clockwise: its yellow top at the right
        assertTrue(Pixels.near(screen.getPixel(0 , 0) , GREEN));
        assertTrue(Pixels.near(screen.getPixel(300 , 319) , GREEN));
        assertTrue(Pixels.near(screen.getPixel(479 , 0) , YELLOW));
        assertTrue(Pixels.near(screen.getPixel(380 , 319) , YELLOW));
        drag(400 , 100);
        assertTrue(Pixels.near(screen.getPixel(240 , 160) , BLUE));
        drag(400 , 100);
        assertTrue(Pixels.near(screen.getPixel(240 , 160) , RED));
        drag(100 , 400);
        assertTrue(Pixels.near(screen.getPixel(240 , 160) , BLUE));
    }

    @Test
    public void oneImageStaysThroughADrag()
    {
        SlideshowScene.loadedCount = 1;
        drag(400 , 100);
        assertTrue(Pixels.near(screen.getPixel(240 , 160) , RED));
    }

    /** Drags across the middle of the screen, releases, and draws until the image settles. */
    private void drag( float fromX , float toX )
    {
        view.onTouchEvent(MotionEvent.obtain(0 , 0 , MotionEvent.ACTION_DOWN , fromX , 160 , 0));
        view.onTouchEvent(MotionEvent.obtain(0 , 0 , MotionEvent.ACTION_MOVE , toX , 160 , 0));
        SlideshowScene.drawFrame(graphics);
        view.onTouchEvent(MotionEvent.obtain(0 , 0 , MotionEvent.ACTION_UP , toX , 160 , 0));
        for (int frame = 0; frame < 12; frame++) SlideshowScene.drawFrame(graphics);
    }
}
