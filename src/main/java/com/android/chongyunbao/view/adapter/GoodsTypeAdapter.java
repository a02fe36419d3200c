/*
 * Supplies goods category cells, each an image above a title, to an adapter view, and opens
 * SearchGoodsListActivity with the entity id when a cell is tapped. Cell sizes are computed once
 * in the constructor from the display width and reused by getView and getContentHeight. setItems
 * replaces the held list and triggers a redraw.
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
import com.android.chongyunbao.model.entity.GoodsCartsEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.SearchGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeAdapter extends BaseAdapter {
    private Context context;
    private int itemWidth;
    private int imageHeight;
    private int titleHeight;
    private int itemTotalHeight;

    private List<GoodsCartsEntity> items;

    public GoodsTypeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Example: on a 1200-pixel-wide screen where dpToPx returns 300, itemWidth is 300.
        // imageHeight is then 140*300/180 = 233 and titleHeight 40*300/180 = 66 after truncation,
        // so itemTotalHeight is 299.
        itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels
                - CommonUtils.dpToPx(106.0F, context)) / 3.0F);
        imageHeight = (int) (140f * itemWidth / 180f);
        titleHeight = (int) (40f * itemWidth / 180f);
        itemTotalHeight = imageHeight + titleHeight;
    }

    /**
     * The list's elements are copied into the held list, not kept by reference; null or empty
     * input leaves the adapter empty and still notifies.
     */
    public void setItems(List<GoodsCartsEntity> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * One itemTotalHeight per unit that CommonUtils.getPageCount returns for the item count, or 0
     * when there are no items.
     */
    public int getContentHeight() {
        if (items.size() == 0) {
            return 0;
        }
        return itemTotalHeight * CommonUtils.getPageCount(items.size());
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
        ItemHolder itemHolder;

        if (convertView == null) {
            // Pixel sizes from the constructor are applied only on first inflation; a recycled
            // view keeps them and is reached through its ItemHolder tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_na_type_main, null);
            itemHolder = new ItemHolder();
            itemHolder.image = convertView.findViewById(R.id.img);
            itemHolder.title = convertView.findViewById(R.id.tv_name);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(itemWidth, imageHeight);
            itemHolder.image.setLayoutParams(imageParams);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(itemWidth, titleHeight);
            itemHolder.title.setLayoutParams(titleParams);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        final GoodsCartsEntity item = items.get(position);
        GlideImageLoader.loadImage(itemHolder.image, ImageView.ScaleType.CENTER_CROP, item.getLogo(),
                R.drawable.img_default, R.drawable.img_load);
        itemHolder.title.setText(item.getTitle());

        // The listener is replaced on every bind, so a recycled view opens the entity now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchGoodsListActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ItemHolder {
        TextView title;
        ImageView image;
    }
}
