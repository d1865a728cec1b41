package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's sound clip, which no registry serves. It plays no audio: it
 * keeps the clip's data, gain and state only. getState() answers 0 while the clip plays and 1
 * when it is stopped.
 */
public class Sound {

    private byte[] data;
    private int state = 1;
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
            state = 0;
        }
    }

    public void stop() {
        if (state == 0) {
            state = 1;
        }
    }

    public void resume() {
        if (data != null) {
            state = 0;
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
        state = 1;
    }
}
