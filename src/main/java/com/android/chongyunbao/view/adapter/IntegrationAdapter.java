/*
 * Shows a fixed list of 25 rows with three layouts. Row 0 is a banner whose text is built in code
 * with an enlarged middle part, row 1 is an inflated header layout, and rows 2 to 24 are entries.
 * Each entry row takes a title chosen at random from a built-in array on every bind and shows "+"
 * followed by its position. The banner's figure is the constant "10". getItem returns null and
 * every id is 0, so no per-row data can be looked up.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;

import java.util.Random;

public class IntegrationAdapter extends BaseAdapter {
    private Context context;
    private int headHeight;
    private int textSize;

    public IntegrationAdapter(Context context) {
        this.context = context;
        // Banner height keeps a 300:750 ratio to the screen width, e.g. a 1080 px wide screen
        // gives 300 × 1080 / 750 = 432 px.
        headHeight = (int) (300f * context.getResources().getDisplayMetrics().widthPixels / 750);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 30 sp in pixels, e.g. 90 px at scaledDensity 3.0, used for the enlarged part of the
        // banner text.
        textSize = (int) (30 * metrics.scaledDensity);
    }

    @Override
    public int getCount() {
        return 25;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for the banner, 1 for the header and 2 for every later row, matching the three view
        // types.
        return position == 0 ? 0 : position == 1 ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            LinearLayout layout;
            TextView text;
            if (convertView == null) {
                layout = new LinearLayout(context);
                text = new TextView(context);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                layout.addView(text);
                layout.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, headHeight));
                layout.setGravity(Gravity.CENTER);
                layout.setBackgroundResource(R.drawable.integration_head);
                convertView = layout;
            } else {
                layout = (LinearLayout) convertView;
                // The banner's TextView is its only child, so a recycled banner finds it at index
                // 0.
                text = (TextView) layout.getChildAt(0);
            }
            String content = String.format(context.getString(R.string.integration_current), "10");
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize);
            // The span covers everything except the first two and the last two characters of the
            // formatted text, so only that middle part is drawn at textSize. The formatted text
            // must be at least four characters long for this range to be valid.
            builder.setSpan(span, 2, content.length() - 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(builder);
        } else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_head_integration, null);
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_integration, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.time = convertView.findViewById(R.id.tv_time);
                holder.number = convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String[] titles = {"夏日必备防晒", "千秋大业，一壶好茶", "美味零食", "衣服的味道就是你的味道"};
            holder.title.setText(titles[new Random().nextInt(3)]);
            // The number shown is the row position itself, so row 2 shows "+2".
            holder.number.setText("+" + position);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title, time, number;
    }
}
