package com.renrolia.hamradio;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.ImageServer;
import stubs.ShadowDisplaySurface;

/**
 * The start, not a test: runs ActivityMain in Robolectric as the host does for -Dseconds=N, and
 * saves what the surface shows once a second as target/frames/frame-NN.png. -Dimages=stubs/images
 * serves the app's images from the image stand-in; without it no image server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplaySurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher
{
    @Test
    public void run() throws Exception
    {
        String images = System.getProperty("images" , "");
        // a second a request, as over a slow network, so that the loading screen shows
        if (!images.isEmpty()) new ImageServer(Paths.get(images) , 1000);
        else try (ServerSocket closed = new ServerSocket(0 , 1 , InetAddress.getLoopbackAddress()))
        {
            ImageServer.pointProxyAt(closed.getLocalPort());
        }

        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowDisplaySurface surface = Shadow.extract(activity.findViewById(R.id.lunar));
        Path frames = Files.createDirectories(Paths.get("target/frames"));
        for (int second = 1; second <= Integer.getInteger("seconds" , 20); second++)
        {
            Thread.sleep(1000);
            try (OutputStream png = Files.newOutputStream(frames.resolve(String.format("frame-%02d.png" , second))))
            {
                surface.lastFrame().compress(Bitmap.CompressFormat.PNG , 100 , png);
            }
        }
    }
}
