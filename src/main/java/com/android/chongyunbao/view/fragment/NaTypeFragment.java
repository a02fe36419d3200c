/*
 * Shows a category list on the left and, on the right, a refreshable list whose single row is a
 * three-column grid of the chosen category's children. Loading goes through the presenter.
 * showNaType rebuilds the left list and reselects a category, select passes that category's
 * children to presenter.showCarts, and showCarts refills the grid adapter and asks the row to
 * re-measure. selected survives reloads, so a refresh keeps the same category when it still
 * exists.
 */
package com.android.chongyunbao.view.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseFragment;
import com.android.chongyunbao.model.entity.GoodsCartsEntity;
import com.android.chongyunbao.model.entity.NaTypeEntity;
import com.android.chongyunbao.presenter.CartPresenter;
import com.android.chongyunbao.util.StatusBarUtil;
import com.android.chongyunbao.view.adapter.GoodsTypeAdapter;
import com.android.chongyunbao.view.constom.GrapeGridView;
import com.android.chongyunbao.view.constom.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories tab: categories on the left, the chosen one's kinds in three columns on the
 * right; a kind opens its goods (GoodsTypeAdapter).
 */
public class NaTypeFragment extends BaseFragment<CartPresenter> implements CartView {
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.list_left)
    ListView listViewLeft;
    @BindView(R.id.list_view)
    RefreshListView listView;

    private List<NaTypeEntity> categories = new ArrayList<>();
    private int selected;
    private GoodsTypeAdapter typeAdapter;
    private GrapeGridView gridView;

    /** The one row of the right list: the kinds' grid, as tall as its rows. */
    private final BaseAdapter gridRow = new BaseAdapter() {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new height is set on every getView, so each notifyDataSetChanged resizes the row
            // to typeAdapter's content height.
            gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    typeAdapter.getContentHeight()));
            return gridView;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_na_type;
    }

    @Override
    public void initOnce() {
        presenter = new CartPresenter(this);
    }

    @Override
    public void initView() {
        // From API 23 the header is padded by the status bar height so its content sits below the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutHead.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        typeAdapter = new GoodsTypeAdapter(getActivity());
        gridView = new GrapeGridView(getActivity());
        gridView.setNumColumns(3);
        gridView.setAdapter(typeAdapter);
        listView.setAdapter(gridRow);
        listView.setRefreshEnabled(true, false);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole category tree, and onRequestEnd ends the
                // refresh state.
                presenter.loadNaTypes(getActivity());
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Single choice mode keeps the checked highlight on the category picked by select.
        listViewLeft.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        presenter.loadNaTypes(getActivity());
    }

    private void select(int position) {
        selected = position;
        listViewLeft.setItemChecked(position, true);
        presenter.showCarts(categories.get(position).getChild());
    }

    @Override
    public void showNaType(NaTypeEntity naTypeEntity) {
        categories.clear();
        if (naTypeEntity != null && naTypeEntity.getCate_list() != null) categories.addAll(naTypeEntity.getCate_list());
        List<String> titles = new ArrayList<>();
        for (NaTypeEntity category : categories) titles.add(category.getTitle());
        listViewLeft.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_na_type_left, titles));
        // Clamps the remembered index: with selected at 5 and three categories after a reload,
        // category 2 is picked. An empty result leaves the grid showing its previous items.
        if (!categories.isEmpty()) select(Math.min(selected, categories.size() - 1));
    }

    @Override
    public void showCarts(List<GoodsCartsEntity> cartsEntities) {
        typeAdapter.setItems(cartsEntities);
        // The grid's height depends on its items, so the outer row must be rebuilt, not just the
        // grid's adapter.
        gridRow.notifyDataSetChanged();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
        // Ends the pull-to-refresh state after any request, whether or not a pull started it.
        listView.onRefreshComplete();
    }
}
