/*
 * Serves the save box pages. Both fragments are created once for the game id, and the same
 * instances are returned on every call. getCount reads WelcomeActivity.hideSaveMarket each time it
 * is asked. When that flag is set, only page 0 exists and the market fragment is never requested.
 */
package cn.tellanor.client.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.tellanor.client.activities.WelcomeActivity;
import cn.tellanor.client.fragments.GameSaveMarketFragment;
import cn.tellanor.client.fragments.SaveFragment;

/**
 * Pages of the save box: 0 = my saves, 1 = save market (left out when the market is hidden).
 */
public class SavePagerAdapter extends FragmentPagerAdapter {

    private final SaveFragment mMySaveFragment;
    private final GameSaveMarketFragment mMarketFragment;

    public SavePagerAdapter(FragmentManager fm, String gameId) {
        super(fm);
        mMySaveFragment = new SaveFragment(gameId);
        mMarketFragment = new GameSaveMarketFragment(gameId);
    }

    public SaveFragment getmMySaveFragment() {
        return mMySaveFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the market page.
        if (position == 0) {
            return mMySaveFragment;
        }
        return mMarketFragment;
    }

    @Override
    public int getCount() {
        return WelcomeActivity.hideSaveMarket ? 1 : 2;
    }
}
