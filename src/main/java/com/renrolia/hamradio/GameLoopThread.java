/*
 * Drives drawing at a nominal 30 frames per second. Each pass locks the surface canvas, lets the
 * scene draw under the holder's lock, dims the frame while paused and posts it. The holder doubles
 * as the lock shared with pause, unpause and awaitFrame, so those calls take effect between frames
 * rather than mid-draw. The loop ends the process once the view's running flag is cleared.
 */
package com.renrolia.hamradio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import app.graphics.CanvasRenderer;

import java.util.Random;

/* package */ final class GameLoopThread extends Thread
{
    private ActivityView view;
    private SurfaceHolder holder;
    
    private long lastFrameTime;
    private long now;
    
    private int frameRate = 30;
    private int frameMillis = 1000 / frameRate; 
    private int delayMillis = 1500;
    private int frameSteps;
    
    public GameLoopThread( ActivityView view , SurfaceHolder holder , Context context )
    {
        this.view = view; this.holder = holder;
        // Fixes the surface buffer at 480 by 320 and the system scales it to the view, which is
        // why ActivityMain computes touch scale factors.
        this.holder.setFixedSize(ActivityView.screenWidth , ActivityView.screenHeight);
        
        
        ActivityView.context = context;
        ActivityView.renderThread = this;
        ActivityView.resources = context.getResources();
        ActivityView.assets = view.getResources().getAssets();
        ActivityView.random = new Random(System.currentTimeMillis());
        
        ActivityView.paint = new Paint();
        ActivityView.paint.setAntiAlias(true);
        
        
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }
    
    public final void pause()
    {
        synchronized (holder)
        {
            SndManager.pauseMusic();
            ActivityView.paused = true;
        }
    }
    
    public final void unpause()
    {
        synchronized (holder)
        {
            SndManager.resumeMusic();
            ActivityView.paused = false;
            // Restarting the frame clock stops the paused span from counting as elapsed frames.
            lastFrameTime = System.currentTimeMillis();
        }
    }
    
    /**
     * The empty synchronized block only waits for the holder lock and releases it.
     */
    public final void awaitFrame() {synchronized (holder) {}}
    
    @Override
    public final void run()
    {
        Canvas canvas;
        frameSteps = 1;
        lastFrameTime = System.currentTimeMillis();
        ActivityView.scene = new SlideshowScene();

        for (;;)
        {
            if (!ActivityView.running)
            {
                SndManager.releaseSounds();
                System.exit(8);
                return;
            }
            
            canvas = null;
            
            try
            {
                canvas = holder.lockCanvas(null);
                
                synchronized (holder)
                {
                    // The renderer is built around the first locked canvas. setState(0) then
                    // starts the image loader and the splash sequence.
                    if (ActivityView.graphics == null)
                    {
                        ActivityView.graphics = new CanvasRenderer(canvas , ActivityView.paint , ActivityView.context);
                        SlideshowScene.setState(0);
                    }
                    
                    // The scene is drawn even while paused, so its timers keep running; pausing
                    // only adds the overlay.
                    SlideshowScene.drawFrame(ActivityView.graphics);
                    
                    // dim the screen while paused
                    if (ActivityView.paused)
                    {
                    	ActivityView.paint.setColor(0x88000000);
                    	
                    	canvas.drawRect(0 , 0 , ActivityView.screenWidth , ActivityView.screenHeight , ActivityView.paint);
                    }
                }
            }
            finally {if (canvas != null) holder.unlockCanvasAndPost(canvas);}
            
            now = System.currentTimeMillis();
            
            // assume the simulation is running at 30 fps
            // Determine the number of frames that have passed, at most 5.
            frameSteps = (int) ((now - lastFrameTime) / frameMillis);
            // frameMillis is 33, so 100 ms elapsed gives 3 steps and the clock advances 99 ms. 250
            // ms gives 7 steps, capped at 5, so the clock advances 165 ms and the rest carries
            // into later frames.
            if (frameSteps > 5) frameSteps = 5;
            
            if (frameSteps == 0)
            {
                // A frame finished in under 33 ms still counts as one step, and the thread yields
                // until a full frame period has passed since lastFrameTime.
                frameSteps = 1;
                
                while (System.currentTimeMillis() - lastFrameTime < frameMillis)
                {
                	Thread.yield();
                }
            }
            
            lastFrameTime += frameSteps * frameMillis;
        }
    }
}
