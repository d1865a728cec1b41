/*
 * Opens 說明 and 關於 from 選單, and 上傳說明 from 排行榜. It checks how the first item's label of each form
 * begins, then sends the ok or back command to the form and expects the screen it came from again.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/**
 * Job 11: 說明, 關於 and 上傳說明 show their texts; 確定 and 返回 lead back to where they came from.
 */
public class InfoScreensTest {

    @Test
    public void infoScreensShowTheirTextsAndLeadBack() throws Exception {
        KickGame game = Phone.start();
        Phone.select("說明");
        Form help = (Form) Phone.waitForScreen("說明");
        assertTrue(help.get(0).getLabel().startsWith("遊戲說明:"));
        Phone.press(game.getOkCommand());
        Phone.waitForScreen("選單");

        Phone.select("關於");
        Form about = (Form) Phone.waitForScreen("關於");
        assertTrue(about.get(0).getLabel().startsWith("本服務由"));
        Phone.press(game.getBackCommand());
        Phone.waitForScreen("選單");

        Phone.select("分數排行");
        Phone.waitForScreen("排行榜");
        // 上傳說明 is reached from the 排行榜 list, so back must lead there and not to 選單.
        Phone.select("上傳說明");
        Form upload = (Form) Phone.waitForScreen("上傳說明");
        assertTrue(upload.get(0).getLabel().startsWith("玩家分數排行榜"));
        Phone.press(game.getBackCommand());
        Phone.waitForScreen("排行榜");
    }
}
