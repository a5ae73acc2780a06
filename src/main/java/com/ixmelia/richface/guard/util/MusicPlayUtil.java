/*
 * Controls whichever media player is active by sending synthetic hardware media buttons. Each
 * public method sends a key-down and then a key-up for one media key code, which the system treats
 * as a single button press.
 */
package com.ixmelia.richface.guard.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

public class MusicPlayUtil {

    private static void sendEventKey(Context context, int action, int keyCode) {
        // Down time and event time share the same uptime value, and a repeat count of 0 marks this
        // as a first press rather than a held key.
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent keyEvent = new KeyEvent(eventTime, eventTime,
                action, keyCode, 0);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The system hands the key to the player's media session, or to its media-button receiver
        // when it has no session, so each player gets it once.
        audioManager.dispatchMediaKeyEvent(keyEvent);
    }

    public static void nextMusicPlay(Context context) {
        // The matching up event completes the press, so no key is left logically held down.
        sendEventKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        sendEventKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void prevMusicPlay(Context context) {
        sendEventKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        sendEventKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void pauseMusicPlay(Context context) {
        sendEventKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        sendEventKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    /**
     * PLAY and PAUSE are separate codes rather than the toggle key, so each call has one fixed
     * effect.
     */
    public static void startMusicPlay(Context context) {
        sendEventKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        sendEventKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public static void stopMusicPlay(Context context) {
        sendEventKey(context, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP);
        sendEventKey(context, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP);
    }
}
