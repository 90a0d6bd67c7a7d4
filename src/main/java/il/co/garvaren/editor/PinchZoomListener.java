/*
 * Turns a finished pinch into one font step: a final scale factor above 1.7 enlarges, below 0.5
 * reduces, so 1.2 or 0.8 changes nothing.
 */
package il.co.garvaren.editor;

import android.view.ScaleGestureDetector;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final EditorFragment editor;
	
	PinchZoomListener(EditorFragment editor)
	{
		this.editor = editor;
	}
	@Override
	  public void onScaleEnd(ScaleGestureDetector detector)
	  {
	    float sf = detector.getScaleFactor();
	    if (sf > 1.7) {
	    	editor.enlargeFont();
	    }
	    else if( sf < 0.5) {
	    	editor.reduceFont();
	    }
	  }
}
