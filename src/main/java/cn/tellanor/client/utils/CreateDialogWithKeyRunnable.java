package cn.tellanor.client.utils;

class CreateDialogWithKeyRunnable implements Runnable {
    final HttpTask owner;

    CreateDialogWithKeyRunnable(HttpTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Same as CreateDialogRunnable: sets owner.dialog and starts loading with no text.
        owner.dialog = new GameDialog(owner.context);
        owner.dialog.showLoading((String) null);
    }
}
