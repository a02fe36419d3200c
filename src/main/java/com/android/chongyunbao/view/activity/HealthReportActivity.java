/*
 * Shows one WeightData passed as the "bean" extra as a weight line and a body line, both built
 * from format strings.
 */
package com.android.chongyunbao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.jalbetec.scale.model.WeightData;

/**
 * The last measurement's body values ("bean", a WeightData; null before any result).
 */
public class HealthReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftButton(R.drawable.back, "", true);
        setTitle(R.string.health_report);
        TextView tvWeight = findViewById(R.id.tv_report_weight);
        TextView tvBody = findViewById(R.id.tv_report_body);
        // WeightData's sex holds the frame kind, so it is not shown.
        WeightData data = (WeightData) getIntent().getSerializableExtra("bean");
        // Without data only the weight line changes, to the no-report text; the body line keeps
        // its layout text.
        if (data == null) {
            tvWeight.setText(R.string.no_report);
        } else {
            tvWeight.setText(getString(R.string.report_weight, data.getWeight()));
            // The argument order must match the placeholders of report_body, from BMI first to
            // score last.
            tvBody.setText(getString(R.string.report_body, data.getBmi(), data.getFat(), data.getSubFat(),
                    data.getVisceralFat(), data.getWater(), data.getMuscle(), data.getBone(),
                    data.getProtein(), data.getBmr(), data.getBodyAge(), data.getScore()));
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the report.
        if (v.getId() == R.id.layout_left) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_report;
    }
}
