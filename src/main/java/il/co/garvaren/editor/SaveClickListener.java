/*
 * Save-button handler that returns the typed name to the caller. It probes for "name.txt" in
 * private storage by opening it. If that works, it shows an overwrite prompt and leaves the
 * outcome to that dialog's buttons. If the open throws, an empty name brings up a warning, and any
 * other name is returned at once with RESULT_OK.
 */
package il.co.garvaren.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.io.FileInputStream;

class SaveClickListener implements View.OnClickListener {
	
	final SaveFileFragment fragment;

	SaveClickListener(final SaveFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent callingIntent = new Intent(this.fragment.getActivity(), NewMainActivity.class);
		String nameInput = this.fragment.fileNameInput.getText().toString();
		String fileName = nameInput + ".txt";
		boolean fileExists = false;
		try {
			// Opening serves only as an existence test, and the stream is closed right away.
			FileInputStream fis = this.fragment.getActivity().openFileInput(fileName);
			fis.close();
			// Set before the dialog is built, so the code after the try does not also finish the
			// activity.
			fileExists = true;
			AlertDialog.Builder dlg = new AlertDialog.Builder(this.fragment.getActivity());
            String title = this.fragment.getString(R.string.alert);
            String message = this.fragment.getString(R.string.fileExist);
            String yes = this.fragment.getString(R.string.override);
            String no = this.fragment.getString(R.string.cancel);
            dlg.setTitle(title);
			dlg.setMessage(message);
			dlg.setPositiveButton(yes, new OverrideConfirmListener(this, callingIntent, nameInput));
			dlg.setNegativeButton(no, new CancelClickListener(this));
			dlg.show();
			
		} catch(Exception e) { /* pass through */ }
		if (!fileExists) {
			if (nameInput.equals("")) {
				this.fragment.showNameRequiredDialog();
			} else {
				callingIntent.putExtra("il.co.garvaren.file_content", nameInput);
				this.fragment.getActivity().setResult(Activity.RESULT_OK, callingIntent);
				this.fragment.getActivity().finish();
			}
		}
		
	}
	
}
