/*
 * Shows the user's orders in four tabs, using a ViewPager bound to a SlidingTabLayout. The
 * fragments list feeds TabPagerAdapter, and titles comes from R.array.order_tabs. Selecting a page
 * calls loadData on that fragment, so a tab loads again every time it is selected. The first tab
 * is never selected by the listener and loads itself.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.view.constom.tablayout.SlidingTabLayout;
import com.android.chongyunbao.view.fragment.OrderAllFragment;
import com.android.chongyunbao.view.fragment.OrderFinishFragment;
import com.android.chongyunbao.view.fragment.OrderNonePlayFragment;
import com.android.chongyunbao.view.fragment.OrderTackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders in four tabs: all, unpaid, to receive, finished. The first tab loads itself;
 * a tab loads (again) when it is selected.
 */
public class OrderListActivity extends BaseActivity {
    private List<BaseSupportFragment> fragments;
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.order_list);
        // The array needs at least four entries, one for each fragment that getPageTitle looks up
        // by index.
        titles = getResources().getStringArray(R.array.order_tabs);
        fragments = new ArrayList<>();
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderNonePlayFragment());
        fragments.add(new OrderTackFragment());
        fragments.add(new OrderFinishFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        // A limit of 3 keeps all four fragments alive, so switching tabs never rebuilds one.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        ((SlidingTabLayout) findViewById(R.id.tab_layout)).setViewPager(viewPager);
        // onPageSelected does not fire for the starting page 0, which is why the first tab loads
        // on its own.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragments.get(position).loadData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_left) finish();
    }

    /**
     * An inner class that reads the outer fragments and titles, and always returns the same
     * fragment instances by index.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
