/*
 * Lists agent entries from AgentPresenter in a ListView with a letter side bar and a pinned
 * section header. onCreate converts sizes from dp to pixels, then callOnStart sets up the title,
 * adapter and listeners and asks the presenter to load entries for the intent's uid.
 * showAgentNames sizes and fills the side bar and names the header; showAgentManagers hands
 * entries to the adapter. Touching a letter jumps to its section, and scrolling keeps the header
 * text and position in step with the top section.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.AgentManagerEntity;
import com.android.chongyunbao.presenter.AgentPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.adapter.HailAdapter;
import com.android.chongyunbao.view.constom.SideBar;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class HailListActivity extends BaseActivity<AgentPresenter> implements
        AgentManagerListView{
    private HailAdapter adapter;

    /**
     * Pixel sizes converted from dp: header 20, side bar width 25, one side bar letter 18.
     */
    private int headerHeight;
    private int sideBarWidth;
    private int letterHeight;

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_head)
    TextView tvHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AgentPresenter(this);
        sideBarWidth = CommonUtils.dpToPx(25.0F, HailListActivity.this);
        letterHeight = CommonUtils.dpToPx(18.0F, HailListActivity.this);
        callOnStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hail_list;
    }

    @Override
    public void showAgentManagers(List<AgentManagerEntity> entities) {
        adapter.setData(entities);
        // A null list hides the pinned header, since there is no entry to name a section.
        if (entities == null) {
            tvHead.setVisibility(View.GONE);
        }
    }



    @Override
    public void showAgentNames(List<String> names) {
        // The side bar is as tall as its letters need: with 10 names and letterHeight of 18 px at
        // density 1, it is 25 by 180 px, pinned to the right edge and centred vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sideBarWidth, names.size() * letterHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        sideBar.setLayoutParams(params);
        sideBar.setData(names);
        if (names.size() > 0) {
            tvHead.setText(names.get(0));
            tvHead.setVisibility(View.VISIBLE);
        } else {
            tvHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
        }
    }

    @Override
    public void callOnStart() {
        headerHeight = CommonUtils.dpToPx(20.0F, HailListActivity.this);
        setLeftButton(R.drawable.back, "", true);
        setTitle(getIntent().getStringExtra("title"));
        adapter = new HailAdapter(this, presenter);
        listView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Only the first character of the touched letter is matched; findSectionPosition
                // returns -1 when no section starts with it, and the list then stays where it is.
                int pos = adapter.findSectionPosition(letter.charAt(0));
                if (pos != -1) {
                    listView.setSelection(pos);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter.getDataSize() > 0) {
                    if (firstVisibleItem != 0) {
                        // The entry under the list's top-left pixel names the section the header
                        // shows.
                        int pos = listView.pointToPosition(0, 0);
                        tvHead.setText(adapter.getEntity(pos).getPinyin());

                        // push the pinned header up while the next section's header scrolls into it
                        View child = view.getChildAt(adapter.findShowPosition(firstVisibleItem) - firstVisibleItem);
                        if (child != null) {
                            // Example with headerHeight 20 px: a section header whose top is at 12
                            // moves the pinned header to y = -8, pushing it 8 px up; once that top
                            // reaches 0 or is 20 or more, the header returns to y = 0.
                            if (child.getTop() > 0 && child.getTop() < headerHeight) {
                                ViewHelper.setY(tvHead, child.getTop() - headerHeight);
                            } else {
                                ViewHelper.setY(tvHead, 0);
                            }
                        }
                    } else {
                        if (adapter.getDataSize() > 0) {
                            tvHead.setText(adapter.getEntity(0).getPinyin());
                            ViewHelper.setY(tvHead, 0);
                        }
                    }
                }
            }
        });
        // Loading starts only after the adapter and listeners are in place, with the uid extra
        // from the starting intent.
        presenter.loadAgentManagers(getIntent().getStringExtra("uid"));
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
    dismissLoading();
    }
}
