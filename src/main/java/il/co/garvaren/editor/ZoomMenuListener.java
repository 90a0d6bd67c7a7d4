/*
 * Sends the zoom popup's enlarge and reduce choices to the editor, which the menu test shows
 * stepping the font by 15 and announcing the change; other ids return false.
 */
package il.co.garvaren.editor;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The editor's zoom popup, as help/ZoomMenuListener is the help text's.
 */
class ZoomMenuListener implements PopupMenu.OnMenuItemClickListener {
	final EditorFragment editor;

	ZoomMenuListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnuEnlarge:
			editor.enlargeFont();
			return true;
		case R.id.mnuReduce:
			editor.reduceFont();
			return true;
		default:
			return false;
		}
	}
}
