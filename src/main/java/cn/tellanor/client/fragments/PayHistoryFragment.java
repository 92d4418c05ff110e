/*
 * Shows a paged list of the user's payment history for one payment type, fetched from the "money"
 * API ten rows at a time. startLoading fixes the type once and loads the first page. Pull-down
 * (onRefresh) moves to the previous page and pull-up (onLoad) to the next, both through changePage
 * and loadPage. PayHistoryCallback writes totalCount, currentPage and lastPageCount and touches
 * refreshLayout, listView and the adapters, so onCreateView must have run before a reply arrives.
 * The root view is kept across onDestroyView and reused until onDestroy.
 */
package cn.tellanor.client.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.CardHistoryAdapter;
import cn.tellanor.client.adapters.HistoryAdapter;
import cn.tellanor.client.adapters.RmbRechargeHistoryAdapter;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.SwipeRefreshLayout;
import cn.tellanor.client.view.SwipeRefreshLayout.Mode;
import cn.tellanor.client.view.SwipeRefreshLayout.OnLoadListener;
import cn.tellanor.client.view.SwipeRefreshLayout.OnRefreshListener;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.http.AjaxParams;

@SuppressLint("ResourceAsColor")
public class PayHistoryFragment extends Fragment implements OnLoadListener, OnRefreshListener {
	SwipeRefreshLayout refreshLayout;

	private UserConfig userInfo;
	ListView listView;
	private View rootView;

	CardHistoryAdapter cardAdapter;
	HistoryAdapter coinAdapter;
	RmbRechargeHistoryAdapter rmbAdapter;
	TextView pageFlagText;
	/**
	 * -1 means no type has been chosen yet; startLoading accepts a type only while this is -1.
	 */
	int paymentType = -1;

	/**
	 * Sent as "rows", and also used for the page count and the next-page test.
	 */
	final int pageSize = 10;
	int totalCount = 0;
	int currentPage = 1;
	/**
	 * Starts at 0, so the next page is refused until a full page of 10 rows has been loaded.
	 */
	int lastPageCount = 0;

	/**
	 * Attaches the adapter for the current type and clears its data; it does nothing while
	 * paymentType is -1.
	 */
	final void resetAdapter() {
		switch (paymentType) {
		case 1:
			listView.setAdapter(coinAdapter);
			coinAdapter.setmData(null);
			break;
		case 2:
			listView.setAdapter(cardAdapter);
			cardAdapter.setmData(null);
			break;
		case 3:
			listView.setAdapter(rmbAdapter);
			rmbAdapter.setmData(null);
			break;

		default:
			break;
		}
	}

	private void loadPage(Context context, int page) {
		userInfo = UserConfig.getInstance(context);
		final AjaxParams params = new AjaxParams();
		params.put("m", "money");
		params.put("logintoken", userInfo.getLoginToken());
		params.put("deviceid", userInfo.getUuid());
		params.put("page", "" + page);
		params.put("rows", pageSize + "");

		// For a type outside 1 to 3, no "a" action parameter is added, but the request is still
		// sent.
		switch (paymentType) {
		case 1:
			params.put("a", "coin_payment_list");
			break;
		case 2:
			params.put("a", "card_payment_list");
			break;
		case 3:
			params.put("a", "rmb_payment_list");
			break;

		default:
			break;
		}

		// The context argument is given to HttpTask, while the API URL is resolved from
		// getActivity().
		new HttpTask(context, ConStantUrl.getInstance(getActivity()).getApiUrl(), params, true, new PayHistoryCallback(this))
				.execute();
	}

	public void startLoading(int paymentType, Context context) {
		// Once a type is set, any later call is ignored, whatever type it passes, so this does not
		// reload.
		if (this.paymentType == -1) {
			this.paymentType = paymentType;
			loadPage(context, currentPage);
		}
	}

	public void changePage(Context context, boolean isNextPage) {

		if (isNextPage) {
			// Worked example: with 25 records, page 3 returns 5 rows, and since 5 < 10 this toast
			// shows. With exactly 20 records, page 2 returns 10 rows, so page 3 is still requested
			// and comes back empty.
			if (lastPageCount < pageSize) {
				TellanorToast.makeText(context, R.string.not_page_down, Toast.LENGTH_LONG).show();
				// No request follows, so the load indicator is stopped here instead of in the
				// callback.
				refreshLayout.setLoading(false);
				return;
			} else {
				loadPage(context, currentPage + 1);
			}
		} else {
			// There is no page before 1, so the refresh indicator is stopped here with a toast.
			if (currentPage == 1) {
				TellanorToast.makeText(context, R.string.not_page_up, Toast.LENGTH_LONG).show();
				refreshLayout.setRefreshing(false);
				return;
			} else {
				loadPage(context, currentPage - 1);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reusing the view also keeps the adapters, paymentType and paging counters from before.
		if (rootView != null)
			return rootView;

		rootView = View.inflate(getActivity(), R.layout.layout_payhistory, null);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		// 设置刷新时动画的颜色，可以设置4个
		refreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// BOTH enables pull-down and pull-up, which reach onRefresh and onLoad below.
		refreshLayout.setMode(Mode.BOTH);
		refreshLayout.setLoadNoFull(false);

		pageFlagText = (TextView) rootView.findViewById(R.id.page_flag_tv);
		listView = (ListView) rootView.findViewById(R.id.history_listview);
		cardAdapter = new CardHistoryAdapter(getActivity());
		coinAdapter = new HistoryAdapter(getActivity());
		rmbAdapter = new RmbRechargeHistoryAdapter(getActivity());
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Clearing the kept view makes the next onCreateView inflate a new layout and new
		// adapters.
		rootView = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// keep the view so onCreateView can reuse it
		rootView = getView();
		super.onDestroyView();
	}

	@Override
	public void onLoad() {
		// Pulling up moves to the next page.
		changePage(getActivity(), true);
	}

	@Override
	public void onRefresh() {
		// Pulling down moves to the previous page, not a reload of the current one.
		changePage(getActivity(), false);
	}
}
