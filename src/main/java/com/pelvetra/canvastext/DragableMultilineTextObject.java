/*
 * Models one movable, resizable block of text on a canvas. The owner first calls draw, which lays
 * the text out wrapped to the given width at text_x, text_y and records its bounds. For the
 * selected block it then calls drawRect, which outlines those bounds and places a red resize
 * handle at the bottom-right corner. handleTouch relies on those stored bounds: a press on the
 * handle starts resizing, a press inside the bounds starts dragging, and later moves change either
 * the text size or the position.
 */
package com.pelvetra.canvastext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;

import com.pelvetra.imagelibutils.Utils;

public class DragableMultilineTextObject {

	int text_x = 0,text_y = 0, dx = 0,dy = 0; //it's to locate the dragging
	float textSize = 40 ; //text size on start
	TextPaint mTextPaint = null;
	Rect tempRect = new Rect();
	Rect textRect = new Rect();
	boolean isTextTouched = false;
	String typeString = "Type...";
	Paint transparentPaint;
	int txtColor = Color.BLACK;
	int Width,Height;
	int scaleX = 1;
	int scaleY = 1;
	boolean moveflag = true;
	Path path;
	Context ctx;
	Rect r;
	int rX,rY,twidth=0,theight=0;
	boolean isActionMove = false;
	boolean isRectTouch = false;
	
	/**
	 * Starts the text at the centre of the given area; the width also serves as the wrap width in
	 * draw.
	 */
	public DragableMultilineTextObject(Context ctx, int width, int height) {
		
		this.ctx = ctx;
		Width = width;
		Height = height;
	
		mTextPaint = new TextPaint();
		mTextPaint.setTypeface(Typeface.SANS_SERIF);
		mTextPaint.setSubpixelText(true);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setColor(txtColor);
		
        transparentPaint = new Paint();
        transparentPaint.setColor(Color.YELLOW); //color of the text-rectangle
        transparentPaint.setStyle(Paint.Style.STROKE); //makes it transparent                      
        transparentPaint.setStrokeWidth(5); //how thick should the line be
        
        text_x=Width/2;
        text_y=Height/2;
	}
	
	public void setTextSize(float textSize)
	{
		this.textSize = textSize;
		mTextPaint.setTextSize(textSize);
		
	}
	
	public void setTextColor(int color)
	{
		mTextPaint.setColor(color);
		
	}
	public void setTextTypeface(int index)
	{
		mTextPaint.setTypeface(Utils.FileStreamTypeface(ctx, index));
	}
	
	public void draw(Canvas canvas){
		 
	    // dragable text
		if (mTextPaint != null) {
			DynamicLayout mTextLayout = new DynamicLayout(typeString, 
											mTextPaint,
											Width,
											Layout.Alignment.ALIGN_NORMAL, 
											1.0F, 
											0.0F, 
											true);
			
			canvas.save();
			canvas.translate(text_x, text_y);
			mTextLayout.draw(canvas);
			
			// The bounds use the text's unwrapped desired width and are stored as absolute right
			// and bottom edges, which drawRect and handleTouch read later.
			twidth = (int) DynamicLayout.getDesiredWidth(typeString, mTextPaint)+text_x;
			theight = mTextLayout.getHeight()+text_y;
			
			tempRect.set(text_x-5 , text_y-5,twidth+5 ,theight+5);
			
			canvas.restore();
		}
	}
	
	public void drawRect(Canvas canvas){
		canvas.drawRoundRect(new RectF(tempRect), 10, 10, transparentPaint);
		
		// The handle spans from 30 px inside to 20 px outside the text's bottom-right corner; r is
		// first assigned here, and every press in handleTouch reads it.
		r=new Rect((twidth-30), (theight-30), (twidth+20),( theight+20));
		
		Paint p = new Paint();
		p.setColor(Color.RED);
		
		canvas.drawRect(r,p);
	}
	
	/**
	 * An active resize counts as a grab even outside the text, so the owner keeps routing moves
	 * here while the handle is dragged.
	 */
	public boolean grab(int x, int y){
		if(isRectTouch)
		{
			Log.i("isTouch",""+isRectTouch);			
			return true;
		}
		if(tempRect.contains(x, y))
			return true;
		else return false;
	}
	
	public void handleTouch(MotionEvent event){
		
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch( event.getAction() ){
			case MotionEvent.ACTION_DOWN:
					if(r.contains(x, y))
					{
						isRectTouch = true;	
						Log.i("isTouch1",""+isRectTouch);
					
						rX=x;
						rY=y;
					}
					else{
						isRectTouch=false;
						Log.i("isTouch2",""+isRectTouch);
					}
					
					if(grab(x,y)){ 
						// Keeps the finger's offset from the text origin so the text does not jump
						// to the touch point while dragging.
						dx = (int) event.getX() - text_x;
						dy = (int) event.getY() - text_y;
						isTextTouched=true;
					} else {
				    	isTextTouched=false;
				    }
					
			     break;
			case MotionEvent.ACTION_UP:
					if(isTextTouched)isActionMove=false;
					isRectTouch=false;
				 break;
			case MotionEvent.ACTION_MOVE:
					
					if(isRectTouch)
				    {
						// Each move event changes the size by a fixed 2.2, whatever the distance
						// moved; any increase in x or y grows it (40 becomes 42.2), a move with no
						// increase but some decrease shrinks it down to 10 at least, and an unchanged
						// point does nothing.
						if(x>rX || y>rY)
						{
							rX=x;
							rY=y;
							setTextSize(textSize+2.2f);
							Log.i("isTouch3",""+isRectTouch);
						}
						else if(x<rX || y<rY)
						{							
							rX=x;
							rY=y;
							setTextSize(Math.max(textSize-2.2f, 10));
							Log.i("isTouch4",""+isRectTouch);
						}
					}
					else if(isTextTouched)
				    {
						isActionMove=true;
						text_x = (int) (event.getX()-dx);
						text_y = (int) (event.getY()-dy);
				    }
				break;
		}

	}
}
