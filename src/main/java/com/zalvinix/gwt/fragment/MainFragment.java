/*
 * Builds the home screen's bottom TabLayout and four child pages stacked in one container.
 * Switching tabs shows one page and hides the rest, so each page keeps its state. Pages are tagged
 * "0" to "3" by index, which is how a recreated view finds them again. Tab selection drives
 * showHideFragment, and setPagerBottomTabIndex switches tabs from outside.
 */
package com.zalvinix.gwt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvinix.gwt.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页主体：四个Tab页和底部导航栏
 */
public class MainFragment extends SupportFragment {

    /**
     * Title ids in tab order; entry i must belong to the page at mFragments[i].
     */
    private static final int[] TAB_TITLES = {R.string.tab_task, R.string.tab_bidding,
            R.string.tab_garage, R.string.tab_mine};

    private SupportFragment[] mFragments = new SupportFragment[4];   // 四个Tab页

    TabLayout tabLayout;                                             // 底部导航栏

    public static MainFragment newInstance() {
        Bundle bundle = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.bottom_tab);
        // Tabs are added before the listener exists, so the first tab's automatic selection starts
        // no transaction.
        for (int title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        FragmentManager fm = getChildFragmentManager();
        if (savedInstanceState == null) {
            mFragments[0] = TaskFragment.newInstance();
            mFragments[1] = BiddingFragment.newInstance();
            mFragments[2] = GarageFragment.newInstance();
            mFragments[3] = MineFragment.newInstance();
            // 一次添加四个页面，只显示第一个
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < mFragments.length; i++) {
                ft.add(R.id.fl_container, mFragments[i], String.valueOf(i));
                if (i != 0) {
                    ft.hide(mFragments[i]);
                }
            }
            ft.commit();
        } else {
            // 恢复时取回已有的页面
            for (int i = 0; i < mFragments.length; i++) {
                // Finds each page by its index tag; the one that is not hidden was showing, so its
                // tab is selected to match.
                mFragments[i] = (SupportFragment) fm.findFragmentByTag(String.valueOf(i));
                if (!mFragments[i].isHidden()) {
                    tabLayout.getTabAt(i).select();
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showHideFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    /**
     * 显示选中的页面，隐藏其他页面
     */
    private void showHideFragment(int index) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // One commit shows a single page; index 1, for example, shows the bidding page and
            // hides pages 0, 2 and 3.
            if (i == index) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        ft.commit();
    }

    /**
     * 切换底部导航栏
     */
    public void setPagerBottomTabIndex(int index) {
        // Fires onTabSelected and so showHideFragment; picking the current tab only fires
        // onTabReselected, which does nothing.
        tabLayout.getTabAt(index).select();
    }
}
