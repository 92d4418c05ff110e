/*
 * Places a MyWalletLayout inside the user-center layout and gives it a focus listener and a click
 * listener, each holding this fragment. refreshWallet asks the layout to update its balances. The
 * view is built once, kept across onDestroyView and dropped in onDestroy.
 */
package cn.tellanor.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.MyWalletLayout;
import cn.tellanor.dangbei12.R;

public class WalletFragment extends Fragment {
	private MyWalletLayout walletLayout;
	private View rootView;

	private LinearLayout itemLayout;
	private UserConfig userInfo;

	public void refreshWallet() {
		// walletLayout is only set in onCreateView, so this must not be called before the view has
		// been created.
		walletLayout.updateBalances();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null)
			return rootView;
		userInfo = UserConfig.getInstance(getActivity());
		// The GameDialog is created together with the view and kept in the field declared at the
		// end of the class.
		dialog = new GameDialog(getActivity());
		rootView = inflater.inflate(R.layout.layout_usercenter, null);
		itemLayout = (LinearLayout) rootView.findViewById(R.id.layout_item);

		walletLayout = new MyWalletLayout(getActivity());
		walletLayout.initListener(new WalletFocusListener(this));
		walletLayout.initListener(new WalletClickListener(this));
		// The wallet layout is added in code into the inflated container rather than declared in
		// the XML layout.
		itemLayout.addView(walletLayout);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Dropping the kept view makes the next onCreateView build a new wallet layout and new
		// listeners.
		rootView = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// keep the view so onCreateView can reuse it
		rootView = getView();
		super.onDestroyView();
	}

	private GameDialog dialog;
}
