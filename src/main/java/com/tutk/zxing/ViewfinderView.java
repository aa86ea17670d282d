/*
 * Custom view drawn over the camera preview while scanning barcodes: it paints corner markers
 * around the framing rectangle from CameraManager, plus candidate points handed in through
 * addPossibleResultPoint. While no result bitmap is set, onDraw reschedules itself every 100 ms,
 * so points appear as a short-lived animation. drawResultBitmap freezes the view on a decoded
 * image, and drawViewfinder returns it to live mode.
 */
package com.tutk.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.tutk.P2PCamLive.SDG.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class ViewfinderView extends View {

    private static final int[] alphaSteps = {0, 64, 128, 192, 255, 192, 128, 64};

    private final Paint paint = new Paint();
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int resultPointColor;
    private int scanIndex;
    /**
     * Points added since the last frame; onDraw swaps in a fresh set each time it consumes them.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * When non-null, onDraw paints only this bitmap at the frame's top-left and stops scheduling
     * redraws.
     */
    private Bitmap resultBitmap;
    /**
     * Points drawn in the previous frame, redrawn faintly for one more frame and then dropped.
     */
    private Collection<ResultPoint> lastResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        scanIndex = 0;
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        // Without a framing rectangle nothing is drawn and no redraw is scheduled, so the loop
        // stops until something else invalidates the view.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (resultBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // Corner markers of the framing rectangle
            paint.setColor(frameColor);
            // Each corner is two 20-pixel strokes running 100 pixels along the edges and
            // overshooting the corner by 10 pixels so the thick lines meet; the top-left
            // horizontal one spans left - 10 to left + 100.
            paint.setStrokeWidth(20);
            canvas.drawLine(frame.left - 10, frame.top, frame.left + 100, frame.top, paint);
            canvas.drawLine(frame.left, frame.top - 10, frame.left, frame.top + 100, paint);

            canvas.drawLine(frame.left - 10, frame.bottom, frame.left + 100, frame.bottom, paint);
            canvas.drawLine(frame.left, frame.bottom + 10, frame.left, frame.bottom - 100, paint);

            canvas.drawLine(frame.right + 10, frame.top, frame.right - 100, frame.top, paint);
            canvas.drawLine(frame.right, frame.top + 10, frame.right, frame.top + 100, paint);

            canvas.drawLine(frame.right + 10, frame.bottom, frame.right - 100, frame.bottom, paint);
            canvas.drawLine(frame.right, frame.bottom + 10, frame.right, frame.bottom - 100, paint);
            // Both collections are captured before swapping, so each point is drawn once at radius
            // 6 and full alpha, then once more at radius 3 and half alpha, then forgotten.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastResultPoints;
            if (currentPossible.isEmpty()) {
                lastResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(resultPointColor);
                Iterator<ResultPoint> iterator = currentPossible.iterator();
                while (iterator.hasNext()) {
                    ResultPoint point = iterator.next();
                    // Point coordinates are treated as relative to the framing rectangle, so they
                    // are offset by its top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(resultPointColor);
                Iterator<ResultPoint> iterator = currentLast.iterator();
                while (iterator.hasNext()) {
                    ResultPoint point = iterator.next();
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }
            // Request another update, repainting only the framing rectangle.
            postInvalidateDelayed(100, frame.left, frame.top, frame.right, frame.bottom);

        }
    }

    /**
     * Clearing the bitmap and invalidating restarts the live drawing loop in onDraw.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        // onDraw will then skip the markers and points and schedule no further redraws.
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Queued until the next onDraw, which draws it and then keeps it one more frame as a last
        // point.
        possibleResultPoints.add(point);
    }
}
