/*
 * Confirm button of the nickname dialog: it closes the dialog, strips spaces from the typed name
 * and sends a nickname change request, whose reply NickChangeCallback handles.
 */
package cn.tellanor.client.fragments;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.http.AjaxParams;

class NickConfirmClickListener implements OnClickListener {
	final UserCenterFragment fragment;
	final EditText nickEditText;
	NickConfirmClickListener(UserCenterFragment fragment, EditText nickEditText) {
		this.fragment = fragment;
		this.nickEditText = nickEditText;
	}
	@Override
	public void onClick(View v) {
		// The dialog closes before validation, so an empty name also closes it and only a toast
		// follows.
		fragment.dialog.dismiss();
		// Only space characters are removed, anywhere in the text, e.g. " a b c " becomes "abc".
		String newName = nickEditText.getText().toString().replace(" ", "");
		if (!"".equals(newName)) {
			AjaxParams params = new AjaxParams();
			params.put("a", "modify_nick_name");
			params.put("m", "Client");
			params.put("deviceid", fragment.userManager.getUuid());
			params.put("nick_name", newName);
			params.put("logintoken", fragment.userManager.getLoginToken());
			// The cleaned name is handed to NickChangeCallback, which stores exactly what was
			// sent.
			new HttpTask(fragment.getActivity(), ConStantUrl.getInstance(
					fragment.getActivity()).getApiUrl(), params, true,
					new NickChangeCallback(this, newName)).execute(new String[0]);
		} else {
			TellanorToast.makeText(fragment.getActivity(),
					R.string.new_nick_not_empty, Toast.LENGTH_SHORT).show();
		}
	}
};
