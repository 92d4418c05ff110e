package cn.tellanor.client.activities;

import android.view.View;

/**
 * 开启存档
 */
class SaveReadOnlyClickListener implements View.OnClickListener {

    final SaveActivity activity;
    final int serialId, saveId;

    SaveReadOnlyClickListener(SaveActivity activity, int serialId, int saveId) {
        this.activity = activity;
        this.serialId = serialId;
        this.saveId = saveId;
    }

    @Override
    public void onClick(View v) {
        // Same as SaveOverwriteClickListener but passes mode 2; the mode dialog closes afterwards.
        activity.enableSave(serialId, saveId, 2);
        activity.saveModeDialog.dismiss();
    }
}
