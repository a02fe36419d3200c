/*
 * Builds a title and a row of tappable value tags for each spec attribute in a list, and tracks at
 * most one chosen value per attribute in chosen. bindSpecs must run first: it rebuilds every view,
 * clears the choice and supplies the presenter that each tap calls with the chosen ids. paint
 * recolours all tags from chosen, and the two getters read chosen in attribute order.
 */
package com.android.chongyunbao.view.constom.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.model.entity.SpecEntity;
import com.android.chongyunbao.presenter.GoodsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The spec picker of a goods: one row of choices per spec attribute. Each change asks the
 * presenter for the price and stock of the chosen values.
 */
public class ShoppingSelectView extends LinearLayout {

    private final List<SpecEntity> specs = new ArrayList<>();
    /**
     * tags.get(g).get(i) is the view for specs.get(g).getChild().get(i). paint relies on these
     * indexes matching, so the child lists must keep their size after binding.
     */
    private final List<List<TextView>> tags = new ArrayList<>();
    /**
     * There is one slot per attribute, and a slot is null while nothing is chosen there. bindSpecs
     * sizes the array to the attribute count.
     */
    private SpecEntity[] chosen = new SpecEntity[0];
    private GoodsPresenter presenter;
    private String goodsId;

    public ShoppingSelectView(Context context) {
        this(context, null);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindSpecs(List<SpecEntity> specList, GoodsPresenter presenter, String goodsId) {
        this.presenter = presenter;
        this.goodsId = goodsId;
        removeAllViews();
        specs.clear();
        tags.clear();
        specs.addAll(specList);
        chosen = new SpecEntity[specs.size()];
        // This is 8 dp in pixels, for example 16 at density 2. Tags get twice that on the left and
        // right.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int group = 0; group < specs.size(); group++) {
            TextView title = new TextView(getContext());
            title.setText(specs.get(group).getName());
            title.setTextColor(getResources().getColor(R.color.text_black));
            title.setPadding(0, padding, 0, padding);
            addView(title);
            LinearLayout row = new LinearLayout(getContext());
            List<TextView> rowTags = new ArrayList<>();
            for (SpecEntity value : specs.get(group).getChild()) {
                TextView tag = new TextView(getContext());
                tag.setText(value.getName());
                tag.setGravity(Gravity.CENTER);
                tag.setPadding(padding * 2, padding, padding * 2, padding);
                tag.setOnClickListener(new TagClick(group, value));
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = padding;
                row.addView(tag, params);
                rowTags.add(tag);
            }
            tags.add(rowTags);
            addView(row);
        }
        paint();
    }

    private class TagClick implements OnClickListener {
        private final int group;
        private final SpecEntity value;

        TagClick(int group, SpecEntity value) {
            this.group = group;
            this.value = value;
        }

        @Override
        public void onClick(View v) {
            // Values are compared by identity, so tapping the chosen tag clears the slot and
            // tapping another tag replaces it. The presenter is called after every tap, even one
            // that leaves nothing chosen and so sends an empty string.
            chosen[group] = chosen[group] == value ? null : value;
            paint();
            presenter.loadSpecs(goodsId, getSelectSpecId());
        }
    }

    private void paint() {
        for (int group = 0; group < tags.size(); group++) {
            List<SpecEntity> values = specs.get(group).getChild();
            for (int i = 0; i < values.size(); i++) {
                boolean on = chosen[group] == values.get(i);
                TextView tag = tags.get(group).get(i);
                tag.setSelected(on);
                // The chosen tag gets app_color with white text, and the rest get disabled with
                // black text.
                tag.setBackgroundResource(on ? R.color.app_color : R.color.disabled);
                tag.setTextColor(getResources().getColor(on ? R.color.white : R.color.text_black));
            }
        }
    }

    /** The chosen value ids, comma-separated, in attribute order ("" when none). */
    public String getSelectSpecId() {
        List<String> ids = new ArrayList<>();
        for (SpecEntity value : chosen) {
            if (value != null) {
                // Empty slots are skipped, so the result does not show which attributes are
                // unchosen. With two attributes and only the second chosen, with id "12", the
                // result is "12". With both chosen it is, for example, "3,12".
                ids.add(value.getId());
            }
        }
        return TextUtils.join(",", ids);
    }

    /** The chosen value names, space-separated, e.g. "鸡肉 2kg". */
    public String getSelect() {
        List<String> names = new ArrayList<>();
        for (SpecEntity value : chosen) {
            if (value != null) {
                names.add(value.getName());
            }
        }
        return TextUtils.join(" ", names);
    }
}
