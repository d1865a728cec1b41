/*
 * Checks single rules of app.core classes and PowerMeter on one game that is started before all
 * tests and shared through the static field. Each test drives one object directly. It then reads
 * the outcome from the object itself, from the record store through Phone.stored, or from private
 * members reached by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import app.core.HttpSender;
import app.core.MenuList;
import app.core.Preferences;
import app.core.ResourceUtil;
import app.core.ScoreBoard;
import app.core.UploadListener;

/**
 * The rules the jobs rest on, in app.core and the power meter, on the running phone.
 */
public class CoreRulesTest {

    static KickGame game;

    @BeforeClass
    public static void start() throws Exception {
        game = Phone.start();
    }

    @Test
    public void scoreBoardKeepsTheFiveBestSorted() throws Exception {
        ScoreBoard board = (ScoreBoard) Phone.get(game, "rankingScreen");
        // Sorted, the six are 60,50,40,30,20,10. Only the five best are expected under _local1 to
        // _local5, so 10 is dropped and the first, third and fifth keys hold 60, 40 and 20.
        int[] scores = {20, 50, 10, 40, 30, 60};
        for (int i = 0; i < scores.length; i++) {
            board.setScore(scores[i], true);
        }
        Hashtable stored = Phone.stored();
        assertEquals("60", stored.get("_local1"));
        assertEquals("40", stored.get("_local3"));
        assertEquals("20", stored.get("_local5"));
    }

    @Test
    public void scoreBoardUploadsAScrambledTokenAndItsSignature() throws Exception {
        // tokenOf is private and static, so it is called by reflection with a null receiver.
        // signature below is reached the same way, and only its value for this input is pinned.
        Method token = ScoreBoard.class.getDeclaredMethod("tokenOf", new Class[] {String.class, int.class});
        token.setAccessible(true);
        // "23" + "00001f", interleaved to "2030010f", then its pairs in permutation 12 (3124).
        assertEquals("0120300f", token.invoke(null, new Object[] {"23", Integer.valueOf(31)}));
        Method signature = ScoreBoard.class.getDeclaredMethod("signature",
                new Class[] {String.class, String.class, String.class});
        signature.setAccessible(true);
        assertEquals(Integer.valueOf(3515), signature.invoke(null, new Object[] {"0120300f", "A", "0"}));
    }

    @Test
    public void preferencesSaveAndLoadBackAndFallBackOnBadValues() throws Exception {
        Preferences prefs = game.getPrefs();
        prefs.put("word", "球門");
        prefs.putInt("number", 7);
        prefs.putBoolean("flag", true);
        prefs.put("bad", "seven");
        prefs.put("one", "1");
        prefs.save(false);

        // Clearing the static instance makes getInstance build a new Preferences from the saved
        // store. The unparsable "seven" gives getInt its default and gives getBoolean false even
        // with default true. "1" reads as true, and a missing key gives its default.
        Phone.set(null, Preferences.class, "instance", null);
        Preferences loaded = Preferences.getInstance(Phone.midlet);
        assertNotSame(prefs, loaded);
        assertEquals("球門", loaded.getString("word", null));
        assertEquals(7, loaded.getInt("number", 0));
        assertTrue(loaded.getBoolean("flag", false));
        assertEquals(5, loaded.getInt("bad", 5));
        assertFalse(loaded.getBoolean("bad", true));
        assertTrue(loaded.getBoolean("one", false));
        assertEquals(3, loaded.getInt("missing", 3));
    }

    @Test
    public void powerMeterSwingsUpTurnsAt100AndHoldsWhenStopped() {
        // Traced from the asserts: each draw moves power by 23 from 0, and five draws reach the
        // top (100 or 96 accepted). The next draw falls by 23, four more reach 0, one more rises
        // to 23, and a stopped meter keeps 23.
        PowerMeter meter = new PowerMeter(0, 186, game);
        Graphics g = Image.createImage(176, 208).getGraphics();
        for (int i = 0; i < 5; i++) {
            meter.draw(g);
        }
        assertTrue(meter.getPower() == 100 || meter.getPower() == 96);
        int top = meter.getPower();
        meter.draw(g);
        assertEquals(top - 23, meter.getPower());
        for (int i = 0; i < 4; i++) {
            meter.draw(g);
        }
        assertEquals(0, meter.getPower());
        meter.draw(g);
        assertEquals(23, meter.getPower());
        meter.setStopped(true);
        meter.draw(g);
        assertEquals(23, meter.getPower());
    }

    @Test
    public void httpSenderReportsAFailedConnectionToOnError() throws Exception {
        // The port is bound and closed at once, so nothing listens on it and the connection fails;
        // only onError may fire.
        ServerSocket socket = new ServerSocket(0);
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/score";
        socket.close();
        final StringBuffer heard = new StringBuffer();
        HttpSender sender = new HttpSender(url, new UploadListener() {
            public void onResult(String s) {
                heard.append("result");
            }

            public void onError(String s) {
                heard.append("error");
            }
        });
        sender.enqueue("token&name&phone&0");
        // Polls every 50 ms for up to 5 s and ends at the first callback; stop ends the sender
        // before the check.
        for (int i = 0; i < 100 && heard.length() == 0; i++) {
            Thread.sleep(50);
        }
        sender.stop();
        assertEquals("error", heard.toString());
    }

    @Test
    public void menuListKeepsEntriesUnique() throws Exception {
        MenuList menu = game.createMenu("t", game.getMainMenu());
        // Trace: two appends leave one a, and b on top gives b,a. Putting a on top keeps it where
        // it is. Replacing a gives b,c, and replacing the absent x appends d, giving b,c,d.
        // Removing b leaves c,d, and removing x changes nothing.
        menu.appendUnique("a", null);
        menu.appendUnique("a", null);
        menu.insertUniqueAtTop("b", null);
        menu.insertUniqueAtTop("a", null);
        assertEquals("b,a", Phone.entries(menu));
        menu.replaceItem("a", "c", null);
        menu.replaceItem("x", "d", null);
        assertEquals("b,c,d", Phone.entries(menu));
        menu.removeItem("b");
        menu.removeItem("x");
        assertEquals("c,d", Phone.entries(menu));
    }

    @Test
    public void resourceUtilDigitsSortingAndMissingResources() {
        // digitAt counts from the right starting at 0, so 3124 gives 4 at 0, 3 at 3 and 0 past its
        // four digits. sortDescending works in place and keeps duplicates. A missing resource
        // loads as null, but loadImage still returns an image 1 pixel wide.
        assertEquals(3, ResourceUtil.digitAt(3124, 3));
        assertEquals(4, ResourceUtil.digitAt(3124, 0));
        assertEquals(0, ResourceUtil.digitAt(3124, 5));
        int[] values = {3, 1, 4, 1, 5};
        ResourceUtil.sortDescending(values);
        assertEquals("5,4,3,1,1", values[0] + "," + values[1] + "," + values[2] + "," + values[3] + ","
                + values[4]);
        assertNull(ResourceUtil.loadResource("/png/none.png"));
        assertEquals(1, ResourceUtil.loadImage("/png/none.png").getWidth());
    }
}
