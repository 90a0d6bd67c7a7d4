/*
 * Shows the help page named by the helpURL string in a WebView and adds a menu whose two items
 * step back and forward through the page history.
 */
package il.co.garvaren.editor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebFragment extends Fragment {

	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.web_fragment, container, false);
		webView = (WebView) view.findViewById(R.id.webView1);
		String url = getString(R.string.helpURL);
		webView.loadUrl(url);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu is not invoked and the back and
		// forward items never appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.help_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnuGoBack: {
			webView.goBack();
			break;
		}
		case R.id.mnuForword: {
			webView.goForward();
			break;
		}
		default:
			break;
		}
		// Items handled here still go on to the base class, whose result is returned for every
		// item.
		return super.onOptionsItemSelected(item);
	}
}
