/*
 * Collects a phone number or email address to bind, checks it locally, and sends a
 * verification-code request whose reply is handled by AccountBindCallback. The bindType passed to
 * the constructor picks the path. Type 1 accepts only a phone number, type 2 only an email, and
 * any other value decides by whether the input is all digits. Type 3 also leaves out the login
 * token and retitles the page. The button click runs submitAccount, which validates the input and,
 * only when it is valid, calls sendVerifyCode; otherwise it shows a toast.
 */
package cn.tellanor.client.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * 账号绑定页面
 *
 */
@SuppressLint("ValidFragment")
public class AccountBindFragment extends Fragment implements View.OnClickListener {
  
  private View rootView;
  
  private Button registerBtn;
  
  private EditText accountEtx;
  
  private UserConfig userInfo;
  
  /**
   * 1 = phone, 2 = email, anything else = detect from the input. 3 additionally omits the login
   * token and changes the title.
   */
  private int bindType;
  
  public AccountBindFragment(int type) {
    bindType = type;
  }
  
  /**
   * Builds the request with m=Bind and the device id, plus either phone with a=phone_verify or
   * email with a=email_verify. The callback keeps the flag and account so the success step can
   * show them.
   */
  private void sendVerifyCode(boolean isPhone, String accountStr) {
    AjaxParams params = new AjaxParams();
    params.put("m", "Bind");
    params.put("deviceid", userInfo.getUuid());
    if (isPhone) {
      params.put("phone", accountStr);
      params.put("a", "phone_verify");
    } else {
      params.put("email", accountStr);
      params.put("a", "email_verify");
    }
    Logger.log("mType===>" + bindType);
    // Only type 3 sends no logintoken; every other type, including auto-detect types other than 3,
    // sends it.
    if (bindType != 3) {
      params.put("logintoken", userInfo.getLoginToken());
    }
    new HttpTask(getActivity(),
                                 ConStantUrl.getInstance(getActivity()).getServerUrl(),
                                 params,
                                 true,
                                 new AccountBindCallback(this, isPhone, accountStr)).execute();
  }
  
  private boolean isAllDigits(String s) {
    boolean rs = false;
    if (!TextUtils.isEmpty(s)) {
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        if (!Character.isDigit(c)) {
          return rs;
        }
      }
      rs = true;
    }
    return rs;
  }
  
  protected void submitAccount() {
    // Only plain spaces are removed, so "138 0013 8000" is checked as "13800138000"; tabs and
    // other whitespace stay in.
    String accountStr = accountEtx.getText().toString().replace(" ", "");
    switch (bindType) {
    case 1: { // 绑定手机
      if (ClientUtils.isValidPhone(accountStr)) {
        sendVerifyCode(true, accountStr);
      } else {
        TellanorToast.makeText(getActivity(), R.string.phone_unlaw, Toast.LENGTH_LONG)
                  .show();
      }
      break;
    }
    case 2: { // 绑定邮箱
      if (ClientUtils.isValidEmail(accountStr)) {
        sendVerifyCode(false, accountStr);
      } else {
        TellanorToast.makeText(getActivity(), R.string.bind_mail_tips2, Toast.LENGTH_LONG)
                  .show();
      }
      break;
    }
    // Covers every bindType other than 1 and 2, including 3.
    default: // 按输入内容判断手机或邮箱
      // Empty input is not all digits, so it falls through to the email check.
      if (isAllDigits(accountStr)) { // 数字
        if (ClientUtils.isValidPhone(accountStr)) {
          sendVerifyCode(true, accountStr);
        } else {
          TellanorToast.makeText(getActivity(), R.string.phone_unlaw, Toast.LENGTH_LONG)
                    .show();
        }
      } else {
        if (ClientUtils.isValidEmail(accountStr)) {
          sendVerifyCode(false, accountStr);
        } else {
          TellanorToast.makeText(getActivity(),
                              R.string.bind_mail_tips2,
                              Toast.LENGTH_LONG)
                    .show();
        }
      }
      break;
    }
  }
  
  @Override
  public void onClick(View v) {
    submitAccount();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Refreshed on every view creation because sendVerifyCode reads the device id and login token
    // from it.
    userInfo = UserConfig.getInstance(getActivity());
    com.umeng.a.a.a_2.a("2-register");
    // The layout and its views are built only once and kept across view recreation. The per-type
    // hint and input type below are reapplied every time.
    if (rootView == null) {
      rootView = View.inflate(getActivity(), R.layout.layout_register, null);
      BottomVirtualKeyView bottomKeyView = (BottomVirtualKeyView) rootView.findViewById(R.id.bottom_key_tips);
      bottomKeyView.setLBVisibility(false);
      bottomKeyView.setRBVisibility(false);
      registerBtn = (Button) rootView.findViewById(R.id.register_btn);
      registerBtn.setOnClickListener(this);
      accountEtx = (EditText) rootView.findViewById(R.id.account_etx);
    }
    if (bindType == 2) {
      accountEtx.setHint(R.string.mail_hint);
      accountEtx.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    } else if (bindType == 1) {
      accountEtx.setHint(R.string.phone_hint);
      accountEtx.setInputType(InputType.TYPE_CLASS_PHONE);
      accountEtx.setEms(11);
    } else if (bindType == 3) {
      TextView topTitle = (TextView) rootView.findViewById(R.id.top_tv);
      topTitle.setText(R.string.change_account_title);
    }
    // Clears focus from both the field and the button so neither starts out focused when the page
    // appears.
    accountEtx.clearFocus();
    registerBtn.clearFocus();
    // A new editor-action listener is attached on every onCreateView, replacing the one set
    // before.
    accountEtx.setOnEditorActionListener(new AccountEditorActionListener(this));
    return rootView;
  }
  
  @Override
  public void onDestroyView() {
    com.umeng.a.a.a_2.b("2-register");
    super.onDestroyView();
  }
}
