import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * Job 8: 本機排行 shows this game's score and the five best, kept in the record store.
 */
public class LocalRankingTest {

    @Test
    public void aFinishedGameEntersTheFiveBest() throws Exception {
        KickGame game = Phone.start();
        Phone.play();
        game.addScore(30);
        // A new game records the score of the one before.
        Phone.play();
        game.addScore(8);
        game.keyPressed(-6);
        Phone.waitForScreen("選單");
        Phone.select("分數排行");
        Phone.waitForScreen("排行榜");
        Phone.select("本機排行");
        Form scores = (Form) Phone.waitForScreen("本機排行");
        assertEquals("您本次得8分\n", scores.get(0).getLabel());
        assertEquals("第1名:30分\n", scores.get(1).getLabel());
        assertEquals("第2名:0分\n", scores.get(2).getLabel());
        assertEquals("30", Phone.stored().get("_local1"));
    }
}
