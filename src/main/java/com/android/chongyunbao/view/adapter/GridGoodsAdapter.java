/*
 * Shows home-page goods in a two-column grid of square images with title and price. setData
 * replaces the list and refreshes it. getTotalHeight multiplies a fixed per-row pixel height by
 * the row count, so a container can set the grid's height explicitly. Click handling uses
 * HotGoodsAdapter.GoodsHomeViewHolder.OnItemClickListener: only the image is clickable, and the
 * listener attached in onBindViewHolder opens GoodsInfoActivity with the goods id.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.GoodsHomeEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表数据适配器
 *
 */
public class GridGoodsAdapter extends RecyclerView.Adapter<GridGoodsAdapter.GoodsGridViewHolder> {

    private Context context;// 上下文参数
    private List<GoodsHomeEntity> goods;// 列表数据
    /**
     * Shared with each holder through its constructor, which uses it as both sides of the image.
     */
    private int columnWidth;// 列表项的宽度，也是高度
    private int itemHeight;// ItemView对应的高度

    /**
     * 构造方法
     *
     * @param context 上下文参数
     */
    public GridGoodsAdapter(Context context) {
        this.context = context;
        goods = new ArrayList<>();
        // Screen width minus 10dp, halved, is the side of each square image; for example, if the
        // screen is 1080px and dpToPx gives 30 for 10dp, the result is (1080 - 30) / 2 = 525.
        columnWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx
                (10.0f, context)) / 2.0f);
        // Row height is the image side plus 85dp for the text below it; with the numbers above and
        // 255 for 85dp, that is 525 + 255 = 780.
        itemHeight = columnWidth + CommonUtils.dpToPx(85.0f, context);
    }

    /**
     * 设置数据，覆盖原有数据
     *
     * @param list 列表数据
     */
    public void setData(List<GoodsHomeEntity> list) {
        goods.clear();
        if (list != null && list.size() > 0) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取ItemView的总高度
     *
     * @return ItemView总高度
     */
    public int getTotalHeight() {
        // Total pixel height of all rows; 5 items make 3 rows, giving 3 * 780 = 2340 in the
        // example, and an empty list gives 0.
        return itemHeight * getRowCount(getItemCount());
    }

    /**
     * 获取数据源的总行数
     *
     * @param count 父容器的ItemView个数
     * @return 行数
     */
    public static int getRowCount(int count) {
        // Rounds up when splitting items into two columns: 5 gives 2 + 1 = 3, 4 gives 2, and 0
        // gives 0.
        return (count / 2 + count % 2);
    }

    @Override
    public GoodsGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and the parent as layout root, but does not attach,
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent,
                false);
        return new GoodsGridViewHolder(view, columnWidth);
    }

    @Override
    public void onBindViewHolder(GoodsGridViewHolder holder, final int position) {
        // 偶数项隐藏右侧分隔条
        if ((position % 2) == 0) {
            holder.rightDivider.setVisibility(View.GONE);
        } else {
            // Odd positions show the right divider; leftDivider is never changed here, so it keeps
            // whatever visibility the layout gives it.
            holder.rightDivider.setVisibility(View.VISIBLE);
        }
        final GoodsHomeEntity entity = goods.get(position);
        // CENTER_CROP fills the square image and crops any overflow instead of leaving blank
        // bands.
        GlideImageLoader.loadImage(holder.image, ImageView.ScaleType.CENTER_CROP, entity.getLogo(),
                R.drawable.img_default, R.drawable.img_load);
        holder.titleView.setText(entity.getTitle());
        holder.priceView.setText(String.format(context.getString(R.string.rmb_yuan), entity.getPrice()));
        // The listener has HotGoodsAdapter's nested interface type, which is what
        // setOnItemClickListener accepts, not this holder's own OnItemClickListener; it is
        // replaced on each bind and reads goods at the position passed at tap time.
        holder.setOnItemClickListener(new HotGoodsAdapter.GoodsHomeViewHolder.OnItemClickListener() {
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
    static class GoodsGridViewHolder extends RecyclerView.ViewHolder {

        ImageView image;// 商品展示图片
        TextView titleView;// 标题
        TextView priceView;// 价格
        View leftDivider;// 分隔条
        View rightDivider;// 分隔条
        private HotGoodsAdapter.GoodsHomeViewHolder.OnItemClickListener listener;// Item项点击监听器

        /**
         * Kept from the constructor argument; the constructor uses it to size the image square.
         */
        int columnWidth;// 一个Item项的宽度

        /**
         * 构造方法
         *
         * @param itemView    一个Item项
         * @param columnWidth 一个Item项的宽度
         */
        public GoodsGridViewHolder(View itemView, int columnWidth) {
            super(itemView);
            this.columnWidth = columnWidth;
            image = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            leftDivider = itemView.findViewById(R.id.view_left);
            rightDivider = itemView.findViewById(R.id.view_right);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth,
                    columnWidth);
            image.setLayoutParams(params);
            // Only the image reacts to taps, not the title or price; the layout position at tap
            // time is forwarded, and nothing happens if no listener has been set.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getLayoutPosition();
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
        }

        /**
         * 定义ItemView点击监听接口
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * 设置点击监听器
         *
         * @param listener 点击监听器
         */
        public void setOnItemClickListener(HotGoodsAdapter.GoodsHomeViewHolder.OnItemClickListener listener) {
            this.listener = listener;
        }
    }
}
