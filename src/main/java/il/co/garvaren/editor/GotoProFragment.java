/*
 * Inflates the upgrade screen and wires its button to a GotoProClickListener that holds this
 * fragment, so the listener can reach the activity and start the store intent.
 */
package il.co.garvaren.editor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class GotoProFragment extends Fragment {
	
	Button gotoProButton;
	
	/**
	 * Only delegates. All setup happens in onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View v = inflater.inflate(R.layout.goto_pro1, container, false);
		 this.gotoProButton = (Button) v.findViewById(R.id.btnGotoPro);
		 this.gotoProButton.setOnClickListener(new GotoProClickListener(this));
		 return v;
	 }
}
