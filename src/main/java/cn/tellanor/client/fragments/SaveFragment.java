/*
 * Loads the user's save serials of one game from the GameSave API, lays them out for the grid and
 * turns grid taps into actions. refresh posts serial_list, and SerialListCallback hands the parsed
 * list to showSerials, which sorts it and pads every serial's saves before giving it to
 * SaveGridAdapter. onItemClick maps a grid position back to a serial and slot: a header cell asks
 * whether to make that serial the default, and a slot cell passes the serial and save ids to
 * SaveActivity. userConfig and dialog are set in the first onCreateView.
 */
package cn.tellanor.client.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.tellanor.client.activities.SaveActivity;
import cn.tellanor.client.adapters.SaveGridAdapter;
import cn.tellanor.client.entity.SaveEntity;
import cn.tellanor.client.entity.SavesEntity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.ResultCallback;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.dangbei12.R;

import com.alibaba.fastjson.JSON;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My saves" page of the save box: the user's save serials of one game in a 6-column grid, each
 * serial a header cell followed by its 5 save slots (empty slots have id -1).
 */
@SuppressLint("ValidFragment")
public class SaveFragment extends Fragment implements OnItemClickListener {

	/** Save slots shown per serial. */
	static final int SLOTS = 5;

	/**
	 * Package-visible; NewSerialClickListener reads userConfig and gameId directly.
	 */
	GameDialog dialog;
	UserConfig userConfig;
	String gameId;
	private View rootView;
	private GridView saveGrid;
	private TextView emptyTv;
	private SaveGridAdapter saveListAdapter;

	public SaveFragment(String gameId) {
		this.gameId = gameId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view, its listeners and the first load are set up once; a later onCreateView returns
		// the cached view without reloading.
		if (rootView == null) {
			userConfig = UserConfig.getInstance(getActivity());
			dialog = new GameDialog(getActivity());
			rootView = View.inflate(getActivity(), R.layout.fragment_save, null);
			saveGrid = (GridView) rootView.findViewById(R.id.save_grid);
			emptyTv = (TextView) rootView.findViewById(R.id.save_empty_tv);
			saveListAdapter = new SaveGridAdapter(getActivity());
			saveGrid.setAdapter(saveListAdapter);
			saveGrid.setOnItemClickListener(this);
			Button newSerialBtn = (Button) rootView.findViewById(R.id.new_serial_btn);
			newSerialBtn.setOnClickListener(new NewSerialClickListener(this));
			// Runs after userConfig is set above; otherwise refresh would return without loading.
			refresh();
		}
		return rootView;
	}

	public GridView getSaveGrid() {
		return saveGrid;
	}

	public SaveGridAdapter getSaveListAdapter() {
		return saveListAdapter;
	}

	/**
	 * Reloads the serial list of this game.
	 */
	public void refresh() {
		// Before the page is first shown there is nothing to reload (onCreateView loads it).
		if (userConfig == null) {
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("m", "GameSave");
		params.put("a", "serial_list");
		params.put("deviceid", userConfig.getUuid());
		params.put("logintoken", userConfig.getLoginToken());
		params.put("gameid", gameId);
		new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(), params,
				false, new SerialListCallback()).execute(new String[0]);
	}

	public void refreshMySaves() {
		refresh();
	}

	/**
	 * serialId is sent as its decimal text; the reply goes to DeleteSerialCallback with this
	 * fragment.
	 */
	public void deleteSerial(int serialId) {
		AjaxParams params = new AjaxParams();
		params.put("m", "GameSave");
		params.put("a", "serial_del");
		params.put("deviceid", userConfig.getUuid());
		params.put("logintoken", userConfig.getLoginToken());
		params.put("gameid", gameId);
		params.put("serialid", serialId + "");
		new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(), params,
				true, new DeleteSerialCallback(this)).execute(new String[0]);
	}

	/**
	 * Sorts the serials newest default first and pads each to SLOTS saves.
	 */
	final void showSerials(List<SavesEntity> serials) {
		// A null list from the parser is shown as no serials, which makes the empty text visible.
		if (serials == null) {
			serials = new ArrayList<SavesEntity>();
		}
		Collections.sort(serials, new SaveDateComparator(this));
		for (SavesEntity serial : serials) {
			List<SaveEntity> saves = serial.getSaves();
			if (saves == null) {
				saves = new ArrayList<SaveEntity>();
				serial.setSaves(saves);
			}
			// Example: a serial with 2 saves gets 3 placeholders with id -1 and that serial's id,
			// so the serial fills one 6-cell row with its header.
			while (saves.size() < SLOTS) {
				SaveEntity empty = new SaveEntity();
				empty.setId(-1);
				empty.setSerial_id(serial.getId());
				saves.add(empty);
			}
		}
		saveListAdapter.setmList(serials);
		emptyTv.setVisibility(serials.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<SavesEntity> serials = saveListAdapter.getmList();
		// Each serial takes 6 cells: the header at column 0 and slots 1 to 5. Taps on positions
		// past the last serial's row are ignored.
		if (serials == null || position / 6 >= serials.size()) {
			return;
		}
		// SaveActivity reads the grid selection when the choice is confirmed.
		saveGrid.setSelection(position);
		SavesEntity serial = serials.get(position / 6);
		// Example: position 13 gives serial index 2 and slot 1, the first save of that serial
		// (saves index 0).
		int slot = position % 6;
		if (slot == 0) {
			dialog.showConfirmDialog(getString(R.string.set_default_serial_tips),
					new DefaultSerialClick(this, serial.getId()), getString(R.string.dialog_ok),
					new DismissClick(this), getString(R.string.dialog_cancel));
			dialog.show();
		} else {
			// A placeholder passes save id -1.
			SaveEntity save = serial.getSaves().get(slot - 1);
			((SaveActivity) getActivity()).showSaveModeDialog(serial.getId(), save.getId());
		}
	}

	/**
	 * Reply of serial_list: {"ret":0,"serials":[{id, deletable, default_time, saves:[...]}]}.
	 */
	private class SerialListCallback implements ResultCallback {
		@Override
		public void onResult(String result) {
			Logger.log("存档序列返回值==>" + result);
			// Drops the reply once the fragment is detached.
			if (getActivity() == null) {
				return;
			}
			if (result == null || "".equals(result) || "null".equals(result)) {
				new ErrorDialog(getActivity(), 998);
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				int ret = json.getInt("ret");
				if (ret == 0) {
					// The array is read again with fastjson into SavesEntity objects.
					List<SavesEntity> serials = JSON.parseArray(
							json.getJSONArray("serials").toString(), SavesEntity.class);
					showSerials(serials);
				} else {
					new ErrorDialog(getActivity(), ret, json.getString("msg"));
				}
			} catch (JSONException e) {
				// Also reached when "serials", or "msg" on an error reply, is missing.
				new ErrorDialog(getActivity(), 997);
				e.printStackTrace();
			}
		}
	}
}
