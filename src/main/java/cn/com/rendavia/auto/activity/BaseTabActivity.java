/*
 * Builds a tab strip over a pager. Subclasses supply the titles and the fragment for each
 * position, the count of tabs follows the titles, and the strip takes its labels from the
 * adapter's page titles.
 */
package cn.com.rendavia.auto.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.fragment.BaseFragment;

/**
 * A titled screen of tabs, one fragment each. The intent's int extra "index" picks the tab shown
 * first.
 */
public abstract class BaseTabActivity extends ICBaseActivity {
    protected String[] titles;
    protected BaseFragment[] fragments;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_base_tab);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        final String[] tabTitles = getiTitles();
        // Setting the off-screen limit to the number of tabs keeps every tab's fragment alive, so
        // switching back does not rebuild it; three titles give a limit of three.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a fragment only when it has none for that position
                // yet, so getFragment should hand out a new instance each time it is called.
                return getFragment(position);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // This comes after setupWithViewPager, so the strip follows the page; ViewPager clamps the
        // index, so an index of 5 with three tabs opens the last one.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    protected abstract String[] getiTitles();

    protected abstract BaseFragment getFragment(int position);
}
