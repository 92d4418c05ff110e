/*
 * Keeps the detail picture adapter's highlighted position in step with the item the gallery
 * reports as selected.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

class DetailPicSelectedListener implements AdapterView.OnItemSelectedListener {

    final GameDetailActivity activity;

    DetailPicSelectedListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        activity.imageAdapter
                .setSelectPosition(position);
    }

    /**
     * Left empty, so when nothing is selected the adapter keeps the last position it was given.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
