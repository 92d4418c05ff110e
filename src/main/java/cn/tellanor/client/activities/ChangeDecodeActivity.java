package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.tellanor.dangbei12.R;

/**
 * Decoder settings: hardware video decoding (MediaCodec), software video decoding (FFmpeg) and
 * hardware audio decoding, stored in set_xml_20150529 where GameActivity.loadConfig reads them.
 */
public class ChangeDecodeActivity extends Activity {
	static final String PREFS = "set_xml_20150529";

	private SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_decode);
		mPrefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		bind(R.id.decode_mediacodec_cb, "perf_key_use_mediacodec");
		bind(R.id.decode_ffmpeg_cb, "perf_key_use_ffmpeg");
		bind(R.id.decode_audio_hard_cb, "perf_key_use_audio_hard_decode");
		findViewById(R.id.decode_mediacodec_cb).requestFocus();
	}

	private void bind(int id, String key) {
		CheckBox box = (CheckBox) findViewById(id);
		box.setChecked(mPrefs.getBoolean(key, false));
		box.setOnCheckedChangeListener(new PrefCheckedListener(key));
	}

	/** Stores one switch as soon as it changes. */
	private class PrefCheckedListener implements CompoundButton.OnCheckedChangeListener {
		final String key;

		PrefCheckedListener(String key) {
			this.key = key;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mPrefs.edit().putBoolean(key, isChecked).commit();
		}
	}
}
