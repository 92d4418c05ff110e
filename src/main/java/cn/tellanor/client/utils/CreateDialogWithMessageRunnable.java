package cn.tellanor.client.utils;

class CreateDialogWithMessageRunnable implements Runnable {
    final HttpTask owner;

    CreateDialogWithMessageRunnable(HttpTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Sets owner.dialog and starts loading with the caller's message.
        owner.dialog = new GameDialog(owner.context);
        owner.dialog.showLoading(owner.message);
    }
}
