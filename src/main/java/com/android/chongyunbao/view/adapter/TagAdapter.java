/*
 * Adapts a growing list of tag strings to rows inflated from tag_item, each showing one tag in a
 * TextView. setTags only appends, so repeated calls accumulate tags, and getView reuses recycled
 * rows through the TextView stored on each row.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {
	private Context context;
	private List<String> tags;
	public TagAdapter(Context context) {
		this.context=context;
		tags=new ArrayList<>();		
	}
	/**
	 * Appends every element in order without clearing earlier tags; a null or empty array changes
	 * nothing and skips the refresh.
	 */
	public void setTags(String[] newTags){
		if (newTags!=null&&newTags.length>0){
			for (int i = 0; i < newTags.length; i++) {
				tags.add(newTags[i]);
			}
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return getTagAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Returns an empty string for any position outside 0..size-1, e.g. -1 or size, instead of
	 * throwing.
	 */
	public String getTagAt(int position){
		return position<0||position>tags.size()-1?"":tags.get(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tag;
		// A recycled row carries its TextView via setTag, so the lookup by id runs only on first
		// inflation.
		if (convertView!=null){
			tag=(TextView)convertView.getTag();
		}else {
			convertView= LayoutInflater.from(context).inflate(R.layout.tag_item,null);
			tag= convertView.findViewById(R.id.tv_tag);
			convertView.setTag(tag);
		}
		tag.setText(tags.get(position));
		return convertView;
	}

}
