/*
 * Backs a list of course banners: setCourses replaces the data and marks it loaded, appendCourses
 * adds a further page, and getView binds each entry to a full-width image whose tap may open
 * ActListActivity. Until setCourses has run, the list reports no rows, so appending first shows
 * nothing. After it, an empty result turns into one full-size placeholder row with the no-data
 * message.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.HomeCourseEntity;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.ActListActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends BaseAdapter {

    private Context context;
    private List<HomeCourseEntity> courses;

    /**
     * Set by setCourses and never cleared; it separates "not loaded yet" (zero rows) from "loaded
     * but empty" (one placeholder row).
     */
    private boolean hasData;

    private int itemWidth;
    private int itemHeight;

    public CourseAdapter(Context context) {
        this.context = context;
        this.courses = new ArrayList<HomeCourseEntity>();

        // Banner width is the screen width in pixels, and height keeps a 740:380 ratio, so a
        // 1080-px screen gives 1080 * 380 / 740 = 554.59, truncated to 554 by the int cast.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.itemHeight = (int) ((380f * itemWidth) / 740f);
    }

    public void setCourses(List<HomeCourseEntity> _courses) {
        hasData = true;

        // Clearing before adding means a null or empty argument leaves the list empty, which
        // getCount then shows as the placeholder row.
        courses.clear();
        if (_courses != null && _courses.size() > 0) {
            courses.addAll(_courses);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not touch hasData, and skips the refresh when nothing is added.
     */
    public void appendCourses(List<HomeCourseEntity> _courses) {
        if (_courses != null && _courses.size() > 0) {
            courses.addAll(_courses);
            notifyDataSetChanged();
        }
    }

    // once loaded, an empty list still shows one placeholder row
    @Override
    public int getCount() {
        return hasData ? (courses.size() == 0 ? 1 : courses.size()) : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep placeholder views and banner views in separate recycling pools, so a
        // recycled view reaching the banner branch carries a CourseHolder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0, the placeholder, is used only when loaded and empty; otherwise every position is
        // a banner.
        return hasData ? (courses.size() == 0 ? 0 : 1) : 1;
    }

    @Override
    public Object getItem(int position) {
        return getCourse(position);
    }

    public HomeCourseEntity getCourse(int position) {
        return courses.get(position);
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
                // Sizing the placeholder to the parent's current width and height lets the message
                // fill the whole list area.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));

                TextView noteView = convertView.findViewById(R.id.tv_none);
                noteView.setText(context.getString(R.string.data_none));
            }

        } else {
            final CourseHolder holder;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_find, null);

                holder = new CourseHolder();

                holder.logo = convertView.findViewById(R.id.img_logo);
                // The image size is fixed once, when the view is inflated, and recycled views keep
                // it.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                holder.logo.setLayoutParams(param);

                convertView.setTag(holder);

            } else {

                holder = (CourseHolder) convertView.getTag();
            }

            final HomeCourseEntity course = courses.get(position);

            GlideImageLoader.loadImage(holder.logo, ImageView.ScaleType.FIT_XY,
                    course.getLogo(), R.drawable.img_default, R.drawable.img_load);

            // The listener is set on every bind, replacing the one from the previous position, so
            // a tap always refers to the course now shown.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // only type "1" entries open the activity list
                    if ("1".equals(course.getType())) {

                        Intent act = new Intent(context, ActListActivity.class);
                        // Passes id, title and desc as string-keyed extras for ActListActivity.
                        act.putExtra("id", course.getId());
                        act.putExtra("title", course.getTitle());
                        act.putExtra("desc", course.getDesc());
                        context.startActivity(act);
                    }
                }
            });
        }

        return convertView;
    }

    class CourseHolder {
        ImageView logo;
    }

}
