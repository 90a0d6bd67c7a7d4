/*
 * Cancel button of the exit dialog from EditorKeyListener: it only clears pendingAction, so a
 * later Back can show the dialog again.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final EditorKeyListener keyListener;

	ExitCancelListener(EditorKeyListener editorKeyListener) {
		this.keyListener = editorKeyListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		{
			keyListener.editor.pendingAction = false;
		}

	}
}
