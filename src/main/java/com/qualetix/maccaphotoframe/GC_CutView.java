/*
 * Lets the user erase parts of a bitmap by finger. Each touch-down starts a new Path that is
 * appended to paths, with the current stroke width stored at the same index in strokeval. onDraw
 * redraws the bitmap and then every path with a CLEAR paint, so the strokes cut transparent holes.
 * doUndo and doRedo move the last path and its width together between the two list pairs, which
 * keeps the indexes aligned. While a finger is down, a ring and a dot mark the touch point, and
 * getCircularBitmap supplies the round lens used by createZoomImage.
 */
package com.qualetix.maccaphotoframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

@SuppressLint("DrawAllocation") public class GC_CutView extends View {

    /**
     * Minimum move in pixels along either axis before touch_move extends the path; smaller jitters
     * are ignored.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Last point added to the path; touch_move measures the next move from here.
     */
    private float mX, mY;
    /**
     * Raw touch coordinates, kept so onDraw can place the marker.
     */
    private float x, y;
    Context c;
    private Bitmap mBitmap;
    private Path mPath;
    private Paint mBitmapPaint, mPaint, cPaint;
    boolean isTouchStart = false;
    /**
     * paths and strokeval are parallel lists: strokeval.get(i) is the width for paths.get(i). The
     * undone pair follows the same rule.
     */
    private ArrayList<Path> paths = new ArrayList<Path>();
    private ArrayList<Integer> strokeval = new ArrayList<Integer>() ;
    private ArrayList<Integer> undonestrokeval = new ArrayList<Integer>() ;
    private ArrayList<Path> undonePaths = new ArrayList<Path>();

    int width, height;
    int radius = 15;
    int stroke = 30; //default stroke
    /**
     * Vertical offset subtracted from the touch y, so the erase point can sit above the finger;
     * the ring is drawn at y - diff.
     */
    float diff = 0; // default difference
    /**
     * 2^8 - 1 = 255.
     */
    final int MAX_INTENSITY = (int) Math.pow(2, 8) - 1;


    @SuppressLint("NewApi")
	public GC_CutView(Context c, Bitmap bm, int w, int h) {
        super(c);
            this.c = c;

            mPath = new Path();
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setDither(true);

            mPaint = new Paint();
            // Under the CLEAR xfermode the source colour has no effect; every pixel under the
            // stroke becomes fully transparent.
            mPaint.setColor(255);
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mPaint.setStrokeWidth(stroke);

            width = w;
            height = h;
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The bitmap shown is the one passed in; w and h are kept for the size-based choices
            // below.
            mBitmap = bm;
            cPaint = new Paint();
            cPaint.setColor(Color.parseColor("#FF5252"));
            // Marker line thickness is 5 px for views 320 px wide or narrower and 10 px otherwise;
            // setStroke later overrides it.
            if(width <= 320){
            	cPaint.setStrokeWidth(5 );
            }else{
            	cPaint.setStrokeWidth(10 );
            }
            
            cPaint.setAntiAlias(true);
            
            // A software layer makes the CLEAR strokes erase inside this view's own layer, so the
            // erased areas show as transparent rather than black.
            setLayerType(View.LAYER_TYPE_SOFTWARE, mBitmapPaint);
    }

    /**
     * Removes both the last path and its width so the parallel lists stay aligned; does nothing
     * when no stroke exists.
     */
    public void doUndo(){
    	if(paths.size() > 0){
    		undonePaths.add(paths.remove(paths.size()-1));
    		undonestrokeval.add(strokeval.remove(strokeval.size()-1));
    		invalidate();
    	}
    }
    /**
     * Mirror of doUndo: restores the most recently undone stroke together with its width.
     */
    public void doRedo(){
    	if(undonePaths.size() > 0){
    		paths.add(undonePaths.remove(undonePaths.size()-1));
    		strokeval.add(undonestrokeval.remove(undonestrokeval.size()-1));
    		invalidate();
    	}
    }
    /**
     * s sets both the erase width for new strokes and the ring's line thickness; r is the ring
     * radius. Strokes already drawn keep their recorded widths.
     */
    public void setStroke(int s, int r){
    	this.stroke = s;
    	this.radius = r;
    	mPaint.setStrokeWidth(stroke );
    	cPaint.setStrokeWidth(s);
    	invalidate();
    }
    public void setDiff(int d){
    	this.diff = d;
    	invalidate();
    }
    public void setTouch(boolean bl){
    	this.isTouchStart = bl;
    	invalidate();	
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

        // Each path is drawn with the width recorded when it started, so a later setStroke affects
        // only new strokes.
        for(int i =0; i < paths.size(); i++){
        	mPaint.setStrokeWidth(strokeval.get(i));
        	canvas.drawPath(paths.get(i), mPaint);
        }

        // mPath is the stroke in progress. After touch_up it is a fresh empty path, so this draws
        // nothing between strokes.
        canvas.drawPath(mPath, mPaint);
        if(isTouchStart){
	        cPaint.setStyle(Paint.Style.STROKE);
	        // The ring marks the erase point, shifted up by diff; the filled 10 px dot marks the
	        // finger itself.
	        canvas.drawCircle((int)x, (int)y-diff, radius, cPaint);
	        cPaint.setStyle(Paint.Style.FILL);
	        canvas.drawCircle((int)x, (int)y, 10, cPaint);
	        createZoomImage(canvas);
        }
    }

    /**
     * Builds a magnifier. The image is padded with a white border (35, 40 or 50 px, by view width)
     * so that patches near the edges stay inside. A square patch near the touch point is cut,
     * enlarged, masked round and drawn beside the finger. The lens goes down or right when the
     * finger is near the top or left edge, and up and left otherwise.
     */
    private void createZoomImage(Canvas canvas){
    	try{
    	 if(width <= 320){
    		 
    		    Bitmap defaultBitmap = Bitmap.createBitmap(mBitmap.getWidth() + 70, mBitmap.getHeight() + 70,
    		            Bitmap.Config.ARGB_4444);
    		    Canvas argbCanvas = new Canvas(defaultBitmap);

    		    argbCanvas.drawColor(Color.WHITE);
    		    argbCanvas.drawBitmap(mBitmap, 35, 35, null);

    	        // Example at width ≤ 320, x=200, y=300, diff 0: start becomes (210,310), then
    	        // (220,320) in padded coordinates. The 40x40 patch is scaled to 70x70 and drawn at
    	        // (100,180).
    	        int start_x = (int) x + 10;
    	        int start_y = (int) (y-diff) + 10;
    	        // Rough bounds check before cutting. A patch still outside the padded bitmap makes
    	        // createBitmap throw IllegalArgumentException, which the catch below handles.
    	        if ( start_y < height && start_x >= -5 && start_y >= 0 ) {
    	        
    	    	if(x < 100 && y < 100) {
    	        	start_x = start_x + 10;
    	        	start_y = start_y + 10;
    	    		 canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 40, 40), 70, 70, true)), (int)x + 60, (int)y+60, null);
    	    	}
    	    	else if(x < 100)
    	    	{
    	    		 start_x = start_x + 10;
    	        	 start_y = start_y + 10;
        	    		canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 40, 40), 70, 70, true)), (int)x + 60, (int)y-120, null);
				}
    	    	else if(y < 100){
    	    		  start_x = start_x + 10;
    	        	  start_y = start_y + 10;
        	    		 canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 40, 40), 70, 70, true)), (int)x - 100, (int)y+60, null);
				}
    	    	else{
    	    	  start_x = start_x + 10;
    	      	  start_y = start_y + 10;
    	    	        canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 40, 40), 70, 70, true)), (int)x - 100, (int)y-120, null);

    	       }
    	        }
    	 } else if (width > 320 && width <= 480) {
    		 Bitmap defaultBitmap = Bitmap.createBitmap(mBitmap.getWidth() + 80, mBitmap.getHeight() + 80,
    		            Bitmap.Config.ARGB_4444);
    		    Canvas argbCanvas = new Canvas(defaultBitmap);

    		    argbCanvas.drawColor(Color.WHITE);
    		    argbCanvas.drawBitmap(mBitmap, 40, 40, null);

    		    int start_x = (int) x + 10;
    	        int start_y = (int) (y-diff) + 10;
    	        if ( start_y < height && start_x >= -5 && start_y >= 0 ) {
    	    	// In this width band a 50x50 patch is doubled to 100x100.
    	    	if(x < 150 && y < 150) {
    	    		
    	    		 canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 50, 50), 100, 100, true)), (int)x + 75, (int)y+75, null);
    	    	}
    	    	else if(x < 150)
    	    	{
    	    		canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 50, 50), 100, 100, true)), (int)x + 75, (int)y-150, null);
				}
    	    	else if(y < 150){
    	    		 canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 50, 50), 100, 100, true)), (int)x - 150, (int)y+75, null);
				}
    	    	else{
    	    		        canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 50, 50), 100, 100, true)), (int)x - 150, (int)y-150, null);
    	    	}
    		 }
		} else {
	    	  Bitmap defaultBitmap = Bitmap.createBitmap(mBitmap.getWidth() + 100, mBitmap.getHeight() + 100,
	    		            Bitmap.Config.ARGB_4444);
	    		    Canvas argbCanvas = new Canvas(defaultBitmap);

	    		    argbCanvas.drawColor(Color.WHITE);
	    		    argbCanvas.drawBitmap(mBitmap, 50, 50, null);

	    		    int start_x = (int) x;
	    	        int start_y = (int) (y-diff);
	    	        if ( start_y < height && start_x >= -10 && start_y >= 0 ) {
	    	    	if(x < 250 && y < 250) {
	    	    		   // Above 480 px wide, a 70x70 patch is scaled to 150x150 and the lens is
	    	    		   // offset by 150 or 250 px.
	    	    		   canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 70, 70), 150, 150, true)), (int)x + 150, (int)y+150, null);
	    	    	}
	    	    	else if(x < 250)
	    	    	{
	    	    		canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 70, 70), 150, 150, true)), (int)x + 150, (int)y-250, null);
					}
	    	    	else if(y < 250){
	    	    		 canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 70, 70), 150, 150, true)), (int)x - 250, (int)y+150, null);
					}
	    	    	else{
	    	    		start_x = start_x+15;
	    	    		start_y = start_y+15;
	    	    		        canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 70, 70), 150, 150, true)), (int)x - 250, (int)y-250, null);
	    	    	}
	    	    }
		}
    	}catch(IllegalArgumentException e){
    		// Fallback lens: a fixed patch of the black_bg drawable, shown at (250,250) in place
    		// of the image.
    		Bitmap defaultImg = BitmapFactory.decodeResource(getResources(), R.drawable.black_bg);
    		Bitmap defaultBitmap = Bitmap.createBitmap(defaultImg.getWidth() + 70, defaultImg.getHeight() + 70,
    		            Bitmap.Config.ARGB_4444);
    		Canvas argbCanvas = new Canvas(defaultBitmap);
    		argbCanvas.drawColor(Color.WHITE);
    		argbCanvas.drawBitmap(defaultImg, 35, 35, null);    		

   		 	int start_x = 35;
	        int start_y = 45;

	        canvas.drawBitmap(getCircularBitmap(Bitmap.createScaledBitmap(Bitmap.createBitmap(defaultBitmap, start_x, start_y, 70, 70), 150, 150, true)), 250, 250, null);
    		
		}
    		
    }
    /**
     * Starts a new stroke at the touch point. onTouchEvent adds this same Path object to paths
     * right after, so later quadTo calls update the stored stroke.
     */
    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        isTouchStart = true;
    }
    private void touch_move(float x, float y) {
    	float dx = Math.abs(x - mX);
    	float dy = Math.abs(y - mY);
    	if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
    		// Curves to the midpoint of the last and current points, using the last point as the
    		// control, which smooths the line. Example: last (10,10), touch (20,14): dx=10 ≥ 4, so
    		// the curve ends at (15,12).
    		mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
    		mX = x;
    		mY = y;
		}	
    }
    private void touch_up() {
        // Ends at the last accepted point, then detaches mPath so the stored stroke is no longer
        // edited.
        mPath.lineTo(mX, mY);
        mPath = new Path();
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Kept for onDraw's marker; the path itself receives y - diff.
        x = event.getX();
        y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	// The width is recorded before the path is added, so both lists grow together.
            	strokeval.add(stroke);
                touch_start(x, y-diff);
                paths.add(mPath);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y-diff);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        // Always consumes the event so that MOVE and UP keep arriving.
        return true;
    }
    /**
     * The output is a square the size of the shorter side. A circle of radius width/2 is filled,
     * then SRC_IN keeps bitmap pixels only inside it, leaving the corners transparent. Example: a
     * 70x70 input gives a 70x70 output with a circle of radius 35 centred at (35,35).
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        final Bitmap output;

            if (bitmap.getWidth() > bitmap.getHeight()) {
                output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
            }


        Canvas canvas = new Canvas(output);

        // Under SRC_IN only the alpha of this colour matters.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        float roundPx = bitmap.getWidth() / 2f;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
