/*
 * Backs a list of agents grouped by pinyin, where the first row of each group carries a visible
 * section title. setData replaces the list, flags the first entry of each run of equal pinyin
 * through updateSections, and passes the group keys to the AgentPresenter via showKeywords.
 * findShowPosition then lets a caller jump from an index to the next flagged entry. Until setData
 * is first called the list has no rows, and after a load with no data it shows one full-size
 * placeholder row instead of agents. Rows whose is_true field is "1" show a trailing arrow and
 * open HailListActivity when tapped.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.AgentManagerEntity;
import com.android.chongyunbao.presenter.AgentPresenter;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.HailListActivity;

import java.util.ArrayList;
import java.util.List;

public class HailAdapter extends BaseAdapter {
    private Context context;
    private List<AgentManagerEntity> agents;
    private int textSize;
    /**
     * Arrow drawn after the name. Its bounds are set once in the constructor because
     * setCompoundDrawables draws with the drawable's existing bounds, and with empty bounds
     * nothing would appear.
     */
    private Drawable nextIcon;
    private AgentPresenter callback;
    /**
     * False until the first setData. getCount uses it to report zero rows before any load, so the
     * empty placeholder is not shown while data is still pending.
     */
    private boolean loaded;

    public HailAdapter(Context context, AgentPresenter callback) {
        this.context = context;
        agents = new ArrayList<>();
        this.callback = callback;
        nextIcon = context.getResources().getDrawable(R.drawable.next);
        nextIcon.setBounds(0, 0, nextIcon.getIntrinsicWidth(), nextIcon.getIntrinsicHeight());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 13 sp converted to pixels, e.g. 13 × scaledDensity 3.0 gives 39 px.
        textSize = (int) (13 * metrics.scaledDensity);
    }

    public void setData(List<AgentManagerEntity> data) {
        // Marks the adapter as loaded even for null or empty data, which switches getCount from 0
        // rows to the single placeholder row.
        loaded = true;
        agents.clear();
        // updateSections, and with it the showKeywords callback, only runs when there is data, so
        // an empty load does not call showKeywords at all.
        if (null != data && data.size() > 0) {
            agents.addAll(data);
            updateSections();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first index at or after position whose entry is flagged as a group start. It
     * returns -1 when position is out of range or no later entry is flagged. For flags T, F, F, T,
     * position 1 scans indexes 1, 2 and 3 and returns 3.
     */
    public int findShowPosition(int position) {
        int show = -1;
        if (null != agents && position >= 0 && position < agents.size()) {
            for (int i = position; i < agents.size(); i++) {
                if (agents.get(i).isShow()) {
                    return i;
                }
            }
        }
        return show;
    }

    // Marks the first entry of every pinyin group and reports the group keys
    private void updateSections() {
        String lastName = "";
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < agents.size(); i++) {
            AgentManagerEntity e = agents.get(i);
            // Compares each entry's whole pinyin string with the previous entry's, so groups are
            // runs of equal adjacent values. Input A, A, B, A yields the keys A, B, A and flags
            // entries 0, 2 and 3. Flags are only ever set to true here, never cleared.
            if (!TextUtils.equals(lastName, e.getPinyin())) {
                e.setShow(true);
                lastName = e.getPinyin();
                sections.add(e.getPinyin());
            }
        }
        callback.showKeywords(sections);
    }

    @Override
    public int getCount() {
        if (!loaded)
            return 0;
        // After loading, an empty list still reports one row so the type 0 placeholder can fill
        // the list.
        return agents.size() == 0 ? 1 : agents.size();
    }

    public int getDataSize() {
        return agents.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (!loaded)
            return 1;
        // Type 0 is the placeholder and type 1 an agent row. The result does not depend on
        // position because an empty list has only the one placeholder row.
        return agents.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public AgentManagerEntity getEntity(int position) {
        return agents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_null, null);
                // The placeholder takes the parent's current width and height so the empty message
                // fills the list area.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        parent.getWidth(), parent.getHeight()));
                ((TextView) convertView.findViewById(R.id.tv_none))
                        .setText(R.string.hail_none);
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hail, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.image = convertView.findViewById(R.id.img);
                holder.name = convertView.findViewById(R.id.tv_name);
                holder.grade = convertView.findViewById(R.id.tv_grade);
                holder.content = convertView.findViewById(R.id.layout_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AgentManagerEntity entity = agents.get(position);
            GlideImageLoader.loadImage(holder.image, ImageView.ScaleType.CENTER_CROP, entity.getAvatar(),
                    R.drawable.default_mine);
            // A title is shown only on the first row whose upper-cased pinyin initial matches this
            // row's. For example, pinyin Li, Liu, Ma shows titles on rows 0 and 2. Rows without
            // pinyin get the initial -1, which findSectionPosition never matches, so their title
            // stays hidden. This compares initials, while updateSections compares whole pinyin
            // strings.
            if (position == findSectionPosition(getPinyinInitial(position))) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(entity.getPinyin());
            } else {
                holder.title.setVisibility(View.GONE);
            }
            // A null or empty grade falls back to a fixed label.
            holder.grade.setText(TextUtils.isEmpty(entity.getGrade()) ? "VIP会员" : entity.getGrade());
            holder.name.setText(entity.getName());
            holder.title.setText(entity.getPinyin());
            // Only entries whose is_true is "1" get the arrow. The else branch clears it, because
            // a recycled row may still carry the arrow from a previous entry.
            if ("1".equals(entity.getIs_true()))
                holder.name.setCompoundDrawables(null, null, nextIcon, null);
            else
                holder.name.setCompoundDrawables(null, null, null, null);
            // A new listener is set on every bind so the click refers to the entity this recycled
            // row now shows. For entries without is_true "1" the click does nothing.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(entity.getIs_true())) {
                        Intent intent = new Intent(context, HailListActivity.class);
                        intent.putExtra("title", entity.getName());
                        intent.putExtra("uid", entity.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Returns the char code of the upper-cased first pinyin character, or -1 when pinyin is null or
     * empty.
     */
    public int getPinyinInitial(int position) {
        return TextUtils.isEmpty(agents.get(position).getPinyin()) ? -1 :
                (int) agents.get(position).getPinyin().toUpperCase().charAt(0);
    }

    /**
     * Linear scan for the first row whose upper-cased pinyin initial equals initial; rows with no
     * pinyin never match. Returns -1 if none matches.
     */
    public int findSectionPosition(int initial) {
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(agents.get(i).getPinyin())
                    && agents.get(i).getPinyin().toUpperCase().charAt(0) == initial)
                return i;
        }
        return -1;
    }

    class ViewHolder {
        TextView title, name, grade;
        LinearLayout content;
        ImageView image;
    }
}
