package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellanor.client.entity.ServiceTypeEntity;
import cn.tellanor.client.utils.GlobalState;
import cn.tellanor.client.utils.SocketClient;
import cn.tellanor.dangbei12.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * TV assistant: lists the devices of the same account found on the network (GlobalState), and
 * connects to the chosen one so this device can act as its controller (GameHandleActivity).
 * Steps: 0 searching / connecting, 1 device list, 2 connect result, 3 connected.
 */
public class TvAssistantActivity extends Activity implements AdapterView.OnItemClickListener {

	/** Port of the controller server on the other device. */
	static final int HOST_PORT = 9527;
	/** How long a connect may take before it counts as failed. */
	private static final long CONNECT_TIMEOUT = 5000;

	TextView searchTipView;
	TextView connectTipView;
	ImageView wifiIconView;
	DeviceListAdapter deviceAdapter;
	DeviceViewHolder viewHolder;
	List<ServiceTypeEntity> deviceList;
	ServiceTypeEntity selectedDevice;
	ListView deviceListView;
	/** 0 = nothing pending, 4 = connected, 5 = connect failed (posted as msg.what). */
	int connectStatus = 0;
	Handler statusHandler;
	Message statusMessage;
	Timer searchTimer;
	TimerTask searchTask;

	private View[] stepViews;
	private TextView progressTipView;
	private ImageView progressIconView;
	private int connectState = 0;
	private boolean controllerOpened = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv_assistant);
		stepViews = new View[] { findViewById(R.id.step_search_layout),
				findViewById(R.id.step_list_layout), findViewById(R.id.step_result_layout),
				findViewById(R.id.step_done_layout) };
		progressTipView = (TextView) findViewById(R.id.progress_tip_tv);
		progressIconView = (ImageView) findViewById(R.id.progress_icon_iv);
		searchTipView = (TextView) findViewById(R.id.search_tip_tv);
		deviceListView = (ListView) findViewById(R.id.device_lv);
		wifiIconView = (ImageView) findViewById(R.id.wifi_icon_iv);
		connectTipView = (TextView) findViewById(R.id.connect_tip_tv);

		deviceList = GlobalState.serviceTypes;
		statusHandler = new TvAssistantHandler(this);
		deviceAdapter = new DeviceListAdapter(this);
		deviceListView.setOnItemClickListener(this);
		new DeviceListHandler(this).sendEmptyMessage(0);
		startSearch();
	}

	/**
	 * Shows the search step and looks at the found devices 2 s later.
	 */
	private void startSearch() {
		// Discovery replaces the list as devices are found: take the current one.
		deviceList = GlobalState.serviceTypes;
		showStep(0);
		progressTipView.setText(R.string.tv_assistant_searching);
		if (searchTimer != null) {
			searchTimer.cancel();
		}
		searchTimer = new Timer();
		searchTask = new DeviceScanTimerTask(this);
		searchTimer.schedule(searchTask, 2000);
	}

	void showStep(int step) {
		for (int i = 0; i < stepViews.length; i++) {
			stepViews[i].setVisibility(i == step ? View.VISIBLE : View.GONE);
		}
		if (step == 1) {
			deviceListView.requestFocus();
		} else if (step == 3 && selectedDevice != null && !controllerOpened) {
			controllerOpened = true;
			Intent intent = new Intent(this, GameHandleActivity.class);
			intent.putExtra("ip", selectedDevice.getIpAddress());
			intent.putExtra("port", HOST_PORT);
			startActivity(intent);
			// Connected: the controller takes over, and Back from it leaves the assistant.
			finish();
		}
	}

	/**
	 * Plays the connect animation; ConnectAnimationListener shows the result at its end.
	 */
	void updateConnectView(int step) {
		if (selectedDevice != null) {
			progressTipView.setText(String.format(getString(R.string.tv_assistant_connecting),
					selectedDevice.getDeviceName()));
		}
		Animation animation = new AlphaAnimation(0.2f, 1.0f);
		animation.setDuration(800);
		animation.setAnimationListener(new ConnectAnimationListener(this));
		progressIconView.startAnimation(animation);
	}

	void setConnectState(int state) {
		connectState = state;
		if (state == 0) {
			connectTipView.setText(R.string.tv_assistant_connect_fail);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows past the found devices are "no more" placeholders: search again.
		if (deviceList == null || position >= deviceList.size()) {
			startSearch();
			return;
		}
		deviceAdapter.setSelectedPosition(position);
		selectedDevice = deviceList.get(position);
		connectStatus = 0;
		controllerOpened = false;
		progressIconView.clearAnimation();
		showStep(0);
		progressTipView.setText(String.format(getString(R.string.tv_assistant_connecting),
				selectedDevice.getDeviceName()));
		final String ip = selectedDevice.getIpAddress();
		new Thread(new Runnable() {
			@Override
			public void run() {
				connectTo(ip);
			}
		}).start();
	}

	/**
	 * Worker thread: connects the SocketClient, waits for the outcome, then lets
	 * DeviceSearchThread post connectStatus to the handler.
	 */
	private void connectTo(String ip) {
		SocketClient client = SocketClient.getInstance();
		client.disconnect();
		client.connect(ip, HOST_PORT);
		long end = System.currentTimeMillis() + CONNECT_TIMEOUT;
		while (!client.isConnected() && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		connectStatus = client.isConnected() ? 4 : 5;
		new DeviceSearchThread(this).start();
	}

	@Override
	public void onBackPressed() {
		// From the connect result go back to the list; from anywhere else leave.
		if (stepViews[2].getVisibility() == View.VISIBLE && connectState == 0) {
			showStep(1);
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (searchTimer != null) {
			searchTimer.cancel();
		}
		statusHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
