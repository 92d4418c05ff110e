/*
 * Hosts a recharge flow as three fragments swapped into one container: page 0 is the recharge
 * menu, page 1 the payment screen and page 2 the success screen. showPage records currentPage, and
 * the key handler reads it to decide whether Back returns to page 0 or closes the screen. A
 * receiver for the "cn.tellanor.paysuccess" broadcast is registered in initViews and unregistered
 * in onDestroy. queryOrderStatus reads the static rechargeOrder, which initViews resets to null,
 * so that order has to be set before a status query runs.
 */
package cn.tellanor.client.activities;

import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.tellanor.client.entity.RechargeableEntity;
import cn.tellanor.client.fragments.RechargeFragment;
import cn.tellanor.client.fragments.RechargePayFragment;
import cn.tellanor.client.fragments.RechargeSuccessFragment;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.dangbei12.R;

import net.tsz.afinal.http.AjaxParams;

public class RechargeableActivity extends BaseFragmentActivity {

	private FragmentTransaction transaction;
	private RechargeFragment menuFragment;
	private RechargePayFragment orderFragment;
	private RechargeSuccessFragment resultFragment;
	private int currentPage = 0;
	/**
	 * Static, so other classes can set the order; queryOrderStatus reads its Wx_order or
	 * Out_trade_no field.
	 */
	public static RechargeableEntity rechargeOrder;
	
	private WxPayResultReceiver payResultReceiver;

	// Back and the 8192/32 pad flags close the keyboard, step back or finish; d-pad flags are swallowed
	private boolean handleKey(int keyCode, KeyEvent event) {
		// Runs for both down and up events and acts only on ACTION_UP, but returns true for the
		// down event as well, so super never sees the matching down of a handled key.
		boolean result = false;
		int padKeyCode = GamePadHolder.getKeyCode(event);
		int cmdFlag = GamePadHolder.keyMap.get(padKeyCode);
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK||cmdFlag == 8192||cmdFlag == 32) {
            // On the menu page the key first tries to hide the keyboard of the gold input; only
            // when hideKeyboard returns false does the up event finish the screen, otherwise the
            // key is just consumed.
            if (currentPage == 0&&menuFragment!=null&&menuFragment.getGoldInput()!=null) {
                if(!ClientUtils.hideKeyboard(this, menuFragment.getGoldInput().getWindowToken())){
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        finish();
                        result = true;
                    } else {
                        result = true;
                    }
                }else{
                    result = true;
                }
            }else{
                // On any other page, the up event on page 1 goes back to the menu and on page 2
                // finishes; the down event is consumed with no action.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (currentPage == 1) {
                        showPage(0);
                    } else {
                        finish();
                    }
                }
                result = true;
            }
        } else if (cmdFlag == 256
				|| cmdFlag == 512
				|| cmdFlag == 1048576
				|| cmdFlag == 2097152) {
			// These four flags are consumed without any action, so super.onKeyDown and
			// super.onKeyUp never receive them.
			result = true;
		}
		return result;
	}

	private void initViews() {
		BottomVirtualKeyView keyView = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
		keyView.setLBVisibility(false);
		keyView.setRBVisibility(false);
		// Cleared on every creation so a new screen starts with no order until one is assigned.
		rechargeOrder = null;
		
		payResultReceiver = new WxPayResultReceiver(this);
		IntentFilter intentF = new IntentFilter();
		intentF.addAction("cn.tellanor.paysuccess");
		registerReceiver(payResultReceiver, intentF);
		
		showPage(0);
	}

	/**
	 * Fragments are created lazily on first use and reused afterwards, so each keeps its state
	 * across page switches; an unknown page number leaves fragment as whatever the container
	 * already holds, while currentPage still takes the new number.
	 */
	public void showPage(int page) {
		Fragment fragment = getSupportFragmentManager()
				.findFragmentById(R.id.rechargeable_layout);
		// Set before the commit so handleKey sees the new page immediately.
		this.currentPage = page;
		transaction = getSupportFragmentManager().beginTransaction();
		switch (page) {
		case 0:

			if (menuFragment == null) {
				menuFragment = new RechargeFragment();
			}
			fragment = menuFragment;
			break;
		case 1:
			if (orderFragment == null) {
				orderFragment = new RechargePayFragment();
			}
			fragment = orderFragment;
			break;

		case 2:
			if (resultFragment == null) {
				resultFragment = new RechargeSuccessFragment();
			}
			fragment = resultFragment;
			break;
		default:
			break;

		}
		transaction.replace(R.id.rechargeable_layout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargeable);
		initViews();
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(payResultReceiver);
		super.onDestroy();
	}

	public void queryOrderStatus(boolean isWxPay) {
		AjaxParams params = new AjaxParams();
		params.put("m", "payment");
		params.put("a", "get_order_status");
		// The server's order_id is the Wx order id when isWxPay is true, otherwise the
		// out_trade_no; the reply is handled by OrderStatusCallback.
		if (isWxPay)
			params.put("order_id", rechargeOrder.getWx_order());
		else
			params.put("order_id", rechargeOrder.getOut_trade_no());

		HttpTask httpTask = new HttpTask(RechargeableActivity.this,
				ConStantUrl.getInstance(RechargeableActivity.this)
						.getServerUrl(), params, true,
				new OrderStatusCallback(this));
		httpTask.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Both key directions go through handleKey; super only receives keys it leaves unhandled.
		return handleKey(keyCode, event) ? true : super.onKeyDown(keyCode,
				event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return handleKey(keyCode, event) ? true : super.onKeyUp(keyCode, event);
	}

	@Override
	public void onReady() {
		
	}

}
