package com.almedor.sx;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Music through MediaPlayer, looping, and the short effects through SoundPool. Effects: 0 a
 * button, 1 a pair linked, 2 hint or refresh, 3 the game's end.
 */
public class Sound {
    private static final int[] MUSIC = {R.raw.m01};
    private static final int[] EFFECTS = {R.raw.m02, R.raw.m03, R.raw.m04, R.raw.m13};

    private Context context;
    MediaPlayer[] players;
    SoundPool soundPool;
    private int[] soundIds = new int[EFFECTS.length];

    /**
     * playerCount players can hold music at once, and up to maxStreams effects play together.
     */
    public Sound(Context context, int playerCount, int maxStreams) {
        this.context = context;
        players = new MediaPlayer[playerCount];
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        for (int i = 0; i < EFFECTS.length; i++) {
            soundIds[i] = soundPool.load(context, EFFECTS[i], 1);
        }
    }

    // Starts music i; does nothing while it already plays.
    public void startPlayer(int i) {
        if (players[i] == null) {
            players[i] = MediaPlayer.create(context, MUSIC[i]);
            if (players[i] == null) {
                return;
            }
            players[i].setLooping(true);
        }
        if (!players[i].isPlaying()) {
            players[i].start();
        }
    }

    public void startSoundPool(int i) {
        soundPool.play(soundIds[i], 1, 1, 1, 0, 1);
    }
}
