/*
 * Draws each frame according to a numbered state. States 0 and 1 are two timed splash screens.
 * State 2 is a loading screen that waits on the background loader. It leads either to a network
 * error screen (4) or to a four second view of the last loaded image (3), then to a swipeable
 * scroller over all loaded images (5). loadImages runs on the loader thread and fills
 * SpaceWeatherImages, while drawFrame runs on the loop thread and calls setState to change state.
 * The loader's plain fields become visible to drawFrame because they are written before the
 * volatile flags and read after them.
 */
package com.renrolia.hamradio;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import app.graphics.BitmapHolder;
import app.graphics.CanvasRenderer;
import app.graphics.Scene;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class SlideshowScene extends Scene
{
    private static int fps = 30;
    private static int frameMillis = 1000 / fps;
    
    private static int state = 0;
    private static int previousState = 0;
    private static int spareCounter = 0;
    private static int currentIndex = 0;
    private static int scrollOffset = 0;
    private static boolean wasDragging = false;

    private static long stateStartTime;
    private static long frameTime;
    
    public static int loadedCount;
    public static volatile boolean loadFailed;
    public static volatile boolean loadFinished;
    
	private static boolean hasTouchscreen = (ActivityMain.touchscreenType != Configuration.TOUCHSCREEN_NOTOUCH);
	private static boolean startedFlag = (ActivityMain.initialized == 2);
	
	private static int frameCount = 0;

    public static void loadImages()
	{
    	// pull images off web
		loadedCount = 0;
		URL imageUrl = null;
		int transformIndex = 0; 
		
		for (int index = 0; index < SpaceWeatherImages.imageUrls.length; index++)
		{
			try {imageUrl = new URL(SpaceWeatherImages.imageUrls[index]);}
			catch (MalformedURLException e) {e.printStackTrace();}
			
			HttpURLConnection connection = null;
			try
			{
				connection = (HttpURLConnection)imageUrl.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream is = connection.getInputStream();
				// createFromStream returns null for data it cannot decode. Such an entry is not
				// counted, and its slot is reused by the next download.
				SpaceWeatherImages.images[transformIndex] = Drawable.createFromStream(is , null);
				is.close();
				
				if (SpaceWeatherImages.images[transformIndex] != null)
				{
					loadedCount++;
					
					float imageWidth = SpaceWeatherImages.images[transformIndex].getIntrinsicWidth();
					float imageHeight = SpaceWeatherImages.images[transformIndex].getIntrinsicHeight();
					
					// Landscape images are stretched to fill 480 by 320, so 600 by 400 gives
					// scales 0.8 and 0.8. Portrait images get a nonzero rotation entry and swapped
					// targets, so 400 by 600 gives 320 / 400 and 480 / 600, again 0.8 and 0.8.
					if (imageWidth > imageHeight)
					{
						SpaceWeatherImages.imageTransforms[transformIndex][2] = 0;
						SpaceWeatherImages.imageTransforms[transformIndex][0] = ActivityView.screenWidth / imageWidth;
						SpaceWeatherImages.imageTransforms[transformIndex][1] = ActivityView.screenHeight / imageHeight;
					}
					else
					{
						SpaceWeatherImages.imageTransforms[transformIndex][2] = 7; 
						SpaceWeatherImages.imageTransforms[transformIndex][0] = ActivityView.screenHeight / imageWidth;
						SpaceWeatherImages.imageTransforms[transformIndex][1] = ActivityView.screenWidth / imageHeight;
					}
					
					// transformIndex moves only on success, so decoded images fill slots 0 to
					// loadedCount - 1 in URL order with no gaps; later states rely on this.
					transformIndex++;
				}
			} catch (IOException e) {e.printStackTrace();}
			finally {if (connection != null) connection.disconnect();}
		}
    }
    
    public static void setState( int newState )
    {
    	frameCount = 0;
    	
    	previousState = state;
        state = newState;
    	
        if (newState == 0) // LOGO - launch the image loader
        {
            stateStartTime = System.currentTimeMillis();
            
            currentIndex = 0;
            
            // The loader starts only here, and state 0 is set only when the loop thread builds the
            // renderer on its first frame.
            new ImageLoaderThread().start();
            
            try {SpaceWeatherImages.splashImage = BitmapHolder.load("/renrolia.png");} catch (Exception e) {}
        }
        else
            if (newState == 1) // Splash comes up
            {
            	stateStartTime = System.currentTimeMillis();
            	
            	currentIndex = 0;
            	
	            try {SpaceWeatherImages.splashImage = BitmapHolder.load("/logo.png");} catch (Exception e) {}
            }
            else
                if (newState == 3) // Display the last loaded image
                {
                	stateStartTime = System.currentTimeMillis();
                }
    }
    
    public static void drawFrame( CanvasRenderer graphics )
    {
        frameCount++;

        frameTime = System.currentTimeMillis();
        
        switch (state)
        {
            case 0: // Renrolia splash
            case 1: // logo
            	graphics.setColor(0x00ffffff);
                graphics.clearScreen();
                graphics.setScale(1f, 1f);
                
                int alpha = 255;
                
                // The splash is hidden until 1000 ms, fades in up to 2000 ms, stays full until
                // 4000 ms, fades out up to 5000 ms, and is blank until the switch at 5500 ms. For
                // example, 1500 ms gives 255 * 500 / 1000 = 127, and 4250 ms gives 255 - 63 = 192.
                long elapsedTime = frameTime - stateStartTime;
                
                if (elapsedTime > 1000 && elapsedTime < 2000) alpha = (int) (255 * (elapsedTime - 1000) / 1000);
                if (elapsedTime > 4000 && elapsedTime < 5000) alpha = (int) (255 - (255 * (elapsedTime - 4000) / 1000));

                if (elapsedTime > 1000 && elapsedTime < 5000)
                {
                	graphics.setAlpha(alpha);
                    graphics.drawBitmap(SpaceWeatherImages.splashImage);
                    graphics.setAlpha(255);
                }
                
                graphics.setScale(1f, 1f);
                
                if (frameTime - stateStartTime >= 5500)
                {
                	if (state == 0)
                        setState(1);
                    else
                        setState(2);
                }
                break;
                
            case 2: // Loading text
            	graphics.setColor(0xff000000);
            	graphics.clearScreen();
	        	graphics.setColor(0xffffffff);
	        	graphics.drawText("LOADING...", 140);
	        	
	        	graphics.drawText("Please wait", 180);
            	
            	// loadFailed is set before loadFinished, so it is read again once loadFinished is
            	// seen; the loader may set both between the first two reads.
            	if (loadFailed) setState(4);
            	else if (loadFinished && !loadFailed)
            	{
            		setState(3);
            	}
            	break;
            	
            case 3: // post-load "success"
            	// State 3 is only reached when loadFailed is false, so loadedCount is at least 1
            	// and this slot holds the last image decoded.
            	if (SpaceWeatherImages.images[loadedCount - 1] != null)
            	{
		            graphics.setColor(0xff000000);
		            graphics.clearScreen();
		            graphics.setScale(2.0f, 2.0f);
                    graphics.drawDrawable(SpaceWeatherImages.images[loadedCount - 1], ActivityView.halfWidth, ActivityView.halfHeight, 3);
		            graphics.setScale(1.0f, 1.0f);
            	}
            	// After 4000 ms the scroller takes over, starting at currentIndex 0 as set when
            	// the second splash began.
            	if (frameTime - stateStartTime >= 4000) setState(5);
            	break;
            	
            case 4: // Network error
            	graphics.setColor(0xff000000);
            	graphics.clearScreen();
            	graphics.setColor(0xffffffff);
            	graphics.drawText("NETWORK ERROR", 140);
            	graphics.drawText("Try later", 180);
            	// State 4 never changes the state, so the error screen stays up.
            	break;
            	
            case 5: // Image scroller
            	if (loadedCount > 0)
            	{
                	graphics.setColor(0xff000000);
                	graphics.clearScreen();
                	
                	if (ActivityView.isTouchInside())
                	{
                		wasDragging = true;
                		
                		// The offset follows the finger relative to where it went down; a down at
                		// 300 that is now at 100 gives -200.
                		scrollOffset = (int) (ActivityView.touchX - ActivityView.touchStartX);
                	}
                	else
                	{
                		if (wasDragging)
                		{
	                		// On release, a drag past half the width (240) turns to the
	                		// neighbouring image. An offset of -300 becomes 180 with the next
	                		// index, and the picture stays in place because the new current image
	                		// is drawn at 180 and the old one at 180 - 480 = -300.
	                		if (scrollOffset < -ActivityView.halfWidth)
	                		{
	                			scrollOffset += ActivityView.screenWidth;
	                			// Indexes wrap modulo loadedCount, over every loaded image.
	                			currentIndex = (currentIndex + loadedCount + 1) % loadedCount;
	                		}
		                	else
	                		{
		                		if (scrollOffset > ActivityView.halfWidth)
		                		{
		                			// An offset of 300 becomes -(480 - 300) = -180 with the
		                			// previous index, so that image draws at -180 while the one
		                			// just left appears at 300.
		                			scrollOffset = - (ActivityView.screenWidth - scrollOffset);
		                			currentIndex = (currentIndex + loadedCount - 1) % loadedCount;
		                		}
	                		}
                		}
                		
                		wasDragging = false;
                		
                		// Each frame without a touch roughly halves the offset towards zero: 40
                		// goes to 19, 8, 3, 0, and -40 goes to -19, -9, -4, -1, 0. A negative
                		// offset never turns positive in the first test, while an offset of 1
                		// passes through -1 before it settles.
                		if (scrollOffset < 0) scrollOffset = (scrollOffset >> 1) + 1;
                		if (scrollOffset > 0) scrollOffset = (scrollOffset >> 1) - 1;
                	}

                	if (scrollOffset == 0)
                	{
                		drawImage(graphics , scrollOffset , currentIndex);
                	}
                	else
                	{
                		if (scrollOffset > 0)
                		{
                			// Adding loadedCount before taking the remainder keeps the index
                			// non-negative; with 3 images, index 0 goes back to (0 + 3 - 1) % 3 =
                			// 2.
                			drawImage(graphics , scrollOffset - ActivityView.screenWidth , (currentIndex + loadedCount - 1) % loadedCount);
                			drawImage(graphics , scrollOffset , currentIndex);
                		}
                		else
                		{
                			if (scrollOffset < 0)
                			{
	                			drawImage(graphics , scrollOffset + ActivityView.screenWidth , (currentIndex + loadedCount + 1) % loadedCount);
	                			drawImage(graphics , scrollOffset , currentIndex);
                			}
                		}
                	}
            	}
            	break;
        };
    }
    
    private static void drawImage( CanvasRenderer graphics , int position , int index )
	{
		if (SpaceWeatherImages.images[index] != null)
		{
			// Uses the scales computed in loadImages. The rotation entry chooses between a plain
			// draw at the offset and a draw on the canvas turned 90 degrees about its origin.
			graphics.setScale(SpaceWeatherImages.imageTransforms[index][0] , SpaceWeatherImages.imageTransforms[index][1]);
			if (SpaceWeatherImages.imageTransforms[index][2] != 0)
			{
				// portrait images are drawn rotated by 90 degrees
				CanvasRenderer.sharedCanvas.rotate(90 , 0 , 0);
				
				graphics.drawDrawable(SpaceWeatherImages.images[index] , 0 , -CanvasRenderer.screenWidth - position , 0);
				
				// Turning back by -90 restores the shared canvas for later draws, just as setScale
				// below restores the scale.
				CanvasRenderer.sharedCanvas.rotate(-90 , 0 , 0);
			}
			else graphics.drawDrawable(SpaceWeatherImages.images[index] , position , 0 , 0);
			graphics.setScale(1f, 1f);
		}
	}
}
