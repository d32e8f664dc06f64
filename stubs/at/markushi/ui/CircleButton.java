// Stands in for the markushi CircleButton library widget. Plain stand-in: an ImageView drawn on a filled circle.
// The circle's colour is the layout attribute cb_color (a colour or @color reference; the app declares the
// attr), black by default.
package at.markushi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Only a filled circle is drawn behind the image in this stub; the library's button also draws a
 * ring around it and shades it while it is pressed.
 */
public class CircleButton extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        int color = Color.BLACK;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("cb_color".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                color = res != 0 ? context.getResources().getColor(res) : attrs.getAttributeIntValue(i, color);
            }
        }
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        super.onDraw(canvas);
    }
}
