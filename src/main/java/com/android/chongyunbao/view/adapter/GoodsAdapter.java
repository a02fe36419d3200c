/*
 * Binds the goods lines of one order into rows of image, spec, title, current price,
 * struck-through original price and an "x"-prefixed quantity. The order's id, tab type, tab
 * position and order number are fixed at construction and shared by every row, so tapping any row
 * opens OrderDetailActivity for the same order, whichever goods was tapped. getGoodsCount gives
 * the caller the order's total quantity from the same list.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.OrderGoodsEntity;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one order row; a tap opens the order's detail, which reports an action on the order
 * back to the tab (type) at position.
 */
public class GoodsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderGoodsEntity> goodsList;
    /**
     * orderId, type, position and orderNo are only passed on, as the extras "id", "type",
     * "position" and "order_no", when a row is tapped.
     */
    private String orderId;
    private String type;
    private int position;
    private String orderNo;

    public GoodsAdapter(Context context, List<OrderGoodsEntity> goodsList, String orderId, String type, int position,
                        String orderNo) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getGoodsCount return 0 rather than
        // throwing; a non-null list is kept as given, not copied, so the caller's later changes
        // show once the list is redrawn.
        this.goodsList = goodsList == null ? new ArrayList<OrderGoodsEntity>() : goodsList;
        this.orderId = orderId;
        this.type = type;
        this.position = position;
        this.orderNo = orderNo;
    }

    /**
     * The number of pieces in the order (the sum of the lines' quantities).
     */
    public int getGoodsCount() {
        // Each goods_num must be a decimal integer string or parseInt throws; for example lines of
        // "2" and "3" give 5, and an empty list gives 0.
        int count = 0;
        for (OrderGoodsEntity goods : goodsList) {
            count += Integer.parseInt(goods.getGoods_num());
        }
        return count;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated and their views looked up once; a recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
            holder = new ViewHolder();
            holder.goodsImage = convertView.findViewById(R.id.img);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.priceText = convertView.findViewById(R.id.tv_price);
            holder.oldPriceText = convertView.findViewById(R.id.tv_old_price);
            holder.numberText = convertView.findViewById(R.id.tv_number);
            holder.specText = convertView.findViewById(R.id.tv_spec);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderGoodsEntity goods = goodsList.get(i);
        GlideImageLoader.loadImage(holder.goodsImage, ImageView.ScaleType.FIT_XY, goods.getGoods_logo(), R.drawable.img_default, R.drawable.img_load);
        holder.specText.setText(goods.getSpec_name());
        holder.nameText.setText(goods.getGoods_title());
        holder.priceText.setText(String.format(context.getString(R.string.rmb_none), goods.getGoods_price()));
        holder.oldPriceText.setText(String.format(context.getString(R.string.rmb_none), goods.getPrice_original()));
        // OR-ed into the current flags so the text keeps its other paint settings.
        holder.oldPriceText.setPaintFlags(holder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.numberText.setText("x" + goods.getGoods_num());
        // Set on every bind, so a recycled row also opens this adapter's order.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id", orderId);
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                intent.putExtra("order_no", orderNo);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView goodsImage;
        TextView nameText;
        TextView priceText;
        TextView oldPriceText;
        TextView numberText;
        TextView specText;
    }
}
