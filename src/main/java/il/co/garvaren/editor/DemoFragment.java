package il.co.garvaren.editor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tells that the demo period is over; its close button returns to the editor.
 */
public class DemoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.demo_fragment, container, false);
		v.findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(this));
		return v;
	}
}
