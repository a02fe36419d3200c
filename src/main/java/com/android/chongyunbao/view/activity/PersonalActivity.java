/*
 * Shows the user's name, sex and avatar from the MineEntity extra and lets each be changed: sex
 * through SexSelectDialog, and the avatar through PhotoDialog, which starts the camera or the
 * album for a result. onActivityResult writes the returned picture to a new JPEG in the cache
 * directory and hands it to FileUploadPresenter. showUploadFile then keeps the uploaded name in
 * avatar and displays it. The save button sends the trimmed name, sex and avatar to submitInfo,
 * and onInfoSaved closes the screen.
 */
package com.android.chongyunbao.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.model.entity.MineEntity;
import com.android.chongyunbao.presenter.FileUploadPresenter;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.constom.PhotoDialog;
import com.android.chongyunbao.view.constom.SexSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user's avatar, name and sex ("entity" = MineEntity). A picture from the camera or the album
 * is uploaded at once; the right button saves name, sex and the uploaded avatar.
 */
public class PersonalActivity extends BaseActivity<FileUploadPresenter> implements UploadView {
    /**
     * Request codes that onActivityResult uses to tell a camera picture from an album pick; any
     * code other than REQUEST_CAMERA is read as an album uri.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_sex)
    LinearLayout layoutSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.layout_photo)
    RelativeLayout layoutPhoto;
    @BindView(R.id.round_view)
    ImageView roundImageView;

    /**
     * Sex code as showSex reads it: "0" male, "1" female, anything else shown as unset; submitInfo
     * sends it unchanged.
     */
    private String sex = "";
    /**
     * Stays empty until an upload reports back through showUploadFile, so saving before picking a
     * new picture sends an empty avatar.
     */
    private String avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FileUploadPresenter(this);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.personal_title);
        setRightButton(0, R.string.save, true);
        layoutName.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
        layoutPhoto.setOnClickListener(this);
        // Without the extra, the fields stay empty and loadImage gets a null url together with the
        // default_mine drawable.
        MineEntity entity = getIntent().getParcelableExtra("entity");
        String url = null;
        if (entity != null) {
            tvName.setText(entity.getName());
            showSex(entity.getSex());
            url = entity.getAvatar();
        }
        GlideImageLoader.loadImage(roundImageView, ImageView.ScaleType.CENTER_CROP, url, R.drawable.default_mine);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    private void showSex(String sex) {
        this.sex = sex;
        // For example, "1" selects sex_female, while null or "2" fall through to sex_none; calling
        // equals on the literal keeps a null sex from throwing.
        tvSex.setText("0".equals(sex) ? R.string.sex_male : "1".equals(sex) ? R.string.sex_female : R.string.sex_none);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_right:
                presenter.submitInfo(this, tvName.getText().toString().trim(), sex, avatar);
                break;
            case R.id.layout_name:
                tvName.requestFocus();
                break;
            case R.id.layout_sex:
                SexSelectDialog sexDialog = new SexSelectDialog(this);
                sexDialog.setOnSexSelectListener(new SexSelectDialog.OnSexSelectListener() {
                    @Override
                    public void onSexSelected(boolean isSelected, String result, Dialog dialog) {
                        // A selection that is not confirmed leaves the stored sex unchanged.
                        if (isSelected) showSex(result);
                    }
                });
                sexDialog.show();
                break;
            case R.id.layout_photo:
                PhotoDialog photoDialog = new PhotoDialog(this);
                photoDialog.setOnSelectedListener(new PhotoDialog.OnPhotoSelectedListener() {
                    @Override
                    public void onSelected(boolean selected, int type, Dialog dialog) {
                        if (type == PhotoDialog.TYPE_CAMERA) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else if (type == PhotoDialog.TYPE_ALBUM) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                        }
                        // Dismissed for any type, so a choice other than camera or album just
                        // closes the dialog.
                        dialog.dismiss();
                    }
                });
                photoDialog.show();
                break;
        }
    }

    /** The camera hands back its picture as a bitmap, the album as a uri: either goes to a file and up. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data uploads nothing.
        if (resultCode != RESULT_OK || data == null) return;
        // The millisecond timestamp in the name keeps successive pictures from sharing a file.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // Copies the album stream in 8 KB chunks until read returns -1 at its end.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing extra, an unreadable uri or a write error, shows the
            // toast and skips the upload.
            Toast.makeText(this, R.string.photo_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.uploadImage(this, file);
    }

    @Override
    public void showUploadFile(String name, File file) {
        // Kept for the next save, and the picture is loaded from the same name.
        avatar = name;
        GlideImageLoader.loadImage(roundImageView, ImageView.ScaleType.CENTER_CROP, name, R.drawable.default_mine);
    }

    /** Saved on the server. */
    @Override
    public void onInfoSaved() {
        Toast.makeText(this, R.string.personal_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showUploadProgress(String name, File file) {
    }

    @Override
    public void showUploadResult(boolean isSuccess, int tag) {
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
