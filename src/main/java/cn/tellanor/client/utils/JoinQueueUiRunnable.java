package cn.tellanor.client.utils;

/**
 * Run on the UI thread when the queue server refused the join: closes the waiting dialog.
 */
class JoinQueueUiRunnable implements Runnable {
    final JoinQueueThread thread;

    JoinQueueUiRunnable(JoinQueueThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        GameDialog dialog = thread.manager.waitDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismissWithAnim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
