/*
 * OK button of EditorKeyListener's exit dialog: it finishes the hosting activity, then clears
 * pendingAction for the key listener.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final EditorKeyListener keyListener;

	ExitConfirmListener(EditorKeyListener editorKeyListener) {
		this.keyListener = editorKeyListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		{
			keyListener.editor.getActivity().finish();
			keyListener.editor.pendingAction = false;
		}

	}
}
