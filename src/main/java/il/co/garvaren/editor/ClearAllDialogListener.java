package il.co.garvaren.editor;

import android.content.DialogInterface;

/**
 * OK of the New file dialog: clears the text and forgets the file name, so that Save now asks
 * for a name again.
 */
class ClearAllDialogListener implements DialogInterface.OnClickListener {
	final EditorFragment editor;

	ClearAllDialogListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		editor.editText.setText("");
		editor.fileName = "";
	}
}
