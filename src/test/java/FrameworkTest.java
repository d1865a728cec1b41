/*
 * Drives one shared game only through its GameController and AbstractPlayer views. Each call is
 * checked by reflection on the game's fields, by the screen showing, or by the pixels drawn. The
 * first test walks states, scores, ticks, drawing, menus and full screen in order, so each step
 * starts from where the one before left the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core.AbstractPlayer;
import app.core.GameController;

/**
 * Job 13: the members of GameController and AbstractPlayer act on the running game.
 */
public class FrameworkTest {

    static KickGame game;

    @BeforeClass
    public static void start() throws Exception {
        game = Phone.start();
    }

    @Test
    public void theControllerDrivesTheGame() throws Exception {
        GameController c = game;
        c.setState(KickGame.STATE_SELECT);
        Phone.waitForSelect();
        assertFalse(c.isRunning());
        // The stage start moves to PLAYING by itself, and the sleep lets the loader thread start
        // the clock first.
        c.setState(KickGame.STATE_STAGE_START);
        Phone.waitForState(KickGame.STATE_PLAYING);
        Thread.sleep(300);
        c.setLevel(3);
        c.addScore(6);
        assertEquals(3, Phone.getInt(game, "stage"));
        assertEquals(6, Phone.getInt(game, "score"));
        c.startGame();
        assertEquals(1, Phone.getInt(game, "stage"));
        assertEquals(0, Phone.getInt(game, "score"));
        assertEquals(299, Phone.getInt(game, "timeLeft"));

        c.resume();
        Thread.sleep(300);
        // With the timer paused, the single onTick given by hand is the only tick, taking 299 to
        // 298.
        game.getTimer().pause();
        assertTrue(c.isRunning());
        c.onTick();
        assertEquals(298, Phone.getInt(game, "timeLeft"));
        Image screen = Image.createImage(176, 208);
        c.draw(screen.getGraphics());
        // draw is checked by one pixel at (5,100), which must match the same pixel of bg.png.
        assertEquals(pixel(Image.createImage("/png/bg.png")), pixel(screen));
        c.pause();
        assertFalse(c.isRunning());

        c.showMainMenu();
        assertSame(c.getMainMenu(), Phone.waitForScreen("選單"));
        c.showMessage("再來一次");
        Phone.waitForScreen("再來一次");
        Phone.press(c.getOkCommand());
        Phone.waitFor(game);

        int height = game.getHeight();
        // The height changes after the call returns, so it is polled for up to 1 s.
        c.setFullScreen(false);
        for (int i = 0; i < 50 && game.getHeight() == height; i++) {
            Thread.sleep(20);
        }
        assertTrue(game.getHeight() < height);
    }

    @Test
    public void thePlayerPlaysSeeksResetsAndReleases() {
        // seek moves the index without playing, and reset keeps the index and stops. After
        // release, play no longer starts.
        AbstractPlayer p = game.soundPlayer;
        p.play(2);
        assertEquals(2, p.getIndex());
        assertTrue(p.isPlaying());
        p.seek(4);
        assertEquals(4, p.getIndex());
        assertFalse(p.isPlaying());
        p.play(3);
        p.reset();
        assertEquals(3, p.getIndex());
        assertFalse(p.isPlaying());
        p.release();
        p.play(2);
        assertFalse(p.isPlaying());
    }

    private static int pixel(Image image) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 5, 100, 1, 1);
        return rgb[0];
    }
}
