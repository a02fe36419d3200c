/*
 * Shows a goods' parameters as name and value rows, from a list that setData replaces wholesale.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.ProductsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameter rows of a goods (GoodsInfoDialog): name and value.
 */
public class ProductsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter: setData copies entries into it, so the caller's list can change
     * afterwards without affecting the rows.
     */
    private List<ProductsEntity> products = new ArrayList<>();

    public ProductsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProductsEntity> data) {
        products.clear();
        // A null list leaves no rows, and notifyDataSetChanged redraws in both cases.
        if (data != null) {
            products.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching keeps the row layout's own layout
            // parameters; views are looked up on every bind because there is no holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_products, parent, false);
        }
        ProductsEntity entity = products.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getName());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(entity.getValue());
        return convertView;
    }
}
