/*
 * Shows search-result goods in a RecyclerView as one-column rows or two-column tiles, depending on
 * layoutType. setData replaces the shared goods list and appendData extends it, and each call
 * refreshes the whole adapter. onCreateViewHolder inflates a layout by the view type that
 * getItemViewType derives from layoutType, and onBindViewHolder fills in the text, a
 * struck-through market price and the image. A tap reaches the holder's onClick, which passes the
 * current layout position to a listener attached at bind time, and that listener opens
 * GoodsInfoActivity with the goods id.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.SearchGoodsEntity;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面，搜索之后得到的商品列表数据适配器
 *
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;// 上下文参数
    private List<SearchGoodsEntity> goods;// 数据源
    /**
     * Half the screen width in pixels, for example 1080 gives 540; grid holders use it as both the
     * width and the height of the image, so tile images are square.
     */
    private int itemWidth;// Item项的宽度
    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度
    /**
     * Only 1 selects the row layout; any other value, including the default 0 before setLayoutType
     * is called, is treated as the grid by getItemViewType.
     */
    private int layoutType;// 列表样式：1表示ListView，2表示GridView

    /**
     * 构造方法
     *
     * @param context 上下文参数
     */
    public GoodsListAdapter(Context context) {
        this.context = context;
        goods = new ArrayList<>();
        // The screen size is read once here, so itemWidth does not follow later changes in display
        // size.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        itemWidth = (int) (screenWidth / 2.0f);
    }

    /**
     * Nothing is refreshed here; existing holders keep their layout until the adapter is notified
     * and RecyclerView asks for view types again.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public int getItemViewType(int position) {
        // Writes a normalised 1 or 2 back into layoutType and returns it for every position, so
        // all items share one type; for example 0 or 3 both become 2.
        if (layoutType == 1) {
            layoutType = 1;
        } else {
            layoutType = 2;
        }
        return layoutType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 gets the row layout; every other type falls through to the grid layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_linear_search_goods, parent, false);
            holder = new LinearGoodsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_goods_search, parent, false);
            holder = new GridGoodsViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the view type argument, decides which set of views is filled.
        SearchGoodsEntity entity = goods.get(position);
        if (holder instanceof LinearGoodsViewHolder) {
            LinearGoodsViewHolder linearHolder = (LinearGoodsViewHolder) holder;
            linearHolder.titleView.setText(entity.getTitle());
            linearHolder.priceView.setText(String.format(context.getString(R.string.rmb), entity
                    .getPrice()));
            linearHolder.salesView.setText(String.format(context.getString(R.string.num), entity
                    .getSales_num()));
            linearHolder.oldPriceView.setText(String.format(context.getString(R.string.rmb),
                    entity.getMarket_price()));
            // The strike-through flag is ORed into the existing paint flags, so other flags are
            // kept and rebinding a reused holder leaves it set.
            linearHolder.oldPriceView.setPaintFlags(linearHolder.oldPriceView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            GlideImageLoader.loadImage(linearHolder.imageView, ImageView.ScaleType.FIT_XY, entity
                    .getLogo(), R.drawable.img_default, R.drawable.img_load);
            // A new listener replaces the holder's previous one on each bind; it looks up goods by
            // the position that onClick passes at tap time, not by the bind-time position, which
            // its own parameter hides.
            linearHolder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("id", goods.get(position).getId());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof GridGoodsViewHolder) {
            GridGoodsViewHolder gridHolder = (GridGoodsViewHolder) holder;
            gridHolder.titleView.setText(entity.getTitle());
            gridHolder.priceView.setText(String.format(context.getString(R.string.rmb), entity
                    .getPrice()));
            gridHolder.salesView.setText(String.format(context.getString(R.string.num), entity
                    .getSales_num()));
            gridHolder.oldPriceView.setText(String.format(context.getString(R.string.rmb), entity
                    .getMarket_price()));
            gridHolder.oldPriceView.setPaintFlags(gridHolder.oldPriceView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            GlideImageLoader.loadImage(gridHolder.imageView, ImageView.ScaleType.FIT_XY, entity.getLogo
                    (), R.drawable.img_default, R.drawable.img_load);
            gridHolder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, GoodsInfoActivity.class);
                    intent.putExtra("id", goods.get(position).getId());
                    context.startActivity(intent);
                }
            });
            // Even positions sit in the left column and odd ones in the right, so only the divider
            // between the two columns shows; for example position 3 shows the left divider and
            // hides the right one.
            if (position % 2 == 0) {
                gridHolder.leftDivider.setVisibility(View.GONE);
                gridHolder.rightDivider.setVisibility(View.VISIBLE);
            } else {
                gridHolder.leftDivider.setVisibility(View.VISIBLE);
                gridHolder.rightDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 追加数据
     *
     * @param list 数据源
     */
    public void appendData(List<SearchGoodsEntity> list) {
        // A null or empty list is ignored and no refresh is sent, so the list and the screen stay
        // as they were.
        if (list != null && list.size() > 0) {
            goods.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     *
     * @param list 数据源
     */
    public void setData(List<SearchGoodsEntity> list) {
        // Clearing before the check means a null or empty list leaves the adapter empty, and the
        // refresh always runs.
        goods.clear();
        if (list != null && list.size() > 0) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Item项点击监听接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked view and its layout position; both holders forward clicks through
         * it.
         */
        void onItemClick(View view, int position);
    }

    /**
     * GridView样式的ViewHolder
     */
    class GridGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;// 商品图片
        TextView titleView;// 标题
        TextView priceView;// 价格
        TextView oldPriceView;// 原价
        TextView salesView;// 销量
        View leftDivider;// 左边分隔条
        View rightDivider;// 右边分隔条
        private OnItemClickListener listener;// Item项点击监听器

        /**
         * 构造方法
         *
         * @param itemView ItemView项
         */
        public GridGoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            oldPriceView = itemView.findViewById(R.id.tv_old_price);
            salesView = itemView.findViewById(R.id.tv_num);
            leftDivider = itemView.findViewById(R.id.view_left);
            rightDivider = itemView.findViewById(R.id.view_right);
            // Square image params of itemWidth on each side; LinearLayout params fit only if the
            // image's parent in the layout is a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            imageView.setLayoutParams(params);
            // The whole tile is the click target, and it is routed to onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the position as currently laid out; if no listener has been set yet, the tap
            // does nothing.
            int position = getLayoutPosition();
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        }

        /**
         * 设置监听Item项点击的监听器
         *
         * @param listener 监听器
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * ListView类型的ViewHolder
     */
    class LinearGoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;// 商品图片
        TextView titleView;// 标题
        TextView priceView;// 价格
        TextView oldPriceView;// 原价
        TextView salesView;// 销量
        private OnItemClickListener listener;// Item项点击监听器

        /**
         * 构造方法
         *
         * @param itemView Item项
         */
        public LinearGoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            titleView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            oldPriceView = itemView.findViewById(R.id.tv_old_price);
            salesView = itemView.findViewById(R.id.tv_num);
            // Clicks on the whole row go to onClick; unlike the grid holder, the image keeps the
            // size set in the layout file.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same rule as the grid holder: the current layout position goes to the listener, and
            // the tap is ignored if no listener is set.
            int position = getLayoutPosition();
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        }

        /**
         * 监听Item项的点击事件
         *
         * @param listener 监听器
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }
}
