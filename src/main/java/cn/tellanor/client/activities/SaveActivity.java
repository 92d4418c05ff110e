/*
 * Manages game saves in a two-page ViewPager, my saves on page 0 and the save market on page 1,
 * with title tabs that follow the current page. The my-saves grid places each serial in a run of
 * six cells: the cell at position%6 == 0 is the serial itself and cells 1 to 5 are its saves, so
 * position/6 picks the serial and position%6-1 picks the save. Pad flag 16384 starts a delete,
 * which goes through a confirm dialog and then an HTTP request in deleteSave. enableSave returns
 * the chosen serial, save and mode to the caller through setResult and finishes. A receiver for
 * "save_upload_success_action" is registered in onCreate and unregistered in onDestroy.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.SavePagerAdapter;
import cn.tellanor.client.entity.SaveEntity;
import cn.tellanor.client.entity.SavesEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.TellanorToast;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.Logger;
import cn.tellanor.client.utils.UserConfig;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.dangbei12.R;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class SaveActivity extends BaseFragmentActivity implements
		OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	SavePagerAdapter pagerAdapter;
	private String gameInfo;
	private String gameId;
	private UserConfig userInfo;
	private TextView gameNameTv;
	private TextView mySaveTv, saveMarketTv;
	private SaveRefreshReceiver uploadReceiver;
	GameDialog deleteDialog;
	GameDialog saveModeDialog;

	/**
	 * 删除存档
	 * 
	 * @param selectPosition
	 */
	void deleteSave(List<SaveEntity> saves, int selectPosition) {
		try {
			SaveEntity mEntity;
			// Below 6 the index is selectPosition-1 (position 3 gives save 2) unless the list
			// holds a single save, which is always taken; from 6 on it is selectPosition%6-1, e.g.
			// position 8 gives 8%6-1 = 1.
			if (selectPosition < 6) {
				if (saves.size() > 1)
					mEntity = saves.get(selectPosition - 1);
				else
					mEntity = saves.get(0);
			} else
				mEntity = saves.get(selectPosition % 6 - 1);

			Logger.info(AppInfoUtils.formatTime(mEntity.getUpload_time())
					+ "  DEL ENTITY===>" + mEntity.toString());
			// The request carries the device id and login token from UserConfig, the game id from
			// the launching intent and the chosen save id; DeleteSaveResponseCallback handles the
			// reply.
			AjaxParams params = new AjaxParams();
			params.put("a", "save_del");
			params.put("m", "GameSave");
			params.put("deviceid", userInfo.getUuid());
			params.put("logintoken", userInfo.getLoginToken());
			params.put("gameid", gameId);
			params.put("saveid", mEntity.getId() + "");
			HttpTask task = new HttpTask(this, ConStantUrl
					.getInstance(this).getServerUrl(), params, true,
					new DeleteSaveResponseCallback(this));
			task.execute();
		} catch (Exception e) {
			// Any failure in picking the entry, such as an index outside the list, ends here with
			// the del_save_tips toast and no request.
			TellanorToast.makeText(this, R.string.del_save_tips, Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * 启用指定的存档
	 */
	final void enableSave(int serials_id, int saveid, int mode) {
		// The serial id, save id and mode come from the caller, such as the mode-dialog listeners
		// created in showSaveModeDialog.
		Logger.info("serial_id=>"+serials_id+"saveid==>"+saveid+"--mode-->"+mode);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		int selectPosition = pagerAdapter.getmMySaveFragment().getSaveGrid()
				.getSelectedItemPosition();
		List<SavesEntity> serialsList = pagerAdapter.getmMySaveFragment()
				.getSaveListAdapter().getmList();
		// Position within the serial's six-cell run, e.g. grid position 14 gives serial 14/6 = 2
		// and posInSerial 14%6 = 2.
		int posInSerial = selectPosition % 6;
		// With no serial list nothing is returned and the screen stays open.
		if (serialsList != null && serialsList.size() > 0) {
			SavesEntity mSavesEntity = serialsList.get(selectPosition / 6);
			List<SaveEntity> mSaves = mSavesEntity.getSaves();
			// A null save list or a position past the save count sends -1 as the save id; the
			// given saveid is kept only when the serial has at least one save and the position is
			// in range.
			if (mSaves == null || posInSerial > mSaves.size()) {
				bundle.putInt("saveid", -1);
				bundle.putInt("serials_id", serials_id);
			} else if (mSaves != null && mSaves.size() > 0) {
				bundle.putInt("serials_id", serials_id);
				bundle.putInt("saveid", saveid);

			} else {
				bundle.putInt("saveid", -1);
				bundle.putInt("serials_id", serials_id);
			}

			Logger.info("启用存档==>" + bundle.getInt("saveid") + "----"
					+ bundle.getInt("serials_id"));
			// The bundle is nested under the "save_data" extra and returned with RESULT_OK before
			// the screen closes.
			intent.putExtra("save_data", bundle);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Logger.warn("ZQ", "return....................");
		}
	}

	private void initDialogs() {
		deleteDialog = new GameDialog(this);
		saveModeDialog = new GameDialog(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		BottomVirtualKeyView keyView = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
		keyView.setLBVisibility(false);
		keyView.setRBVisibility(false);
		keyView.setXVisibility(true);
		keyView.setXTips(getString(R.string.button_x));

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		uploadReceiver = new SaveRefreshReceiver(this);
		IntentFilter intentF = new IntentFilter();
		intentF.addAction("save_upload_success_action");
		registerReceiver(uploadReceiver, intentF);

		gameInfo = getIntent().getStringExtra("game_info");
		gameId = getIntent().getStringExtra("gameid");
		gameNameTv = (TextView) findViewById(R.id.game_name_tv);
		gameNameTv.setText(gameInfo);
		userInfo = UserConfig.getInstance(this);

		viewPager = (ViewPager) findViewById(R.id.save_pager);

		pagerAdapter = new SavePagerAdapter(getSupportFragmentManager(), gameId);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout1);
		RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		// The content area is 90 percent of the screen width, e.g. 1920 px gives 1728 px; the
		// title row below gets the same width so the two line up.
		cParams.width = (int) (TellanorApplication.screenWidth * 0.9f);
		contentLayout.setLayoutParams(cParams);

		mySaveTv = (TextView) findViewById(R.id.mysave_tv);
		mySaveTv.setOnClickListener(this);
		saveMarketTv = (TextView) findViewById(R.id.savemarket_tv);
		// Only the tab is hidden here; the adapter still has its page count, so onKeyUp still
		// allows paging forward.
		if (WelcomeActivity.hideSaveMarket)
			saveMarketTv.setVisibility(View.GONE);

		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.save_title_layout);
		LinearLayout.LayoutParams tParam = (LinearLayout.LayoutParams) titleLayout
				.getLayoutParams();
		tParam.width = (int) (TellanorApplication.screenWidth * 0.9f);
		titleLayout.setLayoutParams(tParam);

		saveMarketTv.setOnClickListener(this);

		initDialogs();

	}

	@Override
	protected void onDestroy() {
		if (uploadReceiver != null)
			unregisterReceiver(uploadReceiver);
		super.onDestroy();
	}

	private void deleteCurrentSelection() {
		// -1 tells onDeleteRequested to use the grid's current selection.
		onDeleteRequested(-1);
	}

	public void onDeleteRequested(int selectPosition) {
		// Deletion only works on the my-saves page.
		if (viewPager.getCurrentItem() == 0) {
			int mSelectItem = pagerAdapter.getmMySaveFragment().getSaveGrid()
					.getSelectedItemPosition();
			if (-1 == selectPosition){ 
				selectPosition = mSelectItem;
			}

			// Does nothing when the grid has no selection and no position was given.
			if (-1 != selectPosition) {
				List<SavesEntity> serialsList = pagerAdapter
						.getmMySaveFragment().getSaveListAdapter().getmList();
				// every sixth grid cell is the serial header, the other five are its saves
				if (serialsList != null && selectPosition%6 == 0) {
					// A serial header is deleted directly through the fragment, with no confirm
					// dialog, when its deletable flag is 1; otherwise the canot_del_serial_tips
					// toast is shown.
					SavesEntity mSerial = serialsList.get(selectPosition / 6);
					if(mSerial.getDeletable() ==1)
					pagerAdapter.getmMySaveFragment().deleteSerial(mSerial.getId());
					else
						TellanorToast.makeText(this, R.string.canot_del_serial_tips, Toast.LENGTH_LONG).show();
				}else if (serialsList != null) {
					List<SaveEntity> saves = serialsList.get(
							selectPosition / 6).getSaves();
					if (saves != null && saves.size() > 0) {
						Logger.info("selectPosition%6===>" + selectPosition % 6);
						 // A save whose id is -1 gets the del_save_tips toast, a save with
						 // deletable 0 gets canot_del_save, and any other save opens the confirm
						 // dialog, whose listener gets the save list and position.
						 if (saves.get(selectPosition % 6 - 1).getId() == -1)
							 TellanorToast.makeText(this, R.string.del_save_tips, Toast.LENGTH_LONG).show();
						 else {
							 if(saves.get(selectPosition % 6 - 1).getDeletable() == 0){
								 TellanorToast.makeText(this, R.string.canot_del_save, Toast.LENGTH_LONG).show();
							 }else{
								 deleteDialog.showConfirmDialog(getString(R.string.del_save_dialog_tips),
											new SaveConfirmClickListener(this, saves, selectPosition),
											getString(R.string.dialog_ok),
											new SaveDismissClickListener(this), getString(R.string.dialog_cancel));
									deleteDialog.show();
							 }
						 }
					} else
						TellanorToast.makeText(this, R.string.del_save_tips, Toast.LENGTH_LONG).show();
				}

			}
		}
	}

	public void showSaveModeDialog(int serial_id,int saveid) {
		Logger.info("serial_id==>"+serial_id+"---saveid->"+saveid);
		saveModeDialog.showConfirmDialog(getString(R.string.select_save_mode),
				new SaveOverwriteClickListener(this, serial_id, saveid),
				getString(R.string.user_save),
				new SaveReadOnlyClickListener(this, serial_id, saveid),
				getString(R.string.only_read));

		 // The mode dialog is always configured but only shown while the delete dialog is not on
		 // screen.
		 if(!deleteDialog.isShowing()){
			 saveModeDialog.show();
		 }
	}

	public void refreshMySaves() {
		pagerAdapter.getmMySaveFragment().refreshMySaves();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int padKeyCode = GamePadHolder.getKeyCode(event);
		int cmdFlag = GamePadHolder.keyMap.get(padKeyCode);
		// Starts true so that flags 256 and 512 are consumed on key down, because paging happens
		// on key up; flag 16384 deletes only when isBusy() is false.
		boolean result = true;
		switch (cmdFlag) {
		case 256:

		case 512:
			break;
		case 16384: // 删除存档
			if (!isBusy())
				try {
					deleteCurrentSelection();
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;

		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		int padKeyCode = GamePadHolder.getKeyCode(event);
		int cmdFlag = GamePadHolder.keyMap.get(padKeyCode);
		boolean result = true;
		// Flag 256 pages back and 512 pages forward, kept between 0 and getCount()-1; Back
		// finishes the screen and is still passed to super.
		int currentIndex = viewPager.getCurrentItem();
		if (cmdFlag == 256) {
			if (currentIndex != 0)
				viewPager.setCurrentItem(Math.max(0, currentIndex - 1));
		} else if (cmdFlag == 512) {
			if (currentIndex != (pagerAdapter.getCount() - 1)) {
				viewPager.setCurrentItem(Math.max(0, currentIndex + 1));
			}

		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finish();
			}

			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swaps the two tab backgrounds so the selected page's tab is highlighted.
		switch (position) {
		case 0:
			mySaveTv.setBackgroundResource((R.drawable.save_page_titleindex_select));
			saveMarketTv
					.setBackgroundResource((R.drawable.save_page_titleindex_normal));
			break;
		case 1:
			saveMarketTv
					.setBackgroundResource((R.drawable.save_page_titleindex_select));
			mySaveTv.setBackgroundResource((R.drawable.save_page_titleindex_normal));
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// Tapping a tab jumps the pager, which in turn triggers onPageSelected to update the tab
		// backgrounds.
		switch (v.getId()) {
		case R.id.mysave_tv:
			viewPager.setCurrentItem(0);
			break;
		case R.id.savemarket_tv:
			viewPager.setCurrentItem(1);
			break;

		}

	}

	@Override
	public void onReady() {
		
	}

}
