/*
 * Handles the sale_list reply: on ret 0 it parses the gamesaves array into the market fragment's
 * saveList and gives that list to the adapter.
 */
package cn.tellanor.client.fragments;

import cn.tellanor.client.entity.GameSaveEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;

import com.alibaba.fastjson.JSON;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaleListCallback implements ResultCallback {
	final GameSaveMarketFragment fragment;

	SaleListCallback(GameSaveMarketFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onResult(String results) {
		Logger.log("可卖存档返回值==>" + results);
		if (results != null && !"".equals(results)
				&& !"null".equals(results)) {
			try {
				JSONObject json = new JSONObject(results);
				int ret = json.getInt("ret");
				switch (ret) {
				case 0:
					JSONArray array = json.getJSONArray("gamesaves");
					// fastjson maps each array element to a GameSaveEntity; the new list replaces
					// the old one rather than merging with it.
					fragment.saveList = JSON.parseArray(array.toString(),
							GameSaveEntity.class);
					// A null or empty result becomes one entry with id -1, so the list shows a
					// single row and onItemClick shows the empty-list toast.
					if (fragment.saveList == null
							|| fragment.saveList.size() < 1) {
						fragment.saveList = new ArrayList<GameSaveEntity>();
						GameSaveEntity entity = new GameSaveEntity();
						entity.setId(-1);
						fragment.saveList.add(entity);
					}
					// The adapter and onItemClick share this one list, so row positions match.
					fragment.adapter.setmData(fragment.saveList);
					break;
				default:
					new ErrorDialog(fragment.getActivity(), ret, json.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(fragment.getActivity(), 997);
				e.printStackTrace();
			}
		} else {
			new ErrorDialog(fragment.getActivity(), 998);
		}
	}
};
