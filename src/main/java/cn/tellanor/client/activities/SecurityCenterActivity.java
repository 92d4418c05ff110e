/*
 * Shows the account's security state from UserConfig: for email and phone, a bound value hides its
 * bind button and is formatted into the tip, while an empty value shows the button, an alert icon
 * and a prompt. Each button opens RegisterActivity with a "type" extra (3 change account, 1 bind
 * phone, 2 bind mail) and closes this screen. Back or pad flag 8192 on key up also closes it.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.dangbei12.R;

public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener {
	private TextView phoneTipsTv,mailTipsTv;
	private Button changeAccountBtn,bindPhoneBtn,bindMailBtn;
	private UserConfig userInfo;
	private void initViews(){
		BottomVirtualKeyView keyView = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
		keyView.setLBVisibility(false);
		keyView.setRBVisibility(false);
		userInfo = UserConfig.getInstance(this);
		changeAccountBtn = (Button) findViewById(R.id.change_account_btn);
		changeAccountBtn.setOnClickListener(this);
		phoneTipsTv = (TextView) findViewById(R.id.phone_tips_tv);
		mailTipsTv = (TextView) findViewById(R.id.mail_tips_tv);
		bindPhoneBtn = (Button) findViewById(R.id.bind_phone_btn);
		bindPhoneBtn.setOnClickListener(this);
		bindMailBtn = (Button) findViewById(R.id.bind_mail_btn);
		bindMailBtn.setOnClickListener(this);
		
		// setCompoundDrawables draws a drawable using its bounds, so they are set to the intrinsic
		// minimum size first; the same drawable is used for both tips.
		Drawable tipsDrawable = getResources().getDrawable(R.drawable.alert_icon);
		tipsDrawable.setBounds(0, 0, tipsDrawable.getMinimumWidth(), tipsDrawable.getMinimumHeight());
		// Only an empty string counts as unbound; any other value, including null, takes the bound
		// branch.
		if(!"".equals(userInfo.getEmail())){
			bindMailBtn.setVisibility(View.GONE);
			mailTipsTv.setText(String.format(getString(R.string.bind_mail_tips), userInfo.getEmail()));
		}else{
			bindMailBtn.setVisibility(View.VISIBLE);
			mailTipsTv.setCompoundDrawables(tipsDrawable, null, null, null);
			mailTipsTv.setText(getString(R.string.bind_mail_tips01));
		}
		
		
		if(!"".equals(userInfo.getPhone())){
			bindPhoneBtn.setVisibility(View.GONE);
			phoneTipsTv.setText(String.format(getString(R.string.bind_phone_tips), userInfo.getPhone()));
		}else{
			bindPhoneBtn.setVisibility(View.VISIBLE);
			phoneTipsTv.setCompoundDrawables(tipsDrawable, null, null, null);
			phoneTipsTv.setText(getString(R.string.bind_phone_tips1));
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		initViews();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Back finishes here but still goes on to the flag switch, whose default passes it to
		// super.onKeyUp.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			finish();
		}
		boolean result = false;
		int padKeyCode = GamePadHolder.getKeyCode(event);
		int cmdFlag = GamePadHolder.keyMap.get(padKeyCode);
		switch (cmdFlag) {
		// Flag 8192 acts as Back and is consumed.
		case 8192:
			finish();
			result = true;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;

	}

	@Override
	public void onClick(View v) {
		// Every button passes the type that RegisterActivity reads as registerType, then finishes
		// this screen so leaving the register flow does not come back here.
		Intent intent = null;
		switch(v.getId()){
		case R.id.change_account_btn:
			intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			finish();
			break;
		case R.id.bind_phone_btn:
			intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.bind_mail_btn:
			intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
			break;
		}
		
	}

}
