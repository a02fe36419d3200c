/*
 * Three equal-width single-choice columns show provinces, cities and districts taken from
 * MyApplication.cityList, which must be filled before the picker is built. regions holds each
 * column's entries and chosen each column's picked index. fill loads a column and cascades into
 * the following ones with their first entry checked, and onItemClick records a pick and refills
 * the columns after it. Every change reaches the listener through report, which reads regions and
 * chosen.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.chongyunbao.MyApplication;
import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district columns over MyApplication.cityList. Choosing in a column fills the
 * next; each change reports the current choice, selected once all three columns have one.
 */
public class CityPicker extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface OnSelectingListener {
        void onSelecting(boolean selected, String province, String provinceCode, String city, String cityCode,
                         String district, String districtCode);
    }

    private final ListView[] columns = new ListView[3];
    private final List<List<CityInfoEntity>> regions = new ArrayList<>();
    /**
     * An index into the same column of regions, only meaningful while that column has entries.
     */
    private final int[] chosen = {0, 0, 0};
    private OnSelectingListener listener;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ListView(context);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener(this);
            addView(columns[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            regions.add(new ArrayList<CityInfoEntity>());
        }
        fill(0, MyApplication.cityList);
    }

    public void setOnSelectingListener(OnSelectingListener listener) {
        this.listener = listener;
        // Reports at once, so a new listener learns the default choice without waiting for a
        // click.
        report();
    }

    /** Shows list in column and everything under its first entry in the columns after it. */
    private void fill(int column, List<CityInfoEntity> list) {
        List<CityInfoEntity> items = regions.get(column);
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        List<String> names = new ArrayList<>();
        for (CityInfoEntity item : items) {
            names.add(item.getName());
        }
        columns[column].setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // A refilled column starts at its first entry, which is also what the cascade below
        // follows; with no entries nothing is checked and every following column is emptied.
        chosen[column] = 0;
        if (!items.isEmpty()) {
            columns[column].setItemChecked(0, true);
        }
        if (column + 1 < columns.length) {
            fill(column + 1, items.isEmpty() ? null : items.get(0).getChild());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked ListView is found by identity, and a pick refills only later columns; for
        // example choosing the third province gives chosen {2, 0, 0}, that province's cities, and
        // the districts of its first city.
        for (int column = 0; column < columns.length; column++) {
            if (parent == columns[column]) {
                chosen[column] = position;
                if (column + 1 < columns.length) {
                    fill(column + 1, regions.get(column).get(position).getChild());
                }
            }
        }
        report();
    }

    private void report() {
        if (listener == null) {
            return;
        }
        CityInfoEntity[] picked = new CityInfoEntity[3];
        for (int column = 0; column < columns.length; column++) {
            List<CityInfoEntity> items = regions.get(column);
            picked[column] = items.isEmpty() ? null : items.get(chosen[column]);
        }
        // Selected only when the district column has an entry; an empty column gives "" for both
        // name and code.
        boolean selected = picked[2] != null;
        listener.onSelecting(selected, name(picked[0]), code(picked[0]), name(picked[1]), code(picked[1]),
                name(picked[2]), code(picked[2]));
    }

    private static String name(CityInfoEntity entity) {
        return entity == null ? "" : entity.getName();
    }

    private static String code(CityInfoEntity entity) {
        return entity == null ? "" : entity.getId();
    }
}
