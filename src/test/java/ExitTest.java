/*
 * Plays a game to 14 points, opens 選單 with soft key -6 and picks 退出; the score must then be saved
 * under _local1 and the MIDlet must have no context left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Job 12: 退出 records the score, saves and ends the MIDlet.
 */
public class ExitTest {

    @Test
    public void exitRecordsTheScoreAndEndsTheMidlet() throws Exception {
        KickGame game = Phone.start();
        Phone.play();
        game.addScore(14);
        game.keyPressed(-6);
        Phone.waitForScreen("選單");
        Phone.select("退出");
        assertEquals("14", Phone.stored().get("_local1"));
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
