/*
 * Pauses play three ways and checks the timer each time: key -7 toggles pause, key -6 pauses and
 * opens 選單 with 繼續遊戲 first, and pauseApp opens 選單 and holds the timer until startApp. Each wait is
 * 1.3 s, longer than a one-second tick, so a running timer's elapsed count must grow and a held
 * one must not. Key -11 then ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Job 5: the soft keys pause and resume play and open the menu with 繼續遊戲; the phone pausing the
 * MIDlet pauses the clock; the end key quits.
 */
public class PauseTest {

    @Test
    public void softKeysPauseAndTheMenuLeadsBackToTheGame() throws Exception {
        KickGame game = Phone.start();
        Phone.play();

        game.keyPressed(-7);
        assertTrue(game.isPaused());
        int time = Phone.getInt(game, "timeLeft");
        long ticks = game.getTimer().getElapsed();
        Thread.sleep(1300);
        assertEquals(ticks, game.getTimer().getElapsed());
        // A tick given by hand while paused must leave timeLeft as it was.
        Phone.clock().onTick();
        assertEquals(time, Phone.getInt(game, "timeLeft"));
        game.keyPressed(-7);
        assertFalse(game.isPaused());
        Thread.sleep(1300);
        assertTrue(game.getTimer().getElapsed() > ticks);

        game.keyPressed(-6);
        assertTrue(game.isPaused());
        List menu = (List) Phone.waitForScreen("選單");
        assertEquals("繼續遊戲", menu.getString(0));
        Phone.select("繼續遊戲");
        Phone.waitFor(game);

        Phone.midlet.pauseApp();
        Phone.waitForScreen("選單");
        ticks = game.getTimer().getElapsed();
        Thread.sleep(1300);
        assertEquals(ticks, game.getTimer().getElapsed());
        Phone.midlet.startApp();
        Thread.sleep(1300);
        assertTrue(game.getTimer().getElapsed() > ticks);

        game.keyPressed(-11);
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
