/*
 * Shows one help topic's body in an EditText whose font size can be changed. onCreate reads the
 * body and title from the launching intent before onCreateView places the body in the view. The
 * size is stored in default SharedPreferences under FontSize1; it is read when the view is created
 * and rewritten by reduceFont and enlargeFont. Those two run from ZoomMenuListener on the zoom
 * popup, and each change is announced through SpeechManager.
 */
package il.co.garvaren.editor.help;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import il.co.garvaren.editor.R;
import il.co.garvaren.editor.SpeechManager;

public class ContentFragment extends Fragment {
	EditText contentView;
	String contentText;
	String title;
	Button helpButton;
	
	/**
	 * Needs onCreateView to have run first, because contentView is assigned there.
	 */
	final void reduceFont(){
		float fontSize=contentView.getTextSize();
		SharedPreferences sp=
				PreferenceManager.getDefaultSharedPreferences(getActivity());
		Editor spe = sp.edit();
		// The stored size is the size after this change. Example: at 80 px, reduce stores and
		// shows 65.
		spe.putFloat("FontSize1", fontSize-15).commit();
		// Pixel units match getTextSize, so saved and shown sizes agree. With the default sp unit,
		// the pixel value read back would be scaled again on each change.
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize-15);
		SpeechManager sm=SpeechManager.getInstance(getActivity());
		sm.speak(getString(R.string.fontReduced));
	}
	/**
	 * Mirror of reduceFont: at 80 px it stores and shows 95 under the same key.
	 */
	final void enlargeFont(){
		float fontSize=contentView.getTextSize();
		SharedPreferences sp= 
					PreferenceManager.getDefaultSharedPreferences(getActivity());
		Editor spe = sp.edit();
		spe.putFloat("FontSize1", fontSize+15).commit();
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize+15);
		SpeechManager sm=SpeechManager.getInstance(getActivity());
		sm.speak(getString(R.string.fontEnlarged));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View v=inflater.inflate(R.layout.content_fragment, container,false);
		contentView=(EditText)v.findViewById(R.id.editText1);
		contentView.setText(contentText);
		
		SharedPreferences sp=PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Used until either font method has saved a size.
		float defaultSize=80;
		float fontSize=sp.getFloat("FontSize1", defaultSize);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		// Kept as the anchor view for the zoom popup opened from the options menu.
		helpButton=(Button)v.findViewById(R.id.btnHelp);
		return v;
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// These are the extra keys HelpListFragment fills when it opens this screen;
		// getStringExtra yields null for any key missing.
		Intent intent=getActivity().getIntent();
		contentText=intent.getStringExtra("il.co.garvaren.content");
		title=intent.getStringExtra("il.co.garvaren.title");
		getActivity().setTitle(title);
		setHasOptionsMenu(true);//fragment handles menu
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.content_menu, menu);
	};
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result=false;
		switch(item.getItemId()){
		// The zoom item opens a popup at helpButton and hands its choices to ZoomMenuListener.
		// Every other item goes to the superclass.
		case R.id.mnuZoomInOut:result=true;
		PopupMenu popup=new PopupMenu(getActivity(),helpButton);
		popup.getMenuInflater().inflate(R.menu.context_zoom_fonts, popup.getMenu());
		ZoomMenuListener zml=new ZoomMenuListener(this);
		popup.setOnMenuItemClickListener(zml);
		popup.show();
		break;
		default:result=super.onOptionsItemSelected(item);
		}
		return result;
	}
	
}
