/*
 * Supplies the five pages of the plant detail pager and tracks which page is showing.
 * FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet, so each index
 * builds a new fragment of a fixed class. setPrimaryItem records the fragment the pager makes
 * current, and getFragment hands it to callers.
 */
package quavalia.com.yuwei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import quavalia.com.yuwei.baseclass.BaseFragment;
import quavalia.com.yuwei.fragment.AboutUsFragment;
import quavalia.com.yuwei.fragment.CurveFragment;
import quavalia.com.yuwei.fragment.InverterAlertListFragment;
import quavalia.com.yuwei.fragment.InverterListFragment;
import quavalia.com.yuwei.fragment.PlantHomeFragment;

/**
 * Description:电站详情页ViewPager的adapter
 */
public class PlantDetailViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private BaseFragment currentFragment;

    public PlantDetailViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;
        switch (i) {
            case 0:
                fragment = new PlantHomeFragment();
                break;
            case 1:
                fragment = new CurveFragment();
                break;
            case 2:
                fragment = new InverterListFragment();
                break;
            case 3:
                fragment = new InverterAlertListFragment();
                break;
            case 4:
                fragment = new AboutUsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem: indexes 0 to 4 each have one.
        return 5;
    }

    public synchronized BaseFragment getFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates BaseFragment subclasses.
        currentFragment = ((BaseFragment) object);
        super.setPrimaryItem(container, position, object);
    }
}
