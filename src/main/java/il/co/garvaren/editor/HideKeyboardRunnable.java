/*
 * Hides the soft keyboard for the window that holds the editor's text field; PreviewModeRunnable
 * calls run directly instead of posting it.
 */
package il.co.garvaren.editor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
	final EditorFragment editor;
	HideKeyboardRunnable(EditorFragment editor) {
		this.editor = editor;
	}
	
	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) editor.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editor.editText.getWindowToken(), 0);
	}
}
