/*
 * Screen that reads weight from a Bluetooth scale through the BleManager singleton. onCreate sizes
 * the header, asks the adapter to turn on and registers a ScaleCallback whose events update the
 * title, state label and weight text. A tap on tv_measurement passes permission checks, then
 * startMeasurement builds a UserInfo from the age, height and sex cached by BluetoothInfoActivity
 * and starts measuring. WeightData from onMeasuredWithWeight is kept in healthData for
 * HealthReportActivity, and onDestroy releases BleManager.
 */
package com.android.chongyunbao.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.util.StatusBarUtil;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.jalbetec.scale.ble.BleManager;
import com.jalbetec.scale.ble.ScaleCallback;
import com.jalbetec.scale.model.UserInfo;
import com.jalbetec.scale.model.WeightData;

public class BluetoothActivity extends BaseActivity {

    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_measurement)
    TextView tvMeasurement;
    @BindView(R.id.tv_report)
    TextView tvReport;
    /**
     * Set only by onMeasuredWithWeight and null until then; passed as is to HealthReportActivity.
     */
    private WeightData healthData;
    /**
     * Rebuilt from the cached body data on each startMeasurement.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        checkBluetooth();
        bindScaleListener();
    }

    /**
     * enable stays false when the device has no adapter or enable() reports an immediate failure.
     * In that case the title changes and a one-button dialog explains; the same flag is returned.
     */
    private boolean checkBluetooth() {
        //检查蓝牙开关
        boolean enable = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            enable = bluetoothAdapter.enable();
        }
        if (!enable) {
            setTitle(R.string.close_bluetooth);
            AlertDialog dialog = new AlertDialog(this);
            dialog.setMessage(R.string.msg_bluetooth);
            dialog.setCenterButton(R.string.center_y, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            setTitle(R.string.open_bluetooth);
        }
        return enable;
    }

    private void initViews() {
        setTitleBackground(R.color.transparent);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.add_location);
        //操作
        setRightButton(0, R.string.edit, true);

        // The cast requires layoutHead's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutHead.getLayoutParams();
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The height is 684/750 of the screen width: 1080 px wide gives 684*1080/750 = 984 with
        // integer division. On M and above the status bar height becomes top padding and the
        // height stays 984; below M it is subtracted instead, so a 72 px bar gives 912.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutHead.setPadding(0, statusBarHeight, 0, 0);
            lp.height = (684 * getResources().getDisplayMetrics().widthPixels) / 750;
        } else {
            lp.height = (684 * getResources().getDisplayMetrics().widthPixels) / 750 - statusBarHeight;
        }
        layoutHead.setLayoutParams(lp);

        tvMeasurement.setOnClickListener(this);
        tvReport.setOnClickListener(this);
    }

    private void bindScaleListener() {
        // Registers the callback with the BleManager singleton; each event updates this activity's
        // views until release runs in onDestroy.
        BleManager.getInstance().init(getApplicationContext(), new ScaleCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {
                // Any found device is connected at once; a null device is ignored.
                if (device != null) {
                    BleManager.getInstance().connectDevice(device);
                }
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                setTitle(R.string.conn_bluetooth);
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device) {
                // Resets the state label and button text, then reconnects the same device, so a
                // dropped scale is retried without user action.
                setTitle(R.string.un_conn_bluetooth);
                tvState.setVisibility(View.INVISIBLE);
                tvMeasurement.setText(R.string.reset_measurement);
                if (device != null) {
                    BleManager.getInstance().connectDevice(device);
                }
            }

            // The device-scoped measurement callbacks do nothing; only the device-less variants
            // below update the weight.
            @Override
            public void onDeviceMeasured(BluetoothDevice device, float weight, float impedance, int adc) {
            }

            @Override
            public void onDeviceMeasuredDetail(BluetoothDevice device, float weight, float impedance, int adc, float bfr, float bmi) {
            }

            @Override
            public void onDeviceMeasuredWithWeight(BluetoothDevice device, float weight, float impedance, int adc, WeightData scaleData) {
            }


            @Override
            public void onMeasured(float weight, float impedance, int adc) {
                showWeight(weight, impedance, adc);
            }

            @Override
            public void onMeasuredDetail(float weight, float impedance, int adc, float bfr, float bmi) {
                showWeight(weight, impedance, adc);
            }

            // Only this variant keeps WeightData, so the report has data only after a measurement
            // of this kind.
            @Override
            public void onMeasuredWithWeight(float weight, float impedance, int adc, WeightData scaleData) {
                showWeight(weight, impedance, adc);
                healthData = scaleData;
            }

            @Override
            public void onDisconnected() {
                Toast.makeText(BluetoothActivity.this, R.string.label_bluetooth, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                setTitle(R.string.close_bluetooth);
            }

            @Override
            public void onFinish() {
                setTitle(R.string.open_bluetooth);
            }
        });
    }

    /**
     * Only the weight is shown and impedance and adc are ignored; float concatenation turns 62.5f
     * into "62.5".
     */
    private void showWeight(float weight, float impedance, int adc) {
        tvNumber.setText(weight + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_measurement:
                //开始测量
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M and above both BLUETOOTH and BLUETOOTH_ADMIN must already be granted.
                    // Otherwise a dialog points to settings and no permission request is made.
                    // A BLE scan also needs the location permission, which is asked for here;
                    // onRequestPermissionsResult starts the measurement once it is granted.
                    if (checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            startMeasurement();
                        } else {
                            // Request code 101 must match the check in onRequestPermissionsResult.
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog(this);
                        dialog.setMessage("请到设置蓝牙相关权限");
                        dialog.setCenterButton(R.string.center_y, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    startMeasurement();
                }
                break;
            case R.id.tv_report:
                //健康报告
                Intent intent = new Intent(this,HealthReportActivity.class);
                // healthData may still be null here if no measurement carried WeightData.
                intent.putExtra("bean",healthData);
                startActivity(intent);
                break;
            case R.id.layout_left:
                finish();
                break;
            // The right title button opens the screen where the cached body data is entered.
            case R.id.layout_right:
                startActivity(new Intent(this,BluetoothInfoActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since one permission is requested; an empty
        // grantResults does nothing and the user must tap again.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startMeasurement();
        }
    }

    private void startMeasurement() {
        // Reads the keys that BluetoothInfoActivity writes on save.
        String age = CacheManager.getInstance().getString(this,"bluetooth_age");
        String stature = CacheManager.getInstance().getString(this,"bluetooth_stature");
        String sex = CacheManager.getInstance().getString(this,"bluetooth_sex");
        // Only age decides whether body data is present; the else branch expects age and stature
        // to hold decimal integers, or parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(age)){
            AlertDialog alertDialog = new AlertDialog(this);
            alertDialog.setTitle(R.string.bluetooth_info);
            alertDialog.setMessage("请输入个人身体信息(年龄、身高、体重)");
            alertDialog.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setRightButton("立即前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(BluetoothActivity.this,BluetoothInfoActivity.class));
                }
            });
            alertDialog.show();
        }else {
            // A sex value equal to "男" maps to UserInfo.defaultSex, any other value to
            // UserInfo.defaultUnit; the final 4 is passed through unchanged.
            userInfo = new UserInfo(Integer.parseInt(stature), Integer.parseInt(age), TextUtils.equals("男",sex) ? UserInfo.defaultSex : UserInfo.defaultUnit, 4);
            BleManager.getInstance().startMeasure();
            BleManager.getInstance().setUserInfo(userInfo);
            // The state label and "measuring" button text stay until onDeviceDisconnected resets
            // them.
            tvState.setVisibility(View.VISIBLE);
            tvMeasurement.setText(R.string.measurement_ing);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared BleManager so the callback registered in bindScaleListener no longer
        // drives this activity.
        BleManager.getInstance().release();
    }
}
