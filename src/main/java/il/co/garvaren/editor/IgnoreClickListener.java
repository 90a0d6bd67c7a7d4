/*
 * Dialog button handler that does nothing, so pressing the button only dismisses the dialog.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
	
	final EditorFragment editor;
	IgnoreClickListener(EditorFragment editor) {
		this.editor = editor;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignore
	}
}
