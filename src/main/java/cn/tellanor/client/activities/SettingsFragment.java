/*
 * Preference screen built from R.xml.settings. The shared preferences file name is set before the
 * resource is added, so values go to the same named file as SecretSettingsFragment.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import cn.tellanor.dangbei12.R;

public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        getPreferenceManager().setSharedPreferencesName("set_xml_20150529");
        addPreferencesFromResource(R.xml.settings);
    }
}
