/*
 * Sends key presses on the editor view to EditorFragment actions. On Back it asks for confirmation
 * in a dialog; that dialog's ExitConfirmListener and ExitCancelListener clear the fragment's
 * pendingAction flag.
 */
package il.co.garvaren.editor;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

/**
 * Maps Back and Ctrl shortcuts to editor actions. A press comes as a key down and a key up event;
 * only the down event acts. It always returns false, so no key event is consumed here.
 */
class EditorKeyListener implements View.OnKeyListener {
	/**
	 * Package-visible so the exit dialog's button listeners can reach the fragment through this
	 * listener.
	 */
	final EditorFragment editor;

	EditorKeyListener(EditorFragment editorFragment) {
		this.editor = editorFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		EditorState editorState = EditorState.getInstance();
		// The dialog branch runs only when isDirty() is false. Otherwise Back matches none of the
		// Ctrl branches below, so nothing happens.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& editorState.isDirty() == false) {
			// Any exception while building or showing the dialog is swallowed, and the method
			// still returns false.
			try {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						editor.getActivity());
				String alert = editor.getString(R.string.alert);
				String sure = editor.getString(R.string.sureClose);
				alertDialog.setTitle(alert);
				// Setting Dialog Message
				alertDialog.setMessage(sure);
				alertDialog.setPositiveButton("OK",
						new ExitConfirmListener(this));
				alertDialog.setNegativeButton("Cancel",
						new ExitCancelListener(this));
				// pendingAction stops dialogs from stacking: while one is open, a second Back
				// builds a dialog but never shows it.
				if (editor.pendingAction == false) {
					editor.pendingAction = true;
					// The dialog cannot be cancelled, so it closes only through OK or Cancel, and
					// both reset pendingAction. Otherwise the flag could stay true and block every
					// later dialog.
					alertDialog.setCancelable(false);
					alertDialog.show();
				}
			} catch (Exception ex) {

			}

		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_M) {
			// Each remaining branch needs Ctrl held and calls one EditorFragment method; the first
			// matching key wins.
			editor.getActivity().openOptionsMenu();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_D) {
			editor.speakWholeText();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_T) {
			editor.speakPreviousSentence();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_E) {
			editor.moveCursorToEnd();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_L) {
			editor.speakWordAtCaret();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_S) {
			editor.startSentenceRead();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_P) {
			editor.moveToPreviousWord();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_N) {
			editor.moveToNextWord();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_Z) {
			editor.enlargeFont();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_R) {
			editor.reduceFont();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_B) {
			editor.moveSentenceBackward();
		} else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_F) {
			editor.moveSentenceForward();
		}
		return false;
	}

}
