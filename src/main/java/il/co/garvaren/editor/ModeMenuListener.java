/*
 * Maps each mode popup choice to the editor's switch method, passing the options-menu item and
 * that mode's title so the editor can change what the item shows; unknown ids return false.
 */
package il.co.garvaren.editor;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The mode popup's choices; item is the options menu's mode item, whose title shows the mode.
 */
class ModeMenuListener implements PopupMenu.OnMenuItemClickListener {
	final EditorFragment editor;
	/**
	 * The options-menu item the popup was opened from, not the popup item that was clicked, which
	 * only picks the case.
	 */
	private final MenuItem item;
	private final String editTitle;
	private final String previewTitle;
	private final String recordTitle;

	ModeMenuListener(EditorFragment editor, MenuItem item, String editTitle, String previewTitle, String recordTitle) {
		this.editor = editor;
		this.item = item;
		this.editTitle = editTitle;
		this.previewTitle = previewTitle;
		this.recordTitle = recordTitle;
	}

	@Override
	public boolean onMenuItemClick(MenuItem popupItem) {
		switch (popupItem.getItemId()) {
		case R.id.mnuPreview:
			editor.switchToPreviewMode(item, previewTitle);
			return true;
		case R.id.mnuEdit:
			editor.switchToEditMode(item, editTitle);
			return true;
		case R.id.mnuRecord:
			editor.switchToSpeechMode(item, recordTitle);
			return true;
		default:
			return false;
		}
	}
}
