/*
 * Shows a QR code built from an agent's URL and lets the user save a view that contains it as an
 * image. onCreate creates the presenter and sets up the title bar and click listeners. It then
 * shows the loading indicator and asks the presenter for agent info; the presenter's callback
 * showAgentDetail draws the code into two image views. The right title button opens a confirm
 * dialog whose save path either writes layoutQz at once or requests storage permission with code
 * 101, and onRequestPermissionsResult finishes the save once the permission is granted.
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
import com.android.chongyunbao.presenter.AgentInfoPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.QrCodeUtils;
import com.android.chongyunbao.view.constom.AlertDialog;

public class BuildImgActivity extends BaseActivity<AgentInfoPresenter> implements AgentDetailView {
    @BindView(R.id.layout_img)
    RelativeLayout layoutImg;
    @BindView(R.id.bui_img)
    ImageView buiImg;
    @BindView(R.id.img_qz)
    ImageView imgQz;
    @BindView(R.id.layout_qz)
    RelativeLayout layoutQz;
    /**
     * The bitmap shown by both buiImg and imgQz. It is null until the first successful load and is
     * null again after onDestroy.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter must be assigned before callOnStart runs, because that method calls
        // presenter.loadAgentInfo.
        presenter = new AgentInfoPresenter(this);
        callOnStart();
    }

    private void callOnStart() {
        setLeftButton(R.drawable.back_white, "", true);
        setRightButton(R.drawable.more, "", true);
        setTitle(R.string.qz_text);
        // This activity is the listener. onClick below handles these two ids along with the
        // layout_left and layout_right title-bar ids.
        buiImg.setOnClickListener(this);
        layoutImg.setOnClickListener(this);
        // The indicator shown here is dismissed in onRequestEnd.
        onRequestStart();
        presenter.loadAgentInfo(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
            // Tapping the outer image layout closes the screen the same way the back button does.
            case R.id.layout_img:
                finish();
                break;
            case R.id.layout_right:
                final AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.setTitleText("保存二维码?");
                alertDialog.setLeftButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setRightButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Storage write permission is checked at runtime only from API 23. Below
                        // that it is granted at install time, so the save runs straight away.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                CommonUtils.saveViewAsImage(BuildImgActivity.this, layoutQz);
                            } else {
                                // onRequestPermissionsResult matches request code 101 to run the
                                // deferred save of layoutQz.
                                ActivityCompat.requestPermissions(BuildImgActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                            }
                        } else {
                            CommonUtils.saveViewAsImage(BuildImgActivity.this, layoutQz);
                        }
                    }
                });
                alertDialog.show();
                break;
            // Tapping the QR image reloads agent info, and showAgentDetail then builds a new
            // bitmap.
            case R.id.bui_img:
                onRequestStart();
                presenter.loadAgentInfo(BuildImgActivity.this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //忽略权限如果有一个失败了 则为false
        boolean isPermissionsGranted = grantResults.length > 0;
        // Stops at the first denial. An empty grantResults (an interrupted request) grants nothing,
        // so the save is skipped.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isPermissionsGranted = false;//只要有一个没有得到允许，则将其设为false
                //判断权限被拒绝时，是否点击了此后不再提示
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    final AlertDialog alertDialog = new AlertDialog(this);
                    alertDialog.setMessage(getString(R.string.permissions_wr));
                    alertDialog.setCenterButton(R.string.center_y, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                break;
            }
        }
        //如果全部获取权限成功
        if (isPermissionsGranted) {
            // Only request code 101 leads to a save; any other code does nothing here.
            switch (requestCode) {
                case 101:
                    CommonUtils.saveViewAsImage(this, layoutQz);
                    break;

            }
        }

    }

    @Override
    public void showAgentDetail(AgentManagerEntity entity) {
        // The image view is made visible on every successful load.
        buiImg.setVisibility(View.VISIBLE);
        try {
            // The old bitmap is recycled only once both image views show the new one, so a failed
            // load leaves the old image on screen. Both views share the same new instance, so each
            // reload keeps one bitmap alive.
            Bitmap oldBitmap = qrBitmap;
            // The encoded text is a fixed prefix joined with entity.getUrl(). The size passed is
            // 150 dp converted to pixels for this device's density.
            qrBitmap = QrCodeUtils.createQrCode("http://www.shop.example/" + entity.getUrl(),
                    CommonUtils.dpToPx(150.0F, this));
            buiImg.setImageBitmap(qrBitmap);
            imgQz.setImageBitmap(qrBitmap);
            if (oldBitmap != null) {
                oldBitmap.recycle();
            }
        } catch (Exception e) {
            // The exception is only printed, so nothing on screen reports the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestStart() {
        showLoading(null);
    }

    @Override
    public void onRequestEnd() {
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_build_img;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null) {
            qrBitmap.recycle();
            // Clearing the field means a later showAgentDetail sees no old bitmap and does not
            // recycle this one a second time.
            qrBitmap = null;
        }
    }
}
