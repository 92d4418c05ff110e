/*
 * Builds the rows once, in onCreate, so devices found later appear only when the screen is opened
 * again.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.tellanor.client.entity.ServiceTypeEntity;
import cn.tellanor.client.utils.GlobalState;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the same account found on the network (GlobalState.serviceTypes): name and
 * address of each.
 */
public class DeviceListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
		List<String> rows = new ArrayList<String>();
		// Iterates over a copy, so the loop works on a snapshot of the shared list.
		for (ServiceTypeEntity device : new ArrayList<ServiceTypeEntity>(GlobalState.serviceTypes)) {
			rows.add(device.getDeviceName() + "  (" + device.getIpAddress() + ")");
		}
		ListView listView = (ListView) findViewById(R.id.device_list_lv);
		listView.setEmptyView(findViewById(R.id.device_list_empty_tv));
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
