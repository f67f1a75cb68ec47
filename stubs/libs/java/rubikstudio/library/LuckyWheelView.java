// Stand-in for LuckyWheel's LuckyWheelView (rubikstudio.library; library not served): a wheel of
// coloured segments, one per LuckyItem, with a pointer at the top. A spin towards a target index
// turns the wheel so that segment rests under the pointer, then, on the next turn of the main
// looper, calls LuckyRoundItemSelected with that index. The stand-in does not animate the turns.
package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final List<LuckyItem> items = new ArrayList<>();
    private int rounds;
    private LuckyRoundItemSelectedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Degrees, clockwise from three o'clock, at which segment 0 starts. */
    private float startAngle = -90f;

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelBounds = new RectF();
    private final Path pointer = new Path();

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                getResources().getDisplayMetrics()));
        pointerPaint.setColor(Color.DKGRAY);
    }

    public void setData(List<LuckyItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        invalidate();
    }

    /** Number of full turns a spin makes before it stops; kept, as the stand-in does not animate. */
    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        if (!items.isEmpty()) {
            float sweep = 360f / items.size();
            // Centre of segment index at the pointer (-90 degrees, twelve o'clock).
            startAngle = -90f - (index + 0.5f) * sweep;
        }
        invalidate();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.LuckyRoundItemSelected(index);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0 || items.isEmpty()) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        wheelBounds.set(left, top, left + size, top + size);
        float cx = wheelBounds.centerX();
        float cy = wheelBounds.centerY();
        float radius = size / 2f;
        float sweep = 360f / items.size();

        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            float from = startAngle + i * sweep;
            segmentPaint.setColor(item.color == 0 ? Color.LTGRAY : item.color);
            canvas.drawArc(wheelBounds, from, sweep, true, segmentPaint);
            if (item.topText != null) {
                double mid = Math.toRadians(from + sweep / 2f);
                float tx = cx + (float) (Math.cos(mid) * radius * 0.65f);
                float ty = cy + (float) (Math.sin(mid) * radius * 0.65f) - (textPaint.ascent() + textPaint.descent()) / 2f;
                canvas.drawText(item.topText, tx, ty, textPaint);
            }
        }

        float half = radius * 0.08f;
        pointer.reset();
        pointer.moveTo(cx - half, top);
        pointer.lineTo(cx + half, top);
        pointer.lineTo(cx, top + half * 2f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
