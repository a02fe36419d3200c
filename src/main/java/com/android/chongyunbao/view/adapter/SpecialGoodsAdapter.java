/*
 * Drives a RecyclerView made of one banner header followed by goods cards. Position 0 is always
 * the header, and position n is goods item n − 1. setData swaps in the special's goods and banner
 * info. Sizes are computed once from the screen width: the banner keeps a 740:380 ratio and each
 * card's image is a square half the width. Tapping a card opens the goods detail. The holder turns
 * its layout position back into a goods index before calling the adapter's listener.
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
import com.android.chongyunbao.model.entity.SpecialEntity;
import com.android.chongyunbao.model.entity.SpecialListEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.GoodsInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SpecialGoodsAdapter extends RecyclerView.Adapter {

    private List<GoodsHomeEntity> goodsList;
    private SpecialEntity specialInfo;
    private Context context;
    private String extraInfo;
    private int screenWidth, headImageHeight, columnWidth;

    public SpecialGoodsAdapter(Context context, String extraInfo) {
        this.context = context;
        this.extraInfo = extraInfo;
        goodsList = new ArrayList<>();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Banner height keeps a 740:380 ratio to the screen width; a 1080 px width gives 554 px
        // after truncation.
        headImageHeight = (int) (380.0f * screenWidth / 740);
        // Half the width left after a 5dp gap. If 5dp is 15 px on a 1080 px screen, this is (1080
        // − 15) / 2 = 532 after truncation.
        columnWidth = (int) ((screenWidth - CommonUtils.dpToPx(5.0f, context)) / 2.0f);
    }

    public void setData(SpecialListEntity data) {
        // Both fields are reset first, so null data or missing parts leave an empty grid and a
        // header without a logo.
        specialInfo = null;
        goodsList.clear();
        if (data != null) {
            List<GoodsHomeEntity> goods = data.getGoods_list();
            if (goods != null && goods.size() > 0) {
                goodsList.addAll(goods);
            }
            SpecialEntity special = data.getSpecial_info();
            if (special != null) {
                specialInfo = special;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_head, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act, parent, false);
            holder = new GoodsViewHolder(view, columnWidth);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a goods card.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            // With no special info, an empty URL is passed, so the loader shows its placeholder
            // images.
            GlideImageLoader.loadImage(((HeaderViewHolder) holder).image, ImageView.ScaleType.FIT_XY,
                    specialInfo != null ? specialInfo.getLogo() : "", R.drawable.img_default, R.drawable.img_load);
        } else {
            // 商品条目
            GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            // Subtracts one so that position 1 maps to goods index 0, skipping the header.
            int index = position - 1;
            // Guards the empty case; a card bound with no goods keeps its previous content.
            if (goodsList.size() > 0) {
                GoodsHomeEntity goods = goodsList.get(index);
                goodsHolder.nameText.setText(goods.getTitle());
                goodsHolder.priceText.setText(String.format(context.getString(R.string.rmb), goods.getPrice()));
                goodsHolder.salesText.setText(String.format(context.getString(R.string.num), goods.getSales_num()));
                GlideImageLoader.loadImage(goodsHolder.image, ImageView.ScaleType.FIT_XY,
                        goods.getLogo(), R.drawable.img_default, R.drawable.img_load);
                // Odd positions (goods indexes 0, 2, …) show the right divider, and even positions
                // show the left.
                if (position % 2 != 0) {
                    goodsHolder.leftDivider.setVisibility(View.GONE);
                    goodsHolder.rightDivider.setVisibility(View.VISIBLE);
                } else {
                    goodsHolder.leftDivider.setVisibility(View.VISIBLE);
                    goodsHolder.rightDivider.setVisibility(View.GONE);
                }
                // The listener is replaced on each bind. It looks the goods up at click time,
                // using the index that the holder computes.
                goodsHolder.setOnItemClickListener(new GoodsViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(context, GoodsInfoActivity.class);
                        intent.putExtra("id", goodsList.get(position).getId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Inner rather than static so it can read the adapter's headImageHeight.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            // Full width at the precomputed banner height.
            image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headImageHeight));
        }
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView nameText, priceText, salesText;
        View leftDivider, rightDivider;
        private OnItemClickListener listener;

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * imageSize is the column width, so every card's image is a square of that width.
         */
        public GoodsViewHolder(View itemView, int imageSize) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            nameText = itemView.findViewById(R.id.tv_name);
            priceText = itemView.findViewById(R.id.tv_price);
            salesText = itemView.findViewById(R.id.tv_num);
            leftDivider = itemView.findViewById(R.id.view_left);
            rightDivider = itemView.findViewById(R.id.view_right);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            image.setLayoutParams(params);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Converts the layout position back to a goods index by skipping the header. A click
            // is ignored until a listener has been set.
            int index = getLayoutPosition() - 1;
            if (listener != null) {
                listener.onItemClick(view, index);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, which is present even when there are no goods.
        return goodsList.size() + 1;
    }
}
