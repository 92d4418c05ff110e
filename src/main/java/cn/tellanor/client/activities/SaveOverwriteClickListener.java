package cn.tellanor.client.activities;

import android.view.View;

/**
 * 开启存档
 */
class SaveOverwriteClickListener implements View.OnClickListener {

    final SaveActivity activity;
    final int serialId, saveId;

    SaveOverwriteClickListener(SaveActivity activity, int serialId, int saveId) {
        this.activity = activity;
        this.serialId = serialId;
        this.saveId = saveId;
    }

    @Override
    public void onClick(View v) {
        // Enables this save of the serial with mode 1, then closes the mode dialog.
        activity.enableSave(serialId, saveId, 1);
        activity.saveModeDialog.dismiss();
    }
}
