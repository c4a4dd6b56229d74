/*
 * Edge effect with no behaviour: every method body is empty, and isFinished and draw always return
 * false whatever the input.
 */
package com.qualetix.maccaphotoframe;

import android.content.Context;
import android.graphics.Canvas;

public class GC_EdgeEffectCompat {
	
		public GC_EdgeEffectCompat(Context context) {
		    }

		    public void setSize(int width, int height) {
		    }

		    public boolean isFinished() {
		        return false;
		    }

		    public void onPull(float deltaDistance) {
		    }

		    public void onAbsorb(int velocity) {
		    }

		    public void onRelease() {
		    }

		    public boolean draw(Canvas canvas) {
		        return false;
		    }
	

}
