/*
 * Orders agent entries by their pinyin string, alphabetically, with every entry whose pinyin is
 * exactly "#" placed after all others.
 */
package com.android.chongyunbao.util;

import com.android.chongyunbao.model.entity.AgentManagerEntity;

import java.util.Comparator;

/**
 * 按拼音首字母排序（A-Z），"#" 组排在最后。
 */
public class AgentComparator implements Comparator<AgentManagerEntity> {

    @Override
    public int compare(AgentManagerEntity o1, AgentManagerEntity o2) {
        boolean other1 = "#".equals(o1.getPinyin());
        boolean other2 = "#".equals(o2.getPinyin());
        if (other1 || other2) {
            // Two "#" entries tie at 0; a "#" against a letter gives 1, so the "#" entry sorts
            // later.
            return other1 == other2 ? 0 : other1 ? 1 : -1;
        }
        return o1.getPinyin().compareTo(o2.getPinyin());
    }
}
