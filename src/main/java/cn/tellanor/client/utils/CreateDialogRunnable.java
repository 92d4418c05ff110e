/*
 * Runs on the UI thread to create the owning task's GameDialog and put it into its loading state
 * with no message.
 */
package cn.tellanor.client.utils;

class CreateDialogRunnable implements Runnable {
    final HttpTask owner;

    CreateDialogRunnable(HttpTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog = new GameDialog(owner.context);
        owner.dialog.showLoading((String) null);
    }
}
