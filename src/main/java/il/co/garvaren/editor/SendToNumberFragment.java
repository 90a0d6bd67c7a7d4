/*
 * Asks for a phone number and ends its activity with a result: OK carries the typed number as an
 * extra under PHONE_NUMBER_EXTRA, while cancel carries nothing. Both buttons reach
 * finishWithResult through their listeners.
 */
package il.co.garvaren.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class SendToNumberFragment extends Fragment {
	
	public static String PHONE_NUMBER_EXTRA = "il.co.garvaren.android.phone_numbe";

	Button okButton;
	Button cancelButton;
	
	EditText phoneNumberField;
	

	void finishWithResult(int resultCode)
	{
		// Cancel returns early without an intent, so a caller reading the extra on a cancelled
		// result gets no data.
		if (resultCode == Activity.RESULT_CANCELED)
		{
			getActivity().setResult(resultCode);
			getActivity().finish();
			return;
		}
		
		Intent intent = new Intent();
		// The text is passed on as typed, so an empty field still returns an empty number with
		// RESULT_OK.
		String phoneNumber = phoneNumberField.getText().toString();
		intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber);
		getActivity().setResult(resultCode, intent);
		getActivity().finish();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.send_to_number_fragment, container, false);
		
		okButton = (Button)v.findViewById(R.id.btnOKSMS);
		phoneNumberField = (EditText) v.findViewById(R.id.editTextPhoneNumner);
		
		okButton.setOnClickListener(new  OkClickListener(this));
		
		cancelButton = (Button)v.findViewById(R.id.btnCancelSMS);
		cancelButton.setOnClickListener(new CancelNumberClickListener(this));
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
