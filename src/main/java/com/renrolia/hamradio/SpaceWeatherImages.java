/*
 * Shared storage for the slideshow: the splash bitmap, the list of image addresses that
 * SlideshowScene.loadImages fetches in order, and parallel arrays of downloaded drawables and
 * their scale and rotation values. Both arrays are sized to the address count. Only the first
 * loadedCount slots are filled, because failed downloads are skipped rather than left as gaps.
 */
package com.renrolia.hamradio;

import android.graphics.drawable.Drawable;

import app.graphics.BitmapHolder;

public final class SpaceWeatherImages
{
    public static BitmapHolder splashImage;
    
    public static String[] imageUrls = new String[] {
    	// 0
    	"http://www.sec.noaa.gov/SWN/sw_dials.gif",
    	// 1
    	"http://greyline-station.example/greyline/greyline.jpg",
    	// 2
    	"http://www.hrdlog.net/public/cache/mapjpg.jpg",
    	// 3
    	"http://apollo.lsc.vsc.edu/data/web/upperair/jet/globjet.gif",
    	// 4
    	"http://www.swpc.noaa.gov/rt_plots/Kp.gif",
    	// 5
    	"http://sohowww.nascom.nasa.gov/data/synoptic/sel/dst.gif",
    	// 6
    	"http://sohowww.nascom.nasa.gov/data/synoptic/sel/satenv.gif",
    	// 7
    	"http://www.sec.noaa.gov/pmap/gif/pmapN.gif",
    	// 8
    	"http://www.sec.noaa.gov/pmap/gif/pmapS.gif",
    	// 9
    	"http://sohowww.nascom.nasa.gov/data/LATEST/tinyc2.gif",
    	// 10
    	"http://www.irf.se/maggraphs/rtplot_flux2_abs.png",
    	// 11
    	"http://stereo-ssc.nascom.nasa.gov/beacon/latest_256/behind_euvi_195_latest.jpg",
    	// 12
    	"http://www.swpc.noaa.gov/drap/Global.png",
    	// 13
    	"http://www.solarham.com/pictures/regions.jpg",
    	// 14
    	"http://www.swpc.noaa.gov/rt_plots/GOEShp.gif",
    	// 15
    	"http://sun-status.example/sun/images/status.gif",
    };
    
    public static Drawable[] images = new Drawable[imageUrls.length];
    
    // these transforms are used to rotate and roughly scale the images
    // the values are calculated automatically based on the size of the image loaded
    // format: { x_scale , y_scale , rotation }
    public static float[][] imageTransforms = new float[imageUrls.length][3];
}
