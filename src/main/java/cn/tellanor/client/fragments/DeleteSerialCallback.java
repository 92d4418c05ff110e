/*
 * Handles the reply to a serial delete request. When ret is 0 it shows a success toast and
 * refreshes the SaveFragment. Any other ret opens ErrorDialog with only the code, without the
 * server "msg" that the create and default callbacks pass. A JSON error shows 997, and a null,
 * empty or "null" reply shows 998.
 */
package cn.tellanor.client.fragments;

import android.widget.Toast;

import cn.tellanor.dangbei12.R;

import org.json.JSONException;
import org.json.JSONObject;

import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.ResultCallback;

class DeleteSerialCallback  implements ResultCallback{
	final SaveFragment fragment;

	DeleteSerialCallback(SaveFragment saveFragment) {
		super();
		fragment = saveFragment;
	}

	@Override
	public void onResult(String result) {
		if(result!=null&&!"".equals(result)&&!"null".equals(result)){
			try {
				JSONObject object = new JSONObject(result);
				int ret = object.getInt("ret");
				switch (ret) {
				case 0:
					TellanorToast.makeText(fragment.getActivity(), R.string.del_serial_success, Toast.LENGTH_LONG).show();
					fragment.refresh();
					break;

				default:
					new ErrorDialog(fragment.getActivity(), ret);
					break;
				}
			} catch (JSONException e) {
				new ErrorDialog(fragment.getActivity(), 997);
				e.printStackTrace();
			}
		}else{
			new ErrorDialog(fragment.getActivity(), 998);
		}
		
	}
}
