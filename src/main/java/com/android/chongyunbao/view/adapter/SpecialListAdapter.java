/*
 * Wraps the daily-special goods in a ListView that always has exactly one row: a two-column
 * GrapeGridView backed by an inner SpecialNewsAdapter. setData and appendData pass the data to the
 * inner adapter first and then refresh this adapter, so getView runs again and sets the grid's
 * height from the inner adapter's getTotalHeight. The grid is built when no convertView is
 * supplied and reused otherwise.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.chongyunbao.model.entity.SpecialNewsEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.constom.GrapeGridView;

import java.util.List;

/**
 * 天天特价界面商品列表数据适配器
 *
 */
public class SpecialListAdapter extends BaseAdapter {

    private Context context;// 上下文参数
    /**
     * Created in the constructor and holds all the data; this adapter keeps no list of its own.
     */
    private SpecialNewsAdapter adapter;// 天天特价界面数据适配器
    private GrapeGridView gridView;// GridView
    /**
     * 5dp, the same value SpecialNewsAdapter uses as its gap in getTotalHeight, so the computed
     * height matches the spacing actually drawn.
     */
    private int spacing;// 图片之间的缝隙

    /**
     * 构造方法
     *
     * @param context 上下文参数
     */
    public SpecialListAdapter(Context context) {
        this.context = context;
        adapter = new SpecialNewsAdapter(context);
        spacing = CommonUtils.dpToPx(5.0f, context);
    }

    /**
     * 设置数据，覆盖原有数据
     *
     * @param list 数据源
     */
    public void setData(List<SpecialNewsEntity> list) {
        // The inner adapter must hold the new data before the notify, because the refreshed
        // getView reads its new height.
        adapter.setData(list);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param list 数据源
     */
    public void appendData(List<SpecialNewsEntity> list) {
        adapter.appendData(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is one row whatever the data, including when the inner list is empty.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            gridView = new GrapeGridView(context);
            gridView.setHorizontalSpacing(spacing);// 水平间距
            gridView.setVerticalSpacing(spacing);// 垂直间距
            // Two columns match the two-per-row count in SpecialNewsAdapter.getRowCount, which the
            // height calculation relies on.
            gridView.setNumColumns(2);// 列数
            gridView.setAdapter(adapter);
        } else {
            gridView = (GrapeGridView) convertView;
        }
        // An explicit pixel height replaces wrap_content; for example, 3 goods make 2 rows, so the
        // height is 2 * itemHeight - gap.
        int height = adapter.getTotalHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, height);
        // LinearLayout params are used for the grid, whatever the class of the parent passed in.
        gridView.setLayoutParams(params);
        return gridView;
    }

}
