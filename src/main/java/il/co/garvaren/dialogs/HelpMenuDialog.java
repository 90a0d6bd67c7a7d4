package il.co.garvaren.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import il.co.garvaren.editor.R;

/**
 * The help menu: picking the Nth item hands the target fragment, under its request code, an
 * intent whose "il.co.garvaren.result_menu" is N.
 */
public class HelpMenuDialog extends DialogFragment implements DialogInterface.OnClickListener {

	int items() {
		return R.array.helpMenu;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setItems(items(), this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent result = new Intent().putExtra("il.co.garvaren.result_menu", which + 1);
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
	}
}
