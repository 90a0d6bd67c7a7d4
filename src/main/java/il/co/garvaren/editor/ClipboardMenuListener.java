/*
 * Sends the copy/paste popup's two choices to the editor's clipboard methods. Returning true marks
 * a choice as handled, and any other id returns false so the popup leaves it unhandled.
 */
package il.co.garvaren.editor;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The copy/paste popup's choices.
 */
class ClipboardMenuListener implements PopupMenu.OnMenuItemClickListener {
	final EditorFragment editor;

	ClipboardMenuListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnuCopy:
			editor.copyToClipboard();
			return true;
		case R.id.mnuPaste:
			editor.pasteFromClipboard();
			return true;
		default:
			return false;
		}
	}
}
