package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's display surface, which Robolectric does not give a SurfaceView: the
 * holder hands out the same Canvas over a bitmap of the fixed size asked for on every lockCanvas,
 * keeps the last posted frame, and the callbacks hear surfaceCreated and surfaceChanged when the
 * view is attached to its window.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurface extends ShadowSurfaceView
{
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {return holder;}

    @Implementation
    @Override
    protected void onAttachedToWindow()
    {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888 , holder.bitmap.getWidth() , holder.bitmap.getHeight());
    }

    /** A copy of the frame last posted, or null before the first. */
    public Bitmap lastFrame() {return holder.lastFrame;}

    private static final class Holder extends FakeSurfaceHolder
    {
        private Bitmap bitmap;
        private Canvas canvas;
        private volatile Bitmap lastFrame;

        @Override
        public void setFixedSize( int width , int height )
        {
            bitmap = Bitmap.createBitmap(width , height , Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas() {return canvas;}

        @Override
        public Canvas lockCanvas( Rect dirty ) {return canvas;}

        @Override
        public void unlockCanvasAndPost( Canvas posted ) {lastFrame = bitmap.copy(Bitmap.Config.ARGB_8888 , false);}
    }
}
