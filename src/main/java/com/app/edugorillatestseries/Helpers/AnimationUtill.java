package com.app.edugorillatestseries.Helpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.app.edugorillatestseries.R;

import java.text.DecimalFormat;

/**
 * A ring gauge with a number in its middle. start() counts the number up from 0 to the given value
 * while the ring fills to value/max.
 */
public class AnimationUtill extends View {

    /**
     * Length of the animation, in milliseconds.
     */
    private static final long DURATION = 1500;
    /**
     * Wanted size in dp. resolveSize lets an exact size from the parent win and caps it at an
     * at-most limit.
     */
    private static final int DEFAULT_SIZE_DP = 80;
    /**
     * Both rings use this width, so the track and the progress arc line up.
     */
    private static final int STROKE_DP = 6;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat decimalFormat = new DecimalFormat();

    private float value = 0f;
    /**
     * While max is 0 or less, the ring stays empty but the number still counts.
     */
    private float max = 0f;
    private boolean percent = false;
    private String suffix = "";
    /**
     * Share of the animation done, 0 to 1. The number and the ring both scale with it.
     */
    private float fraction = 0f;
    private ValueAnimator animator;

    public AnimationUtill(Context context) {
        this(context, null);
    }

    public AnimationUtill(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        decimalFormat.setMaximumFractionDigits(2);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(STROKE_DP * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.ultra_light_gray));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(STROKE_DP * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.html_black));
    }

    /**
     * Animates to value out of max. With percent set, the suffix is a unit after the number (for
     * example "45%"). Otherwise a non-empty suffix separates the number from max (for example
     * "12/340"), and an empty one shows the number alone.
     */
    public void start(float value, float max, boolean percent, String suffix) {
        this.value = value;
        this.max = max;
        this.percent = percent;
        this.suffix = suffix == null ? "" : suffix;
        // Stops the previous run so that two animators never write fraction at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // Starts fast and slows toward the target.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public String getText() {
        // For example, 12 at fraction 0.5 gives "6", and with suffix "/" and max 340 gives
        // "6/340".
        float current = value * fraction;
        // Whole targets such as a rank count in whole steps; others keep up to two decimals.
        String number = value == Math.rint(value) ? String.valueOf(Math.round(current)) : decimalFormat.format(current);
        if (percent || suffix.isEmpty()) {
            return number + suffix;
        }
        // max is formatted with grouping, so with comma grouping 1234 shows as "1,234". A whole
        // value is never grouped.
        return number + suffix + decimalFormat.format(max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // The smaller content side minus one stroke, so half the stroke on either side stays
        // inside. For example, 80 dp at density 2 is 160 px with a 12 px stroke, so size is 148.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // The view is too small to draw a ring; nothing is drawn.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);

        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The ring never runs past full or below empty, whatever the value.
        float ratio = max > 0 ? Math.max(0f, Math.min(value / max, 1f)) : 0f;
        // -90 starts the arc at twelve o'clock and it runs clockwise. For example, 12/340 fills
        // about 12.7 degrees when done.
        canvas.drawArc(oval, -90, 360 * ratio * fraction, false, progressPaint);

        String text = getText();
        // For example, 148 / 5 gives a text size of 29.6 px.
        textPaint.setTextSize(size / 5f);
        // Shrinks long texts such as "1234/56789" to fit inside the ring.
        float room = size - 2 * stroke;
        float width = textPaint.measureText(text);
        if (width > room) {
            // Text width grows in proportion to text size, so this scale brings the width down to
            // about room.
            textPaint.setTextSize(textPaint.getTextSize() * room / width);
        }
        // ascent is negative and descent positive, so this offset puts the text's middle on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates that would keep redrawing a view no longer on screen.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
