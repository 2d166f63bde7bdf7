// Stand-in for the library: br.com.simplepass loading button (not served here).
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button that hides its text and shows a spinning arc between startAnimation and revertAnimation. */
public class CircularProgressButton extends AppCompatButton {

    /** Called when an animation has ended (the library's kotlin () -> Unit). */
    public interface OnAnimationEnd {
        Object invoke();
    }

    private Paint paint;
    private CharSequence savedText;
    private float sweepStart;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation(OnAnimationEnd onEnd) {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            paint.setColor(getCurrentTextColor());
            savedText = getText();
            setText("");
            setEnabled(false);
        }
        invalidate();
        // onEnd runs at once here, before any drawing; the library calls it only when its morph
        // animation ends.
        onEnd.invoke();
    }

    public void revertAnimation(OnAnimationEnd onEnd) {
        if (paint != null) {
            paint = null;
            setText(savedText);
            setEnabled(true);
        }
        invalidate();
        onEnd.invoke();
    }

    public void dispose() {
        paint = null;
        savedText = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null) {
            float size = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            canvas.drawArc(new RectF(left, top, left + size, top + size), sweepStart, 270, false, paint);
            sweepStart = (sweepStart + 12) % 360;
            postInvalidateOnAnimation();
        }
    }
}
