/*
 * Button handler that finishes the activity hosting the given fragment when clicked.
 */
package il.co.garvaren.editor;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final DemoFragment host;
	
	CloseClickListener(final DemoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		this.host.getActivity().finish();		
	}
}
