package cn.tellanor.client.activities;

import android.view.View;

/**
 * 开启存档
 */
class SaveRowAltClickListener implements View.OnClickListener {

    final SaveActivity activity;
    final int row, column;

    SaveRowAltClickListener(SaveActivity activity, int row, int column) {
        this.activity = activity;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        // Same as SaveRowClickListener but passes mode 2; the mode dialog closes afterwards.
        activity.enableSave(row, column, 2);
        activity.saveModeDialog.dismiss();
    }
}
