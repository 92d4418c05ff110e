package cn.tellanor.client.fragments;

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

/**
 * Applies one page of payment history to the fragment. It updates the page label, lastPageCount
 * and the adapter for the current type.
 */
class PayHistoryCallback implements ResultCallback {

	final PayHistoryFragment outter;

	PayHistoryCallback(PayHistoryFragment payHistoryFragment) {
		super();
		outter = payHistoryFragment;
	}

	@Override
	public void onResult(String result) {
		// Both spinners are stopped first, whatever the outcome.
		outter.refreshLayout.setRefreshing(false);
		outter.refreshLayout.setLoading(false);
		if (result != null && !"".equals(result) && !"null".equals(result)) {

			try {
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("ret");

				switch (ret) {
				case 0:
					JSONObject resultJson = object.getJSONObject("result");
					outter.totalCount = resultJson.getInt("count");

					outter.currentPage = resultJson.getInt("page");

					// This rounds up. For example, count 23 gives 3 pages and count 20 gives 2.
					int pageCount = outter.totalCount % outter.pageSize != 0 ? outter.totalCount / outter.pageSize + 1
							: outter.totalCount / outter.pageSize;
					// With no records the label still reads "1/1" instead of "1/0".
					pageCount = outter.totalCount == 0 ? 1 : pageCount;
					outter.pageFlagText.setText(String.format(outter.getString(R.string.page_flag_lab),
							outter.totalCount, outter.currentPage + "/" + pageCount));
					JSONArray jsonArray = resultJson.getJSONArray("payments");
					switch (outter.paymentType) {
					case 1:
						List<CoinHistoryEntity> coinHistoryEntityList = JSON.parseArray(
								jsonArray.toString(), CoinHistoryEntity.class);
						// A short page here is what stops changePage from requesting another page.
						outter.lastPageCount = coinHistoryEntityList.size();
						if (coinHistoryEntityList.size() == 0) {
							TellanorToast.makeText(outter.getActivity(), R.string.no_pay_history, 1)
									.show();
						}
						outter.listView.setAdapter(outter.coinAdapter);
						outter.coinAdapter.setmData(coinHistoryEntityList);
						break;
					case 2:
						List<CardHistoryEntity> cardHisoryEntityList = JSON.parseArray(
								jsonArray.toString(), CardHistoryEntity.class);
						outter.lastPageCount = cardHisoryEntityList.size();
						if (cardHisoryEntityList.size() == 0) {
							TellanorToast.makeText(outter.getActivity(), R.string.no_pay_history, 1)
									.show();
						}
						outter.listView.setAdapter(outter.cardAdapter);
						outter.cardAdapter.setmData(cardHisoryEntityList);
						break;
					case 3:
						// 人民币充值
						List<RmbRechargeHistoryEntity> rmbHistoryEntityList = JSON.parseArray(jsonArray
								.toString(), RmbRechargeHistoryEntity.class);
						outter.lastPageCount = rmbHistoryEntityList.size();
						if (rmbHistoryEntityList.size() == 0) {
							TellanorToast.makeText(outter.getActivity(), R.string.no_pay_history, 1)
									.show();
						}
						outter.listView.setAdapter(outter.rmbAdapter);
						outter.rmbAdapter.setmData(rmbHistoryEntityList);
						break;

					default:
						break;
					}
					break;

				default:
					// On any error the list is cleared, so stale rows from another page are not
					// left showing.
					outter.resetAdapter();
					new ErrorDialog(outter.getActivity(), ret, object.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(outter.getActivity(), 997);
				outter.resetAdapter();
				e.printStackTrace();

			}
		} else {
			new ErrorDialog(outter.getActivity(), 998);
			outter.resetAdapter();
		}
	}
}
