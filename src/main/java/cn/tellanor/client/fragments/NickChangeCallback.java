/*
 * Handles the server reply to a nickname change, storing the sent name in UserConfig and
 * refreshing the user-center view on success.
 */
package cn.tellanor.client.fragments;

import android.widget.Toast;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

class NickChangeCallback implements ResultCallback {
	final NickConfirmClickListener owner;
	final String nickName;

	NickChangeCallback(NickConfirmClickListener owner, String nickName) {
		this.owner = owner;
		this.nickName = nickName;
	}
	@Override
	public void onResult(String results) {
		// A null reply, the text "null" or an empty string all lead to the 998 error dialog.
		if (results != null && !"null".equals(results) && !"".equals(results)) {
			try {
				JSONObject json = new JSONObject(results);
				int ret = json.getInt("ret");
				switch (ret) {
				case 0:
					// The name saved is the one NickConfirmClickListener sent, not one read back
					// from the reply.
					owner.fragment.userManager.setNickname(nickName);
					TellanorToast.makeText(owner.fragment.getActivity(),
							R.string.change_success, Toast.LENGTH_LONG).show();
					owner.fragment.refreshUserInfo();
					break;
				default:
					// Any nonzero ret shows the server's msg with that code.
					new ErrorDialog(owner.fragment.getActivity(), ret,
							json.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(owner.fragment.getActivity(),
						997);
				e.printStackTrace();
			}
		} else {
			new ErrorDialog(owner.fragment.getActivity(),
					998);
		}
	}
}
