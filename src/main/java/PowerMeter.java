import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 力道計.
 */
class PowerMeter {

    /**
     * 以開始時間為種子之Random.
     */
    Random random;

    /**
     * 遊戲主體連絡之物件.
     */
    KickGame game;

    /**
     * 力道計stopped之狀態.
     */
    boolean stopped;

    /**
     * 力道計之力道.
     */
    int power = 0;

    /**
     * 線條之顏色.
     */
    int color;

    /**
     * 力道計正在上升或下降.
     */
    boolean rising;

    /**
     * 力道計之位置.
     */
    int x = 0, y = 0;

    /**
     * 建構力道計.
     * @param x 力道計之位置x.
     * @param y 力道計之位置y.
     * @param game 遊戲主體連絡之物件.
     */
    
    public PowerMeter(int x, int y, KickGame game) {
        power = 0;
        random = new Random(System.currentTimeMillis());
        this.game = game;
        this.x = x;
        this.y = y;
        rising = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getPower() {
        return power;
    }

    /**
     * Display the power meter.
     * 把力道計顯示出來.
     * 
     * @param g Graphics object used. 使用到的Graphics物件.
     */
    public void draw(Graphics g) {
        // draw frame 畫出輪廓.
        Image frame = game.images[10];
        g.drawImage(frame, x, y,
                Graphics.TOP | Graphics.LEFT);

        if (!stopped) {
            if (rising) {
                power += 23;
            } else {
                power -= 23;
            }
        }

        if (power > 100) {
            if (Math.abs(random.nextInt()) % 4 == 1) {
                power = 100;
            } else {
                power = 96;
            }

            rising = false;
        } else if (power < 1) {
            power = 0;
            rising = true;
        }

        if (power == 0) {
            color = 0x777777;
        } else {
            color = ((255 * power) / 100) * 65536;
        }

        g.setColor(color);
        g.drawLine(x + 33, y + 9, x + 33, y + 13);
        g.drawLine(x + 34, y + 7, x + 34, y + 15);
        g.fillRect(x + 35, y + 6, (133 * power) / 100, 10);
    }

    /**
     * Set if stopping. 是否停止.
     * 
     * @param b true if stopped. 停止就是true.
     */
    public void setStopped(boolean b) {
        stopped = b;
    }

    /**
     * Set power.
     * 設定力道.
     * 
     * @param i Power meter value. 力道計之數值.
     */
    public void setPower(int i) {
        power = i;
    }

    /**
     * Set power meter position.
     * 設定力道計之位置.
     * 
     * @param x Position X. 位置x軸.
     * @param y Position Y. 位置y軸.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
