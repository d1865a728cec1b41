/*
 * Called by StopwatchTimer on each unpaused tick, after it releases its lock.
 */
package app.core;

public interface TickListener {

    /**
     * 計時.
     */
    void onTick();
}
