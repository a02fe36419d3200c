/*
 * Lists articles in a ListView as rows of logo, title and description. Nothing shows before
 * setMaterials runs, and a single full-size empty-message row appears if loading produced no
 * items. Tapping a row opens HtmlActivity for that article's page and passes along the title,
 * description and logo with the share settings.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.MaterialEntity;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.HtmlActivity;

import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends BaseAdapter {

    private Context context;
    /**
     * False until setMaterials runs; until then getCount stays 0.
     */
    private boolean loaded;
    private List<MaterialEntity> materials;

    public MaterialAdapter(Context context) {
        this.context = context;
        materials = new ArrayList<>();
    }

    public void setMaterials(List<MaterialEntity> materials) {
        loaded = true;
        this.materials.clear();
        if (materials != null && materials.size() > 0) {
            this.materials.addAll(materials);
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes only when something was added; a null or empty list changes nothing.
     */
    public void addMaterials(List<MaterialEntity> materials) {
        if (materials != null && materials.size() > 0) {
            this.materials.addAll(materials);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 before loading, 1 placeholder row when loaded but empty, and otherwise one row
        // per item.
        return loaded ? (materials.size() == 0 ? 1 : materials.size()) : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder. It is decided by list state alone because the placeholder is
        // the sole row when the list is empty.
        return loaded && materials.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return getMaterial(position);
    }

    public MaterialEntity getMaterial(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialViewHolder holder;

        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_null, null);
                // Sized to the parent's full dimensions so the empty message fills the list. This
                // runs only on first inflation; a recycled placeholder is returned as it is.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight());
                convertView.setLayoutParams(param);
                TextView noneView = convertView.findViewById(R.id.tv_none);
                noneView.setText(R.string.data_none);
            }
            return convertView;
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material, null);
            holder = new MaterialViewHolder();

            holder.logoView = convertView.findViewById(R.id.img);
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.labelView = convertView.findViewById(R.id.tv_label);

            convertView.setTag(holder);
        } else {
            holder = (MaterialViewHolder) convertView.getTag();
        }

        final MaterialEntity material = materials.get(position);
        // The logo is stretched to fill the ImageView (FIT_XY), with two drawable resources passed
        // to the loader along with the logo address.
        GlideImageLoader.loadImage(holder.logoView, ImageView.ScaleType.FIT_XY, material.getLogo(),
                R.drawable.img_default, R.drawable.img_load);
        holder.titleView.setText(material.getTitle());
        holder.labelView.setText(material.getDescription());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HtmlActivity.class);
                // The page address and the share path both end in the article id. share is the
                // string "true" and type is "data", and the description, logo and title are also
                // passed along.
                intent.putExtra("url", "http://www.app.example/home/news/content/id/" + material.getId());
                intent.putExtra("share", "true");
                intent.putExtra("type", "data");
                intent.putExtra("share_url", "Home/News/lists/id/" + material.getId());
                intent.putExtra("share_desc", material.getDescription());
                intent.putExtra("share_img", material.getLogo());
                intent.putExtra("title", material.getTitle());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class MaterialViewHolder {
        ImageView logoView;
        TextView titleView;
        TextView labelView;
    }
}
