/*
 * Form where the user picks age, height and sex from list dialogs and saves them to CacheManager
 * under the bluetooth_age, bluetooth_stature and bluetooth_sex keys that
 * BluetoothActivity.startMeasurement reads. initViews fills the option lists and prefills from the
 * cache. Each pick sets both a raw field and its label, and the right button checks the labels,
 * stores the fields and finishes.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.view.constom.AddressDialog;

import java.util.ArrayList;
import java.util.List;

public class BluetoothInfoActivity extends BaseActivity {

    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_stature)
    TextView tvStature;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.layout_age)
    LinearLayout layoutAge;
    @BindView(R.id.layout_stature)
    LinearLayout layoutStature;
    @BindView(R.id.layout_sex)
    LinearLayout layoutSex;
    /**
     * Raw picked values without a unit suffix, which is the form cached and later parsed as
     * integers; the labels add the suffix.
     */
    private String age;
    private String stature;
    private String sex;
    /**
     * Ages 20 to 69 (50 entries) and, below, heights 140 to 189 cm (50 entries), filled in
     * initViews.
     */
    private List<String> ageOptions = new ArrayList<String>();
    private List<String> statureOptions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_age:
                // A new dialog is built on each tap; the picked string is stored raw in age, with
                // the suffix only on the label.
                AddressDialog ageDialog = new AddressDialog(this);
                ageDialog.setAddresses(ageOptions);
                ageDialog.setOnAddressSelectListener(new AddressDialog.OnAddressSelectListener() {
                    @Override
                    public void onAddressSelected(String address) {
                        age = address;
                        tvAge.setText(address + "岁");
                    }
                });
                ageDialog.show();
                break;
            case R.id.layout_stature:
                AddressDialog statureDialog = new AddressDialog(this);
                statureDialog.setAddresses(statureOptions);
                statureDialog.setOnAddressSelectListener(new AddressDialog.OnAddressSelectListener() {
                    @Override
                    public void onAddressSelected(String address) {
                        stature = address;
                        tvStature.setText(address + "cm");
                    }
                });
                statureDialog.show();
                break;
            case R.id.layout_sex:
                AddressDialog sexDialog = new AddressDialog(this);
                // Sex options come from the sex_array resource; BluetoothActivity compares the
                // stored string against a fixed value, so the array's wording matters.
                sexDialog.setAddresses(getResources().getStringArray(R.array.sex_array));
                sexDialog.setOnAddressSelectListener(new AddressDialog.OnAddressSelectListener() {
                    @Override
                    public void onAddressSelected(String address) {
                        sex = address;
                        tvSex.setText(address);
                    }
                });
                sexDialog.show();
                break;
            case R.id.layout_left:
                finish();
                break;
            case R.id.layout_right:
                // Validation reads the labels in order and reports only the first empty one;
                // nothing is saved until all three are filled.
                if (TextUtils.isEmpty(tvAge.getText().toString())) {
                    Toast.makeText(this, "请选择您的年龄", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvStature.getText().toString())) {
                    Toast.makeText(this, "请选择您的身高", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(tvSex.getText().toString())) {
                    Toast.makeText(this, "请选择您的性别", Toast.LENGTH_SHORT).show();
                }else {
                    // Values are stored without suffixes so startMeasurement can parse them as
                    // integers.
                    CacheManager.getInstance().putString(this,"bluetooth_age",age);
                    CacheManager.getInstance().putString(this,"bluetooth_stature",stature);
                    CacheManager.getInstance().putString(this,"bluetooth_sex",sex);
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    private void initViews() {
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.bluetooth_info);
        setRightButton(0, R.string.save, true);

        // Upper bounds are exclusive, so 69 and 189 are the largest options.
        for (int i = 20; i < 70; i++) {
            ageOptions.add(i + "");
        }
        for (int i = 140; i < 190; i++) {
            statureOptions.add(i + "");
        }
        layoutAge.setOnClickListener(this);
        layoutStature.setOnClickListener(this);
        layoutSex.setOnClickListener(this);

        // On first use the cached values may be null or empty; the labels are prefilled only when
        // the cached age is non-empty.
        age = CacheManager.getInstance().getString(this,"bluetooth_age");
        stature = CacheManager.getInstance().getString(this,"bluetooth_stature");
        sex = CacheManager.getInstance().getString(this,"bluetooth_sex");
        if (!TextUtils.isEmpty(age))
        tvStature.setText(stature + "cm");
        if (!TextUtils.isEmpty(age))
        tvAge.setText(age + "岁");
        if (!TextUtils.isEmpty(age))
        tvSex.setText(sex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_info;
    }

}
