import java.util.TimerTask;

/**
 * 遊戲主要Task, 重複呼叫程序.
 */
class GameTickTask extends TimerTask {

    /**
     * 遊戲本體參照.
     */
    private KickGame game;

    /**
     * GameTickTask's constructor. GameTickTask之建構.
     * 
     * @param k 遊戲本體參照. Game.
     */
    GameTickTask(KickGame k) {
        game = k;
    }

    /**
     * A game loop. Main task of this game.
     * 遊戲迴圈. 依遊戲狀態呼叫對應之處理.
     */
    public void run() {
        if (game.state == 1) {
            game.checkTimeout();
        } else if (game.state == 5) {
            game.refresh();
        } else if (game.state == 2) {
            game.advanceAfterDelay();
        } else if (game.state == 3) {
            game.refresh();
        } else if (game.state == 4) {
            game.refresh();
        }
    }
}
