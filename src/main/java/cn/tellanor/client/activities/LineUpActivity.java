package cn.tellanor.client.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.GlsConnectManager;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

/**
 * Queue screen: the queued game, the server region, the player's place and the number of VIP
 * players ahead, refreshed by the "update_queue_status" broadcasts. "Leave the queue" leaves it
 * and closes the screen; Back only closes the screen, the player stays queued (LineUpTipsServer
 * then keeps track in the background).
 * The statics are the queue state, written by GlsConnectManager while the queue server reports.
 */
public class LineUpActivity extends Activity {
	public static int currentGameId;
	public static String currentGameName = "";
	/** -1 = not queued anywhere. */
	public static int currentRegionId = -1;
	public static String currentRegionName = "";
	public static int currentPosition;
	public static int currentVipCount;
	public static boolean notInQueue = true;
	/** Set when the player went on from the game-server prompt; this screen then closes. */
	public static boolean fromConnectGs = false;
	/** Set when the player left the queue. */
	public static boolean queueCancelled = false;
	/** The showing queue screen, or null. */
	public static LineUpActivity instance;

	private TextView mGameNameTv;
	private TextView mRegionTv;
	private TextView mPositionTv;
	private TextView mVipTv;
	private TextView mStatusTv;
	private BroadcastReceiver mQueueReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_up);
		instance = this;
		notInQueue = false;
		fromConnectGs = false;
		queueCancelled = false;

		Intent intent = getIntent();
		if (intent.hasExtra("gameid")) {
			currentGameId = intent.getIntExtra("gameid", currentGameId);
		}
		String gameName = intent.getStringExtra("game_info");
		if (gameName != null) {
			currentGameName = gameName;
		}
		Logger.log("LineUpActivity", "game " + currentGameId + " pack " + intent.getIntExtra("packid", -1) + " save "
				+ intent.getIntExtra("saveid", -1) + " serial " + intent.getIntExtra("serialid", -1));

		mGameNameTv = (TextView) findViewById(R.id.line_up_game_tv);
		mRegionTv = (TextView) findViewById(R.id.line_up_region_tv);
		mPositionTv = (TextView) findViewById(R.id.line_up_position_tv);
		mVipTv = (TextView) findViewById(R.id.line_up_vip_tv);
		mStatusTv = (TextView) findViewById(R.id.line_up_status_tv);
		Button leaveBtn = (Button) findViewById(R.id.line_up_leave_btn);
		leaveBtn.setOnClickListener(new LeaveQueueClickListener());
		leaveBtn.requestFocus();
		showQueue(currentRegionName, currentPosition, currentVipCount, null);

		mQueueReceiver = new QueueStatusReceiver();
		IntentFilter filter = new IntentFilter("update_queue_status");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mQueueReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mQueueReceiver, filter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from the game (or the queue ended meanwhile): nothing left to wait for here.
		if (fromConnectGs || notInQueue) {
			fromConnectGs = false;
			finish();
			return;
		}
		GlsConnectManager.getInstance().setContext(this);
		showQueue(currentRegionName, currentPosition, currentVipCount, null);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mQueueReceiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void showQueue(String regionName, int position, int vipCount, String status) {
		mGameNameTv.setText(getString(R.string.line_up_game, currentGameName == null ? "" : currentGameName));
		mRegionTv.setText(getString(R.string.line_up_region, regionName == null ? "" : regionName));
		mPositionTv.setText(getString(R.string.line_up_position, position));
		mVipTv.setText(getString(R.string.line_up_vip, vipCount));
		if (status != null) {
			mStatusTv.setText(status);
		}
	}

	/** Leaves the queue for good. */
	private class LeaveQueueClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int regionId = currentRegionId != -1 ? currentRegionId
					: UserConfig.getInstance(LineUpActivity.this).getSelectServer();
			GlsConnectManager.getInstance().leaveQueue(new int[] { regionId });
			ClientUtils.stopLineUpService(LineUpActivity.this);
			queueCancelled = true;
			finish();
		}
	}

	/** One "update_queue_status" broadcast: region_name, current_postion, vipcount, server_status_tips. */
	private class QueueStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Object status = intent.getExtras() == null ? null : intent.getExtras().get("server_status_tips");
			showQueue(intent.getStringExtra("region_name"), intent.getIntExtra("current_postion", currentPosition),
					intent.getIntExtra("vipcount", currentVipCount), status == null ? null : String.valueOf(status));
		}
	}
}
