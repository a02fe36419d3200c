/*
 * Lists recommended goods for the lower part of the home page in a RecyclerView, each row showing
 * a title, a price and an image. setData replaces the list and refreshes. onBindViewHolder fills a
 * GoodsHomeViewHolder and gives it a listener that opens GoodsInfoActivity with the tapped goods
 * id. The holder and its nested OnItemClickListener are public, and GridGoodsAdapter uses that
 * interface for its own holder.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.GoodsHomeEntity;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页下方商品推荐列表数据适配器
 *
 */
public class HotGoodsAdapter extends RecyclerView.Adapter<HotGoodsAdapter.GoodsHomeViewHolder> {

    private Context context;// 上下文参数
    /**
     * Created at declaration and only changed in place, so getItemCount and binding never see a
     * null list.
     */
    private List<GoodsHomeEntity> goods = new ArrayList<>();// 适配器数据源

    /**
     * 构造方法
     *
     * @param context 上下文参数
     */
    public HotGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据，覆盖原有数据
     *
     * @param list 数据源
     */
    public void setData(List<GoodsHomeEntity> list) {
        // Clearing first means a null or empty list empties the adapter; the refresh runs either
        // way.
        goods.clear();
        if (list != null && list.size() > 0) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the layout's size params apply, with attachToRoot false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_home_center, parent, false);
        return new GoodsHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsHomeViewHolder holder, final int position) {
        final GoodsHomeEntity entity = goods.get(position);
        holder.titleView.setText(entity.getTitle());
        // Uses the rmb_none format string, unlike the rmb and rmb_yuan formats in the other goods
        // adapters.
        holder.priceView.setText(String.format(context.getString(R.string.rmb_none),
                entity.getPrice()));
        // FIT_CENTER scales the whole image to fit inside the view without cropping.
        GlideImageLoader.loadImage(holder.image, ImageView.ScaleType.FIT_CENTER, entity.getLogo(),
                R.drawable.img_default, R.drawable.img_load);
        // Each bind replaces the holder's listener; the id comes from goods at the position the
        // holder reports when tapped.
        holder.setOnItemClickListener(new GoodsHomeViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                intent.putExtra("id", goods.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * ViewHolder类
     */
    public static class GoodsHomeViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        ImageView image;// 列表项图片
        TextView titleView;// 标题
        TextView priceView;// 价格
        private OnItemClickListener listener;// Item项点击监听器

        /**
         * 构造方法
         *
         * @param itemView 一个Item项
         */
        public GoodsHomeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_home_price);
            // The whole row is the click target, and it is routed to the holder's onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the position as currently laid out; a tap before any listener is set is
            // ignored.
            int position = getLayoutPosition();
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        }

        /**
         * 定义ItemView点击监听接口
         */
        public interface OnItemClickListener {
            /**
             * Shared click contract; GridGoodsAdapter's holder is also typed against this
             * interface.
             */
            void onItemClick(View view, int position);
        }

        /**
         * 设置点击监听器
         *
         * @param listener 点击监听器
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }
}
