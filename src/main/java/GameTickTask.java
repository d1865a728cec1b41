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
        if (game.state == KickGame.STATE_LOADING) {
            game.checkTimeout();
        } else if (game.state == KickGame.STATE_SELECT) {
            game.refresh();
        } else if (game.state == KickGame.STATE_STAGE_START) {
            game.advanceAfterDelay();
        } else if (game.state == KickGame.STATE_PLAYING) {
            game.refresh();
        } else if (game.state == KickGame.STATE_TIMEOUT) {
            game.refresh();
        }
    }
}
