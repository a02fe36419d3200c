/*
 * Feeds daily-special goods into a two-column grid, each cell with a square image, title, price
 * and bargain price; tapping a cell opens GoodsInfoActivity with the goods id and is_bargain set
 * to "1". setData replaces the list and appendData extends it. getTotalHeight turns the count into
 * a pixel height from a fixed per-row height, and SpecialListAdapter reads it to size the grid
 * that hosts this adapter. getView reuses convertView, keeping a holder in its tag.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.SpecialNewsEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 天天特价商品适配器
 *
 */
public class SpecialNewsAdapter extends BaseAdapter {

    private Context context;// 上下文参数
    private List<SpecialNewsEntity> specialNews;// 数据源
    private int gap;// 图片之间的空隙
    private int imageSize;// 图片正方形的边长
    private int itemHeight;// ItemView高度

    /**
     * 构造方法
     *
     * @param context 上下文参数
     */
    public SpecialNewsAdapter(Context context) {
        this.context = context;
        specialNews = new ArrayList<>();
        // Each image takes half of the screen width after the dpToPx offset, so two cells fit side
        // by side; imageSize also feeds itemHeight below.
        imageSize = (int) ((context.getResources().getDisplayMetrics().widthPixels - CommonUtils
                .dpToPx(0.0f, context)) / 2.0f);
        gap = CommonUtils.dpToPx(5.0f, context);
        // Row height is the gap between rows plus the image side plus 80dp for the text; for
        // example, if the gap is 15px, the image 540px and 80dp converts to 240px, that is 15 +
        // 540 + 240 = 795.
        itemHeight = gap + imageSize + CommonUtils.dpToPx(80.0f, context);
    }

    /**
     * 设置数据
     *
     * @param list 数据源
     */
    public void setData(List<SpecialNewsEntity> list) {
        specialNews.clear();
        if (list != null && list.size() > 0) {
            specialNews.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     *
     * @param list 数据源
     */
    public void appendData(List<SpecialNewsEntity> list) {
        // A null or empty list is ignored, with no refresh.
        if (list != null && list.size() > 0) {
            specialNews.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return specialNews.size();
    }

    /**
     * 获取Item项的总高度
     *
     * @return Item项总高度
     */
    public int getTotalHeight() {
        // The last row has no gap below it, so one gap is taken off; with the numbers above, 3
        // goods give 2 rows and 2 * 795 - 15 = 1575.
        return itemHeight * getRowCount(getCount()) - gap;
    }

    @Override
    public Object getItem(int position) {
        // Always returns null here and getItemId returns 0; entities are read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 两列排列时的行数
     *
     * @param count Item项个数
     * @return 行数
     */
    public static int getRowCount(int count) {
        // Rounds up when two cells share a row: 3 gives 1 + 1 = 2, 4 gives 2.
        return (count / 2 + count % 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpecialNewsViewHolder holder;
        if (convertView == null) {
            // Inflated without a root, so GridView gives the cell default params; only the image
            // size is set by hand below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special, null);
            holder = new SpecialNewsViewHolder();
            holder.image = convertView.findViewById(R.id.img);
            holder.titleView = convertView.findViewById(R.id.tv_name);
            holder.priceView = convertView.findViewById(R.id.tv_price);
            holder.discountView = convertView.findViewById(R.id.tv_discount);
            // The image is sized once when the cell is created, so reused cells keep the square
            // imageSize.
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
            convertView.setTag(holder);
        } else {
            holder = (SpecialNewsViewHolder) convertView.getTag();
        }
        final SpecialNewsEntity entity = specialNews.get(position);
        GlideImageLoader.loadImage(holder.image, ImageView.ScaleType.CENTER_CROP, entity.getLogo(),
                R.drawable.img_default, R.drawable.img_load);
        holder.titleView.setText(entity.getTitle());
        holder.priceView.setText(String.format(context.getString(R.string.rmb_yuan), entity
                .getPrice()));
        holder.discountView.setText(String.format(context.getString(R.string.rmb_bargain), entity
                .getBargain()));
        // A new listener is set on each getView and captures the entity bound this time, so a
        // recycled cell opens the goods it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsInfoActivity.class);
                // Only this adapter sends is_bargain, as the string "1"; the other goods adapters
                // pass just the id.
                intent.putExtra("is_bargain", "1");
                intent.putExtra("id", entity.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * ListView的ItemView控件绑定
     */
    class SpecialNewsViewHolder {
        ImageView image;// 商品图片
        TextView titleView;// 标题
        TextView priceView;// 价格
        TextView discountView;// 特价
    }

}
