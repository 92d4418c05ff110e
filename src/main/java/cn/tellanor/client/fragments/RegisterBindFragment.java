/*
 * Sends the code the user types, with the account given to the constructor, to the Bind API and
 * applies the reply. onCreateView wires the bind button to onClick, which checks the code and
 * posts an HttpTask. BindResultCallback then stores the account in UserConfig (for an account
 * change also the new login token and account id) and closes the host activity. phoneBind and
 * registerType, fixed at construction, together choose the API action and the parameter names.
 */
package cn.tellanor.client.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.http.AjaxParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 2 of binding a phone or email (or changing the account): enter the code that was sent to
 * the account, then bind.
 */
@SuppressLint("ValidFragment")
public class RegisterBindFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private EditText codeEtx;
	private UserConfig userInfo;
	/**
	 * Picks the request key ("phone" or "email") and the UserConfig field that receives the
	 * account, also when registerType is 3.
	 */
	private final boolean phoneBind;
	private final String account;
	/** 1 bind phone, 2 bind email, 3 change account. */
	private final int registerType;

	public RegisterBindFragment(boolean phoneBind, String account, int registerType) {
		this.phoneBind = phoneBind;
		this.account = account;
		this.registerType = registerType;
	}

	/**
	 * Null until onCreateView has run once.
	 */
	public View getRootView() {
		return rootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userInfo = UserConfig.getInstance(getActivity());
		// The view is inflated only once per instance; later calls return the same view, while
		// userInfo is fetched again each time.
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.fragment_register_bind, null);
			TextView tipsTv = (TextView) rootView.findViewById(R.id.code_tips_tv);
			tipsTv.setText(String.format(getString(R.string.bind_code_sent), account));
			codeEtx = (EditText) rootView.findViewById(R.id.code_etx);
			codeEtx.setInputType(InputType.TYPE_CLASS_NUMBER);
			Button bindBtn = (Button) rootView.findViewById(R.id.bind_btn);
			bindBtn.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Surrounding spaces are dropped; an empty code stops here with a toast and sends no
		// request.
		String code = codeEtx.getText().toString().trim();
		if (code.length() == 0) {
			TellanorToast.makeText(getActivity(), R.string.bind_code_empty, Toast.LENGTH_LONG).show();
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("m", "Bind");
		// Example: registerType 3 with phoneBind false sends a=change_account and email=account;
		// registerType 2 with phoneBind false sends a=email_bind.
		if (registerType == 3) {
			params.put("a", "change_account");
		} else {
			params.put("a", phoneBind ? "phone_bind" : "email_bind");
		}
		params.put("deviceid", userInfo.getUuid());
		params.put("logintoken", userInfo.getLoginToken());
		params.put(phoneBind ? "phone" : "email", account);
		params.put("code", code);
		new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getServerUrl(), params,
				true, new BindResultCallback()).execute(new String[0]);
	}

	/**
	 * Reply: {"ret":0} for a bind; {"ret":0,"login_token":..,"account_id":..} for an account
	 * change.
	 */
	private class BindResultCallback implements ResultCallback {
		@Override
		public void onResult(String result) {
			Logger.log("绑定返回值 .." + result);
			// The fragment may have been detached while the request ran; the reply is then
			// dropped.
			if (getActivity() == null) {
				return;
			}
			// An empty reply or the literal text "null" counts as no reply.
			if (result == null || "".equals(result) || "null".equals(result)) {
				new ErrorDialog(getActivity(), 998);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				int ret = json.getInt("ret");
				if (ret != 0) {
					new ErrorDialog(getActivity(), ret, json.getString("msg"));
					return;
				}
				if (phoneBind) {
					userInfo.setPhone(account);
				} else {
					userInfo.setEmail(account);
				}
				// The new token and id replace the old ones, so later requests belong to the
				// changed account.
				if (registerType == 3) {
					userInfo.setLoginToken(json.getString("login_token"));
					userInfo.setUserId(json.getString("account_id"));
					TellanorToast.makeText(getActivity(), R.string.account_changed, Toast.LENGTH_LONG).show();
				} else {
					TellanorToast.makeText(getActivity(), R.string.bind_success, Toast.LENGTH_LONG).show();
				}
				// Closes the whole host activity, ending the bind flow.
				getActivity().finish();
			} catch (JSONException e) {
				new ErrorDialog(getActivity(), 997);
				e.printStackTrace();
			}
		}
	}
}
