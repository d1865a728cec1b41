import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.List;

import org.junit.Test;

import app.core.TickListener;

/**
 * Job 4: the StopwatchTimer's ticks run the clock; below 0 the game times out, the score goes into
 * the ranking, slot 3 is unlocked and saved, and the menu opens again without 繼續遊戲.
 */
public class ClockTest {

    @Test
    public void theClockFallsEachSecondAndTimesOutBelowZero() throws Exception {
        KickGame game = Phone.start();
        Phone.play();
        int start = Phone.getInt(game, "timeLeft");
        Thread.sleep(2100);
        int fallen = start - Phone.getInt(game, "timeLeft");
        assertTrue("fell by " + fallen, fallen >= 1 && fallen <= 3);

        game.getTimer().pause();
        TickListener clock = Phone.clock();
        Phone.set(game, KickGame.class, "kicking", Boolean.TRUE);
        int before = Phone.getInt(game, "timeLeft");
        clock.onTick();
        assertEquals(before, Phone.getInt(game, "timeLeft"));
        Phone.set(game, KickGame.class, "kicking", Boolean.FALSE);

        game.addScore(24);
        for (int i = 0; i <= before; i++) {
            clock.onTick();
        }
        assertEquals(KickGame.STATE_TIMEOUT, game.state);
        List menu = (List) Phone.waitForScreen("選單");
        assertEquals("新遊戲,設定,分數排行,說明,關於,退出", Phone.entries(menu));
        assertEquals(3, game.soundPlayer.getIndex());
        Hashtable stored = Phone.stored();
        assertEquals("24", stored.get("_local1"));
        assertEquals("1", stored.get("hide"));
    }
}
