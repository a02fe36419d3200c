/*
 * Shows the user's agents in a pull-to-refresh list and a QR code for the agent's page, both fed
 * by AgentManagerPresenter, which reports back through the AgentManagerView methods.
 * showAgentDetail hands the entity to the adapter and renders the QR image. showAgentManager opens
 * a share with the agent's name, URL and avatar. askSaveQrCode asks before saving the QR layout as
 * an image. From API level 23, saving needs the storage write permission, which is requested under
 * code 101 and completed in onRequestPermissionsResult.
 */
package com.android.chongyunbao.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.AgentManagerEntity;
import com.android.chongyunbao.presenter.AgentManagerPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.QrCodeUtils;
import com.android.chongyunbao.util.ShareHelper;
import com.android.chongyunbao.view.adapter.AgentManagerAdapter;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.android.chongyunbao.view.constom.RefreshListView;
import com.android.chongyunbao.view.constom.ShareMethodDialog;

public class AgentManagerActivity extends BaseActivity<AgentManagerPresenter> implements AgentManagerView {

    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.layout_qz)
    RelativeLayout layoutQz;
    @BindView(R.id.img_qz)
    ImageView imgQz;
    private AgentManagerAdapter adapter;
    /**
     * The bitmap currently shown in imgQz is kept so it can be recycled once a new QR code
     * replaces it.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AgentManagerPresenter(this);
        callOnStart();
    }

    @Override
    public void callOnStart() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.mine_agent);
        listView.setRefreshEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole agent list, and onRequestEnd ends the refresh.
                presenter.loadAgentManagers(AgentManagerActivity.this);
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new AgentManagerAdapter(this, presenter);
        listView.setAdapter(adapter);
        presenter.loadAgentManagers(this);
        onRequestStart();
    }

    @Override
    public void showAgentManager(AgentManagerEntity entity) {

        // Shares the agent's name, URL and avatar with a single space as the description text,
        // offering the SHARE_WX and SHARE_FRIENDS methods.
        ShareHelper share = new ShareHelper(this);
        share.setShareContent(entity.getName(), entity.getUrl(), " ", entity.getAvatar());
        share.open(ShareMethodDialog.SHARE_WX, ShareMethodDialog.SHARE_FRIENDS);
    }

    @Override
    public void showAgentDetail(AgentManagerEntity entity) {
        // The adapter gets the entity even when it is null; only the QR code depends on a non-null
        // entity.
        adapter.setAgent(entity);
        if (entity != null) {
            try {
                // The previous QR bitmap is recycled once the new one is shown, so repeated detail
                // loads do not keep old bitmaps and a failed load leaves the old image drawable.
                Bitmap oldBitmap = qrBitmap;
                // The QR content is a fixed base address plus the agent's url, and its size is 150
                // dp converted to pixels for this screen's density.
                qrBitmap = QrCodeUtils.createQrCode("http://www.shop.example/" + entity.getUrl(), CommonUtils.dpToPx(150.0F, this));
                imgQz.setImageBitmap(qrBitmap);
                if (oldBitmap != null)
                    oldBitmap.recycle();
            } catch (Exception e) {
                // Any failure while encoding or showing the code is only logged, and the previous
                // image stays in place.
                e.printStackTrace();
            }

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
    public int getLayoutId() {
        return R.layout.activity_agent_manager;
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        hideLoading();
        listView.onRefreshComplete();
    }

    @Override
    public void askSaveQrCode() {
        AlertDialog dialog = new AlertDialog(this);
        // The dialog asks whether to save the QR code and offers Cancel on the left and Save on
        // the right.
        dialog.setTitleText("保存二维码?");
        dialog.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // From API level 23 the storage permission is checked at runtime; below that it is
                // granted at install, so the layout is saved directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        CommonUtils.saveViewAsImage(AgentManagerActivity.this, layoutQz);
                    } else {
                        // Request code 101 is matched in onRequestPermissionsResult, which saves
                        // the layout once the permission is granted.
                        ActivityCompat.requestPermissions(AgentManagerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    }
                } else {
                    CommonUtils.saveViewAsImage(AgentManagerActivity.this, layoutQz);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults (an interrupted request) grants nothing.
        boolean isPermissionsGranted = grantResults.length > 0;
        // The loop stops at the first denied permission. When no rationale would be shown, which
        // after a denial means the system will not ask again, a dialog shows the permissions_wr
        // message.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    AlertDialog dialog = new AlertDialog(this);
                    dialog.setMessage(getString(R.string.permissions_wr));
                    dialog.setCenterButton(R.string.center_y, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                isPermissionsGranted = false;
                break;
            }
        }
        // Only request code 101 leads to an action; other codes are ignored even when granted.
        if (isPermissionsGranted) {
            switch (requestCode) {
                case 101:
                    CommonUtils.saveViewAsImage(this, layoutQz);
                    break;
            }
        }
    }
}
