/*
 * Shows three fragment pages in a ViewPager with a sliding tab strip above it: not used, record
 * and expired, as the field comments label them. onCreate calls callOnStart, which fills the
 * fragment list and titles, gives the pager an adapter, attaches the tabs and registers a page
 * listener that asks the selected fragment to load its data. The inner adapter reads the outer
 * list and titles array, so both must be filled before the pager receives it. The list order sets
 * the page order.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.view.constom.tablayout.SlidingTabLayout;
import com.android.chongyunbao.view.constom.tablayout.listener.TabListener;
import com.android.chongyunbao.view.fragment.FragmentExpire;
import com.android.chongyunbao.view.fragment.FragmentNotUsed;
import com.android.chongyunbao.view.fragment.FragmentRecord;

import java.util.ArrayList;
import java.util.List;

public class PreferentialActivity extends BaseActivity implements TabListener {
  private FragmentNotUsed notUsedFragment; // 未使用
  private FragmentRecord recordFragment; // 记录
  private FragmentExpire expireFragment; // 已过期
  /**
   * Pages in tab order. The adapter reads this list for the page count and for each page, and
   * overwrites entries with the fragments the manager actually shows.
   */
  private List<BaseSupportFragment> fragments;
  private TabPagerAdapter pagerAdapter;
  /**
   * Tab labels indexed by page position. The array must hold at least as many entries as
   * fragments, or getPageTitle goes out of bounds.
   */
  private String[] titles;
  @BindView(R.id.tab_layout) SlidingTabLayout slidingTabLayout;
  @BindView(R.id.view_pager) ViewPager viewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // callOnStart uses the bound viewPager and slidingTabLayout, so it is called after
    // super.onCreate.
    callOnStart();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_preferential;
  }

  // 初始化TabLayout Fragment数据
  private void callOnStart() {
    setLeftButton(R.drawable.back_white, "", true);
    setTitle(R.string.preferential);

    fragments = new ArrayList<>();
    titles = getResources().getStringArray(R.array.preferential);
    notUsedFragment = new FragmentNotUsed();
    recordFragment = new FragmentRecord();
    expireFragment = new FragmentExpire();
    fragments.add(notUsedFragment);
    fragments.add(recordFragment);
    fragments.add(expireFragment);
    // The adapter is built only after the list holds all three fragments, so getCount reports 3
    // from the start.
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    slidingTabLayout.setViewPager(viewPager);
    slidingTabLayout.setOnTabSelectListener(this);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
          // Runs loadData every time a page is selected, not only the first time. Page 0 gets
          // no call on first display, because selection never changes.
          fragments.get(position).loadData();
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Both tab callbacks are empty, so data loading is driven only by onPageSelected.
   */
  @Override public void onTabSelected(int position) {}
  @Override public void onTabDeselected(int position) {}

  @Override
  public void onClick(View v) {
      switch (v.getId()) {
        // Only the left header button is handled; clicks on any other id do nothing.
        case R.id.layout_left: finish(); break;
      }
  }

  /**
   * Serves pages straight from the outer fragments list and titles array instead of keeping its
   * own copies.
   */
  private class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    /**
     * After a recreation the manager hands back the pages it restored, not the new ones in the
     * list, so the list is pointed at the page actually shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Object page = super.instantiateItem(container, position);
      fragments.set(position, (BaseSupportFragment) page);
      return page;
    }

    /**
     * The super call is left out, so pages that move off screen are not detached by this adapter
     * and keep their views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
  }
}
