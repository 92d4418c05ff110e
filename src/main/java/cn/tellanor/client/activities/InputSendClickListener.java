/*
 * Click listener for the input dialog's send button. It always closes the dialog first. Non-empty
 * text is sent to the game client and the field is cleared. Empty text only produces a toast.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

import java.io.UnsupportedEncodingException;

class InputSendClickListener implements View.OnClickListener {
	final GameActivity activity;
	final EditText text;

	InputSendClickListener(GameActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public void onClick(View v) {
		String input = text.getText().toString();
		activity.mInputDialog.dismiss();					
		if (input.length() > 0) {
			try {
				// Round-trips the string through its default-charset bytes and back as UTF-8. If
				// the charset is unsupported, the exception is printed and the original input is
				// sent.
				input = new String(input.getBytes(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	       
			// The same EditText is held by this listener, so clearing it means the next opening of
			// the dialog starts empty.
			text.setText("");
			activity.mGameClient.sendStringInput(input);
		}else {
			TellanorToast.makeText(activity, R.string.text_is_null , Toast.LENGTH_LONG).show();
		}
	}
}
