package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's sound clip, which no registry serves. It plays no audio: it
 * keeps the clip's data, gain and state only.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private byte[] data;
    private int state = SOUND_STOPPED;
    private int gain = 255;

    /**
     * @param data the clip; null or empty data is refused.
     * @param type the clip's format.
     */
    public Sound(byte[] data, int type) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("no sound data");
        }
        this.data = data;
    }

    public void play(int loop) {
        if (data != null) {
            state = SOUND_PLAYING;
        }
    }

    public void stop() {
        if (state == SOUND_PLAYING) {
            state = SOUND_STOPPED;
        }
    }

    public void resume() {
        if (data != null) {
            state = SOUND_PLAYING;
        }
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public int getState() {
        return state;
    }

    public void release() {
        data = null;
        state = SOUND_STOPPED;
    }
}
