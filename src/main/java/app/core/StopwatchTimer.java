package app.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 計時器.
 */
public class StopwatchTimer extends Timer {

    /**
     * 工作.
     */
    private TickTask task;

    /**
     * 計時偵聽器.
     */
    private TickListener listener;

    /**
     * 計時期間.
     */
    private long period = 1000;

    /**
     * 計時.
     */
    private long elapsed = 0;

    /**
     * 是否暫停計時.
     */
    private boolean paused = true;

    /**
     * Constructor. 設置取時間隔.
     * 
     * @param period 間隔. Interval.
     */
    public StopwatchTimer(long period) {
        elapsed = 0;
        paused = true;
        this.period = period;
    }

    /**
     * 取得已經過的計時次數.
     * @return long elapsed
     */
    public synchronized long getElapsed() {
        return elapsed;
    }

    /**
     * Pause the timer. 暫停計時.
     */
    public synchronized void pause() {
        paused = true;
    }

    /**
     * Resume the timer. 恢復計時.
     */
    public synchronized void resume() {
        if (task != null) {
            paused = false;
        }
    }

    /**
     * Set the listener that is to be called when it ticks.
     * 設置當他計時之偵聽器.
     * 
     * @param l TickListener. 計時偵聽器.
     */
    public void setListener(TickListener l) {
        listener = l;
    }

    /**
     * Start the timer from zero. 從零開始計時.
     */
    public synchronized void start() {
        elapsed = 0;
        paused = false;
        if (task == null) {
            task = new TickTask(this);
            this.schedule(task, period, period);
        }
    }

    /**
     * Stop the timer. 停止計時.
     */
    public synchronized void stop() {
        if (task != null) {
            task.cancel();
        }
        task = null;
        paused = true;
    }

    /**
     * A tick task that calls the listeners' onTick method.
     */
    private static class TickTask extends TimerTask {

        /**
         * Counter object who holds this tick task.
         * 
         * The owner object. 計數物件的負責人.
         */
        private final StopwatchTimer owner;

        /**
         * Constructor. 計數物件的構造.
         * 
         * @param owner StopwatchTimer. 計數物件.
         */
        private TickTask(StopwatchTimer owner) {
            this.owner = owner;
        }

        /**
         * 當計時器執行之值.
         */
        public void run() {
            synchronized (owner) {
                if (owner.paused) {
                    return;
                }
                owner.elapsed++;
            }
            if (owner.listener != null) {
                owner.listener.onTick();
            }
        }
    }
}
