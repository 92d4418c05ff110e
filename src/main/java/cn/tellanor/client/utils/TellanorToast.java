/*
 * Wraps one custom-layout Toast behind a shared instance. Each makeText inflates a fresh view,
 * replaces the static toast and returns the same instance, so show, setGravity and cancel always
 * act on the toast built by the latest makeText from any caller. Before the first makeText, those
 * three calls do nothing.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.dangbei12.R;

public class TellanorToast {

	private static Toast toast;
	private static TextView textView;

	public static TellanorToast instance;

	public TellanorToast() {
	}

	public static TellanorToast makeText(Context context, int resId, int duration) {

		return makeText(context, context.getResources().getString(resId), duration);
	}

	public static TellanorToast makeText(Context context, String text, int duration) {

		if (instance == null) {
			instance = new TellanorToast();
		}
		View view = View.inflate(context, R.layout.layout_tellanor_toast, null);
		textView = (TextView) view.findViewById(R.id.toast_tv);
		textView.setText(text);
		// A new Toast is built each time, so cancel only reaches the newest one, not an earlier
		// one still on screen.
		toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		return instance;
	}

	public void show() {
		if (toast != null) {
			toast.show();
		}
	}
	
	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (toast != null) {
			
			toast.setGravity(gravity, xOffset, yOffset);
		}
	}
	public void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
