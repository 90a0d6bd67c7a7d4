package il.co.garvaren.editor;

import android.content.DialogInterface;

/**
 * OK of the New file dialog: clears the text and forgets the file name, so that Save now asks
 * for a name again.
 */
class ClearAllDialogListener extends ClearDialogListener {

	ClearAllDialogListener(EditorFragment editor) {
		super(editor);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		editor.fileName = "";
	}
}
