/*
 * Draws a list of strings as a vertical wheel and turns vertical drags into a moving selection.
 * Touch events shift a pixel offset, and whenever that offset passes half a row the selected index
 * steps by one and the offset is pulled back by a row. onDraw lays out up to seven rows around the
 * selection, shifted by the offset. Releasing drops the offset, so the chosen row snaps back to
 * the centre.
 */
package com.android.chongyunbao.view.constom.single;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.chongyunbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One-column wheel: the chosen entry in the middle, its neighbours above and below. A drag moves
 * the choice one entry per row height, reporting onSelecting on the way and onSelected on release.
 */
public class ScrollerPicker extends View {

    private List<String> data = new ArrayList<String>();
    private int selected;
    /**
     * Pixel shift of the rows from their resting place. It stays within about half a row, except
     * at either end of the list.
     */
    private float offset;
    private float lastY;
    private final float rowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;

    public ScrollerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are 40dp apart, which is 120 pixels on a density-3 screen, and onMeasure asks for
        // five rows, 600 pixels.
        rowHeight = 40 * getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<String>(data);
        setDefault(0);
    }

    public void setDefault(int index) {
        selected = index;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ascent is negative, so subtracting half of ascent plus descent puts the text's visual
        // middle on the view's middle.
        float baseline = getHeight() / 2f + offset - (paint.ascent() + paint.descent()) / 2;
        for (int i = Math.max(0, selected - 3); i < Math.min(data.size(), selected + 4); i++) {
            paint.setColor(getResources().getColor(i == selected ? R.color.app_color : R.color.text_gray));
            canvas.drawText(data.get(i), getWidth() / 2f, baseline + (i - selected) * rowHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also refuses ACTION_DOWN, so an empty picker never receives the
        // rest of the gesture.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Example with 120-pixel rows: a downward drag that leaves offset at 70 steps to
                // the earlier entry and leaves offset at -50, so the text keeps following the
                // finger.
                while (offset > rowHeight / 2 && selected > 0) {
                    selected--;
                    offset -= rowHeight;
                }
                while (offset < -rowHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += rowHeight;
                }
                if (listener != null) {
                    listener.onSelecting(selected, data.get(selected));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                if (listener != null) {
                    listener.onSelected(selected, data.get(selected));
                }
                break;
        }
        invalidate();
        return true;
    }

    public interface OnSelectListener {
        void onSelected(int pos, String text);

        void onSelecting(int pos, String text);
    }
}
