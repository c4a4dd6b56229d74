/*
 * Lasso cropping view. The source bitmap is centred in a view-sized backing bitmap, and the finger
 * traces a dashed Path kept inside the image. On release the path is closed and filled as a mask,
 * the source is drawn through it with SRC_IN, and the result is cut to the path bounds. The crop
 * goes to the static croppedBitmap and to GC_Utils.bmp, and saveCropedPath writes croppedBitmap to
 * external storage as a numbered PNG. During moves a red circle follows the finger and a magnified
 * patch is painted near the image corner.
 */
package com.qualetix.maccaphotoframe;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GC_DrawCropView extends View {
	/**
	 * Static, so the latest crop is shared by all instances and read by getCropedBitmap and
	 * saveCropedPath.
	 */
	public static Bitmap croppedBitmap;
	int cropCount;
	Context context;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath, circlePath;
	private Paint mBitmapPaint, mPaint, circlePaint;
	private static final float TOUCH_TOLERANCE = 4;
	private float mX, mY;
	float startX, startY;
	public int d_width, d_height;
	/**
	 * start_w and start_h are the image's offsets inside the view; every conversion from touch to
	 * source coordinates subtracts them.
	 */
	int headerHeight, start_w, start_h;
	Bitmap sourceBitmap;
	int sourceWidth, sourceHeight;

	public GC_DrawCropView(Context c, Bitmap bitmap) {
		super(c);

		this.context = c;
		this.sourceBitmap = bitmap;
		sourceWidth = sourceBitmap.getWidth();
		sourceHeight = sourceBitmap.getHeight();
		mPath = new Path();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		circlePaint = new Paint();
		circlePath = new Path();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.RED);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeJoin(Paint.Join.MITER);
		circlePaint.setStrokeWidth(4f);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.WHITE);
		// Dashes of 10 px on and 20 px off for the selection outline.
		mPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(convertDpToPixel(2));

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		d_width = metrics.widthPixels;
		d_height = metrics.heightPixels;

		// 64 dp in pixels, subtracted from the screen height when centring vertically.
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f,
				context.getResources().getDisplayMetrics());
		// When the image spans the full display width it is centred vertically in the height minus
		// headerHeight; otherwise it is centred horizontally at the top. Example: height 1920,
		// headerHeight 192 and image height 1080 give start_h = 324.
		if (d_width == sourceWidth) {
			start_w = 0;
			start_h = (d_height - headerHeight - sourceHeight) / 2;
		} else {
			start_h = 0;
			start_w = (d_width - sourceWidth) / 2;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(MeasureSpec.EXACTLY, widthSize);
		} else {
			width = d_width;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(MeasureSpec.EXACTLY, heightSize);
		} else {
			height = d_height;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The backing bitmap is recreated on each size change, which discards any preview drawn
		// into the old one.
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		mCanvas.drawBitmap(sourceBitmap, start_w, start_h, null);
		mCanvas.drawColor(Color.TRANSPARENT);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		canvas.drawPath(mPath, mPaint);
		canvas.drawPath(circlePath, circlePaint);
	}

	private void touch_start(float x, float y) {
		mPath.isEmpty();
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;

		startX = mX;
		// The start point is kept so that touch_up can close the loop.
		startY = mY;
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			int u = (int) ((mX + x) / 2), v = (int) ((mY + y) / 2);
			// A midpoint under 5 px is replaced by 5 px past the previous point. Example: mX=1,
			// x=6 gives u=3, which becomes 6.
			if (u < 5) {
				u = (int) (5f + mX);
			}
			if (v < 5) {
				v = (int) (5f + mY);
			}
			mPath.quadTo(mX, mY, u, v);

			mX = x;
			mY = y;

			circlePath.reset();
			// The red circle of 10 dp radius is redrawn at the newest point.
			circlePath.addCircle(mX, mY, convertDpToPixel(10), Path.Direction.CW);
		}

	}

	private void touch_up() {
		mPath.lineTo(mX, mY);
		// close the selection back to its starting point
		mPath.lineTo(startX, startY);
		RectF bounds = new RectF();
		mPath.computeBounds(bounds, true);
		float left = bounds.left;
		float top = bounds.top;
		float width = bounds.right - bounds.left;
		float height = bounds.bottom - bounds.top;

		// Selections under 4 px wide or tall are discarded and GC_Utils.isPathSelected is cleared,
		// leaving croppedBitmap unchanged.
		if (width < 4 || height < 4) {
			mPath.reset();
			GC_Utils.isPathSelected = false;
			return;
		} else {
			GC_Utils.isPathSelected = true;

		}

		circlePath.reset();

		croppedBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(croppedBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The default paint style is fill, so the closed lasso becomes an opaque mask. SRC_IN then
		// keeps source pixels only inside it, with the source at the same offset as on screen.
		canvas.drawPath(mPath, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sourceBitmap, start_w, start_h, paint);

		try {
			// Trims to the lasso bounds. If the rectangle falls outside the bitmap, the exception
			// is swallowed and croppedBitmap stays the full view-sized masked bitmap.
			croppedBitmap = Bitmap.createBitmap(croppedBitmap, (int) left, (int) top, (int) width, (int) height);
		} catch (Exception e) {
		}

		Log.i("Rectangle", " L= " + left + " T= " + top + " W= " + width + " H= " + height);
		GC_Utils.bmp = croppedBitmap;
	}

	public Bitmap getCropedBitmap() {
		return croppedBitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			
			// zoomed preview of the area under the finger
			 if (x > start_w + convertDpToPixel(45) && y > convertDpToPixel(45) + start_h
			 && x < start_w + sourceWidth - convertDpToPixel(45) && y < start_h + sourceHeight - convertDpToPixel(45)) {
			 // Reached only when the finger is more than 45 dp inside every image edge, so the
			 // 90x90 dp patch around it lies within sourceBitmap. The patch is painted into
			 // mCanvas over a faint white square near the image's top-left corner, which makes it
			 // part of mBitmap.
			 Paint innerCircle = new Paint();
			 innerCircle.setColor(Color.WHITE);
			 innerCircle.setAlpha(8);
			 innerCircle.setStrokeWidth(18f);
			 
			 mCanvas.drawRect(start_w + convertDpToPixel(8), start_h +convertDpToPixel(8), start_w + convertDpToPixel(102), start_h + convertDpToPixel(102), innerCircle);
			 
			 mCanvas.drawBitmap(Bitmap.createBitmap(sourceBitmap, (int) x - (int) convertDpToPixel(45) - start_w,
			 (int) y - (int) convertDpToPixel(45) - start_h,
			 (int) convertDpToPixel(90), (int) convertDpToPixel(90)), start_w + convertDpToPixel(10),
			 start_h + convertDpToPixel(10), null);
			 }

			// keep the path inside the image
			if (x < start_w)
				x = start_w;
			// Together with the neighbouring checks, clamps the point to the image rectangle so
			// the path cannot leave the picture.
			if (y < start_h)
				y = start_h;

			if (x >= start_w + sourceWidth)
				x = start_w + sourceWidth;
			if (y >= start_h + sourceHeight)
				y = start_h + sourceHeight;

			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Uses the system display density: dp × densityDpi / 160, rounded. Example: 10 dp at 480 dpi
	 * gives 30 px.
	 */
	public static float convertDpToPixel(float dp) {
		Resources r = Resources.getSystem();
		float px = (dp * (r.getDisplayMetrics().densityDpi / 160f));
		return Math.round(px);
	}

	public void resetPath() {
		if (mPath != null) {
			mPath.reset();
		}
		invalidate();

	}

	/**
	 * Starts the write in the background and returns false at once, before the file exists.
	 */
	public boolean saveCropedPath() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
						+ context.getPackageName() + "/Crops");

				// File names count up from crop0.png for each view instance; an existing file with
				// the same name is overwritten.
				File file = new File(folder.getPath(), "crop" + cropCount + ".png");
				if (!folder.exists()) {
					new File(file.getParent()).mkdirs();
				}
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(file);
					croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
					// Only the first save from this view shows the hint Toast, on the screen's thread.
					if (cropCount < 1) {
						GC_FreeCropActivity.activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(GC_FreeCropActivity.activity, "You can create more crops\n start cropping...",
										Toast.LENGTH_LONG).show();
							}
						});
					}
					cropCount++;
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

		};
		task.execute();
		return false;
	}

}
