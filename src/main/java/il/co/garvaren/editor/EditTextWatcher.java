/*
 * Adjusts the editor fragment's cursorStart and cursorEnd fields after every edit. Only
 * afterTextChanged does this work, and cursorEnd carries the text length from the previous edit.
 */
package il.co.garvaren.editor;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
	final EditorFragment editorFragment;

	EditTextWatcher(EditorFragment editorFragment) {
		this.editorFragment = editorFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editorFragment.cursorStart == editorFragment.cursorEnd) {
			editorFragment.cursorStart = s.length();
		}
		// cursorEnd still holds the old length here. A longer text increments cursorStart, while
		// an equal or shorter text decrements it.
		if (editorFragment.cursorEnd < s.length()) {
			editorFragment.cursorStart++;
		} else {
			editorFragment.cursorStart--;
		}
		editorFragment.cursorEnd = s.length();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
