/*
 * Supplies the two feature pages of a ViewPager; only the page on screen is resumed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garnofen.fragment.GoPremiumFirstFeatureFragment;
import com.garnofen.fragment.GoPremiumFourthFragment;

/**
 * The feature pages of the GoPremium screen.
 */
public class PremiumPagerAdapter extends FragmentPagerAdapter {

    public PremiumPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the first feature page; position 1, the only other position getCount
        // allows, is the fourth.
        return position == 0 ? new GoPremiumFirstFeatureFragment() : new GoPremiumFourthFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
