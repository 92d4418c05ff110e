package cn.tellanor.client.activities;

import android.view.View;

/**
 * 开启存档
 */
class SaveRowClickListener implements View.OnClickListener {

    final SaveActivity activity;
    final int row, column;

    SaveRowClickListener(SaveActivity activity, int row, int column) {
        this.activity = activity;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        // Enables the save at this row and column with mode 1, then closes the mode dialog.
        activity.enableSave(row, column, 1);
        activity.saveModeDialog.dismiss();
    }
}
