/*
 * Supplies two fixed pages to a view pager and builds each page's fragment fresh when the pager
 * asks for it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ai.smart.translator.fragment.FavoriteFragment;
import ai.smart.translator.fragment.HistoryFragment;

/**
 * The History and Favorite tabs. notifyDataSetChanged replaces both pages with new ones, so they
 * show the stored data as it is now.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the Favorite page; getCount keeps positions to 0 and 1.
        return position == 0 ? new HistoryFragment() : new FavoriteFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "History" : "Favorite";
    }

    @Override
    public int getItemPosition(Object object) {
        // Without POSITION_NONE the pager would keep the pages it already holds, and a change to
        // the data would not reach them.
        return POSITION_NONE;
    }

}
