package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The pictures of the game shown on the detail page, full screen, starting at the one clicked
 * (extra "postion_flag"); left and right page through them. Arcade pictures (extra "category"
 * 2) keep their proportions, the others fill the screen.
 */
public class PicActivity extends Activity {

	ImageView picView;
	TextView indexText;
	List<String> pics = new ArrayList<String>();
	int position;
	private FinalBitmap bitmapLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic);
		picView = (ImageView) findViewById(R.id.pic_image);
		indexText = (TextView) findViewById(R.id.pic_index_tv);
		bitmapLoader = FinalBitmap.create(this);
		if (GameDetailActivity.currentGame != null
				&& GameDetailActivity.currentGame.getPics() != null) {
			pics = GameDetailActivity.currentGame.getPics();
		}
		int category = getIntent().getIntExtra("category", 0);
		picView.setScaleType(category == 2 ? ImageView.ScaleType.FIT_CENTER
				: ImageView.ScaleType.FIT_XY);
		position = getIntent().getIntExtra("postion_flag", 0);
		showPic(position);
	}

	void showPic(int index) {
		if (pics.isEmpty()) {
			indexText.setText("0/0");
			return;
		}
		position = Math.max(0, Math.min(index, pics.size() - 1));
		bitmapLoader.display(picView, pics.get(position));
		indexText.setText((position + 1) + "/" + pics.size());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			showPic(position - 1);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			showPic(position + 1);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
