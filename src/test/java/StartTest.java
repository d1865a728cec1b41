import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Test;

/**
 * Job 1: the phone starts GameMidlet, KickGame loads and the main menu opens by itself.
 */
public class StartTest {

    @Test
    public void loadingEndsInTheMainMenuWithNoBackCommand() throws Exception {
        KickGame game = Phone.start();

        List menu = (List) Phone.current();
        assertSame(game.getMainMenu(), menu);
        assertEquals("新遊戲,設定,分數排行,說明,關於,退出", Phone.entries(menu));
        // timeout.png, the last image loaded, is the real one, not the 1x1 fallback.
        assertEquals(82, game.images[16].getWidth());
        Vector commands = Phone.commands(menu);
        for (int i = 0; i < commands.size(); i++) {
            assertFalse(((Command) commands.elementAt(i)).getCommandType() == Command.CANCEL);
        }
    }
}
