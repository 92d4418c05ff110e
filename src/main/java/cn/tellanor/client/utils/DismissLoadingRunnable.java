/*
 * Posted to the UI thread by the task's result handler to close its loading dialog.
 */
package cn.tellanor.client.utils;

class DismissLoadingRunnable implements Runnable {
    final HttpTask owner;

    DismissLoadingRunnable(HttpTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dismissDialog();
    }
}
