/*
 * Shows a modal color picker. The dialog inflates a layout and adds a ColorPickerView to its
 * llColorPicker container. That view paints a hue bar, a saturation and brightness square for the
 * chosen hue, and two swatches for the current and default colors. Touches on the bar rebuild the
 * square's color table, touches on the square sample it, and a touch on either swatch calls the
 * view's listener. The dialog gives the view a wrapper listener that forwards the color with the
 * dialog's own key and then dismisses the dialog, so one swatch tap ends it.
 */
package com.pelvetra.canvastext;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelvetra.cameraeffect.R;

public class ColorPickerDialog extends Dialog {
    private String mKey;
    private OnColorChangedListener mListener;
    private int mInitialColor;
    private int mDefaultColor;
    LinearLayout llView;

    public interface OnColorChangedListener {
        void colorChanged(String key, int color); // Allows passing selected color and original string KEY back to caller
    }

    public ColorPickerDialog(Context context) {
        super(context);
    }

    /**
     * Stores the callback, the key that is passed back unchanged with the result, the color the
     * picker opens on, and the color offered by the second swatch.
     */
    public ColorPickerDialog(Context context, OnColorChangedListener listener, String key, int initialColor, int defaultColor) {
        super(context);
        mListener = listener;
        mKey = key;
        mInitialColor = initialColor;
        mDefaultColor = defaultColor;
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        // The view always reports an empty key, so this wrapper substitutes mKey before calling
        // the caller's listener, then closes the dialog.
        OnColorChangedListener l = new OnColorChangedListener() {
            public void colorChanged(String key, int color) {
            	mListener.colorChanged(mKey, color);
                dismiss();
            }
        };
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON); 
        setContentView(R.layout.customcolorpicker);
        llView=findViewById(R.id.llColorPicker);
        llView.addView(new ColorPickerView(getContext(), l, mInitialColor, mDefaultColor)) ;
    } 
    
    private static class ColorPickerView extends View {
        private Paint mPaint;
        /**
         * Row-major 256 by 256 colors for the square, where index = y * 256 + x; updateMainColors
         * refills it whenever the hue changes.
         */
        private int[] mMainColors = new int[65536];
        /**
         * Six ramps of 43 steps each (0, 6, ... 252) fill all 258 entries, running red to magenta
         * to blue to cyan to green to yellow and back toward red.
         */
        final int[] mHueBarColors = new int[258];
        
        private OnColorChangedListener mListener;
        float mCurrentHue = 0;
        int mCurrentX = 0, mCurrentY = 0;
        private int mCurrentColor, mDefaultColor;
        /**
         * Maps mCurrentHue to an index p2 = 255 - hue * 255 / 360 and replays the hue bar's six
         * ramps until that index is reached; for example hue 180 gives 127.5, truncated to 127, so
         * p2 = 128, the last step of the third ramp, rgb(0, 252, 255). An index past 257 matches
         * no ramp and yields red.
         */
        private int getCurrentMainColor() {
        	int p2 = 255 -(int)(mCurrentHue * 255 /360);
            int i=0;
            for(float p1=0; p1<256; p1+=6) {
            	if(i==p2)
            		return Color.rgb(255, 0, (int) p1);
            	i++;
            }
            for(float p1=0; p1<256; p1+=6) {
            	if(i==p2)
            		return Color.rgb(255-(int) p1, 0, 255);
            	i++;
            }
            for(float p1=0; p1<256; p1+=6) {
            	if(i==p2)
            		return Color.rgb(0, (int) p1, 255);
            	i++;
            }
            for(float p1=0; p1<256; p1+=6) {
            	if(i==p2)
            		return Color.rgb(0, 255, 255-(int) p1);
            	i++;
            }
            for(float p1=0; p1<256; p1+=6) {
            	if(i==p2)
            		return Color.rgb((int) p1, 255, 0);
            	i++;
            }
            for(float p1=0; p1<256; p1+=6) {
            	if(i==p2)
            		return Color.rgb(255, 255-(int) p1, 0);
            	i++;
            }
        	return Color.RED;
        }
        
        /**
         * Builds the square from the hue's main color: row 0 blends linearly from white at x = 0
         * to the main color at x = 255, and each later row scales the row-0 color by (255 - y) /
         * 255, so row 255 is black; with main color rgb(0, 252, 255), the cell x = 255, y = 128
         * becomes rgb(0, 125, 127).
         */
        private void updateMainColors() {
        	int mainColor = getCurrentMainColor();
            final int[] topColors = new int[256];
            int k = 0, index=0;
            for(int y=0; y<256; y++) {
            	for(int x=0; x<256; x++) {
            		if (y == 0) {
                        mMainColors[index] = Color.rgb(
                        	255 - (255 - Color.red(mainColor)) * x / 255,
                        	255 - (255 - Color.green(mainColor)) * x / 255, 
                        	255 - (255 - Color.blue(mainColor)) * x / 255
                        );
                        // Row 0 is cached so the darker rows can be derived from it column by
                        // column.
                        topColors[k] = mMainColors[index];
                        k++;
                    } else {
                    	mMainColors[index] = Color.rgb(
                    		Color.red(topColors[x]) * (255 - y) / 255, 
                    		Color.green(topColors[x]) * (255 - y) / 255, 
                    		Color.blue(topColors[x]) * (255 - y) / 255
                    	);
                    }
                    index++;
            	}
            }
        }
        
        ColorPickerView(Context c, OnColorChangedListener l, int color, int defaultColor) {
            super(c);
            mListener = l;
            mDefaultColor = defaultColor;
            // Only the hue of the opening color shapes the bar and square; the swatch shows the
            // exact opening color until a new point is touched.
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            mCurrentHue=hsv[0];
            updateMainColors();
        	mCurrentColor = color;
            int index = 0;
            
            for (float i = 0; i < 256; i += 6) {
                mHueBarColors[index] = Color.rgb(255, 0, (int) i);
                index++;
            }
            for (float i = 0; i < 256; i += 6) {
                mHueBarColors[index] = Color.rgb(255 - (int) i, 0, 255);
                index++;
            }
            for (float i = 0; i < 256; i += 6) {
                mHueBarColors[index] = Color.rgb(0, (int) i, 255);
                index++;
            }
            for (float i = 0; i < 256; i += 6) {
                mHueBarColors[index] = Color.rgb(0, 255, 255 - (int) i);
                index++;
            }
            for (float i = 0; i < 256; i += 6) {
                mHueBarColors[index] = Color.rgb((int) i, 255, 0);
                index++;
            }
            for (float i = 0; i < 256; i += 6) {
                mHueBarColors[index] = Color.rgb(255, 255 - (int) i, 0);
                index++;
            }
            
            // Centered text alignment lets the swatch labels be placed at the rectangles'
            // midpoints, 74 and 202.
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12);
        }

        @Override
        protected void onDraw(Canvas canvas) {
        	// Uses the same index formula as getCurrentMainColor so the black marker sits on the
        	// line matching the square's hue; only the first 256 of the 258 bar entries are drawn,
        	// shifted 10 px right.
        	int p2 = 255 -(int)(mCurrentHue * 255 /360);
            for (int x = 0; x < 256; x++) {
            	if (p2 != x) {
            		mPaint.setColor(mHueBarColors[x]);
            		mPaint.setStrokeWidth(1);
            	} else {
            		mPaint.setColor(Color.BLACK);
            		mPaint.setStrokeWidth(3);
            	}
            	canvas.drawLine(x+10, 0, x+10, 40, mPaint);
            }
            	
            for (int x = 0; x < 256; x++) {
                int[] colors = new int[2];
                colors[0]=mMainColors[x];
                colors[1]=Color.BLACK;
                // Each column is painted as a gradient from its row-0 color to black between y 50
                // and 306, not from the per-row table.
                LinearGradient gradient = new LinearGradient(0, 50, 0, 306, colors, null, Shader.TileMode.REPEAT);
                mPaint.setShader(gradient);
                canvas.drawLine(x+10, 50, x+10, 306, mPaint);
            }
            // Cleared so the shader does not override the plain colors used for the marker and
            // swatches.
            mPaint.setShader(null);
            
            // Both coordinates start at 0, so no marker is drawn until the square has been
            // touched.
            if (mCurrentX != 0 && mCurrentY != 0) {
            	mPaint.setStyle(Paint.Style.STROKE);
            	mPaint.setColor(Color.BLACK);
            	canvas.drawCircle(mCurrentX, mCurrentY, 10, mPaint);
            }
            
            // For pick button
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCurrentColor);
            canvas.drawRect(10, 316, 138, 356, mPaint);
            // A channel sum under 384, about half of the 765 maximum, counts as dark and gets a
            // white label; pure blue sums to 255 and so gets white text.
            int sum=Color.red(mCurrentColor)+ Color.green(mCurrentColor) + Color.blue(mCurrentColor);
            if (sum < 384)
            	mPaint.setColor (Color.WHITE);
            else
            	mPaint.setColor (Color.BLACK);
            canvas.drawText("Pick", 74, 340, mPaint);
            
            // For Default button
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDefaultColor);
            canvas.drawRect(138, 316, 266, 356, mPaint);
            sum = Color.red(mDefaultColor) + Color.green(mDefaultColor) + Color.blue(mDefaultColor);
            if (sum < 384)
            	mPaint.setColor (Color.WHITE);
            else
            	mPaint.setColor (Color.BLACK);
            canvas.drawText("Pick", 202, 340, mPaint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Always requests 400 by 600 pixels, whatever the parent's constraints.
            setMeasuredDimension(400, 600);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the initial press is handled; moves and releases are consumed with no effect,
            // so the picker responds to taps, not drags.
            if (event.getAction() != MotionEvent.ACTION_DOWN) 
            	return true;
            float x = event.getX();
            float y = event.getY();
            if (x > 10 && x < 266 && y > 0 && y < 40) {
            	// Inverts the bar position, drawn from x = 10, into a hue: x = 10 gives 360 and
            	// x = 265 gives about 1.4.
            	mCurrentHue = ((255-(x-10)) * 360) / 255;
                updateMainColors();
                // Re-samples the last touched point under the new hue; before any touch on the
                // square both coordinates are 0, so p is negative and the color stays unchanged.
                int p = (mCurrentX - 10)+(mCurrentY - 50) * 256;
                if(p > 0 && p < mMainColors.length)
                	mCurrentColor = mMainColors[p ];
                invalidate();
            }
            if (x > 10 && x < 266 && y > 50 && y < 306) {
            	mCurrentX = (int)x;
            	mCurrentY = (int)y;
                // Converts the touch to a table index with the square drawn from (10, 50): a
                // touch at (110, 150) gives p = 100 + 100 * 256 = 25700, row 100, column 100. A p
                // that is not positive keeps the previous color and skips the redraw.
                int p = (mCurrentX - 10)+256*(mCurrentY - 50);
                if(p > 0 && p < mMainColors.length) {
                	mCurrentColor = mMainColors[p];
                	invalidate();
                }
            }
            if (x > 10 && x < 138 && y > 316 && y < 356) {
            	// Swatch taps report an empty key, and the dialog's wrapper replaces it with the
            	// real one.
            	mListener.colorChanged("", mCurrentColor);
            }
            if (x > 138 && x < 266 && y > 316 && y < 356) {
            	mListener.colorChanged("", mDefaultColor);
            }
            return true;
        }
    
    }	
}
