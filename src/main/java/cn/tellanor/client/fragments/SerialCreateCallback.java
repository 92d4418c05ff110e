/*
 * Handles the reply to creating a new save serial for a NewSerialClickListener, first logging the
 * raw reply. When ret is 0 it refreshes the owner's fragment, and any other ret opens ErrorDialog
 * with the code and the server "msg". A JSON error shows 997, and a null, empty or "null" reply
 * shows 998.
 */
package cn.tellanor.client.fragments;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;

class SerialCreateCallback implements ResultCallback{
	final NewSerialClickListener owner;

	SerialCreateCallback(NewSerialClickListener listener) {
		super();
		owner = listener;
	}

	@Override
	public void onResult(String result) {
		Logger.log("新建存档序列返回值 ===>"+result);
		if(result!=null&&!"".equals(result)&&!"null".equals(result)){
			try {
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("ret");
				switch (ret) {
				case 0:
					owner.fragment.refresh();
					break;

				default:
					new ErrorDialog(owner.fragment.getActivity(), ret,object.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(owner.fragment.getActivity(),997);
				e.printStackTrace();

			}
		}else{
			new ErrorDialog(owner.fragment.getActivity(),998);
		}
	}
}
