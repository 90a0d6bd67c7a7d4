/*
 * Negative-button handler for the overwrite prompt: clicking does nothing more, so the dialog just
 * closes and the save screen stays open.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final SaveClickListener saveClickListener;

	CancelClickListener(SaveClickListener clickListener) {
		this.saveClickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
