package com.renrolia.hamradio;

import static org.robolectric.Shadows.shadowOf;

import android.view.Window;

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

/** The options menu over a running loop; Stop, which ends the process, is in ActivityMainTest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDisplaySurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsMenuTest
{
    @Test
    public void openMenuDimsTheFrameUntilResumedOrClosed() throws Exception
    {
        new ImageServer(Paths.get("stubs/images") , 0);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowDisplaySurface surface = Shadow.extract(activity.findViewById(R.id.lunar));
        Pixels.await(surface , 0 , 0 , 0xffffff);      // the splash's white

        activity.openOptionsMenu();
        shadowOf(activity.getMainLooper()).idle();
        Pixels.await(surface , 0 , 0 , 0x777777);      // 0x88000000 over white
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL , 0 , 0);    // Resume
        shadowOf(activity.getMainLooper()).idle();
        Pixels.await(surface , 0 , 0 , 0xffffff);

        activity.openOptionsMenu();
        shadowOf(activity.getMainLooper()).idle();
        Pixels.await(surface , 0 , 0 , 0x777777);
        activity.closeOptionsMenu();
        shadowOf(activity.getMainLooper()).idle();
        Pixels.await(surface , 0 , 0 , 0xffffff);
    }
}
