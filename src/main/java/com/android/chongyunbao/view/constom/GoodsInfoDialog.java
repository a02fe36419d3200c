/*
 * Shows a bottom-sheet dialog listing products through a ProductsAdapter. The adapter is bound to
 * the list in the constructor, so setGoods can be called before or after show(). The finish button
 * and outside touches both dismiss, and the window takes five eighths of the screen height.
 */
package com.android.chongyunbao.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.ProductsEntity;
import com.android.chongyunbao.view.adapter.ProductsAdapter;

import java.util.List;

public class GoodsInfoDialog extends Dialog {
    
    private Window window;
    private ListView listView;
    private ProductsAdapter adapter;
    private TextView finishView;

    public GoodsInfoDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_goods_info);
        listView = findViewById(R.id.list_view);
        finishView = findViewById(R.id.tv_finish);
        adapter = new ProductsAdapter(context);
        listView.setAdapter(adapter);
        
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
    
    /**
     * Hands the list straight to the adapter. How null or empty input is treated depends on
     * ProductsAdapter.setData.
     */
    public void setGoods(List<ProductsEntity> products) {
        adapter.setData(products);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        // This is integer math. On a display 1920 pixels high, 1920 * 5 / 8 gives 1200 pixels.
        // Multiplying before dividing avoids losing precision to truncation.
        wl.height = getContext().getResources().getDisplayMetrics().heightPixels * 5 / 8;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

}
