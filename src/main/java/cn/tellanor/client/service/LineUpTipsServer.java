package cn.tellanor.client.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.dangbei12.R;

/**
 * Runs while the user waits in a queue away from the queue screen: shows the queue position as a
 * toast when started and on every update_queue_status broadcast (while LineUpActivity is not
 * shown). regionId is the region queued in (-1 none); lineUpUserId is -1 (none).
 */
public class LineUpTipsServer extends Service {

    public static int regionId = -1;

    public static int lineUpUserId = -1;

    private BroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new QueueStatusReceiver();
        IntentFilter filter = new IntentFilter("update_queue_status");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showTips(LineUpActivity.currentRegionName, LineUpActivity.currentPosition);
        return START_NOT_STICKY;
    }

    void showTips(String regionName, int position) {
        if (LineUpActivity.instance == null) {
            TellanorToast.makeText(this, getString(R.string.queue_position_tips, regionName, position),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        regionId = -1;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Extras of update_queue_status: region_name, current_postion. */
    class QueueStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTips(intent.getStringExtra("region_name"), intent.getIntExtra("current_postion", 0));
        }
    }
}
