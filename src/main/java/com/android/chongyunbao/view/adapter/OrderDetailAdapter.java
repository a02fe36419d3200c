/*
 * Backs an order detail list with a header row, one row per ordered item and a footer row.
 * setOrderDetail resets and refills the shared state (order info, address, goods and logistics
 * steps) from one detail entity, then notifies the list; getView reads that state for each row
 * type. The header shows the status, the latest logistics entry and the receiver, and opens the
 * logistics screen when tapped. The footer shows freight, total, order number and creation time,
 * and each goods row opens its product page.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.ExpressEntity;
import com.android.chongyunbao.model.entity.ExpressListEntity;
import com.android.chongyunbao.model.entity.LocationEntity;
import com.android.chongyunbao.model.entity.OrderDetailEntity;
import com.android.chongyunbao.model.entity.OrderGoodsEntity;
import com.android.chongyunbao.model.entity.OrderListEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;
import com.android.chongyunbao.view.activity.LogisticsListActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    private Context context;
    private List<OrderGoodsEntity> goodsList;
    private List<ExpressListEntity> expressList;
    private OrderListEntity orderInfo;
    private LocationEntity addrInfo;
    private OrderDetailEntity orderDetail;
    /**
     * Status labels come from the order_states array; statuses "1" to "4" map to indexes 0 to 3,
     * so the array needs at least four entries.
     */
    private String[] orderStates;

    public OrderDetailAdapter(Context context) {
        this.context = context;
        goodsList = new ArrayList<>();
        expressList = new ArrayList<>();
        orderStates = context.getResources().getStringArray(R.array.order_states);
    }

    public void setOrderDetail(OrderDetailEntity detail) {
        // All state is cleared first, so a null detail, or one missing some parts, leaves those
        // parts empty, and the list still shows its two fixed rows.
        orderDetail = null;
        goodsList.clear();
        expressList.clear();
        orderInfo = null;
        addrInfo = null;
        if (detail != null) {
            orderDetail = detail;
            OrderListEntity orderEntity = detail.getOrder_info();
            if (orderEntity != null) {
                orderInfo = orderEntity;
            }
            List<OrderGoodsEntity> goods = detail.getGoods_list();
            if (goods != null && goods.size() > 0) {
                goodsList.addAll(goods);
            }
            LocationEntity addrEntity = detail.getAddr_info();
            if (addrEntity != null) {
                addrInfo = addrEntity;
            }
            ExpressEntity express = detail.getExpress();
            if (express != null) {
                // Entries from getLsit come first, and steps built by orderInfo.newLogisticsList
                // follow; both are collected only when the detail has an express object.
                List<ExpressListEntity> list = express.getLsit();
                if (list != null && list.size() > 0) {
                    expressList.addAll(list);
                }
                if (orderInfo != null) {
                    List<ExpressListEntity> orderSteps = orderInfo.newLogisticsList(context);
                    if (orderSteps != null) expressList.addAll(orderSteps);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two fixed rows surround the goods: with 3 goods the count is 5, with the header at 0,
        // goods at 1 to 3 and the footer at 4.
        return goodsList.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        // Goods rows hold goods i - 1; the header and footer hold none.
        return getItemViewType(i) == 1 ? goodsList.get(i - 1) : null;
    }

    @Override
    public int getViewTypeCount() {
        // Three types let the list recycle a row only into a row of the same type, so a reused
        // goods view always carries a GoodsViewHolder tag.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, 2 the footer and 1 a goods row; with no goods, position 1 equals
        // size + 1 and is the footer.
        return position == 0 ? 0 : position == goodsList.size() + 1 ? 2 : 1;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // Header and footer are inflated anew on every call and ignore convertView; only goods
            // rows reuse views.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_head, null);
            LinearLayout layout = convertView.findViewById(R.id.layout_logistics);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing until order info has loaded; after that it passes the
                    // order info as the "entity" extra to the logistics screen.
                    if (orderInfo != null) {
                        Intent intent = new Intent(context, LogisticsListActivity.class);
                        intent.putExtra("entity", orderInfo);
                        context.startActivity(intent);
                    }
                }
            });
            TextView orderState = convertView.findViewById(R.id.order_state);
            TextView time = convertView.findViewById(R.id.express_time);
            if (orderInfo != null) {
                // Status "5" uses a fixed cancelled-order text instead of the array, and any other
                // status leaves the layout's own text.
                if ("1".equals(orderInfo.getStatus())) {
                    orderState.setText(orderStates[0]);
                } else if ("2".equals(orderInfo.getStatus())) {
                    orderState.setText(orderStates[1]);
                } else if ("3".equals(orderInfo.getStatus())) {
                    orderState.setText(orderStates[2]);
                } else if ("4".equals(orderInfo.getStatus())) {
                    orderState.setText(orderStates[3]);
                } else if ("5".equals(orderInfo.getStatus())) {
                    orderState.setText("订单已取消");
                }
            }
            TextView expressName = convertView.findViewById(R.id.express_name);
            // The first logistics entry is shown as the latest; with no entries, the whole
            // logistics row and its tap handler are hidden.
            if (expressList.size() > 0) {
                ExpressListEntity express = expressList.get(0);
                if (express != null) {
                    expressName.setText(express.getContext());
                    time.setText(express.getTime());
                }
            } else {
                layout.setVisibility(View.GONE);
            }
            TextView receiverName = convertView.findViewById(R.id.receiver_name);
            TextView receiverAddress = convertView.findViewById(R.id.receiver_address);
            if (addrInfo != null) {
                receiverName.setText("收货人:" + addrInfo.getContact_name());
                // The address line joins city and street address with no separator.
                receiverAddress.setText("收货地址:" + addrInfo.getCity() + addrInfo.getAddress());
            }
        } else if (getItemViewType(position) == 2) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_foot, null);
            TextView freight = convertView.findViewById(R.id.tv_freight);
            TextView price = convertView.findViewById(R.id.tv_price);
            TextView orderNo = convertView.findViewById(R.id.tv_order_no);
            TextView orderTime = convertView.findViewById(R.id.tv_order_time);
            if (orderInfo != null) {
                // Freight and total use the rmb format string while goods prices use rmb_none, and
                // the creation time is read as seconds.
                freight.setText("运费:  " + String.format(context.getString(R.string.rmb), orderInfo.getCost_carry()));
                orderNo.setText("订单号:   " + orderInfo.getOrder_no());
                orderTime.setText("创建时间:    " + CommonUtils.formatSecondsToDateTime(orderInfo.getAdd_time()));
                price.setText("实付款:  " + String.format(context.getString(R.string.rmb), orderInfo.getTotal_order()));
            }
        } else {
            // Goods rows reuse convertView through the holder, so their child views are looked up
            // only when a row is first inflated.
            GoodsViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
                holder = new GoodsViewHolder();
                holder.goodsImage = convertView.findViewById(R.id.img);
                holder.nameText = convertView.findViewById(R.id.tv_name);
                holder.priceText = convertView.findViewById(R.id.tv_price);
                holder.oldPriceText = convertView.findViewById(R.id.tv_old_price);
                holder.numberText = convertView.findViewById(R.id.tv_number);
                holder.specText = convertView.findViewById(R.id.tv_spec);
                convertView.setTag(holder);
            } else {
                holder = (GoodsViewHolder) convertView.getTag();
            }
            final OrderGoodsEntity goods = goodsList.get(position - 1);
            GlideImageLoader.loadImage(holder.goodsImage, ImageView.ScaleType.FIT_XY, goods.getGoods_logo(), R.drawable.img_default, R.drawable.img_load);
            holder.specText.setText(goods.getSpec_name());
            holder.nameText.setText(goods.getGoods_title());
            holder.priceText.setText(String.format(context.getString(R.string.rmb_none), goods.getGoods_price()));
            holder.oldPriceText.setText(String.format(context.getString(R.string.rmb_none), goods.getPrice_original()));
            // The strike-through is added to the paint's other flags, such as anti-aliasing.
            holder.oldPriceText.setPaintFlags(holder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The quantity is shown with an x prefix, for example "x2".
            holder.numberText.setText("x" + goods.getGoods_num());
            // The listener is set on every bind because a reused row would otherwise open the
            // goods it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("id", goods.getGoods_id());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds one goods row's views and is stored as that row's tag.
     */
    class GoodsViewHolder {
        ImageView goodsImage;
        TextView nameText;
        TextView priceText;
        TextView oldPriceText;
        TextView numberText;
        TextView specText;
    }
}
