/*
 * The main tab host. TAB_IDS and fragments are parallel arrays, and current is the index of the
 * tab shown. onCreate adds all four fragments at once, tagged by their index, and hides every one
 * but current. selectTab then swaps hide and show and moves the selected state on the tab bar. An
 * "exit" extra closes the activity, whether it arrives at creation or through onNewIntent.
 * onResume refreshes the Mine badge from POPManager, and activity results are passed to
 * UMShareAPI.
 */
package com.android.chongyunbao.view.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.view.fragment.FindFragment;
import com.android.chongyunbao.view.fragment.HomeFragment;
import com.android.chongyunbao.view.fragment.MineFragment;
import com.android.chongyunbao.view.fragment.NaTypeFragment;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.umeng.socialize.UMShareAPI;

/**
 * The main screen: four tabs (home, categories, find, mine) over a bottom bar. The tabs' fragments
 * are all added at start and switched with hide and show.
 */
public class MainActivity extends BaseActivity {

    /**
     * Index i here matches fragments[i]; onResume casts index 3 to MineFragment, so the Mine entry
     * must stay fourth.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_type, R.id.tab_find, R.id.tab_mine};

    private final Fragment[] fragments = {new HomeFragment(), new NaTypeFragment(), new FindFragment(), new MineFragment()};
    /**
     * Starts at 0, so the home tab is shown first.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any fragment is added, so an activity that is finishing builds no tabs.
        if (exitRequested(getIntent())) return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            if (fragments[i] != null) {
                // The tag is the index as a string, "0" to "3".
                transaction.add(R.id.layout_main, fragments[i], String.valueOf(i));
                if (i != current) transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        findViewById(TAB_IDS[current]).setSelected(true);
    }

    /** The Mine tab's badge counts the customer-service conversations. */
    @Override
    protected void onResume() {
        super.onResume();
        ((MineFragment) fragments[3]).updateItem(POPManager.getSessionList().size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running closes on "exit"; any other intent leaves the tab
        // state as it is.
        exitRequested(intent);
    }

    /** Finishes on the boolean extra "exit". */
    private boolean exitRequested(Intent intent) {
        if (intent.getBooleanExtra("exit", false)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The loop has no break; with distinct ids, at most one tab matches.
            if (TAB_IDS[i] == v.getId()) selectTab(i);
        }
    }

    /** Tapping the tab already shown scrolls the Mine tab back to its top. */
    private void selectTab(int index) {
        if (index == current) {
            if (fragments[index] instanceof MineFragment) ((MineFragment) fragments[index]).scrollToTop();
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragments[current] != null) transaction.hide(fragments[current]);
        if (fragments[index] != null) transaction.show(fragments[index]);
        transaction.commit();
        // The old tab is deselected before current is updated; after that line the old index would
        // be lost.
        findViewById(TAB_IDS[current]).setSelected(false);
        findViewById(TAB_IDS[index]).setSelected(true);
        current = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, the share API would not receive the results of sign-in or share flows
        // started from the fragments.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
