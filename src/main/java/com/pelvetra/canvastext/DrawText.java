/*
 * Custom view holding a stack of text objects, drawn in list order so later ones appear on top,
 * with only the selected one outlined. Touches select the topmost object that grabs the point and
 * forward the event to it, and the setters then act on that selection.
 */
package com.pelvetra.canvastext;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawText extends View {

	public ArrayList<DragableMultilineTextObject> text_objects;
	DragableMultilineTextObject selectedTextObject = null;
	int SelectedTextObjectNo = -1;
	Context context;
	public String edval="";
	
	public DrawText(Context ctx) {
		super(ctx);
		context = ctx;
		text_objects =new ArrayList<DragableMultilineTextObject>();
		selectedTextObject = null;
		SelectedTextObjectNo = -1;
		edval = "";
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (DragableMultilineTextObject r : text_objects) {
			r.draw(canvas);
			if(r == selectedTextObject)
				r.drawRect(canvas);
		}

	}

	public void addText() {

		// Uses the view's current size, so it is meant to be called after layout; the new object
		// becomes the selection, so its handle is drawn before its first touch.
		DragableMultilineTextObject textObj = new DragableMultilineTextObject(context,
				getWidth(), getHeight());
		text_objects.add(textObj);
		int i=text_objects.size() - 1;
		selectedTextObject = text_objects.get(i);
		SelectedTextObjectNo = i;   
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// find the topmost object under the touch, select it and pass the event to it
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Walks from the top of the stack down; every object above the one that grabs also
		// receives the event and clears the selection, and if none grabs, nothing stays selected.
		for (int i = text_objects.size() - 1; i >= 0; i--) {
			DragableMultilineTextObject ro = text_objects.get(i);
			if (ro.grab(x, y)) {

				// current object
				selectedTextObject = ro;
				SelectedTextObjectNo = i;
				// Exposes the selected object's text so a caller can load it for editing.
				edval = selectedTextObject.typeString;
				selectedTextObject.handleTouch(event);
				
				break;

			} else {
				ro.handleTouch(event);
				selectedTextObject = null;
				SelectedTextObjectNo = -1;
			}
		}
		invalidate();
		return true;

	}

	public void setTypeText(String TypeString) {

		if (selectedTextObject != null)
			selectedTextObject.typeString = TypeString;

		postInvalidate();
	}

	public void setTextColor(int color) {
		if (selectedTextObject != null)
			selectedTextObject.setTextColor(color);
		invalidate();
	}

	public void setTextTypeface(int index) {
		if (selectedTextObject != null) {
			selectedTextObject.setTextTypeface(index);
		}
		invalidate();
	}
	
	public void removeText() {
		// Removes by index; only addText and onTouchEvent set a valid index, and both take it from
		// the current list.
		if (SelectedTextObjectNo != -1)
			text_objects.remove(SelectedTextObjectNo);
		selectedTextObject = null;
		SelectedTextObjectNo = -1;
		postInvalidate();
	}
	
	public void refreshViewForDraw() {
		selectedTextObject = null;
		SelectedTextObjectNo = -1;
		postInvalidate();
	}
}
