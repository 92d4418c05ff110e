/*
 * Closes the unusable-save message dialog when its button is clicked; the stored parent callback
 * is not used.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.GameDialog;

class UnusableSaveDismissListener implements View.OnClickListener {

    final SaveArchiveCallback parent;
    final GameDialog dialog;
    UnusableSaveDismissListener(SaveArchiveCallback parent, GameDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
