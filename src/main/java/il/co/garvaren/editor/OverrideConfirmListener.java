/*
 * Overwrite-confirm handler: it puts the typed base name, without ".txt", into the result intent
 * under the file-content key. It then sets RESULT_OK on the save fragment's activity and finishes
 * it. The intent and the name are fixed by SaveClickListener when it builds the prompt.
 */
package il.co.garvaren.editor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class OverrideConfirmListener implements DialogInterface.OnClickListener {
	
	final SaveClickListener saveClickListener;
	private final Intent resultIntent;
	private final String fileName;
	
	OverrideConfirmListener(SaveClickListener clickListener, Intent callingIntent, String nameInput) {
		this.saveClickListener = clickListener;
		this.resultIntent = callingIntent;
		this.fileName = nameInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.resultIntent.putExtra("il.co.garvaren.file_content", this.fileName);
		this.saveClickListener.fragment.getActivity().setResult(Activity.RESULT_OK, this.resultIntent);
		this.saveClickListener.fragment.getActivity().finish();		
	}

}
