package cn.tellanor.client.fragments;

import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.ResultCallback;

/**
 * Handles the reply to deleting a serial. On success it shows a toast and reloads the list.
 */
class DeleteSerialCallback  implements ResultCallback{
	final SaveFragment outter;

	DeleteSerialCallback(SaveFragment saveFragment) {
		super();
		outter = saveFragment;
	}

	@Override
	public void onResult(String result) {
		if(result!=null&&!"".equals(result)&&!"null".equals(result)){
			try {
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("ret");
				switch (ret) {
				case 0:
					TellanorToast.makeText(outter.getActivity(), R.string.del_serial_success, 1).show();
					outter.refresh();
					break;

				default:
					// Unlike the other serial callbacks, only the ret code is passed; the server's
					// msg is not shown.
					new ErrorDialog(outter.getActivity(), ret);
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(outter.getActivity(), 997);
				e.printStackTrace();
			}
		}else{
			// A reply of null, "" or "null" counts as no response.
			new ErrorDialog(outter.getActivity(), 998);
		}
		
	}
}
