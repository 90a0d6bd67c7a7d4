/*
 * OK handler for the missing-name warning. It does nothing, so the dialog closes and editing
 * continues.
 */
package il.co.garvaren.editor;

import android.content.DialogInterface;

class SaveWarningListener implements DialogInterface.OnClickListener {
	
	final SaveFileFragment fragment;
	
	SaveWarningListener(final SaveFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
