/*
 * Runs the home screen: a refreshable list fed by HomePresenter, a scan button that needs camera
 * permission, a search entry and a back-to-top image. Home data loads on the first onStart and
 * again on pull-to-refresh, and showHome hands its sections to HomeAdapter. While the list
 * scrolls, the height and top of each row seen in first position are cached in itemSizes and
 * summed to estimate the scroll offset, which decides whether the back-to-top image shows. The
 * banner is started on visible resume or show and stopped on hide or stop, and each visible resume
 * also runs the update check.
 */
package com.android.chongyunbao.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseFragment;
import com.android.chongyunbao.presenter.HomePresenter;
import com.android.chongyunbao.model.entity.HomeEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.LogUtil;
import com.android.chongyunbao.view.adapter.HomeAdapter;
import com.android.chongyunbao.view.activity.ScanQcActivity;
import com.android.chongyunbao.view.activity.SearchKeyActivity;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.android.chongyunbao.view.constom.RefreshListView;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {
    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.img_scan)
    ImageView scanImage;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.start_img)
    ImageView startImg;
    /**
     * Scroll offset in pixels beyond which the back-to-top image appears; set in initView to
     * 420/750 of the screen width.
     */
    private int headerHeight;
    private HomeAdapter homeAdapter;
    /**
     * Maps a row position to its last measured height and top; only rows that have been the first
     * visible child have entries.
     */
    private SparseArray<ItemSize> itemSizes = new SparseArray<>();
    /**
     * Makes onStart load the home data only the first time.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initOnce() {
        presenter = new HomePresenter(this);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {
        // Only ends the pull-to-refresh state; onRequestStart shows no loading indicator for this
        // screen.
        listView.onRefreshComplete();
    }

    @Override
    public void initView() {
        // Example: on a 1080-pixel-wide screen, 1080 * 420 / 750 = 604.8, truncated to 604.
        headerHeight = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 420f / 750);
        listView.setRefreshEnabled(true, true);
        // The home list has a single page, so load-more is marked finished from the start.
        listView.setLoadFinish(true);
        // Doubles the platform's default scroll friction, so flings slow down faster.
        listView.setFriction(ViewConfiguration
                .getScrollFriction() * 2);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadHome(getActivity());
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnListScrollListener(new RefreshListView.OnListScrollListener() {
            @Override
            public void onListScroll(AbsListView view,
                                     int firstVisibleItem, int totalCount) {
                if (itemSizes == null) {
                    itemSizes = new SparseArray<>();
                }
                // Child 0 is the row at position firstVisibleItem.
                View item = view.getChildAt(0);
                if (item != null) {
                    ItemSize size = itemSizes.get(firstVisibleItem);
                    // An existing entry is reused, so a row seen again has its measurements
                    // updated in place.
                    if (size == null) {
                        size = new ItemSize();
                    }
                    size.height = item.getHeight();
                    size.top = item.getTop();
                    // SparseArray.append falls back to put when the key is not the largest, so an
                    // existing key is overwritten, not duplicated.
                    itemSizes.append(firstVisibleItem, size);
                }
                int scroll = HomeFragment.this.computeScrollY(
                        firstVisibleItem);
                // The image is shown only once the estimated offset exceeds headerHeight.
                startImg.setVisibility(scroll > headerHeight ? View.VISIBLE : View.GONE);
            }
        });
        homeAdapter = new HomeAdapter(getActivity());
        listView.setAdapter(homeAdapter);
        scanImage.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        startImg.setOnClickListener(this);
    }

    /**
     * Estimates the scroll offset as the sum of cached heights of the rows above pos, minus the
     * top of row pos, which is zero or negative while that row is partly scrolled off. Rows never
     * measured count as zero height, and an unmeasured pos counts as top 0. Example: rows 0 and 1
     * cached at 600 and 200 pixels and row 2 at top -50 give 800 - (-50) = 850.
     */
    private int computeScrollY(int pos) {
        int height = 0;
        for (int i = 0; i < pos; i++) {
            ItemSize size = itemSizes.get(i);
            if (size != null) {
                height += size.height;
            }
        }
        ItemSize size = itemSizes.get(pos);
        if (size == null) {
            size = new ItemSize();
        }
        return height - size.top;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstLoad) {
            presenter.loadHome(getActivity());
            firstLoad = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the banner stopped while another fragment covers this one.
        if (hidden) {
            homeAdapter.stopBanner();
        } else {
            homeAdapter.startBanner();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                startActivity(new Intent(getActivity(), SearchKeyActivity.class));
                break;
            case R.id.start_img:
                listView.setSelection(0);
                startImg.setVisibility(View.GONE);
                break;
            case R.id.img_scan:
                // Runtime permission checks apply only from API 23; earlier versions grant the
                // camera permission at install.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(getActivity(), ScanQcActivity.class));
                    } else {
                        // Request code 101 is matched in onRequestPermissionsResult to open the
                        // scanner after a grant.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                    }
                } else {
                    startActivity(new Intent(getActivity(), ScanQcActivity.class));
                }
                break;
        }
    }

    @Override
    public void showHome(HomeEntity entity) {
        homeAdapter.setData(entity.getAd_list(), entity.getNew_list(),
                entity.getRecommend(), entity.getAdvert(), entity.getHot_goods(), entity.getSpecial_list(), entity.getRecommend_goods());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry is enough to skip opening the scanner, and an empty result (an
        // interrupted request) or another request code grants nothing.
        boolean allGranted = requestCode == 101 && grantResults.length > 0;
        // Example: {GRANTED} opens the scanner, while {DENIED} or an empty array does not.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            startActivity(new Intent(getActivity(), ScanQcActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume while the fragment is hidden skips both the banner and the update check.
        if (!isHidden()) {
            homeAdapter.startBanner();
            checkUpdate();
        }
    }

    /**
     * Registers the update check. When an update is reported and the
     * versionCode passes CommonUtils.isUpdateAvailable, it shows a dialog that cannot be
     * cancelled.
     */
    @Override
    public void checkUpdate() {
        PgyUpdateManager.register(getActivity(), new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
            }

            @Override
            public void onUpdateAvailable(String result) {
                LogUtil.log(result);
                // Any parse error or missing field is caught below and only printed, so no dialog
                // appears.
                try {
                    JSONObject json = new JSONObject(result);
                    if (json != null && json.has("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data != null && data.has("versionCode") &&
                                CommonUtils.isUpdateAvailable(data.getString("versionCode"), getActivity())) {
                            //最新版本的描述
                            String changelog = data.getString("releaseNote");
                            AlertDialog alertDialog = new AlertDialog(getActivity());
                            // Closing also finishes the hosting activity, so the screen is not
                            // left open without updating.
                            alertDialog.setLeftButton(R.string.app_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });
                            alertDialog.setMessageGravity(Gravity.LEFT);
                            // Opens the download address through ACTION_VIEW in an app able to
                            // handle it.
                            alertDialog.setRightButton(R.string.update_goto, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转到下载页面
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://download.example/app.apk"));
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setTitle(R.string.update_app);
                            alertDialog.setMessage(changelog);
                            // Not cancellable, leaving the two buttons as the only way to act on
                            // it.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with startBanner in onResume and onHiddenChanged.
        homeAdapter.stopBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The news ticker is stopped only on destroy, not on hide or stop.
        homeAdapter.stopNewsTicker();
    }

    /**
     * Measured height and top offset of one row, recorded when it was the first visible child.
     */
    class ItemSize {
        private int height;
        private int top;
    }
}
