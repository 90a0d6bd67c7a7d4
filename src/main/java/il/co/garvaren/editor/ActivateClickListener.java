/*
 * Saves every setting shown on the settings screen in one write when its button is pressed, then
 * closes the screen with a result code. The six spinner positions are stored as indexes under the
 * same keys the per-spinner listeners use, so both paths agree.
 */
package il.co.garvaren.editor;

import android.view.View;

class ActivateClickListener implements View.OnClickListener {
	private final SettingsFragment settingsFragment;

	ActivateClickListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onClick(View v) {
		boolean spellSuggestions = settingsFragment.spellCheckBox.isChecked();
		boolean isToolbarVisible = settingsFragment.showToolbarCheckBox.isChecked();
		int langPos1 = settingsFragment.lang1Spinner.getSelectedItemPosition();
		int engPos2 = settingsFragment.eng2Spinner.getSelectedItemPosition();
		int langPos3 = settingsFragment.lang3Spinner.getSelectedItemPosition();
		int engPos4 = settingsFragment.eng4Spinner.getSelectedItemPosition();
		int langPos5 = settingsFragment.lang5Spinner.getSelectedItemPosition();
		int engPos6 = settingsFragment.eng6Spinner.getSelectedItemPosition();
		// A single synchronous commit stores the two check boxes and all six indexes together, so
		// they are on disk before the activity finishes.
		settingsFragment.preferences.edit().putBoolean("SpellSuggestions", spellSuggestions)
				.putBoolean("ShowToolbar", isToolbarVisible).putInt("Lang1", langPos1).putInt("Eng2", engPos2)
				.putInt("Lang3", langPos3).putInt("Eng4", engPos4)
				.putInt("Lang5", langPos5).putInt("Eng6", engPos6).commit();

		settingsFragment.getActivity().setResult(SettingsFragment.RESULT_SAVED);
		settingsFragment.getActivity().finish();
	}
}
