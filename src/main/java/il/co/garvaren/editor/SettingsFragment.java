/*
 * Builds the settings screen from the default shared preferences: three lang spinners, three
 * spinners listing the engine names from SpeechManager, and two check boxes. A stored index past
 * the end of its list falls back to position 0. The name at each chosen engine index is written
 * back as a string, listeners then store each later spinner change at once, and the activate
 * button saves everything and closes the screen.
 */
package il.co.garvaren.editor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;

public class SettingsFragment extends Fragment {

	/**
	 * Result code the activate button sets before finishing the activity.
	 */
	public static int RESULT_SAVED = 4;

	Spinner lang1Spinner;

	Spinner eng2Spinner;

	Spinner lang3Spinner;

	Spinner eng4Spinner;

	Spinner lang5Spinner;

	Spinner eng6Spinner;

	CheckBox spellCheckBox;

	CheckBox showToolbarCheckBox;

	SharedPreferences preferences;

	Button activateButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings, container, false);
		eng2Spinner = (Spinner) view.findViewById(R.id.spinner2);
		SpeechManager speechManager = SpeechManager.getInstance(getActivity());
		ArrayList<String> engines = speechManager
				.getAvailableEngines(getActivity());
		// One adapter is shared by all three engine spinners, so they always list the same names
		// in the same order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, engines);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		lang1Spinner = (Spinner) view.findViewById(R.id.spinner1);
		int langPos = preferences.getInt("Lang1", 0);
		// The lang spinners get their items from the inflated layout, so the stored index is
		// checked against that adapter's count; a saved 5 with four items selects 0.
		if (langPos < lang1Spinner.getAdapter().getCount())
			lang1Spinner.setSelection(langPos);
		else
			lang1Spinner.setSelection(0);

		eng2Spinner.setAdapter(adapter);
		int engPos = preferences.getInt("Eng2", 0);
		// A saved engine index is kept only while it fits the current engine list; a saved 2 with
		// two engines resets to 0.
		if (engPos < engines.size()) {
			eng2Spinner.setSelection(engPos);
		} else {
			eng2Spinner.setSelection(0);
		}
		// The engine name at the restored position is saved under "Eng2s" each time this screen is
		// built; the spinner listeners later update only the index.
		String eng2String = engines.get(eng2Spinner.getSelectedItemPosition());
		preferences.edit().putString("Eng2s", eng2String).commit();

		lang3Spinner = (Spinner) view.findViewById(R.id.spinner3);
		langPos = preferences.getInt("Lang3", 0);
		if (langPos < lang3Spinner.getAdapter().getCount())
			lang3Spinner.setSelection(langPos);
		else
			lang3Spinner.setSelection(0);

		eng4Spinner = (Spinner) view.findViewById(R.id.spinner4);
		eng4Spinner.setAdapter(adapter);
		engPos = preferences.getInt("Eng4", 0);
		if (engPos < engines.size()) {
			eng4Spinner.setSelection(engPos);
		} else {
			eng4Spinner.setSelection(0);
		}
		String eng4String = engines.get(eng4Spinner.getSelectedItemPosition());
		preferences.edit().putString("Eng4s", eng4String).commit();

		lang5Spinner = (Spinner) view.findViewById(R.id.spinner5);
		langPos = preferences.getInt("Lang5", 0);
		if (langPos < lang5Spinner.getAdapter().getCount())
			lang5Spinner.setSelection(langPos);
		else
			lang5Spinner.setSelection(0);

		eng6Spinner = (Spinner) view.findViewById(R.id.spinner6);
		eng6Spinner.setAdapter(adapter);
		engPos = preferences.getInt("Eng6", 0);
		if (engPos < engines.size()) {
			eng6Spinner.setSelection(engPos);
		} else {
			eng6Spinner.setSelection(0);
		}

		String eng6String = engines.get(eng6Spinner.getSelectedItemPosition());
		preferences.edit().putString("Eng6s", eng6String).commit();

		// Listeners are attached after the saved positions are restored; from then on each
		// selection is written to preferences immediately.
		lang1Spinner.setOnItemSelectedListener(new Lang1ItemListener(this));

		eng2Spinner.setOnItemSelectedListener(new Eng2ItemListener(this));

		lang3Spinner.setOnItemSelectedListener(new Lang3ItemListener(this));

		eng4Spinner.setOnItemSelectedListener(new Eng4ItemListener(this));

		lang5Spinner.setOnItemSelectedListener(new Lang5ItemListener(this));

		eng6Spinner.setOnItemSelectedListener(new Eng6ItemListener(this));

		spellCheckBox = (CheckBox) view.findViewById(R.id.checkSpell);
		showToolbarCheckBox = (CheckBox) view
				.findViewById(R.id.checkShowToolbar);
		// Spell suggestions default to off and the toolbar to shown when nothing is stored yet.
		boolean isChecked = preferences.getBoolean("SpellSuggestions", false);
		spellCheckBox.setChecked(isChecked);
		isChecked = preferences.getBoolean("ShowToolbar", true);
		showToolbarCheckBox.setChecked(isChecked);

		activateButton = (Button) view.findViewById(R.id.btnActivate);
		// Activate writes all values again in one commit and finishes with RESULT_SAVED.
		activateButton.setOnClickListener(new ActivateClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
