/*
 * Supplies square cells, each an icon above a short title, sized so that four cells fill the
 * screen width less 20 dp. setItems replaces the data and refreshes. getView builds a new cell on
 * every call and does not reuse convertView, so size, icon and title are set on a fresh view each
 * time.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.IntroEntity;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntroAdapter extends BaseAdapter {
    private Context context;
    private List<IntroEntity> items;
    private int itemSize;
    private int iconSize;

    public IntroAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Cell side in pixels is the screen width minus 20 dp, split four ways. For example, 1080
        // px at density 3.0 gives (1080 − 60) / 4 = 255 px.
        itemSize = (context.getResources().getDisplayMetrics().widthPixels -
                CommonUtils.dpToPx(20.0f, context)) / 4;
        // Icon side of 35 dp, which is 105 px at density 3.0.
        iconSize = CommonUtils.dpToPx(35.0f, context);
    }

    public void setItems(List<IntroEntity> data) {
        items.clear();
        if (null != data && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getIntroEntity(position);
    }

    public IntroEntity getIntroEntity(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextColor(context.getResources().getColor(R.color.edit_phone));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        title.setLayoutParams(params);
        // topMargin is set on the same params object the title already holds, so it still applies
        // when the title is laid out. This gives a 6 dp gap under the icon.
        params.topMargin = CommonUtils.dpToPx(6.0f, context);
        ImageView image = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageParams.gravity = Gravity.CENTER;
        image.setLayoutParams(imageParams);
        // Keeping the cell non-clickable lets taps reach the parent AdapterView's item click
        // handling instead of being consumed by the cell.
        layout.setClickable(false);
        layout.addView(image);
        layout.addView(title);
        layout.setGravity(Gravity.CENTER);
        // Both sides use itemSize, so every cell is square.
        layout.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        final IntroEntity entity = items.get(position);
        GlideImageLoader.loadImage(image, ImageView.ScaleType.CENTER_CROP, entity.getLogo(),
                R.drawable.img_default, R.drawable.img_load);
        title.setText(entity.getTitle());
        return layout;
    }
}
