import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Job 2: 新遊戲 opens the character select, '5' or FIRE picks a slot, the stage start follows and
 * play begins at stage 1, clock 299, score 0.
 */
public class NewGameTest {

    @Test
    public void aPickedPlayerStartsStageOne() throws Exception {
        KickGame game = Phone.start();
        Phone.select("新遊戲");
        Phone.waitForState(KickGame.STATE_SELECT);
        Phone.waitFor(game);
        Phone.waitForSelect();

        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        game.keyPressed(game.getKeyCode(Canvas.DOWN));
        assertEquals(3, Phone.getInt(game, "cursor") % 4);
        // Slot 3 is locked until a game has once timed out.
        game.keyPressed('5');
        assertEquals(KickGame.STATE_SELECT, game.state);

        game.keyPressed(game.getKeyCode(Canvas.LEFT));
        assertEquals(2, Phone.getInt(game, "cursor") % 4);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        assertEquals(KickGame.STATE_STAGE_START, game.state);
        Thread.sleep(1000);
        assertEquals(KickGame.STATE_STAGE_START, game.state);

        Phone.waitForState(KickGame.STATE_PLAYING);
        assertEquals(1, Phone.getInt(game, "stage"));
        assertEquals(299, Phone.getInt(game, "timeLeft"));
        assertEquals(0, Phone.getInt(game, "score"));
        assertEquals(2, Phone.getInt(game, "cursor"));
    }
}
