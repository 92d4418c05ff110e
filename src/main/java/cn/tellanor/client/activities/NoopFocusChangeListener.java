/*
 * Focus listener for PackageActivity whose onFocusChange has an empty body, so focus changes on
 * the view it is attached to trigger nothing.
 */
package cn.tellanor.client.activities;

import android.view.View;

/**
 * 焦点事件监听器
 */
class NoopFocusChangeListener implements View.OnFocusChangeListener {

    final PackageActivity activity;

    NoopFocusChangeListener(PackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
} // end class
