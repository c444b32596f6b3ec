package com.renrolia.hamradio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import app.graphics.CanvasRenderer;
import stubs.ImageServer;

/** The download against the image stand-in, and the screens that follow it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDownloadTest
{
    private final Bitmap screen = Bitmap.createBitmap(480 , 320 , Bitmap.Config.ARGB_8888);
    private final CanvasRenderer graphics = new CanvasRenderer(new Canvas(screen) , new Paint() , RuntimeEnvironment.getApplication());

    /** Serves the folder's images, then runs the app's loader over the 16 addresses. */
    static void download( String folder ) throws Exception
    {
        new ImageServer(Paths.get(folder) , 0);
        Arrays.fill(SpaceWeatherImages.images , null);
        new ImageLoaderThread().run();
    }

    @Test
    public void servedImagesArePackedInAddressOrderWithTheirTransforms() throws Exception
    {
        download("stubs/images");

        assertEquals(3 , SlideshowScene.loadedCount);
        assertFalse(SlideshowScene.loadFailed);
        // addresses 0 (gif, 240x160), 2 (jpg, 120x240) and 12 (png, 200x100); the rest answer 404
        assertEquals(240 , SpaceWeatherImages.images[0].getIntrinsicWidth());
        assertEquals(120 , SpaceWeatherImages.images[1].getIntrinsicWidth());
        assertEquals(200 , SpaceWeatherImages.images[2].getIntrinsicWidth());
        assertNull(SpaceWeatherImages.images[3]);
        assertArrayEquals(new float[] {2f , 2f , 0f} , SpaceWeatherImages.imageTransforms[0] , 1e-5f);
        assertArrayEquals(new float[] {320f / 120 , 2f , 7f} , SpaceWeatherImages.imageTransforms[1] , 1e-5f);
        assertArrayEquals(new float[] {2.4f , 3.2f , 0f} , SpaceWeatherImages.imageTransforms[2] , 1e-5f);
    }

    @Test
    public void nothingServedShowsTheNetworkError() throws Exception
    {
        download(Files.createTempDirectory("none").toString());
        assertTrue(SlideshowScene.loadFailed);

        SlideshowScene.setState(2);
        SlideshowScene.drawFrame(graphics);
        int loadingLeft = textLeft();
        SlideshowScene.drawFrame(graphics);
        // "NETWORK ERROR" is wider than "LOADING...", so its centred line starts further left
        assertTrue(textLeft() < loadingLeft);
    }

    @Test
    public void lastLoadedImageShowsAtTwiceItsSizeThenTheScroller() throws Exception
    {
        download("stubs/images");
        SlideshowScene.setState(2);
        SlideshowScene.drawFrame(graphics);
        SlideshowScene.drawFrame(graphics);

        // Global.png, 200x100 blue, drawn 400x200 about the centre
        assertTrue(Pixels.near(screen.getPixel(41 , 61) , 0x0000cc));
        assertTrue(Pixels.near(screen.getPixel(438 , 258) , 0x0000cc));
        assertTrue(Pixels.near(screen.getPixel(38 , 160) , 0x000000));
        assertTrue(Pixels.near(screen.getPixel(240 , 261) , 0x000000));

        Thread.sleep(4000);
        SlideshowScene.drawFrame(graphics);
        SlideshowScene.drawFrame(graphics);
        // the scroller shows the first image, sw_dials.gif in red, over the whole screen
        assertTrue(Pixels.near(screen.getPixel(0 , 0) , 0xcc0000));
        assertTrue(Pixels.near(screen.getPixel(479 , 319) , 0xcc0000));
    }

    /** The leftmost column with text in the line whose baseline is at 140. */
    private int textLeft()
    {
        for (int x = 0; x < 480; x++)
            for (int y = 125; y < 141; y++)
                if (Pixels.near(screen.getPixel(x , y) , 0xffffff)) return x;
        return 480;
    }
}
