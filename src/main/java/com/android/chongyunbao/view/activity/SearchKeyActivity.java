/*
 * Shows hot keywords from KeywordPresenter as a four-column tag grid above a list of past
 * searches, which CacheManager keeps under "history". A tag tap or the keyboard's search action
 * calls search(). search() moves the keyword to the front of the stored history, keeps at most
 * HISTORY_SIZE entries and opens the results screen. onResume rereads the history, so the list
 * includes searches made before returning here.
 */
package com.android.chongyunbao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.presenter.KeywordPresenter;
import com.android.chongyunbao.view.adapter.SearchHistoryAdapter;
import com.android.chongyunbao.view.adapter.TagAdapter;
import com.android.chongyunbao.view.constom.GrapeGridView;
import com.android.chongyunbao.view.constom.MultiEditTextView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Search input: the hot keywords as tags and the search history (CacheManager "history", a JSON
 * array, newest first); a search opens SearchGoodsListActivity with "key".
 */
public class SearchKeyActivity extends BaseActivity<KeywordPresenter> implements KeywordListView {

    /**
     * Upper bound on stored history entries; the oldest are dropped on the next search.
     */
    private static final int HISTORY_SIZE = 10;

    @BindView(R.id.edit_search)
    MultiEditTextView editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.listView)
    ListView listView;

    private TagAdapter tagAdapter;
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new KeywordPresenter(this);
        tagAdapter = new TagAdapter(this);
        GrapeGridView tagsView = new GrapeGridView(this);
        tagsView.setNumColumns(4);
        tagsView.setAdapter(tagAdapter);
        tagsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(tagAdapter.getTagAt(position));
            }
        });
        // The tag grid sits inside the inflated hot view, which becomes the list's header, so it
        // scrolls together with the history rows.
        LinearLayout hotView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_search_hot, listView, false);
        hotView.addView(tagsView);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(hotView);
        historyAdapter = new SearchHistoryAdapter(this);
        listView.setAdapter(historyAdapter);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String key = editSearch.getText().toString().trim();
                // Only the search action with non-empty trimmed text starts a search; returning
                // true consumes every editor action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(key)) search(key);
                return true;
            }
        });
        tvCancel.setOnClickListener(this);
        presenter.loadKeywords(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a search started from this screen appears in the list once
        // the user comes back.
        historyAdapter.setHistory(readHistory());
    }

    private List<String> readHistory() {
        List<String> history = new ArrayList<>();
        String saved = CacheManager.getInstance().getString(this, "history");
        try {
            // A missing or empty saved value parses as an empty array.
            JSONArray array = new JSONArray(TextUtils.isEmpty(saved) ? "[]" : saved);
            for (int i = 0; i < array.length(); i++) history.add(array.getString(i));
        } catch (JSONException e) {
            // An unreadable history counts as none.
        }
        return history;
    }

    /** Puts the keyword first in the history and opens its results. */
    private void search(String key) {
        List<String> history = readHistory();
        // List.remove(Object) drops the first equal entry, so a repeated keyword moves to the
        // front instead of appearing twice. Example: [a, b, c] searched with b becomes [b, a, c].
        history.remove(key);
        history.add(0, key);
        // Keeps at most ten entries: with eleven after the insert, the last and oldest one is
        // dropped.
        JSONArray array = new JSONArray(history.subList(0, Math.min(HISTORY_SIZE, history.size())));
        CacheManager.getInstance().putString(this, "history", array.toString());
        startActivity(new Intent(this, SearchGoodsListActivity.class).putExtra("key", key));
    }

    @Override
    public void showKeywords(List<String> list) {
        // A null list keeps the tags already shown.
        if (list != null) tagAdapter.setTags(list.toArray(new String[0]));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_key;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) finish();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }
}
