package il.co.garvaren.editor;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class EditorTouchListener implements View.OnTouchListener {
	final EditorFragment editor;

	EditorTouchListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean gestureResult = false;
		int pointers = MotionEventCompat.getActionMasked(event);
		// A value of 5 sets invertedGestures, but only with more than one pointer down; 0 clears
		// it; any other value leaves it unchanged.
		if (pointers == 5) {
			if (event.getPointerCount() > 1) {
				editor.invertedGestures = true;
			}
		} else if (pointers == 0) {
			editor.invertedGestures = false;
		}
		// Both detectors see every event, the gesture detector first; only its result is returned.
		gestureResult = editor.gestureDetector.onTouchEvent(event);
		editor.scaleDetector.onTouchEvent(event);
		return gestureResult;
	}

}
