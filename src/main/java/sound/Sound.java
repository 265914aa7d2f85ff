/*
 * Plays sound effects and one looping music track through Java Sound clips. Each effect gets its
 * own clip, opened from the SoundFile's preloaded audio and closed when playback stops, so effects
 * can overlap. Music is held in a single clip that setMusic replaces and stopMusic ends. Both
 * volumes are fixed at construction and turned from linear factors into decibel gain when a clip
 * starts.
 */
package sound;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.swing.JOptionPane;

public class Sound {

    public static final SoundFile GAME_MUSIC = new SoundFile("wolframDanceShort.wav");
    public static final SoundFile MENU_MUSIC = new SoundFile("wolframDanceMenuShort.wav");

    public static final SoundFile VICTORY = new SoundFile("dkVictory.wav");

    public static final SoundFile EXPLOSION_SMALL = new SoundFile("explodeSmall.wav");
    public static final SoundFile EXPLOSION_MEDIUM = new SoundFile("explodeMedium.wav");
    public static final SoundFile EXPLOSION_LARGE = new SoundFile("explodeLarge.wav");

    public static final SoundFile LASER_ORANGE = new SoundFile("laserOrange.wav");

    public static final SoundFile MISSILE = new SoundFile("missile.wav");
    public static final SoundFile CANNON = new SoundFile("cannon.wav");

    public static final SoundFile CLICK = new SoundFile("click.wav");

    private SoundFile currentMusic;
    /**
     * Linear factors: 1.0 leaves the gain at 0 dB and 0.5 gives about -6 dB.
     */
    private double soundVolume, musicVolume;
    /**
     * The only music line held; it is stopped and closed before a new one is opened.
     */
    private Clip musicClip;

    public Sound(double soundVolume, double musicVolume) {
        this.soundVolume = soundVolume;
        this.musicVolume = musicVolume;
    }

    public void playSound(SoundFile sound) {
        Clip clip = null;
        try {
            // A fresh clip on every call lets the same effect play several times at once.
            clip = (Clip) AudioSystem.getLine(sound.info);
            clip.open(sound.af, sound.audio, 0, sound.size);
            // Closed once played through, so its line is given back.
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) e.getLine().close();
            });
            FloatControl volume = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            // Linear to decibels: 20 * log10(0.25) is about -12 dB.
            volume.setValue((float) (20f * Math.log10(soundVolume)));
            clip.start();
        } catch (Exception ex) {
            // Frees the line if opening or setting the gain failed after it was acquired.
            if (clip != null) clip.close();
            JOptionPane.showMessageDialog(null, "play sound " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void setMusic(SoundFile music) {
        // Compares by reference, so asking for the current track again keeps it playing rather
        // than restarting it.
        if (currentMusic == music) return;
        if (musicClip != null) {
            musicClip.stop();
            musicClip.close();
        }
        currentMusic = music;
        try {
            musicClip = (Clip) AudioSystem.getLine(music.info);
            musicClip.open(music.af, music.audio, 0, music.size);
            FloatControl volume = (FloatControl) musicClip.getControl(FloatControl.Type.MASTER_GAIN);
            volume.setValue((float) (20f * Math.log10(musicVolume)));
            // Looping is set first, then start begins playback from the clip's current position.
            musicClip.loop(Clip.LOOP_CONTINUOUSLY);
            musicClip.start();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "set music " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void stopMusic() {
        // Clearing the track lets a later setMusic with the same file start it again rather than
        // return early.
        currentMusic = null;
        if (musicClip != null) {
            musicClip.stop();
            musicClip.close();
        }
    }
}
