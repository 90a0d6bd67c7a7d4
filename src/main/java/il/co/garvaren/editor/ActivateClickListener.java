package il.co.garvaren.editor;

import android.view.View;

/**
 * Activate button: saves both checkboxes and all six spinner positions, then finishes with
 * RESULT_SAVED.
 */
class ActivateClickListener implements View.OnClickListener {
	private final SettingsFragment settingsActivity;

	ActivateClickListener(SettingsFragment settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		boolean spellSuggestions = settingsActivity.spellCheckBox.isChecked();
		boolean isToolbarVisible = settingsActivity.showToolbarCheckBox.isChecked();
		int langPos1 = settingsActivity.lang1Spinner.getSelectedItemPosition();
		int engPos2 = settingsActivity.eng2Spinner.getSelectedItemPosition();
		int langPos3 = settingsActivity.lang3Spinner.getSelectedItemPosition();
		int engPos4 = settingsActivity.eng4Spinner.getSelectedItemPosition();
		int langPos5 = settingsActivity.lang5Spinner.getSelectedItemPosition();
		int engPos6 = settingsActivity.eng6Spinner.getSelectedItemPosition();
		// One editor and one commit, so all eight values are written together.
		settingsActivity.preferences.edit().putBoolean("SpellSuggestions", spellSuggestions)
				.putBoolean("ShowToolbar", isToolbarVisible).putInt("Lang1", langPos1).putInt("Eng2", engPos2)
				.putInt("Lang3", langPos3).putInt("Eng4", engPos4)
				.putInt("Lang5", langPos5).putInt("Eng6", engPos6).commit();

		settingsActivity.getActivity().setResult(SettingsFragment.RESULT_SAVED);
		settingsActivity.getActivity().finish();
	}
}
