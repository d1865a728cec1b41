import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.core.StopwatchTimer;
import app.core.TickListener;

/**
 * Starts GameMidlet in MicroEmulator's headless mode, one MIDlet a JVM, and drives it the way the
 * player does: keys into the canvas, commands into the screen showing.
 */
class Phone {

    static GameMidlet midlet;

    static KickGame game;

    /**
     * Starts the game and waits for its main menu.
     */
    static KickGame start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMidlet"});
        midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.canvas;
        waitForScreen("選單");
        return game;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Waits up to 10 s for the screen with this title.
     */
    static Displayable waitForScreen(String title) throws InterruptedException {
        for (int i = 0; i < 100 && (current() == null || !title.equals(current().getTitle())); i++) {
            Thread.sleep(100);
        }
        assertEquals(title, current().getTitle());
        return current();
    }

    /**
     * Waits up to 10 s for this screen to show.
     */
    static void waitFor(Displayable d) throws InterruptedException {
        for (int i = 0; i < 100 && current() != d; i++) {
            Thread.sleep(100);
        }
        assertSame(d, current());
    }

    /**
     * Waits up to 10 s for the game to reach this state.
     */
    static void waitForState(int state) throws InterruptedException {
        for (int i = 0; i < 100 && game.state != state; i++) {
            Thread.sleep(100);
        }
        assertEquals(state, game.state);
    }

    /**
     * Picks the entry with this label on the list showing.
     */
    static void select(String label) {
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(label)) {
                list.setSelectedIndex(i, true);
                ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        fail("no entry " + label + " in " + entries(list));
    }

    /**
     * Gives this command to the screen showing.
     */
    static void press(Command c) {
        Displayable d = current();
        ((CommandListener) d).commandAction(c, d);
    }

    static String entries(List list) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            s.append(i == 0 ? "" : ",").append(list.getString(i));
        }
        return s.toString();
    }

    static Vector commands(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector) m.invoke(d);
    }

    /**
     * Waits for the select screen's loader thread: head.png, then the cursor at slot 0.
     */
    static void waitForSelect() throws InterruptedException {
        while (game.images[1] == null) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
    }

    /**
     * Types the 暱稱 and 門號 in 分數排行's 我的資料 and leaves it with 確定.
     */
    static void typeMyData(String name, String phone) throws InterruptedException {
        select("分數排行");
        waitForScreen("排行榜");
        select("我的資料");
        Form form = (Form) waitForScreen("我的資料");
        ((TextField) form.get(0)).setString(name);
        ((TextField) form.get(1)).setString(phone);
        press(game.getOkCommand());
        waitForScreen("排行榜");
    }

    /**
     * From the main menu into play: 新遊戲, '5' on the first player, and the stage start.
     */
    static void play() throws Exception {
        game.showMainMenu();
        waitForScreen("選單");
        select("新遊戲");
        waitForSelect();
        game.keyPressed('5');
        waitForState(KickGame.STATE_PLAYING);
        // The loader thread then starts the clock and the frames.
        Thread.sleep(300);
    }

    /**
     * Stops the game's own frames, so that the test draws each frame itself, and holds the clock.
     */
    static void holdFrames() {
        game.restartTimer();
        game.getTimer().pause();
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.draw(game.getGraphics());
        }
    }

    /**
     * What the game's StopwatchTimer calls once a second.
     */
    static TickListener clock() throws Exception {
        return (TickListener) get(game.getTimer(), StopwatchTimer.class, "listener");
    }

    static Object get(Object o, String name) throws Exception {
        return get(o, o.getClass(), name);
    }

    static Object get(Object o, Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static int getInt(Object o, String name) throws Exception {
        return ((Integer) get(o, name)).intValue();
    }

    static void set(Object o, Class c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * The pairs saved in the record store "Prefs", read from the store itself.
     */
    static Hashtable stored() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("Prefs", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        rs.closeRecordStore();
        Hashtable values = new Hashtable();
        for (int n = in.readInt(); n > 0; n--) {
            values.put(in.readUTF(), in.readUTF());
        }
        return values;
    }
}
