/*
 * Shows the task's dialog with animation on the UI thread; the dialog must already exist.
 */
package cn.tellanor.client.utils;

class ShowLoadingRunnable implements Runnable {
    final HttpTask owner;

    ShowLoadingRunnable(HttpTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.showWithAnim();
    }
}
