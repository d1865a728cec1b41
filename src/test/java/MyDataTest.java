import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

/**
 * Job 9: 我的資料 keeps the 暱稱 and 門號 typed when the player leaves, and the next save stores them.
 */
public class MyDataTest {

    @Test
    public void typedDataIsKeptAndSavedWithTheNextSave() throws Exception {
        KickGame game = Phone.start();
        Phone.typeMyData("Ann", "0912345678");
        Phone.press(game.getMenuBackCommand());
        Phone.waitForScreen("選單");

        Phone.select("設定");
        Phone.waitForScreen("遊戲設定");
        Phone.select("特效:開");
        Hashtable stored = Phone.stored();
        assertEquals("Ann", stored.get("_name"));
        assertEquals("0912345678", stored.get("_phone"));
    }
}
