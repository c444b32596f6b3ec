/*
 * Runs the image download off the render thread, then publishes the failure result before the
 * finished flag.
 */
package com.renrolia.hamradio;

final class ImageLoaderThread extends Thread
{
    @Override
    public final void run()
    {
        SlideshowScene.loadImages();
        SlideshowScene.loadFailed = (SlideshowScene.loadedCount == 0);
        SlideshowScene.loadFinished = true;
    }
}
