package il.co.garvaren.dialogs;

import il.co.garvaren.editor.R;

/**
 * The list of store links, handed back as the help menu's items are.
 */
public class MoreAppsDialog extends HelpMenuDialog {

	@Override
	int items() {
		return R.array.moreApps;
	}
}
