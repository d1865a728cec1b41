import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The only MIDlet class for this game. Startup class.
 * 這個遊戲的唯一startup class.
 */
public class GameMidlet extends MIDlet {

    /**
     * The only canvas, it holds everything in the game.
     * 唯一的canvas (繪圖層). 它保存遊戲內的所有東西.
     */
    KickGame canvas = new KickGame(this);

    /**
     * Constructor of this startup class. Just show the canvas.
     * 這個startup class的Constructor. 只是顯示這個canvas.
     */
    public GameMidlet() {
        Display.getDisplay(this).setCurrent(canvas);
    }

    /**
     * 離開遊戲時執行之值.
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        canvas.quit();
    }

    /**
     * 遊戲暫停時執行之值.
     */
    protected void pauseApp() {
        canvas.onPause();
    }

    /**
     * 重新回到遊戲會執行的.
     */
    protected void startApp() throws MIDletStateChangeException {
        canvas.onShow();
    }

}
