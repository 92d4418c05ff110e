/*
 * Parses one page of payment history and writes the result straight into PayHistoryFragment's
 * package-private fields. It first stops both the refresh and the load-more indicators. On ret 0
 * it stores the total count and current page and updates the page label. It then picks the entity
 * class and adapter by fragment.paymentType: 1 for coin, 2 for card, 3 for rmb. The lastPageCount
 * set here is what changePage later reads to decide whether a next page exists. Server errors, bad
 * JSON and empty replies show ErrorDialog and clear the list through resetAdapter.
 */
package cn.tellanor.client.fragments;

import android.widget.Toast;

import cn.tellanor.client.entity.CardHistoryEntity;
import cn.tellanor.client.entity.CoinHistoryEntity;
import cn.tellanor.client.entity.RmbRechargeHistoryEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayHistoryCallback implements ResultCallback {

	final PayHistoryFragment fragment;

	PayHistoryCallback(PayHistoryFragment payHistoryFragment) {
		super();
		fragment = payHistoryFragment;
	}

	@Override
	public void onResult(String result) {
		// Both indicators are stopped before any parsing, so every outcome, including errors, ends
		// the spinner.
		fragment.refreshLayout.setRefreshing(false);
		fragment.refreshLayout.setLoading(false);
		if (result != null && !"".equals(result) && !"null".equals(result)) {

			try {
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("ret");

				switch (ret) {
				case 0:
					JSONObject resultJson = object.getJSONObject("result");
					fragment.totalCount = resultJson.getInt("count");

					// The page comes from the reply rather than from the requested page, so later
					// paging steps from what the server reports.
					fragment.currentPage = resultJson.getInt("page");

					// Ceiling division. For example, 25 records with pageSize 10 gives 25 % 10 =
					// 5, so 25 / 10 + 1 = 3 pages, while 20 records gives exactly 2.
					int pageCount = fragment.totalCount % fragment.pageSize != 0 ? fragment.totalCount / fragment.pageSize + 1
							: fragment.totalCount / fragment.pageSize;
					// With zero records the label still shows one page, so it reads 0 and "1/1"
					// instead of "1/0".
					pageCount = fragment.totalCount == 0 ? 1 : pageCount;
					fragment.pageFlagText.setText(String.format(fragment.getString(R.string.page_flag_lab),
							fragment.totalCount, fragment.currentPage + "/" + pageCount));
					JSONArray jsonArray = resultJson.getJSONArray("payments");
					switch (fragment.paymentType) {
					case 1:
						List<CoinHistoryEntity> coinHistoryEntityList = JSON.parseArray(
								jsonArray.toString(), CoinHistoryEntity.class);
						// A page with fewer than pageSize (10) rows makes changePage refuse the
						// next page.
						fragment.lastPageCount = coinHistoryEntityList.size();
						if (coinHistoryEntityList.size() == 0) {
							TellanorToast.makeText(fragment.getActivity(), R.string.no_pay_history, Toast.LENGTH_LONG)
									.show();
						}
						// The adapter is set on every reply, so the list always shows the adapter
						// that matches paymentType.
						fragment.listView.setAdapter(fragment.coinAdapter);
						fragment.coinAdapter.setmData(coinHistoryEntityList);
						break;
					case 2:
						List<CardHistoryEntity> cardHistoryEntityList = JSON.parseArray(
								jsonArray.toString(), CardHistoryEntity.class);
						fragment.lastPageCount = cardHistoryEntityList.size();
						if (cardHistoryEntityList.size() == 0) {
							TellanorToast.makeText(fragment.getActivity(), R.string.no_pay_history, Toast.LENGTH_LONG)
									.show();
						}
						fragment.listView.setAdapter(fragment.cardAdapter);
						fragment.cardAdapter.setmData(cardHistoryEntityList);
						break;
					case 3:
						// 人民币充值
						List<RmbRechargeHistoryEntity> rmbHistoryEntityList = JSON.parseArray(jsonArray
								.toString(), RmbRechargeHistoryEntity.class);
						fragment.lastPageCount = rmbHistoryEntityList.size();
						if (rmbHistoryEntityList.size() == 0) {
							TellanorToast.makeText(fragment.getActivity(), R.string.no_pay_history, Toast.LENGTH_LONG)
									.show();
						}
						fragment.listView.setAdapter(fragment.rmbAdapter);
						fragment.rmbAdapter.setmData(rmbHistoryEntityList);
						break;

					// For a paymentType other than 1 to 3, the count and label are updated but the
					// list is left as it was.
					default:
						break;
					}
					break;

				default:
					fragment.resetAdapter();
					new ErrorDialog(fragment.getActivity(), ret, object.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				// getInt, getJSONObject and getJSONArray throw JSONException when a key is
				// missing, so an incomplete reply also lands here.
				new ErrorDialog(fragment.getActivity(), 997);
				fragment.resetAdapter();
				e.printStackTrace();

			}
		} else {
			new ErrorDialog(fragment.getActivity(), 998);
			fragment.resetAdapter();
		}
	}
}
