package zensator.com.additional.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.ColorUtils;

/**
 * An EditText ruled like writing paper: a faint line in the text colour under every line of text,
 * down to the bottom of the field.
 */
public class LineEditText extends AppCompatEditText {

    private final Paint paint = new Paint();
    private final Rect rect = new Rect();

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(ColorUtils.setAlphaComponent(getCurrentTextColor(), 0x50));
        int lineHeight = getLineHeight();
        int baseline = getLineBounds(0, rect);
        int lines = Math.max(getLineCount(), lineHeight > 0 ? (getHeight() - getPaddingTop()) / lineHeight : 0);
        for (int i = 0; i < lines; i++) {
            canvas.drawLine(rect.left, baseline + 2, rect.right, baseline + 2, paint);
            baseline += lineHeight;
        }
        super.onDraw(canvas);
    }
}
