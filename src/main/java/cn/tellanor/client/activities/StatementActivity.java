package cn.tellanor.client.activities;

import android.os.Bundle;
import android.webkit.WebView;

import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.dangbei12.R;

/**
 * The user statement, a web page from the server (?m=Client&a=statement), with a loading dialog
 * showing the progress until the page is in.
 */
public class StatementActivity extends BaseFragmentActivity {

	GameDialog loadingDialog;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);
		webView = (WebView) findViewById(R.id.statement_webview);
		webView.setWebViewClient(new StatementWebViewClient(this));
		webView.setWebChromeClient(new StatementChromeClient(this));
		loadingDialog = new GameDialog(this);
		loadingDialog.showLoading("0%");
		loadingDialog.showWithAnim();
		webView.loadUrl(ConStantUrl.getInstance(this).getApiUrl() + "?m=Client&a=statement");
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onReady() {
	}
}
