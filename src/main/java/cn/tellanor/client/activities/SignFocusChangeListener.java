/*
 * Keeps signAdapter's focus flag the opposite of the watched view's focus: gaining focus sets it
 * false, and losing focus sets it true.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * 查看焦点变化
 */
class SignFocusChangeListener implements View.OnFocusChangeListener {

    final SignActivity activity;

    SignFocusChangeListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.signAdapter.setFocus(false);
        } else {
            activity.signAdapter.setFocus(true);
        }
    }
} // end class
