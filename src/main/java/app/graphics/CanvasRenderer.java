package app.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * The app's renderer over a Canvas. Positions are screen pixels and setScale scales only the size
 * that is drawn. Colours are RGB: the top byte is ignored, so the splash's 0x00ffffff is white.
 */
public final class CanvasRenderer
{
    public static Canvas sharedCanvas;
    public static int screenWidth;

    private final Paint paint;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public CanvasRenderer( Canvas canvas , Paint paint , Context context )
    {
        sharedCanvas = canvas;
        screenWidth = canvas.getWidth();
        this.paint = paint;
    }

    public void setColor( int rgb ) {paint.setColor(0xff000000 | rgb);}

    public void setAlpha( int alpha ) {paint.setAlpha(alpha);}

    public void setScale( float x , float y ) {scaleX = x; scaleY = y;}

    public void clearScreen() {sharedCanvas.drawColor(paint.getColor());}

    /** Draws the image in the middle of the screen with the alpha that setAlpha set. */
    public void drawBitmap( BitmapHolder image )
    {
        sharedCanvas.drawBitmap(image.bitmap , (screenWidth - image.bitmap.getWidth()) / 2 ,
                (sharedCanvas.getHeight() - image.bitmap.getHeight()) / 2 , paint);
    }

    /** Draws a line of text centred across the screen, its baseline at y. */
    public void drawText( String text , int y )
    {
        sharedCanvas.drawText(text , (screenWidth - paint.measureText(text)) / 2 , y , paint);
    }

    /** Anchor bit 1 centres the image across x and bit 2 down y; 0 puts x, y at its top-left. */
    public void drawDrawable( Drawable image , int x , int y , int anchor )
    {
        int width = Math.round(image.getIntrinsicWidth() * scaleX);
        int height = Math.round(image.getIntrinsicHeight() * scaleY);
        if ((anchor & 1) != 0) x -= width / 2;
        if ((anchor & 2) != 0) y -= height / 2;
        image.setBounds(x , y , x + width , y + height);
        image.draw(sharedCanvas);
    }
}
