package cn.tellanor.client.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellanor.client.adapters.ServerListAdapter;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ServerSpeedTester;
import cn.tellanor.client.utils.ServerTestListener;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import java.util.List;

/**
 * Server (region) selection. Loads and pings the region list through ServerSpeedTester; OK on a
 * row runs its bandwidth test, OK again on a tested row chooses it (ServerConnectRunnable).
 */
public class SelectServerActivity extends BaseFragmentActivity implements
		ServerTestListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	ServerListAdapter serverAdapter;
	ServerSpeedTester speedTester;
	UserConfig deviceConfig;
	TextView tipsText;
	/**
	 * Set by the callers that come back here after choosing (extra select_server_after_back):
	 * the screen then only finishes instead of opening the main screen.
	 */
	boolean returnResult;
	private ListView serverList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_server);
		deviceConfig = UserConfig.getInstance(this);
		returnResult = getIntent().getBooleanExtra("select_server_after_back", false);

		tipsText = (TextView) findViewById(R.id.select_server_tips_tv);
		// A click on the tip (pointer or touch) acts as OK on the list's current row.
		tipsText.setOnClickListener(new ServerKeyClickListener(this));

		serverList = (ListView) findViewById(R.id.server_lv);
		serverAdapter = new ServerListAdapter(this);
		serverList.setAdapter(serverAdapter);
		serverList.setOnItemClickListener(this);
		serverList.setOnItemSelectedListener(this);
		serverList.requestFocus();

		speedTester = new ServerSpeedTester(this, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One bandwidth test at a time.
		if (ServerSpeedTester.running) {
			return;
		}
		serverAdapter.setSelectPosition(position);
		new Thread(new ServerConnectRunnable(this, position)).start();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		serverAdapter.setSelectPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onError(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tipsText.setText(msg);
			}
		});
	}

	@Override
	public void onLoadFailed() {
	}

	@Override
	public void onServerListLoaded(List<ServerEntity> servers) {
		runOnUiThread(new ServerListRefreshRunnable(this, servers));
	}

	@Override
	public void onPingUpdated(List<ServerEntity> servers) {
		runOnUiThread(new ServerPingRefreshRunnable(this, servers));
	}

	@Override
	public void onServerListSaved(List<ServerEntity> servers) {
		runOnUiThread(new ServerListSetRunnable(this, servers));
	}

	@Override
	public void onTestProgress(List<ServerEntity> servers) {
		runOnUiThread(new ServerListUpdateRunnable(this, servers));
	}

	@Override
	public void onBandwidthTested(List<ServerEntity> servers) {
		runOnUiThread(new ServerListUpdateRunnable(this, servers));
	}

	@Override
	public void onReady() {

	}
}
