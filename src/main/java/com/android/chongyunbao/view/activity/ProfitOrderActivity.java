/*
 * Hosts two fragment pages in a ViewPager with a tab for each, and starts on the second page when
 * the "switch" extra is non-empty. The loaded flags ensure this screen calls each page's
 * loadData() at most once. The starting page is marked loaded up front, and the other page is
 * loaded the first time it is selected, whether by a swipe or a tab click.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.base.BaseSupportFragment;
import com.android.chongyunbao.view.fragment.ProfitManagerFragment;
import com.android.chongyunbao.view.fragment.ProfitShopFragment;

/**
 * 收益明细：店铺收入（左）和团队收益（右）两页，读取 "status"（时段）；"switch" 有值时先打开右页。
 * 打开时那一页自己加载，另一页在第一次被选中时通过 loadData() 加载。
 */
public class ProfitOrderActivity extends BaseActivity {

    /**
     * getItem returns these same instances, so loadData() acts on the fragments the pager shows.
     */
    private final BaseSupportFragment[] fragments = {new ProfitShopFragment(), new ProfitManagerFragment()};
    private final boolean[] loaded = new boolean[2];
    private final int[] tabIds = {R.id.tab_shop, R.id.tab_manager};
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.profit_order);
        int first = TextUtils.isEmpty(getIntent().getStringExtra("switch")) ? 0 : 1;
        // Marked before the listener is attached, so returning to the starting page never loads it
        // again.
        loaded[first] = true;
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // Runs before the listener is added, so this initial selection triggers no load. For
        // example, with "switch" set the pager opens on page 1, and the first swipe to page 0
        // calls its loadData().
        viewPager.setCurrentItem(first);
        selectTab(first);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (!loaded[position]) {
                    loaded[position] = true;
                    fragments[position].loadData();
                }
            }
        });
        // Tab clicks only move the pager; the page change listener then updates the tabs and does
        // any first load.
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void selectTab(int position) {
        // Exactly one tab ends up selected, the one matching position.
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profit_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tab_shop:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_manager:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
