package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** An image loaded from the classpath, drawn by CanvasRenderer.drawBitmap. */
public final class BitmapHolder
{
    final Bitmap bitmap;

    private BitmapHolder( Bitmap bitmap ) {this.bitmap = bitmap;}

    /** Loads the image at a path from the classpath root, such as "/logo.png". */
    public static BitmapHolder load( String path ) throws IOException
    {
        try (InputStream in = BitmapHolder.class.getResourceAsStream(path))
        {
            Bitmap bitmap = (in == null) ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("no image at " + path);
            return new BitmapHolder(bitmap);
        }
    }
}
