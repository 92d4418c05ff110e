package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.tellanor.client.entity.RecommendEntity;
import cn.tellanor.client.utils.AppInfoUtils;
import cn.tellanor.client.utils.ClientUtils;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.view.GameListView;
import cn.tellanor.dangbei12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * More games: the recommended games (or those of one category, extra "category") in a list that
 * slides in from the bottom; closing the list closes the screen. On special channels the screen
 * shows the "about" text instead.
 */
public class MoreGameActivity extends Activity {

	/** Optional cat_id: only the games of that category are listed. */
	public static final String EXTRA_CATEGORY = "category";

	GameDialog listDialog;
	GameListView gameListView;
	List<RecommendEntity> games = new ArrayList<RecommendEntity>();
	int category = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_game);
		TextView aboutText = (TextView) findViewById(R.id.more_game_about_tv);
		if (ClientUtils.isSpecialChannel(this)) {
			aboutText.setText(getString(R.string.about) + "\n" + AppInfoUtils.getAppName(this)
					+ "\n" + getString(R.string.version_label) + " "
					+ AppInfoUtils.getVersionCode(this));
			return;
		}
		aboutText.setText(R.string.loading);
		category = getIntent().getIntExtra(EXTRA_CATEGORY, -1);
		gameListView = new GameListView(this);
		gameListView.setOnItemClickListener(new MoreGameItemClickListener(this));
		listDialog = new GameDialog(this);
		listDialog.setOnDismissListener(new MoreGameDismissListener(this));
		new MoreGameLoadThread(this).start();
	}

	/**
	 * Fills the list with the loaded games (null = failed) and slides it in.
	 */
	void showGames(List<RecommendEntity> loaded) {
		games = new ArrayList<RecommendEntity>();
		List<String> names = new ArrayList<String>();
		if (loaded != null) {
			for (RecommendEntity game : loaded) {
				boolean listed = category == -1;
				// category is a cat_id; a game's own category is its type, so its cats tell.
				for (int i = 0; !listed && game.getCats() != null && i < game.getCats().size(); i++) {
					listed = game.getCats().get(i).getCat_id() == category;
				}
				if (listed) {
					games.add(game);
					names.add(game.getGame_name());
				}
			}
		}
		((TextView) findViewById(R.id.more_game_about_tv))
				.setText(names.isEmpty() ? getString(R.string.no_more_games) : "");
		gameListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_more_game, names));
		listDialog.showGameList(gameListView);
		listDialog.slideIn();
	}

	@Override
	protected void onDestroy() {
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.dismiss();
		}
		super.onDestroy();
	}
}
