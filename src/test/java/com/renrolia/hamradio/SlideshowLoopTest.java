package com.renrolia.hamradio;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.nio.file.Paths;

import stubs.ImageServer;
import stubs.ShadowDisplaySurface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplaySurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowLoopTest
{
    @Test
    public void loopDrawsTheSplashTheLogoThenTheLoadingScreen() throws Exception
    {
        // two seconds a request: the download outlasts both splashes
        new ImageServer(Paths.get("stubs/images") , 2000);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowDisplaySurface surface = Shadow.extract(activity.findViewById(R.id.lunar));

        Pixels.await(surface , 240 , 160 , 0xff8800);    // renrolia.png on white
        Pixels.await(surface , 240 , 160 , 0x8800cc);    // logo.png
        Pixels.await(surface , 240 , 160 , 0x000000);    // the loading screen: white text on black
        Bitmap frame = surface.lastFrame();
        boolean text = false;
        for (int x = 0; x < 480; x++) text |= Pixels.near(frame.getPixel(x , 136) , 0xffffff);
        assertTrue(text);
    }
}
