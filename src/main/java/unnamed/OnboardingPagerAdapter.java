/*
 * Gives the ViewPager three fixed onboarding fragments, making a new one for each position it asks
 * for.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ai.smart.translator.fragment.FirstOnboardingFragment;
import ai.smart.translator.fragment.SecondOnboardingFragment;
import ai.smart.translator.fragment.ThirdOnboardingFragment;

/**
 * The three onboarding pages, in order.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    public OnboardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to the first two pages; any other position, such as 2, gives the
        // third.
        return position == 0 ? new FirstOnboardingFragment()
                : position == 1 ? new SecondOnboardingFragment() : new ThirdOnboardingFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }

}
