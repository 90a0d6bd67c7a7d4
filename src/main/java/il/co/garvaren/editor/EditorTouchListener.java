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
		int action = MotionEventCompat.getActionMasked(event);
		// A second finger down sets invertedGestures, but only with more than one pointer down; the
		// first finger down clears it; any other action leaves it unchanged.
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			if (event.getPointerCount() > 1) {
				editor.invertedGestures = true;
			}
		} else if (action == MotionEvent.ACTION_DOWN) {
			editor.invertedGestures = false;
		}
		// Both detectors see every event, the gesture detector first; only its result is returned.
		boolean gestureResult = editor.gestureDetector.onTouchEvent(event);
		editor.scaleDetector.onTouchEvent(event);
		return gestureResult;
	}

}
