/*
 * Static wrappers around the game's music player and sound pool. Each one swallows any exception,
 * so releaseSounds can run more than once, as it does when both surfaceDestroyed and the loop's
 * exit path call it.
 */
package com.renrolia.hamradio;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SndManager extends Activity
{
    private static SoundPool soundPool;
    private static MediaPlayer player;
    private static final int[] emptyIds = new int[0];

    /* package */ static void pauseMusic() {try{if (player != null) player.pause();} catch (Exception e) {}}

    /* package */ static void resumeMusic() {try{if (player != null) player.start();} catch (Exception e) {}}

    /* package */ static void releaseSounds() {try{soundPool.release(); soundPool = null; player = null;} catch (Exception e) {}}
}
