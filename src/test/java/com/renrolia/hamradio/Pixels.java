package com.renrolia.hamradio;

import static org.junit.Assert.assertTrue;

import stubs.ShadowDisplaySurface;

/** Pixel checks for the tests: colours match within what JPEG and blending change. */
final class Pixels
{
    static boolean near( int pixel , int rgb )
    {
        for (int shift = 0; shift < 24; shift += 8)
            if (Math.abs(((pixel >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 40) return false;
        return true;
    }

    /** Waits up to 15 s for the loop to post a frame with that colour at x, y. */
    static void await( ShadowDisplaySurface surface , int x , int y , int rgb ) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 15000;
        while (surface.lastFrame() == null || !near(surface.lastFrame().getPixel(x , y) , rgb))
        {
            assertTrue("no frame with " + Integer.toHexString(rgb) + " at " + x + "," + y , System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
