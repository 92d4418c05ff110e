package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.tellanor.dangbei12.R;

/**
 * Shown after the login when the account must first redeem a code (show_code_page): tells the
 * user so and opens the code redemption.
 */
public class ConversionActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversion);
		View goButton = findViewById(R.id.conversion_go_btn);
		goButton.setOnClickListener(this);
		goButton.requestFocus();
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, ConversionCenterActivity.class));
	}
}
