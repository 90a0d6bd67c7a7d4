/*
 * Save screen: onCreate stores the name suggested by the caller's intent under the file-content
 * extra, and onCreateView puts it in the text field. The Save button goes to SaveClickListener,
 * which calls back into showNameRequiredDialog when the name is empty.
 */
package il.co.garvaren.editor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class SaveFileFragment extends Fragment {
	
	EditText fileNameInput;
	/**
	 * Null when the intent lacks the extra. setText then shows an empty field.
	 */
	String fileName;
	Button saveButton;
	
	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View v = inflater.inflate(R.layout.save_file_dialog, container, false);
		 this.fileNameInput = (EditText) v.findViewById(R.id.etSaveFile);
		 this.fileNameInput.setText(this.fileName);
		 this.saveButton = (Button) v.findViewById(R.id.btnSaveOK);
		 this.saveButton.setOnClickListener(new SaveClickListener(this));
		 return v;
	 }
	
	/**
	 * The dialog's only button uses SaveWarningListener, which does nothing, so clicking closes
	 * the dialog and keeps the screen open.
	 */
	void showNameRequiredDialog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        String title = getString(R.string.warning);
        String message = getString(R.string.mustHaveName);
        String yes = getString(R.string.OK);
        dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setPositiveButton(yes, new SaveWarningListener(this));
		dlg.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.fileName = this.getActivity().getIntent().getStringExtra("il.co.garvaren.file_content");		
		super.onCreate(savedInstanceState);
	}	
		
}
