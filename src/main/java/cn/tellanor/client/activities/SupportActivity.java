package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;

import cn.tellanor.dangbei12.R;

/**
 * Support page: how to get help, and a link to the store that opens in the browser when touched.
 */
public class SupportActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support);
		findViewById(R.id.support_shop_link_tv).setOnTouchListener(new ShopLinkTouchListener(this));
	}
}
