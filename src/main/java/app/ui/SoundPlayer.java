package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

/**
 * Plays the game's sounds from res/raw. It keeps its own player and releases the last one before
 * the next sound; the caller's player is not used.
 */
public class SoundPlayer {

    public MediaPlayer player;
    public Random random = new Random();

    public void playSound(Context context, MediaPlayer mediaPlayer, String soundName) {
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context,
                context.getResources().getIdentifier(soundName, "raw", context.getPackageName()));
        // create gives null when the device cannot play the sound; the game goes on silently.
        if (player != null) {
            player.start();
        }
    }

    public void playToySound(Context context, MediaPlayer mediaPlayer) {
        playSound(context, mediaPlayer, "toy_sound_" + (random.nextInt(3) + 1));
    }

    public void playRandomBeep(Context context, MediaPlayer mediaPlayer) {
        playSound(context, mediaPlayer, "beep_" + (random.nextInt(3) + 1));
    }
}
