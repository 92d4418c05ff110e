/*
 * Handles the server's reply to a verification-code request. An empty reply or the text "null"
 * shows error 998, and a reply whose JSON can't be read (or has no "ret", or has no "msg" on
 * failure) shows 997. A "ret" of 0 moves the host activity on to its bind step for the same
 * phone-or-email flag and account that were sent, and any other "ret" shows the server's own
 * "msg".
 */
package cn.tellanor.client.fragments;

import cn.tellanor.client.activities.RegisterActivity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定输入账号回调
 *
 */
class AccountBindCallback implements ResultCallback {
  
  final AccountBindFragment owner;
  
  /**
   * The isPhone flag from sendVerifyCode.
   */
  final boolean isPhone;
  
  final String account;
  
  AccountBindCallback(AccountBindFragment owner, boolean isPhone, String account) {
    this.owner = owner;
    this.isPhone = isPhone;
    this.account = account;
  }
  
  @Override
  public void onResult(String result) {
    Logger.log("获取验证码返回值  .." + result);
    if (result == null || "null".equals(result) || "".equals(result)) {
      new ErrorDialog(owner.getActivity(), 998);
      return;
    }
    try {
      JSONObject obj = new JSONObject(result);
      int ret = obj.getInt("ret");
      switch (ret) {
      case 0:
        ((RegisterActivity) owner.getActivity()).showBindStep(isPhone, account);
        break;
      
      default:
        new ErrorDialog(owner.getActivity(), ret, obj.getString("msg"));
        break;
      }
    } catch (JSONException e) {
      new ErrorDialog(owner.getActivity(), 997);
      e.printStackTrace();
    }
  }
  
}
