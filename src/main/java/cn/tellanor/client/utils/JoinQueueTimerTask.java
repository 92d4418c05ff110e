package cn.tellanor.client.utils;

import android.app.Activity;

import java.util.Timer;

/**
 * Fires once, 5 s after the queue server took the join. It clears the manager's queue timer and
 * opens the queue screen on the UI thread (the manager opens it only once the join result has
 * also arrived).
 */
class JoinQueueTimerTask extends java.util.TimerTask {
    final JoinQueueThread thread;

    JoinQueueTimerTask(JoinQueueThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        final GlsConnectManager manager = thread.manager;
        Timer timer = manager.queueTimer;
        manager.queueTimer = null;
        if (timer != null) {
            // One-shot: let the timer's thread end.
            timer.cancel();
        }
        ((Activity) manager.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                manager.startLineUpActivity(thread.gameId, thread.gameInfo);
            }
        });
    }
}
