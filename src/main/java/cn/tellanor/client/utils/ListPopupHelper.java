/*
 * Builds a focusable PopupWindow listing charge points and shows it centred below an anchor view
 * the first time that view draws. showChargePoints must run before showWhenDrawn. It creates the
 * window and measures its content, and PopupDrawListener reads popupWindow and popupWidth from it
 * when positioning. Key events on the list go to PopupKeyListener, which can dismiss the window.
 */
package cn.tellanor.client.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.tellanor.client.adapters.ListPopWindowAdapter;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.dangbei12.R;

import java.util.List;

/**
 * 列表的弹出框的Helper类
 */
@SuppressLint("NewApi")
public class ListPopupHelper {
	
	private View contentView;
	/**
	 * popupWidth and popupWindow are package-private because the draw and key listeners in this
	 * package read them.
	 */
	int popupWidth;
	PopupWindow popupWindow;
	private Context context;
	private int popupHeight;
	
	public ListPopupHelper(Context context) {
		this.context = context;
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
	/**当布局绘制完后, 显示一个小popup 列表
	 * @param view
	 */
	public void showWhenDrawn(View view) {
		
		try {
			view.getViewTreeObserver().addOnDrawListener(new PopupDrawListener(this, view));
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**跟随用户选择项弹出的  popup windows
	 * @param chargePointList
	 * @param itemClickListener
	 */
	public void showChargePoints(List<ChargePointsEntity> chargePointList,
			AdapterView.OnItemClickListener itemClickListener) {
		contentView = View.inflate(context, R.layout.layout_listpopwindow, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popwindows_listview);
		listView.setAdapter(new ListPopWindowAdapter(context, chargePointList));
		listView.setOnItemClickListener(itemClickListener);
		Common.setupListView(listView);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// measure(0, 0) passes UNSPECIFIED specs, so the measured width is the content's natural
		// width, which the draw listener uses for centring.
		contentView.measure(0, 0);
		popupWidth = contentView.getMeasuredWidth();
		popupHeight = contentView.getMeasuredHeight();
		// A non-null background is what lets a PopupWindow close on outside touches and the back
		// key on older platforms.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//拦截listview 的 onKeyListener
		listView.setOnKeyListener(new PopupKeyListener(this, listView));
		popupWindow.setOutsideTouchable(true);  
	    popupWindow.setTouchable(true);  
	    popupWindow.setFocusable(true);  
	    popupWindow.setOutsideTouchable(true);   
	    popupWindow.update(); 
	}
	
}
