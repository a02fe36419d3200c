/*
 * Shows saved search keywords under a header row that can clear them, and starts a goods search
 * when a keyword is tapped. getCount is always one more than the keyword count. With no keywords
 * the only row is a blank filler; otherwise row 0 is the header and rows 1 to n hold the keywords.
 * Clearing overwrites the cached "history" entry through CacheManager and then empties the list
 * through setHistory.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.view.activity.SearchGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> keywords;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        keywords = new ArrayList<>();
    }

    public void setHistory(List<String> data) {
        keywords.clear();
        if (null != data && data.size() > 0)
            keywords.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the filler when the list is empty and the header otherwise, e.g. three
        // keywords give four rows.
        return keywords.size() + 1;
    }
    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    public String getHistoryItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 only occurs when there are no keywords, where the single row is position 0.
        // Otherwise position 0 is the header (type 1) and every later position is a keyword (type
        // 2).
        return keywords.size() == 0 ? 0 : position == 0 ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // Filler and header rows are always built anew rather than reused, since the list
            // holds at most one of each.
            convertView = new View(context);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.home_bg_color));
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
        } else if (getItemViewType(position) == 1) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_search_history, null);
            convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the cache entry is overwritten, setHistory(null) empties the list and
                    // refreshes it, so the list falls back to the single filler row.
                    CacheManager.getInstance().putString(context, "history", "");
                    Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
                    setHistory(null);
                }
            });
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_history, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row 0 is the header, so keywords start at position 1
            holder.title.setText(keywords.get(position - 1));
            // The listener is reset on each bind so a recycled row searches for the keyword it now
            // shows, passed as the "key" extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SearchGoodsListActivity.class);
                    intent.putExtra("key", keywords.get(position - 1));
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
