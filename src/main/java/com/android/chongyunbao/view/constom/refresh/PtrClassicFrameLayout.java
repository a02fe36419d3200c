/*
 * Extends PtrFrameLayout by creating a centred TextView header and footer after inflation. It
 * rewrites their text each time the frame reports a status change. When a refresh completes and a
 * key is set, the current time is saved under that key in private SharedPreferences. The header
 * then shows that time under its state text.
 */
package com.android.chongyunbao.view.constom.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.android.chongyunbao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * PtrFrameLayout with a text header (pull, release, refreshing, and the last update time of the
 * screen set by setLastUpdateTimeRelateObject) and a text footer for load-more.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String PREFS = "ptr_classic_last_update";

    private TextView headerText, footerText;
    private String timeKey;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These are added after super.onFinishInflate has taken child 0 as content, so the
        // inflated child stays the content.
        headerText = newText();
        footerText = newText();
        setHeaderView(headerText);
        setFooterView(footerText);
        onStatusChanged();
    }

    private TextView newText() {
        TextView text = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.text_gray));
        return text;
    }

    /** The last update time shown in the header is kept per class of this object. */
    public void setLastUpdateTimeRelateObject(Object object) {
        // The class name is the key, so all objects of one class share a single stored time.
        timeKey = object.getClass().getName();
        onStatusChanged();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void refreshComplete() {
        // The time is saved before super clears refreshing. A finished load-more leaves the stored
        // time unchanged.
        if (refreshing && timeKey != null) prefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
        super.refreshComplete();
    }

    @Override
    protected void onStatusChanged() {
        // This guards against frame calls such as setLoadFinish that arrive before onFinishInflate
        // has created the text views.
        if (headerText == null) return;
        String text = getContext().getString(refreshing ? R.string.ptr_refreshing
                : isOverHeader() ? R.string.ptr_release : R.string.ptr_pull_down);
        long time = timeKey == null ? 0 : prefs().getLong(timeKey, 0);
        if (time > 0) {
            text += "\n" + getContext().getString(R.string.ptr_last_update,
                    new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        }
        headerText.setText(text);
        // loadFinish is checked first, so the footer shows the no-more text even while a load is
        // running.
        footerText.setText(loadFinish ? R.string.ptr_no_more : loading ? R.string.ptr_loading
                : isOverFooter() ? R.string.ptr_release_load : R.string.ptr_pull_up);
    }
}
