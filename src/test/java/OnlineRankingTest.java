import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import app.core.ScoreBoard;

/**
 * Job 10: 線上排行 uploads to the score server (the stand-in, reached through the http proxy
 * settings) and shows its reply, which is kept; with no server, the failure text or the kept reply.
 */
public class OnlineRankingTest {

    private static final String FAILURE = "更新失敗,請確認您的GPRS連線已經開啟,並且允許遊戲存取網路";

    @Test
    public void theServersReplyIsShownAndKept() throws Exception {
        String closed = freePort();
        String server = freePort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", closed);
        KickGame game = Phone.start();
        Phone.typeMyData("Ann", "0912345678");

        assertEquals(FAILURE, upload(game));

        ScoreServer.main(new String[] {server});
        System.setProperty("http.proxyPort", server);
        assertEquals("Ann\n", upload(game));
        assertEquals("Ann\n", game.getPrefs().getString("_online", null));

        System.setProperty("http.proxyPort", closed);
        assertEquals("Ann\n", upload(game));

        // An empty 暱稱 uploads too.
        Phone.press(game.getBackCommand());
        Phone.waitForScreen("選單");
        Phone.typeMyData("", "0912345678");
        assertEquals("Ann\n", upload(game));
    }

    /**
     * 線上排行, the waiting alert, then the text of the form that follows it, and back. The sender
     * is held until the alert shows, as a phone's network would.
     */
    private static String upload(KickGame game) throws Exception {
        Object sender = Phone.get(Phone.get(game, "rankingScreen"), ScoreBoard.class, "sender");
        synchronized (sender) {
            Phone.select("線上排行");
            Alert waiting = (Alert) Phone.waitForScreen("線上排行");
            assertEquals("更新資料中,請稍候...", waiting.getString());
        }
        Displayable d = Phone.current();
        for (int i = 0; i < 100 && !(d instanceof Form && "線上排行".equals(d.getTitle())); i++) {
            Thread.sleep(100);
            d = Phone.current();
        }
        String text = ((Form) d).get(0).getLabel();
        Phone.press(game.getOkCommand());
        Phone.waitForScreen("排行榜");
        return text;
    }

    private static String freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        String port = Integer.toString(socket.getLocalPort());
        socket.close();
        return port;
    }
}
