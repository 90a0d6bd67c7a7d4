package il.co.garvaren.editor;

import android.content.DialogInterface;

/**
 * OK of the Delete dialog: clears the text.
 */
class ClearDialogListener implements DialogInterface.OnClickListener {
	final EditorFragment editor;

	ClearDialogListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		editor.editText.setText("");
	}
}
