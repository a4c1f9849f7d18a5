/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radius is a static field shared by every instance, so changing it affects all of them on their
 * next draw.
 */
package lanrotix.recoverdeletedphotovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    /**
     * Corner radius in canvas pixels, used for both x and y.
     */
    public static float radius = 18.0f;

    public RoundedImageView(final Context context) {
        super(context);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final Path clipPath = new Path();
        final RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so that the image is cut to the rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
