import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Hashtable;

import javax.microedition.lcdui.List;

import org.junit.Test;

import app.core.Preferences;

/**
 * Job 6: 遊戲設定 turns sound and the flash effect on and off and cycles the ball; each label
 * changes at once, each value is saved and read at the next start.
 */
public class SettingsTest {

    @Test
    public void eachSettingIsSavedAndReadAtTheNextStart() throws Exception {
        KickGame game = Phone.start();
        Phone.select("設定");
        Phone.waitForScreen("遊戲設定");
        assertEquals("音效:開,特效:開,物品:足球", Phone.entries((List) Phone.current()));

        Phone.select("音效:開");
        Phone.select("特效:開");
        Phone.select("物品:足球");
        Phone.select("物品:空罐");
        assertEquals("音效:關,特效:關,物品:火箭", Phone.entries((List) Phone.current()));
        assertFalse(game.soundPlayer.isEnabled());
        Hashtable stored = Phone.stored();
        assertEquals("2", stored.get("sound"));
        assertEquals("2", stored.get("show"));
        assertEquals("2", stored.get("obj"));

        // The next start: a new game canvas with Preferences read again from the store.
        Phone.set(null, Preferences.class, "instance", null);
        KickGame next = new KickGame(Phone.midlet);
        assertFalse(next.soundPlayer.isEnabled());
        next.onSelect("設定");
        assertEquals("音效:關,特效:關,物品:火箭", Phone.entries((List) Phone.waitForScreen("遊戲設定")));
    }
}
