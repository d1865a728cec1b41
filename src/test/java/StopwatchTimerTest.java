/*
 * Drives a 20 ms StopwatchTimer through resume before start, start, pause, resume and stop,
 * sampling a tick counter across sleeps to check when ticks arrive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.core.StopwatchTimer;
import app.core.TickListener;

/**
 * StopwatchTimer: ticks its listener each period, not while paused, and not after stop.
 */
public class StopwatchTimerTest {

    /**
     * Volatile because the timer's thread increments it while the test thread reads it.
     */
    private volatile int ticks;

    @Test
    public void pauseResumeAndStop() throws Exception {
        StopwatchTimer timer = new StopwatchTimer(20);
        timer.setListener(new TickListener() {
            public void onTick() {
                ticks++;
            }
        });
        timer.resume();
        Thread.sleep(100);
        assertEquals(0, ticks);

        timer.start();
        Thread.sleep(200);
        // About ten ticks are due in 200 ms; asking for three leaves slack for scheduling.
        assertTrue(ticks >= 3);
        assertEquals(ticks, timer.getElapsed());

        timer.pause();
        // Lets any tick already under way land before the count is sampled.
        Thread.sleep(50);
        int paused = ticks;
        Thread.sleep(150);
        assertEquals(paused, ticks);

        timer.resume();
        Thread.sleep(150);
        assertTrue(ticks > paused);

        timer.stop();
        Thread.sleep(50);
        int stopped = ticks;
        timer.resume();
        Thread.sleep(150);
        assertEquals(stopped, ticks);
        timer.cancel();
    }
}
