/*
 * Draws the given strings as a vertical index with one equal-height cell each, and reports a
 * string to the listener when a press or drag enters its cell. touched remembers the last reported
 * cell in the current gesture, so each cell is reported once per entry. Lifting or cancelling
 * resets it to -1.
 */
package com.android.chongyunbao.view.constom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.android.chongyunbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：把给定的字母竖排均分，按下或滑到哪个字母就报告哪个。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touched = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.text_gray));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setData(List<String> letters) {
        // The caller's list is kept rather than copied, so later edits to it need another setData
        // before they are redrawn.
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            // Subtracting half of ascent plus descent centres each glyph vertically in its cell.
            // With height 520 and 26 letters, the cell is 20 high and the first letter is centred
            // at y 10.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // With height 520, 26 letters and y 105, this gives 105 / 520 * 26 = 5.25, so the index is
        // 5. A drag below the view gives an index past the end, which the range check drops.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (index != touched && index >= 0 && index < letters.size()) {
            touched = index;
            if (listener != null) listener.onTouchingLetterChanged(letters.get(index));
        }
        return true;
    }
}
