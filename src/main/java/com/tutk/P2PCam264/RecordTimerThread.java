/*
 * Background clock for recording. Every 100 ms it checks the wall time; on each tick of at least a
 * second it adds the gap to elapsed, formats the total as minutes:seconds and posts
 * RecordTimerUpdateTask to the UI thread.
 */
package com.tutk.P2PCam264;

import android.text.format.Time;

class RecordTimerThread extends Thread {
    final LiveViewActivity activity;
    long elapsed;
    long lastTick;
    long now;
    /**
     * Volatile, so a stopTimer call or the update task on another thread stops the loop within one
     * sleep.
     */
    public volatile boolean running;
    Time time;
    String timeText;

    RecordTimerThread(LiveViewActivity activity) {
        super();
        this.now = 0L;
        this.lastTick = 0L;
        this.elapsed = 0L;
        this.running = false;
        // UTC, so the elapsed time is not shifted by the local zone's offset
        this.time = new Time(Time.TIMEZONE_UTC);
        this.activity = activity;
    }

    public void stopTimer() {
        this.running = false;
    }

    @Override
    public void run() {
        this.running = true;
        while (this.running) {
            this.now = System.currentTimeMillis();
            // The first tick always sees lastTick 0, so it adds nothing and shows 00:00.
            if (this.now - this.lastTick >= 1000) {
                // Gaps of two seconds or more are not counted
                if (this.now - this.lastTick >= 2000) {
                    this.elapsed += 0;
                } else {
                    // Example: lastTick 10000 and now 11050 add 1050 ms.
                    this.elapsed += this.now - this.lastTick;
                }
                this.time.set(this.elapsed);
                // An elapsed time of 65000 ms formats as "01:05".
                this.timeText = this.time.format("%M:%S");
                this.activity.runOnUiThread(new RecordTimerUpdateTask(this));
                this.lastTick = this.now;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt ends the thread without changing running.
                return;
            }
        }
    }
}
