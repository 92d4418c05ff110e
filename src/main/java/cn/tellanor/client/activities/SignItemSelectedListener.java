/*
 * Copies the grid's selected position into signAdapter so the adapter tracks the selected cell.
 * When nothing is selected the method does nothing, so the adapter keeps the last position it was
 * given.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择监听器
 */
class SignItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final SignActivity activity;

    SignItemSelectedListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        activity.signAdapter.setSelectPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
} // end class
