/*
 * Plays tone clips through the Nokia Sound API. The constructor turns each data entry into a Sound
 * and keeps null for entries that fail, so each position still matches its data index. The field
 * sound is the current clip, set by seek or play, and reset, resumeSound, isPlaying and onDisabled
 * act on it. Gain is kept as a percentage, with -1 meaning unset.
 */
package app.core.ui;

import app.core.AbstractPlayer;

import com.nokia.mid.sound.Sound;

import java.util.Vector;

public class SoundCanvas extends AbstractPlayer {
    private Sound sound;
    private Vector sounds = new Vector();
    private int gain = -1;
    
    public SoundCanvas(byte [] [] data) {
        super(data);
        for (int index = 0; index < getSize(); index++) {
            // Cleared on each pass so that a failed build stores null instead of the previous
            // clip; after the loop, sound is the last entry.
            sound = null;
            try {
                sound = new Sound(getData() [index], Sound.FORMAT_TONE);
            }
            catch (Exception exception) { }
            sounds.addElement(sound);
        }
    }

    public int getGain() {
        return gain;
    }

    public int getIndex() {
        return sounds.indexOf(sound);
    }

    public void seek(int offset) {
        // An out-of-range offset leaves the current clip unchanged.
        if ((offset >= 0) && (offset < getSize())) {
            sound = (Sound)sounds.elementAt(offset);
        }
    }

    public void release() {
        for (int index = 0; index < sounds.size(); index++) {
            if (sounds.elementAt(index) != null) {
                ((Sound)sounds.elementAt(index)).release();
            }
        }
    }

    public boolean isPlaying() {
        if ((sound != null) && (sound.getState() == Sound.SOUND_PLAYING)) {
            return true;
        }
        return false;
    }

    public void onDisabled() {
        if (sound != null) {
            sound.stop();
        }
    }

    public void play(int index, int loop, boolean force) {
        // Nothing plays while the player is disabled or when the index lies outside the clip list.
        if (!isEnabled() || (index < 0) || (index >= getSize())) {
            return;
        }
        if (force) {
            reset();
        }
        
        // A clip that failed to build (null) plays nothing; the others still play.
        if (sounds.elementAt(index) != null) {
            try {
                reset();
                sound = (Sound)sounds.elementAt(index);
                if (gain != -1) {
                    // The percentage is scaled to 0..255 with integer division, so 50 becomes 127.
                    sound.setGain((gain * 255) / 100);
                }
                // A negative loop count is passed as 0.
                if (loop <= 0) {
                    loop = 0;
                }
                sound.play(loop);
            }
            catch (Exception exception) { }
        }
        
    }

    public void resumeSound() {
        if (sound != null) {
            sound.resume();
        }
    }

    public void setGain(int gain) {
        if ((gain < 0) || (gain > 100)) {
            // An out-of-range value becomes -1, which makes play skip setGain.
            gain = -1;
        }
        this.gain = gain;
    }

    public void reset() {
        if (sound != null) {
            sound.stop();
        }
    }
}
