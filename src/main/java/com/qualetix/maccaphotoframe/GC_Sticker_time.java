/*
 * Draws one movable sticker bitmap through a Matrix over the full view and turns touches into a
 * drag, a two-finger scale and rotation, or a one-finger scale and rotation from a corner handle.
 * The matrix is set up once, when both a bitmap and a non-zero size exist, and after that only
 * gestures change it. Touch handling is a small state machine held in mode: ACTION_DOWN chooses
 * delete, handle or drag, ACTION_POINTER_DOWN turns a drag into a pinch, ACTION_MOVE applies the
 * current mode, and any up or cancel ends it. The outline and handles are drawn and answer touches
 * only while isInEdit is set.
 */
package com.qualetix.maccaphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker of the editor: a picture drawn through a matrix over the whole view. A touch on the
 * picture selects it and drags it, two fingers scale and rotate it. The sticker in edit shows an
 * outline, a delete handle at its first corner and a scale-and-rotate handle at the opposite one.
 */
public class GC_Sticker_time extends View {

    /**
     * Callbacks to the owner: a press on the delete handle calls onDeleteClick, and a press on the
     * picture calls onEdit and then onTop; onClick is not called by this class.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(GC_Sticker_time stickerView);

        void onTop(GC_Sticker_time stickerView);

        void onClick();
    }

    /**
     * Gesture states, and mode keeps one of them between touch events.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int HANDLE = 3;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a pinch or handle drag starts; transform rebuilds from it on every
     * move, so the changes do not compound.
     */
    private final Matrix savedMatrix = new Matrix();
    /**
     * False until placeBitmap has run with a real size; a new bitmap resets it, so that bitmap is
     * centred again.
     */
    private boolean placed = false;
    private boolean isInEdit = false;
    private OperationListener operationListener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, used both to draw the handles and to hit-test them, so the touch area
     * matches the drawn circle.
     */
    private final float handleRadius;
    private int mode = NONE;
    /**
     * lastX/lastY hold the previous drag point, centerX/centerY the picture's centre when the
     * gesture began, and startDist/startAngle the distance and angle at that moment.
     */
    private float lastX, lastY, centerX, centerY, startDist, startAngle;

    public GC_Sticker_time(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.GREEN);
    }

    public void SetImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        placed = false;
        // Before the first layout, placeBitmap returns early and onSizeChanged places the bitmap
        // later.
        placeBitmap();
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    // Centres the picture in the view, scaled down to fit when it is larger.
    private void placeBitmap() {
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is capped at 1, so small pictures keep their size. For example, a 1000x500
        // picture in a 500x800 view gives min(1, min(0.5, 1.6)) = 0.5, a 500x250 image shifted by
        // (0, 275) to centre it.
        float scale = Math.min(1f, Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Places the picture on the first layout; later size changes do not move it, because
        // placed is already true.
        placeBitmap();
    }

    // The picture's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        // The corner order fixes the handles: indices 0-1 are the delete handle's corner and 4-5
        // the scale handle's, and both follow any rotation.
        float[] pts = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // The picture is drawn first, so the outline and handles sit on top of it.
        canvas.drawBitmap(mBitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] c = corners();
            Path outline = new Path();
            outline.moveTo(c[0], c[1]);
            outline.lineTo(c[2], c[3]);
            outline.lineTo(c[4], c[5]);
            outline.lineTo(c[6], c[7]);
            outline.close();
            canvas.drawPath(outline, outlinePaint);
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
            // white rings keep the handles apart from any frame colour
            canvas.drawCircle(c[0], c[1], handleRadius, outlinePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, outlinePaint);
        }
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius;
    }

    private boolean onPicture(float x, float y) {
        // Maps the touch back into bitmap coordinates through the inverse matrix, so the hit test
        // follows rotation and scale instead of an axis-aligned box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    private void saveCenter() {
        savedMatrix.set(matrix);
        // The pivot is the bitmap's centre mapped into view coordinates when the gesture starts,
        // and it stays fixed for the rest of that gesture.
        float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        centerX = c[0];
        centerY = c[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view refuses the touch, so it can reach views beneath.
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, then the scale handle, then the picture, so
                // where they overlap the earlier test wins.
                if (isInEdit && onHandle(x, y, c[0], c[1])) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    // Returning true keeps the rest of this gesture here, and mode NONE makes its
                    // moves do nothing.
                    return true;
                }
                if (isInEdit && onHandle(x, y, c[4], c[5])) {
                    mode = HANDLE;
                    saveCenter();
                    // The finger's distance and angle from the centre are the baseline that the
                    // handle drag measures against.
                    startDist = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = angle(x - centerX, y - centerY);
                    return true;
                }
                // A press off the picture returns false, so this view gets none of the following
                // events and another sticker beneath can take the gesture.
                if (!onPicture(x, y)) {
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only from a drag that began on the picture, and only when exactly
                // two pointers are down.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    saveCenter();
                    startDist = spacing(event);
                    startAngle = angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The move is the change since the last event, applied after the existing
                    // scale and rotation, so the sticker moves along the screen's axes.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && startDist > 0) {
                    // Both values are measured from the start of the gesture: fingers 100 px apart
                    // at the start and 150 px now, with the line between them turned from 0 to 30
                    // degrees, scale savedMatrix by 1.5 and rotate it 30 degrees about the centre.
                    // Requiring startDist > 0 avoids dividing by zero.
                    transform(spacing(event) / startDist,
                            angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) - startAngle);
                } else if (mode == HANDLE && startDist > 0) {
                    // One finger on the handle scales by its distance from the fixed centre and
                    // turns by its angle around that centre.
                    transform((float) Math.hypot(x - centerX, y - centerY) / startDist,
                            angle(x - centerX, y - centerY) - startAngle);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any pointer ends the gesture, so lifting one finger of a pinch stops it
                // instead of going back to a drag.
                mode = NONE;
                break;
        }
        return true;
    }

    // Scales and turns the picture about its centre, from where the gesture started.
    private void transform(float scale, float degrees) {
        // Resetting to savedMatrix first makes the result depend only on the totals since the
        // gesture began.
        matrix.set(savedMatrix);
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(degrees, centerX, centerY);
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private float angle(float dx, float dy) {
        // atan2 takes dy first and returns -180 to 180 degrees, measured clockwise on screen
        // because y grows downward.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
