/*
 * Shows the data of a MineEntity in a RefreshListView filled by MineAdapter, with pull-to-refresh
 * that asks MinePresenter to reload and a title bar that fades in as the list scrolls. initView
 * must run before the other methods, because it creates the presenter and the adapter they use.
 * Each scroll callback records the first visible row's height and top in itemMetrics.
 * computeScrollY turns those records into an approximate scroll offset, and that offset sets the
 * alpha of the title bar's colors. The reloadOnResume flag, written by the request and visibility
 * callbacks, decides whether onResume fetches the data again.
 */
package com.android.chongyunbao.view.fragment;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseFragment;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.entity.MineEntity;
import com.android.chongyunbao.presenter.MinePresenter;
import com.android.chongyunbao.util.StatusBarUtil;
import com.android.chongyunbao.view.adapter.MineAdapter;
import com.android.chongyunbao.view.constom.RefreshListView;

public class MineFragment extends BaseFragment<MinePresenter> implements MineView {
    @BindView(R.id.list_view)
    RefreshListView listView;

    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read only by onResume. Hiding the fragment clears it, and setRefreshing can set it either
     * way.
     */
    private boolean reloadOnResume;
    private MineAdapter adapter;

    /**
     * Last measured height and top for each adapter position that has been the first visible row,
     * keyed by position. A position that has never been at the top has no entry.
     */
    private SparseArray<ItemMetrics> itemMetrics = new SparseArray<>();

    /**
     * Last height the list reported for its refresh header. A positive value means the header is
     * open, and the scroll listener then hides the title bar.
     */
    private int refreshHeaderHeight = 0;

    @Override
    public void initOnce() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only stores the value in the resume flag; nothing is reloaded or redrawn here.
        reloadOnResume = refreshing;
    }

    public void updateItem(int qty) {
        // initView must have run first, because adapter is created there.
        adapter.setCartCount(qty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag is set. onRequestEnd and onHiddenChanged (with a non-empty token)
        // set it.
        if (reloadOnResume) presenter.loadMine(getActivity());
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
        // Closes the refresh header after every request, whether a pull or a reload started it.
        listView.onRefreshComplete();
        reloadOnResume = true;
    }

    public void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    public void showMine(MineEntity entity) {
        // The adapter receives the entity even when it is null; only the title text is guarded.
        adapter.setUser(entity);
        if (entity != null)tvTitle.setText(entity.getName());
    }

    @Override
    public void initView() {
        // Created before the listeners below, so the refresh callback and the adapter have a
        // presenter.
        presenter = new MinePresenter(this);
        int statusHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // The title bar is pushed down by the status bar height only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutTitle.setPadding(0, statusHeight, 0, 0);
        }
        listView.setHeadViewColor(R.color.app_black);
        listView.setHeadTextColor(R.color.white);
        // Pull-to-refresh is on; the load-more callback below does nothing.
        listView.setRefreshEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadMine(getActivity());
            }

            @Override
            public void onLoadMore() {

            }
        });

        listView.setOnRefreshHeightChangeListener(new RefreshListView.OnRefreshHeightChangeListener() {
            @Override
            public void onHeightChanged(int topHeight) {
                refreshHeaderHeight = topHeight;
            }
        });

        listView.setOnListScrollListener(new RefreshListView.OnListScrollListener() {
            @Override
            public void onListScroll(AbsListView absListView, int firstVisibleItem, int totalCount) {
                // Re-creates the map if it was cleared, so the lookups below never hit null.
                if (itemMetrics == null) {
                    itemMetrics = new SparseArray<>();
                }

                // Child 0 is the topmost view on screen, the one shown at firstVisibleItem.
                View item = absListView.getChildAt(0);
                if (item != null) {
                    ItemMetrics metrics = itemMetrics.get(firstVisibleItem);
                    if (metrics == null) {
                        metrics = new ItemMetrics();
                    }
                    metrics.height = item.getHeight();
                    metrics.top = item.getTop();
                    // SparseArray.append falls back to put when the key is not above the largest
                    // key. Revisiting a position therefore replaces its entry instead of adding a
                    // second one.
                    itemMetrics.append(firstVisibleItem, metrics);
                }

                int scrollHeight = computeScrollY(firstVisibleItem);

                // Within 3 pixels of the top, the bar's colors become fully transparent. While the
                // refresh header is open, the whole bar is also set to alpha 0. Once the header
                // closes, the bar is set back to alpha 1 so its colors can fade in again.
                if (scrollHeight < 3) {
                    int color = Color.argb(0, 10, 10, 10);
                    int fontColor = Color.argb(0, 255, 255, 255);
                    layoutTitle.setBackgroundColor(color);
                    tvTitle.setTextColor(fontColor);
                    if (refreshHeaderHeight > 0) {
                        if (layoutTitle.getAlpha() > 0) {
                            layoutTitle.setAlpha(0f);
                            tvTitle.setAlpha(0F);
                        }
                    } else {
                        if (layoutTitle.getAlpha() == 0) {
                            layoutTitle.setAlpha(1f);
                            tvTitle.setAlpha(1f);
                        }
                    }
                } else {
                    // Brings the bar back if it was hidden while the refresh header was open.
                    if (layoutTitle.getAlpha() == 0) {
                        layoutTitle.setAlpha(1f);
                        tvTitle.setAlpha(1f);
                    }
                    // The fade spans 50 dp. With density 2, distance is 100 px, so scrollHeight 40
                    // gives 40 * 255 / 100 = 102. scrollHeight 150 gives 382, which the next line
                    // clamps to 255.
                    float distance = 50.0F * getResources().getDisplayMetrics().density;
                    int alpha = (int) (scrollHeight * 255 / distance);
                    if (alpha > 255) alpha = 255;
                    int color = Color.argb(alpha, 10, 10, 10);
                    int fontColor = Color.argb(alpha, 255, 255, 255);
                    layoutTitle.setBackgroundColor(color);
                    tvTitle.setTextColor(fontColor);
                }
            }
        });
        adapter = new MineAdapter(getActivity(),presenter);
        listView.setAdapter(adapter);
        // Twice the platform's default friction makes flings slow down sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 2);
    }

    /**
     * Estimates the scroll distance in pixels. It adds the recorded heights of all positions above
     * the first visible one, then subtracts that row's top, which is zero or negative once the row
     * starts to scroll off. With heights 300 and 200 at positions 0 and 1 and top -50 at position
     * 2, the result is 550. Positions with no record add nothing, so after a fast jump the value
     * can come out short.
     */
    private int computeScrollY(int firstVisibleItem) {
        int h = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            ItemMetrics metrics = itemMetrics.get(i);
            if (metrics != null) {
                h += metrics.height;
            }
        }
        ItemMetrics metrics = itemMetrics.get(firstVisibleItem);
        // A position with no record counts as top 0.
        h -= (metrics != null ? metrics : new ItemMetrics()).top;
        return h;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment while a token is stored loads at once and lets later resumes
        // reload. Showing it without a token, or hiding it, stops resume reloads.
        if (!hidden) {
            String token = CacheManager.getInstance().getToken(getActivity());
            if (!TextUtils.isEmpty(token)) {
                presenter.loadMine(getActivity());
                reloadOnResume = true;
            } else {
                reloadOnResume = false;
            }
        } else {
            reloadOnResume = false;
        }
    }

    /**
     * Pixel height and top of one row, as measured the last time it was the first visible row.
     */
    class ItemMetrics {
        private int height;

        private int top;
    }
}
