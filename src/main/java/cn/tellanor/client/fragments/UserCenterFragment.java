/*
 * User center screen: onCreateView builds a UserCenterLayout filled with the stored nickname and
 * user id and wires its focus and click listeners. The click listener calls showChangeNickDialog;
 * that dialog's confirm button sends the change, and the reply handler calls refreshUserInfo to
 * redraw from UserConfig.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.tellanor.client.utils.DialogKeyListener;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.UserCenterLayout;
import cn.tellanor.dangbei12.R;

/**
 * 用户中心
 * 
 */
public class UserCenterFragment extends Fragment {

	private LinearLayout container;
	private UserCenterLayout userCenterLayout;
	UserConfig userManager;
	/**
	 * One dialog per view creation, reused for every nickname change; the nickname listeners
	 * dismiss it through this field.
	 */
	GameDialog dialog;
	private View rootView;

	/**
	 * 更换昵称对话框
	 */
	final void showChangeNickDialog() {
		// onCreateView must run first, because the dialog and userManager are set there.
		View view = View.inflate(getActivity(),
				R.layout.layout_dialog_change_nick, null);
		EditText edit = ((EditText) view.findViewById(R.id.nick_edittext));
		edit.setHint(getString(R.string.please_input_nick));
		edit.setText(userManager.getNickname());
		// Puts the cursor after the current name, e.g. at offset 5 for a five-character nickname.
		edit.setSelection(edit.getText().toString().length());
		Button okBtn = (Button) view.findViewById(R.id.ok_btn);
		okBtn.setText(getString(R.string.dialog_change));
		okBtn.setOnClickListener(new NickConfirmClickListener(this, edit));
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancelBtn.setText(getString(R.string.dialog_cancel));
		cancelBtn.setOnClickListener(new NickCancelClickListener(this));
		// Replaces the dialog's content each time it opens, so each open shows a fresh input.
		dialog.setContentView(view);
		dialog.setOnKeyListener(new DialogKeyListener(getActivity(), edit));
		dialog.show();
	}

	/**
	 * Redraws from UserConfig, so callers must store new values there first, as NickChangeCallback
	 * does.
	 */
	public void refreshUserInfo() {
		userCenterLayout.updateData();
		userCenterLayout.setUserName(userManager.getNickname());
		userCenterLayout.setUserId(userManager.getUserId());
		userCenterLayout.setUnbindTips();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userManager = UserConfig.getInstance(getActivity());
		dialog = new GameDialog(getActivity());
		rootView = inflater.inflate(R.layout.layout_usercenter, null);
		this.container = (LinearLayout) rootView.findViewById(R.id.layout_item);
		userCenterLayout = new UserCenterLayout(getActivity());
		userCenterLayout.initListener(new UserCenterFocusListener(this));
		userCenterLayout.initListener(new UserCenterClickListener(this));
		userCenterLayout.setUserName(userManager.getNickname());
		userCenterLayout.setUserId(userManager.getUserId());
		userCenterLayout.setUnbindTips();
		this.container.addView(userCenterLayout);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		rootView = getView();
		super.onDestroyView();
	}

}
