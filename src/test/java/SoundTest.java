/*
 * Checks the game's SoundCanvas: six clips at gain 50, clip 0 playing after start and clip 1 after
 * the stage start. Once 音效:開 turns sound off, nothing plays, even in a new game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.core.ui.SoundCanvas;

/**
 * Job 7: the six clips load at gain 50; loading plays clip 0, the stage start clip 1; with sound
 * off nothing plays.
 */
public class SoundTest {

    @Test
    public void eventsPlayTheirClipsUnlessSoundIsOff() throws Exception {
        KickGame game = Phone.start();
        SoundCanvas sound = (SoundCanvas) game.soundPlayer;
        assertEquals(6, sound.getSize());
        assertEquals(50, Phone.getInt(sound, "gain"));
        assertEquals(0, sound.getIndex());
        assertTrue(sound.isPlaying());

        Phone.play();
        assertEquals(1, sound.getIndex());
        assertTrue(sound.isPlaying());

        game.keyPressed(-6);
        Phone.waitForScreen("選單");
        Phone.select("設定");
        Phone.waitForScreen("遊戲設定");
        Phone.select("音效:開");
        assertFalse(sound.isPlaying());
        Phone.play();
        assertFalse(sound.isPlaying());
    }

    @Test
    public void aClipThatFailedToLoadKeepsNoOtherFromPlaying() {
        // Clip 1 is null, like a clip that failed to load; clip 0, a single byte, must still play.
        SoundCanvas sound = new SoundCanvas(new byte[][] {{1}, null});
        sound.play(0);
        assertTrue(sound.isPlaying());
    }
}
