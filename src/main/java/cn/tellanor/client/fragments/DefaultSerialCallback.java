/*
 * Handles the server reply after a save serial is made the default. When ret is 0 it refreshes the
 * owner's SaveFragment, and any other ret opens ErrorDialog with that code and the server's "msg".
 * Unparsable JSON or a missing key shows code 997. A null, empty or literal "null" reply shows
 * 998.
 */
package cn.tellanor.client.fragments;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.ResultCallback;

class DefaultSerialCallback implements ResultCallback{
	final DefaultSerialClick owner;

	DefaultSerialCallback(DefaultSerialClick defaultSerialClick) {
		super();
		owner = defaultSerialClick;
	}

	@Override
	public void onResult(String result) {
		if(result!=null&&!"".equals(result)&&!"null".equals(result)){
			try {
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("ret");
				switch (ret) {
				case 0:
					// owner.fragment is the SaveFragment that opened the dialog.
					owner.fragment.refresh();
					break;

				default:
					new ErrorDialog(owner.fragment.getActivity(), ret,object.getString("msg"));
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(owner.fragment.getActivity(), 997);
				e.printStackTrace();
			}
		}else{
			new ErrorDialog(owner.fragment.getActivity(), 998);
		}
	}
}
