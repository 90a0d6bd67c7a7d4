/*
 * A text editor screen built for spoken, gesture-driven use. Swipes, flings and toolbar buttons
 * move the caret by word or by sentence, and the shared SpeechManager speaks what the caret
 * passes. A proximity sensor starts and stops continuous dictation. onCreate reads launch extras
 * into the shared EditorState and builds the gesture detector. onCreateView inflates the layout,
 * applies the right-to-left, font-size and toolbar preferences, and loads shared or launch text.
 * onResume opens the spell-checker session and restores edit, preview or record mode from
 * preferences, and onPause tears these down again. Menu items start activities or dialogs under
 * request codes that onActivityResult dispatches on, and several timestamp fields throttle
 * repeated gestures.
 */
package il.co.garvaren.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import il.co.garvaren.dialogs.HelpMenuDialog;
import il.co.garvaren.dialogs.MoreAppsDialog;
import il.co.garvaren.editor.help.HelpActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own listener for gestures, spell-check results, speech-manager callbacks, speech
 * recognition and sensor events, so all of those callbacks read and write the same fields below.
 */
@SuppressLint("NewApi")
public class EditorFragment extends Fragment implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
SpellCheckerSession.SpellCheckerSessionListener, SpeechCallback, RecognitionListener, SensorEventListener {
	
	/**
	 * Created in startSpeech and destroyed in releaseSpeech; it stays null until record mode first
	 * starts, and every call on it here sits inside a try block.
	 */
	SpeechRecognizer speechRecognizer;
	EditText editText;
	ImageButton btnLeft;
	ImageButton btnRight;
	ImageButton btnMoveCaretToEnd;
	ImageButton btnSpell;
	ImageButton btnSelect;
	ImageButton btnDoc;
	ImageButton btnBackSentence;
	ImageButton btnForwardSentence;
	/**
	 * Text from the launch intent's extra_data extra; onCreateView shows it only when onCreate set
	 * hasInitialText.
	 */
	String extraData;
	/**
	 * Context-menu entries built by onGetSentenceSuggestions and added as items by
	 * onCreateContextMenu; cleared at the start of each non-empty result.
	 */
	ArrayList<String> suggestions = new ArrayList<String>();
	public GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;
	/**
	 * Built once in onCreate and posted by startSentenceRead on mainHandler, so every sentence
	 * read reuses the same instance.
	 */
	Runnable delayedTask;
	/**
	 * True from a near proximity reading until a far one; it keeps repeated near readings from
	 * scheduling more than one dictation start per approach.
	 */
	boolean nearSensor = false;
	/**
	 * Set by startListening and cleared by a far sensor reading; while it is true, each
	 * recognition result mutes the audio and restarts listening.
	 */
	boolean continuousRecord = false;
	/**
	 * Restored from bRecordMode in onResume; when true, onCreateOptionsMenu shows the record title
	 * and icon and forces editMode on.
	 */
	boolean recordMode = false;
	boolean mute = false;
	/**
	 * Opened in onResume and closed in onPause; it stays null if the text services manager could
	 * not create a session.
	 */
	private SpellCheckerSession spellSession;
	TextServicesManager textServicesManager = null;
	private String spellTarget;
	/**
	 * Set by hideEditor and showEditor; onCreateOptionsMenu hides five editing items while it is
	 * true.
	 */
	boolean editorHidden = false;
	/**
	 * Set in onCreate only when the launch intent carries the app_kind extra.
	 */
	boolean hasInitialText = false;
	boolean pendingAction = false;
	boolean saveRequested = false;
	/**
	 * Replaced by the EXTRA_TEXT of a shared text/plain intent in onCreateView, which is null when
	 * that extra is absent.
	 */
	String sharedText = "hello world";
	/**
	 * Decided in onCreateView from the locale; onScroll uses it to mirror which horizontal swipe
	 * means next and which means previous.
	 */
	boolean rightToLeft = false;
	/**
	 * True lets a single tap show the soft keyboard, false hides it; restored from bEditMode in
	 * onResume and forced false by preview state in onCreateOptionsMenu.
	 */
	boolean editMode = true;



	Handler handler = new Handler();
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	/**
	 * When true, level-1 horizontal swipes move by sentence instead of by word.
	 */
	boolean invertedGestures = false;
	boolean speechPaused = false;
	
	/**
	 * At 1, horizontal swipes navigate the text; at 2, they change the font size. An upward swipe
	 * lowers it toward 1 and announces the new level.
	 */
	int navigationLevel = 1;
	private final int maxLevel = 2;

	
	final int minLevel = 1;
	final String saveDialogClass = "il.co.garvaren.SaveDialog";
	/**
	 * Name of the private file in the app's files directory, with .txt once set from a result.
	 * Empty means nothing was opened or saved yet, so Save Now asks for a name.
	 */
	String fileName = "";
	/**
	 * Chooses what a downward swipe does in jumpUnit: true starts sentence reading, false speaks
	 * and selects the word at the caret. Word moves and speakWordAtCaret set it; startSentenceRead
	 * clears it.
	 */
	boolean wordNavigation = true;
	int retryCount = 0;
	/**
	 * Chooses what an upward swipe at level 1 speaks: true reads the sentence before the caret,
	 * false reads the whole text. Word moves and speakWholeText set it; speakPreviousSentence
	 * clears it.
	 */
	boolean speakOnMove = true;

	/**
	 * Throttle clock for vertical swipes and level-2 font changes, each of which needs more than
	 * 300 ms since the last accepted one. It starts at construction time, so swipes in the first
	 * 300 ms are ignored.
	 */
	long lastGestureTime = System.currentTimeMillis();
	/**
	 * Separate throttle clocks: word moves and speakWordAtCaret share a 300 ms gap, jumpUnit uses
	 * its own 300 ms gap, and backward and forward sentence jumps use 700 ms each.
	 */
	long lastWordTime = 0;
	long lastSentenceTime = 0;
	long lastBackTime = 0;
	long lastForwardTime = 0;
	/**
	 * Caret position recorded by startSentenceRead and moveCursorToEnd.
	 */
	int cursorStart = 0;
	int cursorEnd = 0;
	int markStart = 0;
	int markEnd = 0;
	/**
	 * Separate handlers for sentence reading, word speech, sentence-jump speech, and spare use.
	 * Each is bound to the looper of the thread that constructs the fragment.
	 */
	Handler mainHandler = new Handler();
	Handler wordHandler = new Handler();
	Handler dotHandler = new Handler();
	Handler spareHandler = new Handler();
	/**
	 * Reset to 0 each time startSentenceRead begins a read.
	 */
	int sentenceIndex = 0;
	String currentWord = "";
	/**
	 * While true, startSentenceRead returns at once without starting another read.
	 */
	boolean busy = false;
	/**
	 * Cleared by each new touch in onDown and when a "previous" utterance finishes.
	 */
	boolean scrolling = false;

	static boolean smsSending = false;
	
	
	public EditorFragment() {
		
	}
	
	/**
	 * Undoes startSpeech by stopping proximity updates and destroying the recognizer. Exceptions,
	 * including a null recognizer that was never created, are swallowed, so onPause and the mode
	 * switches can call it repeatedly.
	 */
	final void releaseSpeech(){
		try{
			sensorManager.unregisterListener(this);
			speechRecognizer.destroy();
		}catch(Exception e){
			
		}
	}

	/**
	 * Registers for proximity readings and builds a fresh recognizer that reports to this
	 * fragment. Listening itself is not started here.
	 */
	private void startSpeech(){

		try{
			sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
			speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());			
			speechRecognizer.setRecognitionListener(this);		

		}catch(Exception e){

		}
	}
	
	/**
	 * Uses GONE, so the buttons stop taking layout space, unlike the INVISIBLE used by hideEditor;
	 * it also logs a settings event on each call.
	 */
	private void hideToolbar() {
		btnLeft.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		btnMoveCaretToEnd.setVisibility(View.GONE);
		btnSpell.setVisibility(View.GONE);
		btnSelect.setVisibility(View.GONE);
		btnDoc.setVisibility(View.GONE);
		btnBackSentence.setVisibility(View.GONE);
		btnForwardSentence.setVisibility(View.GONE);

		logEvent("change settings", "Toolbar", "Hide");		
	}
	
	private void showToolbar() {
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.VISIBLE);
		btnMoveCaretToEnd.setVisibility(View.VISIBLE);
		btnSpell.setVisibility(View.VISIBLE);
		btnSelect.setVisibility(View.VISIBLE);
		btnDoc.setVisibility(View.VISIBLE);
		btnBackSentence.setVisibility(View.VISIBLE);
		btnForwardSentence.setVisibility(View.VISIBLE);

		logEvent("change settings", "Toolbar", "Show");		
	}
	
	
	/**
	 * Asks for free-form recognition and passes 100000 ms under the
	 * possibly-complete-silence-length extra key. Failures to start are swallowed.
	 */
	void startListening(){
		
		try{
			
			Intent intent = new Intent( RecognizerIntent.ACTION_RECOGNIZE_SPEECH );
			intent.putExtra( RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM ); 
			intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getActivity().getPackageName());
			intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 100000);				
			
			speechRecognizer.startListening( intent );
		}catch(Exception e){		
		}
		
		// Set even when startListening threw, so a later far sensor reading still takes the
		// stop-dictation branch.
		continuousRecord = true;	

	}

	/**
	 * setStreamMute requests from one app are cumulative, so each mute needs a matching unmute.
	 * Unmutes happen in onEndOfSpeech, the sensor far branch and onPause(). Unlike unmuteAudio, this
	 * method is not wrapped in try.
	 */
	void muteAudio(){
		
		AudioManager amanager=(AudioManager)this.getActivity().getSystemService(Context.AUDIO_SERVICE);
		amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		
		Log.d("mute", "start");
	}
	
	void unmuteAudio(){
		
		try{
			AudioManager amanager=(AudioManager)this.getActivity().getSystemService(Context.AUDIO_SERVICE);
			amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);	
			Log.d("mute", "stop");
		}catch(Exception e){
			
		}
	}
	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		Log.d("mute", "onReadyForSpeech");	

	}

	@Override
	public void onBeginningOfSpeech() {
		Log.d("mute", "onBeginningOfSpeech");
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
		Log.d("mute", "onBufferReceived");

	}

	/**
	 * Releases the mute that onResults applies before each continuous restart.
	 */
	@Override
	public void onEndOfSpeech() {
		Log.d("mute", "onEndOfSpeech");
		
		unmuteAudio();

	}

	@Override
	public void onError(int error) {
		
		Log.d("mute", "error=" + error);
		
	}

	@Override
	public void onResults(Bundle results) {
		try{

			// Only the first, top-ranked hypothesis is appended to the text.
			ArrayList data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (data.size()>0){
				String sTempText = editText.getText().toString();
				sTempText += data.get(0);
				// A continuous session joins phrases with a space; otherwise the phrase ends a
				// sentence. Example: "hi" is appended as "hi " during dictation and as "hi. "
				// otherwise.
				if (!continuousRecord)
					sTempText += ". ";
				else
					sTempText += " ";
				Log.d("Test", (String)data.get(0));
				editText.setText(sTempText);
				// The caret goes to length minus 1, just before the trailing space that was
				// appended.
				editText.setSelection(editText.length()-1);

				// Continuous mode re-arms the recognizer for the next phrase at once; single-shot
				// mode hands off to ResetRunnable after 500 ms.
				if (continuousRecord) {
					muteAudio();			
					startListening();	
				}
				else {
					Handler handler = new Handler(); 
					handler.postDelayed(new ResetRunnable(this), 500); 
				}


			}

		}catch(Exception e){

		}
	}

	@Override
	public void onPartialResults(Bundle partialResults) {

	}

	@Override
	public void onEvent(int eventType, Bundle params) {

	}

	
	/**
	 * Reverses hideEditor and lets the screen turn off again. invalidateOptionsMenu makes
	 * onCreateOptionsMenu run again with the new editorHidden value.
	 */
	void showEditor(){
		try {
			editText.setVisibility(View.VISIBLE);
			btnLeft.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
			btnMoveCaretToEnd.setVisibility(View.VISIBLE);
			btnSpell.setVisibility(View.VISIBLE);
			btnSelect.setVisibility(View.VISIBLE);		
			btnDoc.setVisibility(View.VISIBLE);
			btnBackSentence.setVisibility(View.VISIBLE);
			btnForwardSentence.setVisibility(View.VISIBLE);

			editorHidden = false;
			getActivity().invalidateOptionsMenu();

			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		catch (Exception e) {

		}
	}
	
	/**
	 * Uses INVISIBLE, so the layout keeps its size, and keeps the screen on while the editor is
	 * hidden. Failures, such as a detached activity, are swallowed.
	 */
	public void hideEditor(){
		try {
			editText.setVisibility(View.INVISIBLE);
			btnLeft.setVisibility(View.INVISIBLE);
			btnRight.setVisibility(View.INVISIBLE);
			btnMoveCaretToEnd.setVisibility(View.INVISIBLE);
			btnSpell.setVisibility(View.INVISIBLE);
			btnSelect.setVisibility(View.INVISIBLE);		
			btnDoc.setVisibility(View.INVISIBLE);
			btnBackSentence.setVisibility(View.INVISIBLE);
			btnForwardSentence.setVisibility(View.INVISIBLE);

			editorHidden = true;
			getActivity().invalidateOptionsMenu();

			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		catch (Exception e) {
			
		}
	}
	
		
	@Override
	@SuppressLint("NewApi")
	/**
	 * Builds the editor view and wires its controls.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// The view is inflated without being attached; the framework attaches the returned view.
		View view = inflater.inflate(R.layout.activity_main, container, false);

		
		try{	
			//check for a right-to-left locale
			Configuration config = getResources().getConfiguration();
			Locale locale = config.locale;
			String locLangCode = locale.getLanguage();

			// Below API 18, right-to-left is detected by matching the language codes he, ar and
			// iw; from API 18 on, the platform reports the locale's layout direction.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {

				if (locLangCode.equalsIgnoreCase("he") ||
						locLangCode.equalsIgnoreCase("ar") ||
						locLangCode.equalsIgnoreCase("iw") )
				{
					rightToLeft = true;
				}		

			} else {
				if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
					rightToLeft = true;
				} 
			}

		}catch (Exception e){
			Log.d("Test", e.getMessage());
		}


		//capture main view controls.		
		editText = (EditText)view.findViewById(R.id.editText1);	
		// Registers the text box for the context menu that onGetSentenceSuggestions opens with
		// spelling suggestions.
		registerForContextMenu(editText);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());				
		// When SpellSuggestions is off, NO_SUGGESTIONS is added so the keyboard shows no inline
		// suggestions. The same choice is applied again after settings return with request 9.
		boolean showSpellingSuggestions = prefs.getBoolean("SpellSuggestions", false);

		if (showSpellingSuggestions) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT|
					InputType.TYPE_TEXT_FLAG_MULTI_LINE);			
		}
		else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT|
					InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		// Cleared first; launch text from onCreate then replaces it, with the caret at the end.
		editText.setText("");
		if (hasInitialText){
			editText.setText(extraData);
			editText.setSelection(editText.length());
		}


		btnBackSentence = (ImageButton) view.findViewById(R.id.ibBackSentence);
		btnBackSentence.setOnClickListener(new SentenceBackClickListener(this));
		
		btnForwardSentence = (ImageButton) view.findViewById(R.id.ibForwordSentence);
		btnForwardSentence.setOnClickListener(new SentenceForwardClickListener(this));
		
		btnSelect = (ImageButton) view.findViewById(R.id.ibSelect);
		btnSelect.setOnClickListener(new SelectWordClickListener(this));
		
		// Capture Intent Data  ------------------------------------------------------
		
		Intent intent = getActivity().getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// Only text/plain sends, edits and views are loaded; any other type leaves the text set
		// above.
		if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_EDIT.equals(action) ||
				Intent.ACTION_VIEW.equals(action)) {
			
			
			if ("text/plain".equals(type)) {
				
				// EXTRA_TEXT takes precedence; without it, the text is read from the data URI's
				// path, if there is one.
				sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
				if (sharedText != null)
					editText.setText(sharedText);
				else if (intent.getData() != null){
					Uri myUri = intent.getData();
					// The URI's path is read as a local file path by readFile, which yields empty
					// text on failure or for files inside the app's data directory.
					String txt = readFile(myUri.getPath());
					editText.setText(txt);			
				}
			}
		}


		// PINCH GESTURE EVENTS -----------------------------------------------------------------------------
		
		scaleDetector = new ScaleGestureDetector(getActivity(), new PinchZoomListener(this));

		// TOUCH EVENTS -------------------------------------------------------------------------------
		
		editText.setOnTouchListener(new EditorTouchListener(this));
		
		btnLeft = (ImageButton) view.findViewById(R.id.ibLeft);	
		btnRight = (ImageButton) view.findViewById(R.id.ibRight);
		btnMoveCaretToEnd = (ImageButton) view.findViewById(R.id.ibMoveCaretToEnd);

		editText.setOnKeyListener(new EditorKeyListener(this));
		
		btnSpell = (ImageButton) view.findViewById(R.id.ibSpell);
		btnSpell.setOnClickListener(new SentenceReadClickListener(this));
				
		// SAVE DOC BUTTON LISTENER --------------------------------------------------------------------
		
		btnDoc = (ImageButton) view.findViewById(R.id.ibDoc);
		btnDoc.setOnClickListener(new SpeakTextClickListener(this));
		
		editText.addTextChangedListener(new EditTextWatcher(this));

		// As wired, btnRight gets PreviousWordClickListener and btnLeft gets
		// NextWordClickListener.
		btnRight.setOnClickListener(new PreviousWordClickListener(this));
		btnLeft.setOnClickListener(new NextWordClickListener(this));		
		btnMoveCaretToEnd.setOnClickListener(new MoveToEndClickListener(this));


		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The font size is kept in raw pixels under FontSize, with a default of 150; reduceFont
		// and enlargeFont write it back in 15 px steps.
		float fs = prefs.getFloat("FontSize", 150f);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fs);

		// load page according to preferences
		boolean showToolBar = prefs.getBoolean("ShowToolbar", true);
		if (showToolBar == false)
			hideToolbar();
				
		// When the shared EditorState holds preview mode, set from the launch intent in onCreate,
		// PreviewModeRunnable runs 500 ms after the view is built.
		String mode = EditorState.getInstance().getMode();

		if (mode.equals("preview")) {
			new Handler().postDelayed(new PreviewModeRunnable(this), 500);
		}

		
		return view;
	}

	
//-------------------------------------------------------------------------------------------
	
	public String getPhoneNumber(String id, Uri fnumber) {
		String phoneNo = "";
		try {
			
			Cursor pCur = getActivity()
							.getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = ?",
									new String[] { id },
									null);

			if (pCur.getCount()>0){
				pCur.moveToFirst();

				phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				System.out.println(phoneNo);
			}else{
				phoneNo = "";
			}

			pCur.close();

		} catch (Exception e) {
			
		}
		return phoneNo;

	}
		
	/**
	 * Copies the whole text, not the selection, as a plain-text clip labelled "Accessible Editor".
	 */
	void copyToClipboard(){

		try{
			ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Accessible Editor", editText.getText());
			clipboard.setPrimaryClip(clip);

			logEvent("ui_action", "Copy_Paste", "Copy");
		}catch(Exception e){

		}

	}


	@Override
	/**
	 * Method called automatically when closing activities, and passing their results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request 21 comes from HelpMenuDialog, which returns the chosen item in the result_menu
		// extra: 1 opens help, 2 shows the About box, 3 opens the intro and 4 opens the web page.
		if (requestCode == 21 && resultCode == Activity.RESULT_OK){
			
			
			int bItemId = data.getIntExtra("il.co.garvaren.result_menu", 0);
			switch (bItemId){
			
			case 2:
				PackageInfo pInfo = null;
				try {
					pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					
					e.printStackTrace();
				}
				String sVersionName = pInfo!=null?pInfo.versionName:"not avalable";  
				
				String sVersion = this.getString(R.string.appVersionNum) + " " + sVersionName;
				
				String sAbout = this.getString(R.string.appAbout);
				
				String postfix = "";
				
				// The sKind string resource picks the About suffix: a, p or d map to three labels,
				// and any other value leaves the suffix blank.
				String sSuffix = this.getString(R.string.sKind);
				if (sSuffix.equals("a"))
					postfix = "Activate";
				else if (sSuffix.equals("p"))
					postfix = "Pro";
				else if  (sSuffix.equals("d"))
					postfix = "Demo";
				
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(sAbout);
				builder.setMessage(sVersion + " " + postfix);
				builder.setPositiveButton("OK", null);
				builder.show();
				
				break;
				
			case 1:
				Intent helpIntent = new Intent(getActivity(), HelpActivity.class);
				startActivity(helpIntent);
				break;

			case 3:
				startActivity(new Intent(getActivity(), IntroActivity.class));
				break;

			case 4:
				startActivity(new Intent(getActivity(), WebActivity.class));
				break;
				
			default:
				break;
			}
			
			
		}else if (requestCode == 20 && resultCode == Activity.RESULT_OK){

			// Request 20 comes from MoreAppsDialog; items 1 to 3 each log the choice and open a
			// store listing.
			int bItemId = data.getIntExtra("il.co.garvaren.result_menu", 0);
			Intent marketIntent;
			switch (bItemId){
			case 1:            
				logEvent("Goto SMS LITE", "from menu", "GotoSMS LITE");
				marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=com.example.accessiblesms.lite"));
				startActivity(marketIntent);
				break;

			case 2:            
				logEvent("Goto SMS Pro", "from menu", "goto sms pro");
				marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=com.example.accessiblesms"));            
				startActivity(marketIntent); 
				break;

			case 3:            
				logEvent("Goto Editor Pro", "from menu", "goto editor pro");
				marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://details?id=com.example.editor"));            
				startActivity(marketIntent); 
				break;
			}


		}else{
			// Request 3 comes from the Share item's contact picker. The invite text resource, not
			// the document, is offered to that contact by SMS.
			if(requestCode == 3 && resultCode == Activity.RESULT_OK){	
				 
		             
		             String sms = this.getString(R.string.InviteFriend);
		             
		    		sendSmsTo(data, sms );
		             
		            
		             logEvent("ui_action", "button_press", "Invite friend");
			}

			// Request 5 returns a number typed in SendToNumberActivity. The text, with any demo
			// signature, is split by divideMessage into SMS-sized parts, sent as one multipart
			// message, and confirmed with a sound.
			if (requestCode == 5) {
				if (resultCode == Activity.RESULT_OK){
					try{

						String sNumber = data.getStringExtra(SendToNumberFragment.PHONE_NUMBER_EXTRA);                  						

						String file = getTextForSend();

						SmsManager smsManager = SmsManager.getDefault();
						ArrayList<String> parts = smsManager.divideMessage(file);
						smsManager.sendMultipartTextMessage(sNumber, null, parts, null, null);
						

						//play SMS sent sound
						MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.sms_sent);
						mp.start();
						mp.setOnCompletionListener(new BeepReleaseListener(this, mp));

						logEvent("ui_action", "button_press", "Send SMS To Number");

					}catch(Exception e){

					}

				}

				// In preview mode the keyboard is hidden again one second later, whether or not
				// the send screen returned OK.
				if (editMode == false) {

					handler.postDelayed(new HideKeyboardRunnable(this), 1000);	
				}
			}

			// Request 2 is the SMS Contact picker. A cancelled pick leaves data null, and the
			// failure inside sendSmsTo is absorbed by the try block.
			if (requestCode == 2) {

				try{

					sendSmsTo(data, getTextForSend());

					logEvent("ui_action", "button_press", "Send SMS to Contact");
				}catch (Exception e) {

				}



			}

			// After settings were saved, the shared speech manager is released, and the input type
			// and toolbar visibility are re-read from the same preference keys that onCreateView
			// uses.
			if (requestCode == 9 && resultCode == SettingsFragment.RESULT_SAVED) {

				//Reset TTS
				SpeechManager.getInstance(getActivity()).release();

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
				boolean showSpellingSuggestions = prefs.getBoolean("SpellSuggestions", false);

				if (showSpellingSuggestions) {
					editText.setInputType(InputType.TYPE_CLASS_TEXT|
							InputType.TYPE_TEXT_FLAG_MULTI_LINE);			
				}
				else {
					editText.setInputType(InputType.TYPE_CLASS_TEXT|
							InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				}

				// load page according to preferences
				boolean showToolBar = prefs.getBoolean("ShowToolbar", true);
				if (showToolBar)
					showToolbar();
				else
					hideToolbar();								
			}


			// Requests 7 and 1 below need the result data; without data, the result only goes to
			// the superclass.
			if (data == null){
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			// Request 7 opens a private file. The name from OpenActivity gets .txt appended, the
			// file is read line by line with a newline after each line, and the text is replaced
			// with the caret at the end. A file without a final newline therefore gains one.
			if (requestCode == 7){
				try{
					this.fileName = data.getStringExtra("il.co.garvaren.open_file_name");
					fileName += ".txt";
					FileInputStream fis = getActivity().openFileInput(this.fileName);
					InputStreamReader inputStreamReader = new InputStreamReader(fis);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						sb.append(line);
						sb.append('\n');
					}		

					String txt = sb.toString();
					bufferedReader.close();
					fis.close();

					editText.setText(txt);				
					editText.setSelection(txt.length());
				}catch (Exception e){

				}


			}else if (requestCode == 1 && data != null){
				// Request 1 returns a name from SaveActivity; .txt is appended and saveToFile
				// writes the text. Example: "notes" is saved as notes.txt.
				this.fileName = data.getStringExtra("il.co.garvaren.file_content");
				fileName += ".txt";
				saveToFile();				
			}

			super.onActivityResult(requestCode, resultCode, data);


		}		
	}

	@Override
	/**
	 * called by the system once, when the fragment is initially created.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps fields such as fileName, the mode flags and the detectors
		// across configuration changes, while the view is rebuilt in onCreateView.
		this.setRetainInstance(true);
		getActivity().setTitle("");
		
		
		
		// sensors preparation
		
		try{
			// The sensor handles are fetched once here and reused by startSpeech and
			// releaseSpeech.
			sensorManager = (SensorManager)this.getActivity().getSystemService(Context.SENSOR_SERVICE);
			proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);			
		}catch(Exception e){

		}
		
		
		// load data from intent
		Intent newEditorIntent = getActivity().getIntent();
		String appMode = newEditorIntent.getStringExtra("il.co.garvaren.editor.app_kind");
		String mode =newEditorIntent.getStringExtra("il.co.garvaren.editor.app_mode");
		String path = newEditorIntent.getType();

		// The app_kind extra alone decides that the document starts dirty. The intent's MIME type
		// is stored as the path, the app_mode extra becomes the mode, and extra_data becomes the
		// initial text.
		if (appMode != null){
			EditorState state = EditorState.getInstance();
			state.setDirty(true);
			state.setPath(path);

			state.setMode(mode);
			hasInitialText = true;

			extraData =getActivity().getIntent().getStringExtra("il.co.garvaren.editor.extra_data");
		}



		
		// Created once, so startSentenceRead posts the same runnable each time.
		delayedTask = new TypewriterRunnable(this);

		// Both the single-gesture and the double-tap callbacks of this detector go to this
		// fragment.
		gestureDetector = new GestureDetector(getActivity(), this);
		gestureDetector.setOnDoubleTapListener(this);

		// Registers this fragment to receive onSpeechFinished from the shared speech manager.
		SpeechManager.getInstance(getActivity()).setCallback(this);
		// Required so that the framework calls onCreateOptionsMenu and onOptionsItemSelected on
		// this fragment.
		setHasOptionsMenu(true);		

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);

		EditorState state = EditorState.getInstance();
		boolean saveActionNeeded = state.isDirty();

		// This runs again on every invalidateOptionsMenu. While the editor is hidden, the
		// edit-mode, zoom, copy-paste and both SMS items are hidden; otherwise they are shown
		// again.
		if (editorHidden ){
			for (int i=0;i<menu.size();i++){
				int id=menu.getItem(i).getItemId();
				if (id == R.id.mnuEditMode
						|| id == R.id.mnuZoomInOut
						|| id == R.id.mnuCopyPast
						|| id == R.id.mnuSMSNumber
						|| id == R.id.mnuSMSContact)
					menu.getItem(i).setVisible(false);
			}

		}else{

			for (int i=0;i<menu.size();i++){
				int id=menu.getItem(i).getItemId();
				if (id == R.id.mnuEditMode 
						|| id == R.id.mnuZoomInOut
						|| id == R.id.mnuCopyPast
						|| id == R.id.mnuSMSNumber
						|| id == R.id.mnuSMSContact)
					menu.getItem(i).setVisible(true);
			}
		}

		// A dirty document, set by an app_kind launch, trades the two SMS items for Cancel and
		// OK-and-return, both of which end the activity with a result.
		if (saveActionNeeded){			
			menu.findItem(R.id.mnuSMSNumber).setVisible(false);
			menu.findItem(R.id.mnuSMSContact).setVisible(false);
			menu.findItem(R.id.mnuCancelandReturn).setVisible(true);
			menu.findItem(R.id.mnuOKandReturn).setVisible(true);
		}

		String mode = EditorState.getInstance().getMode();

		// Preview state, from EditorState or from editMode, retitles the mode item and also forces
		// editMode to false.
		if (mode.equals("preview") || editMode == false){
			MenuItem item = menu.findItem(R.id.mnuEditMode);
			item.setTitle(this.getString(R.string.previewMode));
			item.setIcon(R.drawable.preview);
			editMode = false;
		}

		// Record mode is checked last, so its title and icon win over preview, and it turns
		// editMode back on.
		if (recordMode) {
			MenuItem item = menu.findItem(R.id.mnuEditMode);
			item.setTitle(this.getString(R.string.mnuRecord));
			item.setIcon(R.drawable.microphone);
			editMode = true;
		}
	
		super.onCreateOptionsMenu(menu,inflater);
	
	}

	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Wraps the single sentence in a one-element TextInfo array and asks for at most 4 suggestions
	 * per word; the results arrive later in onGetSentenceSuggestions.
	 */
	void requestSpellCheck(String sent){
		String[] sentences = {sent};
		TextInfo[] infos = new TextInfo[sentences.length];

		for (int i = 0; i< infos.length; ++i) {
			infos[i] = new TextInfo(sentences[i]);
		}

		try{
			// spellTarget is stored before the request because results arrive later in
			// onGetSentenceSuggestions and onContextItemSelected(), which both read it. If there is no session, the
			// catch speaks the target followed by "selected".
			spellTarget = sent;
			spellSession.getSentenceSuggestions(infos, 4);	
		}catch(Exception e){
			
			String sSelected = getActivity().getString(R.string.selected);
			SpeechManager sm = SpeechManager.getInstance(getActivity());
			sm.speak(spellTarget);
			sm.speak(sSelected);
		}

	}

	
	/**
	 * Forwards the category, action and label with a value of 1 through an external call chain
	 * built from the activity context. Nothing here catches its exceptions.
	 */
	void logEvent(String category, String action, String label){

		com.google.a.a.a.p.a((Context) getActivity()).a(com.google.a.a.a.au.a(category, action, label, Long.valueOf(1L)).a());

	}

	/**
	 * Only space, newline and tab count as separators; punctuation belongs to the word, so "end."
	 * is one word.
	 */
	boolean isWordSeparator(char c){
		return c == ' ' || c == '\n' || c == '\t';
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()){

		// The dialog reports its choice through onActivityResult with request code 20.
		case R.id.mnuMoreFromGarvaren:
			
			FragmentManager mngr = getActivity().getSupportFragmentManager();
			MoreAppsDialog menuFragment = new MoreAppsDialog();
			
			menuFragment.setTargetFragment(this, 20);					
			menuFragment.show(mngr, "menu");
			return true;

	
		// A mode popup anchored at btnLeft. ModeMenuListener receives the options item and the
		// three mode titles.
		case R.id.mnuEditMode:

			PopupMenu popup = new PopupMenu(getActivity(), btnLeft);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.context_mode, popup.getMenu());

			final String previewTitle = this.getString(R.string.previewMode);
			final String editTitle = this.getString(R.string.editMode);
			final String recordTitle = this.getString(R.string.recordMode);
			popup.setOnMenuItemClickListener(new ModeMenuListener(this, item, editTitle, previewTitle, recordTitle));
			popup.show();

			return true;

		// Ends the activity with RESULT_CANCELED and returns no text.
		case R.id.mnuCancelandReturn:
			getActivity().setResult(Activity.RESULT_CANCELED);		
			getActivity().finish();			
			return true;
			
		case R.id.mnuZoomInOut:

			popup = new PopupMenu(getActivity(), btnLeft);
			popup.getMenuInflater().inflate(R.menu.context_zoom_fonts, popup.getMenu());
			popup.setOnMenuItemClickListener(new ZoomMenuListener(this));
			popup.show();
			return true;

		case R.id.mnuSmallerFont:
			reduceFont();
			return true;

		case R.id.mnuLarger:
			enlargeFont();
			return true;	

		// The confirmation cannot be dismissed with back or an outside tap; only OK runs
		// ClearDialogListener.
		case R.id.mnuDelete:
			String message = this.getString(R.string.deleteWarning);
			String dialogTitle = this.getString(R.string.deleteDialog);
			new AlertDialog.Builder(getActivity())
			.setCancelable(false)
			.setTitle(dialogTitle)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok,  new ClearDialogListener(this))
			.setNegativeButton(android.R.string.cancel, null)
			.show();

			return true;
		
		case R.id.mnuGotoPro:
			logEvent("Goto Play", "from menu", "goto editor pro");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse("market://details?id=com.example.editor"));            
			startActivity(marketIntent); 
			return true;
		
		// The help dialog reports its choice with request code 21. Unlike the other items, this
		// one also passes the item on to the superclass.
		case R.id.mnuHelp:
			HelpMenuDialog alert = new HelpMenuDialog();
			FragmentManager mgr = getActivity().getSupportFragmentManager();
			alert.setTargetFragment(this, 21);
			alert.setCancelable(false);
			alert.show(mgr, "menu1");
			
			return super.onOptionsItemSelected(item);

		case R.id.mnuSMSNumber:
			try {
				Intent sendToIntent = new Intent(getActivity(), SendToNumberActivity.class);
				startActivityForResult(sendToIntent, 5);				
			}catch(Exception e){
				
			}

			return true;



		case R.id.mnuCopyPast:

			PopupMenu popup2 = new PopupMenu(getActivity(), btnLeft);
			popup2.getMenuInflater().inflate(R.menu.copy_past, popup2.getMenu());
			popup2.setOnMenuItemClickListener(new ClipboardMenuListener(this));
			popup2.show();

			return true;	

		// The settings result comes back as request 9 and is acted on only when it equals
		// SettingsFragment.RESULT_SAVED.
		case R.id.mnuSettings:

			Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
			startActivityForResult(settingsIntent, 9);

			return true;

		// The text goes back under the same extra key read in onCreate(Bundle), typed text/plain.
		case R.id.mnuOKandReturn:

			// Reuses the launching intent as the result, so its other extras go back to the caller
			// too.
			Intent intent = getActivity().getIntent();
			intent.putExtra("il.co.garvaren.editor.extra_data", editText.getText().toString());
			intent.setType("text/plain");
			getActivity().setResult(Activity.RESULT_OK, intent);			
			getActivity().finish();


			return true;

		case R.id.mnuOpen:
			Intent openIntent = new Intent(getActivity(), OpenActivity.class);
			startActivityForResult(openIntent, 7);
			return true;

		case R.id.mnuSaveNow:
			
			// With no file name yet, Save Now behaves like Save As; otherwise it overwrites the
			// current file.
			if (fileName == ""){
				Intent saveIntent =  new Intent(getActivity(), SaveActivity.class);
				saveIntent.putExtra("il.co.garvaren.file_content", fileName);
				this.startActivityForResult(saveIntent, 1);

			}
			else{
				saveToFile();
			}

			return true;
			
		case R.id.mnuNewFile:

			// Shows the same warning text as Delete, but OK runs ClearAllDialogListener.
			message = this.getString(R.string.deleteWarning);
			dialogTitle = this.getString(R.string.deleteDialog);
			new AlertDialog.Builder(getActivity())
			.setCancelable(false)
			.setTitle(dialogTitle)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new ClearAllDialogListener(this))
			.setNegativeButton(android.R.string.cancel, null)
			.show();


			return true;

		case R.id.mnuSave:
			Intent saveIntent = new Intent(getActivity(), SaveActivity.class);
			// ".txt" is stripped from the name that goes to the save screen and is appended again
			// when the result returns, so "notes.txt" round-trips as "notes".
			String saveName = fileName;
			// The length > 4 check leaves a name that is only ".txt" unchanged.
			if (fileName.length() > 4 && fileName.substring(fileName.length()-4, fileName.length()).equals(".txt")) {
				saveName = fileName.substring(0, fileName.length()-4);
			}
			saveIntent.putExtra("il.co.garvaren.file_content", saveName);
			this.startActivityForResult(saveIntent, 1);			
			
			return true;


		case R.id.mnuSMSContact:
			// The picked contact comes back as request 2 and is handled by sendSmsTo with the
			// document text.
			Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(contactIntent,2);
			return true;

		case R.id.mnuShare:
			logEvent("ui_action", "button_press", "Share");

			Intent shareIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);				
			startActivityForResult(shareIntent,3);			

			return true;


		case R.id.mnuSend:
			// Hands the text, with any demo signature, to the system for an ACTION_SEND of type
			// text/plain.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");						
			String txtForSend = getTextForSend();				
			sendIntent.putExtra(Intent.EXTRA_TEXT, txtForSend);
			startActivity(sendIntent);				
			return true;

		default:
			return super.onOptionsItemSelected(item);

		}

	}

	

	
	/**
	 * Walks backward from the character before the selection end through up to three runs:
	 * separators, word characters, then separators. It returns true once any run brings i down to
	 * 0. Because c starts as 'x', which is not a separator, the first run is skipped. Example: in
	 * "one two three" with the caret at 13, the scan stops at i = 5, so the result is false.
	 */
	boolean isWordStart(){
		String s = editText.getText().toString();		

		int i = editText.getSelectionEnd() > 0 ? (editText.getSelectionEnd() - 1) : editText.getSelectionEnd();
		char c = 'x';
		boolean result = false;

		while (i > 0 && isWordSeparator(c)) {
			c = s.charAt(i--);
		}

		if (i == 0) 
			result = true;
		else {
			while (i > 0 && !isWordSeparator(c)) {
				c = s.charAt(i--);
			}

			if (i==0)
				result = true;
			else {
				while (i > 0 && isWordSeparator(c)) {
					c = s.charAt(i--);
				}

				if (i == 0)
					result = true;
			}
		}

		return result;
	}

	/**
	 * Splits on each period and adds each piece's length plus one for its period. It stops at the
	 * first piece whose running total exceeds length and includes that piece. Example: "Hi. Yo.
	 * Ok" with length 5 gives sums 3, then 7 > 5, so the result is ["Hi", " Yo"]. An empty source
	 * yields one empty piece.
	 */
	String[] splitUpTo(String sSrc, int length){
		//go by sentences, stop once we get to the requested length

		String[] s = sSrc.split("[.]");

		int sum = 0;
		int j=0;
		for (String word: s) {
			j++;
			sum += word.length()+1;
			if (sum > length)
				break;
		}

		String[] newVect = new String[j];
		for (int i=0;i<j;i++)
			newVect[i] = s[i];

		return newVect;

	}


	/**
	 * Applies the same cut-off over words split on single spaces, tabs and newlines; adjacent
	 * separators make empty entries that still count 1 each. Example: "ab cd" with length 3 gives
	 * sums 3, then 6 > 3, so the result is ["ab", "cd"].
	 */
	String[] splitWordsUpTo(String sSrc, int length){
		//go by words, stop once we get to the requested length

		String[] s = sSrc.split("[ \t\n]");
		ArrayList<String> fullList = new ArrayList<String>();

		for (String word: s) {
			fullList.add(word);			
		}

		// one placeholder per trailing separator
		if (sSrc.length() > 0) {
			int i = sSrc.length()-1;
			char c = sSrc.charAt(i);
			while (isWordSeparator(c)) {
				fullList.add(" ");
				i--;
				if (i < 0)
					break;
				c = sSrc.charAt(i);
			}
		}

		int sum = 0;
		int j=0;
		for (String word: fullList) {
			j++;
			sum += word.length()+1;
			if (sum > length)
				break;
		}

		String[] newVect = new String[j];
		for (int i=0;i<j;i++)
			newVect[i] = fullList.get(i);

		return newVect;

	}

	/**
	 * Moves the caret back to the separator just before the current word, or to 0. Example: in "ab
	 * cd" with the caret at 4, the scan passes 'd' and 'c' and stops at the space at 2. A caret at
	 * 0, at the end, or on a separator does not move.
	 */
	void moveToWordStart(){
		int cursorPos = editText.getSelectionStart();

		String s = editText.getText().toString();
		int length = editText.length();		

		if (cursorPos == 0 || cursorPos >= length)				
			return;

		char c = s.charAt(cursorPos);

		while (cursorPos >= 0 && !isWordSeparator(c)) {
			cursorPos--;
			if (cursorPos >= 0)
				c = s.charAt(cursorPos);
		}

		if (cursorPos < 0)
			cursorPos = 0;


		editText.setSelection(cursorPos);

	}

	/**
	 * Moves the caret forward to the first separator at or after it, or to the end of the text.
	 * Example: in "ab cd", a caret at 0 moves to 2.
	 */
	void moveToWordEnd(){
		int cursorPos = editText.getSelectionStart();

		String s = editText.getText().toString();
		int length = editText.length();

		if (cursorPos == length)				
			return;

		char c = s.charAt(cursorPos);

		while (cursorPos < length && !isWordSeparator(c)) {
			cursorPos++;

			if (cursorPos < length) {
				c = s.charAt(cursorPos);

			}
		}

		editText.setSelection(cursorPos);

	}

	void moveToPreviousWord(){

		// beep if pattern needs to repeat
		long tCurrentTime = System.currentTimeMillis();

		// lastWordTime is shared with moveToNextWord and speakWordAtCaret, so all word moves
		// together allow one per 300 ms.
		if (tCurrentTime - lastWordTime < 300)
			return;

		// A beep plays when isWordStart returns true; the move still goes ahead.
		boolean isWordStart = isWordStart();
		if (isWordStart){

			MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.beep);
			mp.start();
			mp.setOnCompletionListener(new BeepReleaseListener(this, mp));

		}

		wordNavigation = true;
		speakOnMove = true;
		lastWordTime = tCurrentTime;
		// Snapping to the end of the current word first makes that word the last entry of the list
		// below.
		moveToWordEnd();
		String allText = editText.getText().toString();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();

		// Steps back over the last word and one separator. Example: in "ab cd" with the caret at
		// 5, the words are ["ab", "cd"] and the new caret is 5 - 2 - 1 = 2.
		String[] words = splitWordsUpTo(allText, end);

		String topicWord;
		if (words.length > 0)
			topicWord = words[words.length-1];
		else
			topicWord = "";

		int newCursorPos = end - topicWord.length() - 1;

		// The spoken hint is the word before the one just stepped over, or that word itself when
		// the list has only one entry.
		String hintWord = "";
		if (words.length > 1)
			hintWord = words[words.length-2];
		else if (words.length > 0)
			hintWord = words[words.length-1];

		// A negative position means the first word starts the text; the caret then stays at that
		// word's end. Example: "ab" with the caret at 2 gives -1.
		if (newCursorPos >= 0) {
			editText.setSelection(newCursorPos);
		}

		wordHandler.postDelayed(new SpeakMessageRunnable(this, hintWord), 100);
	}

	void moveToNextWord(){

		long tCurrentTime = System.currentTimeMillis();

		if (tCurrentTime - lastWordTime < 300)
			return;

		wordNavigation = true;
		speakOnMove = true;
		lastWordTime = tCurrentTime; 

		// Snaps back to the separator before the current word first, so the word count below ends
		// just before it.
		moveToWordStart();

		//TTS the word next to cursor
		String allText = editText.getText().toString();
		int cursorPos = editText.getSelectionStart();

		// The entry at index words.length of the full list is the next word. Example: in "ab cd
		// ef" a caret at 4 snaps to 2; the words up to 2 are ["ab"], so the hint is "cd" and the
		// caret moves to 2 + 2 + 1 = 5.
		String[] words = splitWordsUpTo(allText, cursorPos);
		String[] wordsFullText = splitWordsUpTo(allText, allText.length());

		int nSize = wordsFullText.length - words.length;

		String hintWord = "";
		if (nSize>0){
			hintWord = wordsFullText[words.length];
		}

		int newCursorPos;

		// At position 0 there is no leading separator to step over, so the first word is used and
		// the +1 is dropped.
		if (cursorPos == 0 && wordsFullText.length > 0) {
			hintWord = wordsFullText[0]; 
			newCursorPos = cursorPos + hintWord.length();
		}
		else
			newCursorPos = cursorPos + hintWord.length() + 1;

		// Positions up to and including the text length are accepted, so the caret can land at the
		// very end.
		if (newCursorPos >= 0 && newCursorPos < allText.length()+1){
			editText.setSelection(newCursorPos);
		}

		//start showing hints
		wordHandler.postDelayed(new SpeakHintRunnable(this, hintWord), 100);

	}

	

	void speakPreviousSentence(){
		speakOnMove = false;
		int cursorPos = editText.getSelectionStart();
		String allText = editText.getText().toString();

		// A period or comma just before the caret is stepped over. Example: in "Hi. Yo" with the
		// caret at 3, the position becomes 2, and "Hi" is spoken instead of " Yo".
		if (cursorPos > 1) {
			char c = allText.charAt(cursorPos-1);
			if (c=='.' || c==',')
				cursorPos--;
		}

		String[] words = splitUpTo(allText, cursorPos);

		// A single piece means the caret is in the first sentence, and a beep marks that.
		if (words.length == 1) {
			MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.beep);
			mp.start();
			mp.setOnCompletionListener(new ClickSoundReleaseListener(this, mp));
		}
		
		String textToSpeak = words[words.length-1];
		SpeechManager sm = SpeechManager.getInstance(getActivity());			
		sm.speakPrevious(textToSpeak);

	}

	void startSentenceRead(){
		if (busy)
			return;

		wordNavigation = false;
		busy = true;

		// Records the caret and the word that ends there, then resets sentenceIndex before
		// delayedTask runs 100 ms later.
		cursorStart = editText.getSelectionStart();
		
		String allText = editText.getText().toString();

		String[] words = splitWordsUpTo(allText, cursorStart);
		currentWord = words[words.length-1];

		sentenceIndex = 0;

		mainHandler.postDelayed(delayedTask, 100);
	}


	/**
	 * Jumps to the character after the next period at or after the caret, or to the end if there
	 * is none. Example: in "Hi. Yo." a caret at 0 finds the period at 2 and lands at 3. The scan
	 * stops before the last character, so a final period sends the caret to the end.
	 */
	void moveSentenceForward(){

		long tCurrentTime = System.currentTimeMillis();

		if (tCurrentTime - lastForwardTime < 700){
			return;
		}

		lastForwardTime = tCurrentTime;

		String text = editText.getText().toString();
		int cursor = editText.getSelectionStart();		

		// A caret on the last character returns without speaking; a caret at the very end falls
		// through and stays there.
		if (cursor == text.length()-1) {
			return;

		}

		boolean found = false;
		for (int i=cursor;i<text.length()-1;i++){
			char c = text.charAt(i);
			if (c  == '.'){
				found = true;
				if (i<text.length()-1)
					cursor = i+1;
				else
					cursor = i;

				break;
			}

		}

		if (!found)
			cursor = text.length();

		editText.setSelection(cursor);


		// The speech for the new sentence is posted 100 ms later on dotHandler.
		dotHandler.postDelayed(new SentenceForwardSpeechRunnable(this), 100);
		
	}

	void moveSentenceBackward(){

		long tCurrentTime = System.currentTimeMillis();

		if (tCurrentTime - lastBackTime < 700){

			return;
		}

		lastBackTime = tCurrentTime;

		String text = editText.getText().toString();
		int cursor = editText.getSelectionStart();

		// Starting two characters back skips a period just passed. Example: in "Hi. Yo. Ok" with
		// the caret at 7, the scan starts at 5, finds the period at 2 and lands at 3. Index 0 is
		// never checked, and with no period found the caret stays put, though the speech is still
		// posted.
		if (cursor > 1)
			cursor -= 2;
		else
			cursor = 0;

		for (int i=cursor;i>0;i--){
			char c = text.charAt(i);
			if (c == '.'){
				if (i<text.length()-1)		
					editText.setSelection(i+1);
				else
					editText.setSelection(i);

				break;
			}

		}

		dotHandler.postDelayed(new SentenceBackSpeechRunnable(this), 100);	
		
	}

	/**
	 * Selects the word that ends at or before the caret and hands the bounds to SelectionRunnable
	 * a second later. A caret at 0 returns without speaking. It shares the lastWordTime throttle
	 * with the word moves.
	 */
	void speakWordAtCaret(){
		int end = 0;
		long tCurrentTime = System.currentTimeMillis();

		if ((tCurrentTime - lastWordTime) < 300) {
			return;
		}
		
		wordNavigation = true;

		lastWordTime = tCurrentTime;
		int cursor = editText.getSelectionEnd();

		String text = editText.getText().toString();
		if (cursor == 0)
			return;

		int init = cursor-1;
		char c = text.charAt(init);

		// skip separators right before the caret
		if (isWordSeparator(c)){
			while (init > 0 && isWordSeparator(c)) {
				c = text.charAt(--init);
			}
		}

		while (init > 0 && !isWordSeparator(c)) {
			c = text.charAt(--init);
		}

		int start;
		int pos;
		if (init == 0) {
			pos = init;
			start = 0;
		}
		else {
			start = init + 1;
			pos = start;
		}

		while (pos >= text.length()){
			pos--;
		}


		c = text.charAt(pos);
		// Inside the text, the scan reads one character past the separator, hence end = pos - 1;
		// at the end of the text, pos already equals the length. Example: "ab cd ef" with the
		// caret at 5 selects 3 to 5, the word "cd".
		while (pos < text.length() && !isWordSeparator(c)) {
			c = text.charAt(pos++);
		}

		if (pos != 0) {
			if (pos >= text.length())
				end = pos;
			else
				end = pos-1;
		}
		
		editText.setSelection(start, end);

		wordHandler.postDelayed(new SelectionRunnable(this, start, end), 1000);
		
	}


	/**
	 * Runs the downward swipe with its own 300 ms throttle. Because startSentenceRead clears
	 * wordNavigation and speakWordAtCaret sets it, repeated swipes alternate between reading
	 * sentences and speaking the word at the caret, unless busy blocks the read.
	 */
	private void jumpUnit(){
		
		long tCurrentTime = System.currentTimeMillis();

		if (tCurrentTime - lastSentenceTime < 300)
			return;
		else
			lastSentenceTime = tCurrentTime;
			

		if (wordNavigation)
			startSentenceRead();		
		else
			speakWordAtCaret();		

	}

	//Gesture Events ===============================================================================
	@Override
	public boolean onDown(MotionEvent event) {
		// Each new touch sequence starts by clearing scrolling.
		scrolling = false;
		return true;
	}

	
	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if (editMode ) {
			((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);			
		}
		else {
			((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);			
		}

		return true;
	}

	/**
	 * distanceX and distanceY are the previous minus the current position, so a negative distanceX
	 * means the finger moved right. Horizontal swipes need |distanceX| > 50 with |distanceY| < 25;
	 * vertical swipes need distanceY < -40 or > 30 with |distanceX| < 15.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {

		long currentTime = System.currentTimeMillis();
		long elapsed = currentTime - lastGestureTime;

		if (distanceX < -50 && distanceY<25 && distanceY> -25){
			//left to right
			switch (navigationLevel) {
			// At level 1, a right-to-left locale swaps which physical direction means next and
			// which means previous. Word moves are throttled inside their own methods, not here.
			case 1:
				if (this.rightToLeft) {
					if (invertedGestures)
						moveSentenceBackward();
					else
						moveToPreviousWord();
				}
				else {
					if (invertedGestures)
						moveSentenceForward();
					else
						moveToNextWord();
				}
				break;
			// At level 2, font changes need more than 300 ms since the last accepted gesture; a
			// left-to-right swipe reduces the size and a right-to-left swipe enlarges it.
			case 2:
				if (elapsed > 300){
					reduceFont();
					lastGestureTime = currentTime;
				}
				break;
			}

		}else if (distanceX > 50 && distanceY<25 && distanceY> -25){
			//right to left
			switch (navigationLevel) {
			case 1:
				if (this.rightToLeft) {
					if (invertedGestures)
						moveSentenceForward();
					else
						moveToNextWord();
				}
				else
				{
					if (invertedGestures)
						moveSentenceBackward();
					else
						moveToPreviousWord();
				}
				break;
			case 2:
				if (elapsed > 300){
					enlargeFont();
					lastGestureTime = currentTime;
				}
				break;

			}
			

		}else if (distanceY < -40 && distanceX<15 && distanceX>-15){
			//top to bottom
			if (elapsed > 300){ 
				// A downward swipe, throttled here and again inside jumpUnit.
				jumpUnit();
				lastGestureTime = currentTime;
			}

		}else if (distanceY > 30 && distanceX<15 && distanceX>-15){
			//bottom to top
			if (elapsed > 300){
				// An upward swipe first lowers the level toward 1 and announces it; at level 1 it
				// speaks through speakCurrent.
				if (navigationLevel>1){
					navigationLevel--;
					announceLevel();
				}
				else{
					speakCurrent();
				}					
				lastGestureTime = currentTime;
			}
		}


		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {

		// Only flings faster than 10000 px/s move by sentence. A rightward fling goes back a
		// sentence whatever rightToLeft is.
		if (velocityX > 10000){						
			moveSentenceBackward();		
		}else if (velocityX < -10000){
			moveSentenceForward();			
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public void onResume() {
		super.onResume();

		textServicesManager = (TextServicesManager) getActivity().getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);

		try{
			// Opens a session for the default locale each time the fragment resumes, and onPause
			// closes it. The false argument makes the given locale win over the user's
			// spell-checker language setting.
			spellSession = textServicesManager.newSpellCheckerSession( null, Locale.getDefault(), this, false);
		}catch(Exception e){

		}

		// retrieve whether to start edit,preview or speech mode
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// These are the mode preferences written by the switchTo methods. Record mode rebuilds the
		// recognizer and the sensor registration that onPause released.
		recordMode = prefs.getBoolean("bRecordMode", false);
		editMode = prefs.getBoolean("bEditMode", true);
		
		if (recordMode) {
			startSpeech();
		}

	}

	final void reduceFont(){
		float fs = editText.getTextSize();
		// Reads the current size in pixels, then stores and applies 15 px less; for example 150
		// becomes 135. commit writes synchronously, so the next onCreateView reads the new value.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putFloat("FontSize", fs - 15).commit();



		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fs - 15);
		SpeechManager sm = SpeechManager.getInstance(getActivity());
		String sReduced = getString(R.string.fontReduced);
		sm.speak(sReduced);
		
		logEvent("action", "Fonts", "ReduceFont");

	}

	final void enlargeFont(){

        float fs = editText.getTextSize();
		// Mirrors reduceFont with 15 px more; for example 150 becomes 165.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putFloat("FontSize", fs + 15).commit();



		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fs + 15);
		SpeechManager sm = SpeechManager.getInstance(getActivity());
		String sEnlarged = getString(R.string.fontEnlarged);
		sm.speak(sEnlarged);
		
		logEvent("action", "Fonts", "EnlargeFont");

	}

	@Override
	public void onPause() {
		super.onPause();
		// Unmuting first ensures a dictation mute is released before the spell session, recognizer
		// and sensor registration are torn down; onResume rebuilds them.
		unmuteAudio();
		
		try{
			if (spellSession != null) {
				spellSession.close();
			}
		}catch(Exception e){

		}
		
		releaseSpeech();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		try{
			// Releases the shared speech manager; failures are ignored.
			SpeechManager.getInstance(getActivity()).release();
		}catch(Exception e){

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		// Replaces the default items with the entries collected in suggestions, and
		// ShowSuggestionsRunnable runs 3 seconds after the menu is built.
		menu.clear();
		for (String suggestion: suggestions){
			menu.add(suggestion);
		}
		v.requestFocus();

		
		Handler handler = new Handler(); 
		handler.postDelayed(new ShowSuggestionsRunnable(this), 3000);	

	}


	/**
	 * Called by the system when an element from the spell suggestion list is selected.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {		
		
		try{
			String selectedText = item.getTitle().toString();
			EditText textBox = this.editText;
			int cursorStart = textBox.getSelectionStart();
			
			int cursorEnd = textBox.getSelectionEnd();

			// Titles have the form "word ( w o r d  )"; only the part before '(' is kept.
			String[] words = selectedText.split("[(]");
			if (words.length<1)
				return super.onContextItemSelected(item);
			
			String[] ss = words[0].split(" ");
			
			// For the current-text entry the third space-separated token is the replacement; for
			// any other entry TextParser.firstClause of the title is used.
			if (this.getString(R.string.current).equals(ss[0]) && ss.length>2 )
				selectedText = ss[2];
			else
				selectedText = TextParser.firstClause(words[0]);

			String token = spellTarget;
			char c = token.charAt(token.length()-1);

			String tokenWord = TextParser.firstWord(token);

			// The replaced range starts at the selection start and spans the length of the first
			// word of spellTarget, so that word must begin at the caret. Example: a caret at 4
			// with the target "teh cat" replaces 4 to 7.
			int size = tokenWord.length() + cursorStart;
			int start = Math.min(cursorStart, size);
			int end = Math.max(cursorStart, size);

			textBox.getText().replace(start, end, selectedText, 0, selectedText.length());
			Handler handler=new Handler();

			handler.postDelayed(new SpeakSelectionRunnable(this, selectedText), 500);
			
		}catch(Exception e){

		}


		return super.onContextItemSelected(item);
	}	


	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}


	@Override
	public void onGetSuggestions(SuggestionsInfo[] results) {

	}



	/**
	 * Only the first sentence's result is used. These strings are parsed back in onContextItemSelected(): the text
	 * before '(' is split on spaces, and when its first token equals R.string.current, the third
	 * token is used as the replacement. Change both formats together.
	 */
	@Override
	public void onGetSentenceSuggestions(
			SentenceSuggestionsInfo[] results) {

		// An empty result array leaves the previous suggestions in place and opens no menu.
		if (results.length < 1) {
		
			return;
		}

		try{
			suggestions.clear();
			
			String curr = getString(R.string.current);
			String selected = getString(R.string.selected);

			int infoNum = results[0].getSuggestionsCount();
			// Only the first sentence's results are read. The current-text entry is added only
			// when its first word has at least one suggestion.
			if (infoNum > 0)  { //for each sentence
				
				//Check whether first item has alternative suggestions
				//Otherwise do not add it

				int suggsNum = results[0].getSuggestionsInfoAt(0).getSuggestionsCount();				
				if (suggsNum > 0){
					String sentence = "";

					// The prefix of spellTarget up to the first character that
					// TextParser.isPunctuation flags is the text that is compared and spelled out.
					for (int i=0;i<spellTarget.length();i++){
						char c = spellTarget.charAt(i);

						if (TextParser.isPunctuation(c))
							break;
						else
							sentence += c;
					}

					// Example: with the target "teh" the entry is the current and selected
					// strings, then "teh ( t e h  )".
					String str = curr + " " + selected + " " + sentence + " ( ";

					for (int i=0;i<sentence.length();i++){
						char c = sentence.charAt(i);
						str += c + " ";
					}


					str += " )";
					suggestions.add(str);
				}

				// add alternative suggestions
				for (int i=0;i<infoNum ; i++){
					SuggestionsInfo info = results[0].getSuggestionsInfoAt(i);

					int wordNum = info.getSuggestionsCount();

					for (int j=0;j<wordNum;j++){ //for each suggestion
						String word = info.getSuggestionAt(j);

						String sentence = "";
						for (int k=0;k<spellTarget.length();k++){
							char c = spellTarget.charAt(k);

							if (TextParser.isPunctuation(c))
								break;
							else
								sentence += c;
						}

						//add word only if it is not exactly the word on cursor
						if (!word.equals(sentence)) {
							String str = "";
							str += word;
							str += " ( ";
							for (int k=0;k<word.length();k++){
								char c = word.charAt(k);
								str += c + " ";
							}

							str += " )";
							suggestions.add(str);
							Log.d("word", str);	
						}
						
					} 

				}

			}


			// With entries, opening the context menu runs onCreateContextMenu, which shows them;
			// with none, the no-suggestions message and the target are spoken instead.
			if (suggestions.size() > 0){
				getActivity().openContextMenu(editText);
			}
			else {
				SpeechManager sm = SpeechManager.getInstance(getActivity());
				String sSelected = getString(R.string.selected);
				String noSuggestions = getString(R.string.noSuggestions);
				sm.speak(noSuggestions +". " + spellTarget + " " + sSelected);				
			}


		}catch(Exception e){

		}

	}


	/**
	 * Called when the speech manager finishes an utterance.
	 */
	@Override
	public void onSpeechFinished(String utteranceId, String sType) {

		if (sType.equals("previous")) {	// backward navigation by word
			scrolling = false;			
		}
	}


	/**
	 * Used for sending, sharing and saving. In a demo build past its trial period, the signature
	 * resource is appended unless the text's last space-separated token is exactly "editor", and
	 * each append is logged.
	 */
	String getTextForSend(){
		String s = editText.getText().toString();				
		String sSuffix = this.getString(R.string.sKind);
		if (sSuffix.equals("d")){			
			//demo builds add a signature once the trial period has passed
			if (this.isDemoExpired(sSuffix, getActivity())){
				String[] sSplit = s.split(" ");
				if (sSplit.length > 0 && sSplit[sSplit.length-1].equals("editor") == false){
					s += " " + getString(R.string.dmoSign);
					
					logEvent("Two_Weeks", "Save_extra_text", "dmoSign");
				}
			}
		}
		return s;
	}
	
	private void saveToFile(){
		String sBody = getTextForSend();
		try{
			// MODE_PRIVATE replaces any earlier contents of fileName in the app's files directory.
			// getBytes uses the platform default charset, and failures only print a stack trace.
			FileOutputStream fos = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(sBody.getBytes());

			fos.close();

		}catch (Exception e){
			e.printStackTrace();
		}


	}
	
	private String readFile(String path) {
		String txt;
		try {
			// Rebuilds the path from its '/' segments. Example: "/sdcard/a/b.txt" gives the
			// segments "", "sdcard", "a" and "b.txt", so dir is "/sdcard/a/" and the name is
			// "b.txt".
			String[] parts = path.split("/");
			String dir = "";
			for (int i = 0; i < parts.length - 1; i++) {
				dir += parts[i];
				dir += "/";
			}
			String name = parts[parts.length - 1];
			File file = new File(dir, name);
			// Files at or under the app's own data directory return empty text, the same result as
			// a read failure.
			if (isInAppDataDir(file)) {
				return "";
			}
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader inputStreamReader = new InputStreamReader(fis);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
				sb.append('\n');
			}
			txt = sb.toString();
			bufferedReader.close();
			fis.close();
		} catch (Exception e) {
			txt = "";
		}
		return txt;
	}
	
	/**
	 * Compares canonical paths, which resolves ".." segments and symbolic links before the prefix
	 * check. The appended separator stops a sibling directory whose name merely begins with the
	 * data directory's name from matching.
	 */
	private boolean isInAppDataDir(File file) throws IOException {
		String target = file.getCanonicalPath();
		String base = new File(getActivity().getApplicationInfo().dataDir).getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);
	}
	
	private void speakCurrent(){
		
		if (speakOnMove)
		{
			speakPreviousSentence();		
		}else{						
			speakWholeText();				
		}		
	}
	
	
	/**
	 * Starts only when nothing is being spoken, and then sets speakOnMove, so repeated upward
	 * swipes at level 1 alternate between the previous sentence and the whole text.
	 */
	void speakWholeText(){
		String sText = editText.getText().toString();
		SpeechManager sm = SpeechManager.getInstance(getActivity());
		if (! sm.isSpeaking()){
			speakOnMove = true;							
			sm.startSpeaking();
			sm.speak(sText);									
		}
	}
	
	/**
	 * Speaks the string for level 1 or level 2; any other level speaks an empty string.
	 */
	private void announceLevel(){
		String s = "";
		switch (navigationLevel){
		case 1:
			s=getString(R.string.level1);
			break;
		case 2:
			s=getString(R.string.level2);
			break;
		}
		
		SpeechManager sm = SpeechManager.getInstance(getActivity());
		sm.speak(s);	
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values= event.values;	

		for (int i=0;i<values.length;i++){

			// Only values[0] is read; a reading below 1 counts as near and one above 3 as far, and
			// readings between change nothing. A near reading while idle schedules
			// StartDictationRunnable after one second, once per approach.
			if (values[0]< 1.0f && continuousRecord == false && nearSensor == false){
				
				nearSensor = true;
				
				new Handler().postDelayed(new StartDictationRunnable(this), 1000);

			}else if (values[0]> 3.0f && continuousRecord == false && nearSensor==true){
				
				// A far reading while idle only re-arms the near branch for the next approach.
				nearSensor = false;																

			}else if (values[0]> 3.0f && continuousRecord == true){

				// A far reading during dictation restores the editor, ends continuous mode,
				// releases the mute, posts SentenceEndRunnable after 500 ms, stops the recognizer
				// and beeps.
				showEditor();

				continuousRecord = false;
				
				unmuteAudio();	
				
				new Handler().postDelayed(new SentenceEndRunnable(this), 500);

				try{
					speechRecognizer.stopListening();		
					MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.beep);					

					mp.setOnErrorListener(new PlayerErrorListener(this));

					mp.start();
					mp.setOnCompletionListener(new BeepReleaseListener(this, mp));

				}catch(Exception e){

				}



			}
		}
	}
	
	/**
	 * Demo builds only: returns true once more than 30 days passed since first use.
	 */
	public static boolean isDemoExpired (String sSuffix, Context context) {
		boolean result = false;

		if (sSuffix.equals("d")){

			SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
			// The first-use date is stored under y, m and d with a 1-based month. A y of 0 means
			// nothing is stored yet, so the first call records today and returns false.
			int y = prefs.getInt("y", 0);
				int nDaysSoFar = 0;
				if (y==0){

					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					prefs.edit().putInt("y", year).putInt("m", month+1).putInt("d", day).commit();
				}else{
					int m = prefs.getInt("m", 0);
					int d = prefs.getInt("d", 0);

					Date dateStart = null;
					Date dateEnd = null;

					Calendar calendarStart = Calendar.getInstance();
					calendarStart.set(Calendar.DAY_OF_MONTH, d);
					// Converts the month back to Calendar's 0-based value; the time of day stays
					// at the current time, so whole days are counted. Example: 31 days after first
					// use gives true, and 30 gives false.
					calendarStart.set(Calendar.MONTH, m-1);
					calendarStart.set(Calendar.YEAR, y);
					dateStart = calendarStart.getTime();
					dateEnd = new Date();

					nDaysSoFar =daysBetween(dateStart, dateEnd);				
				}

				if (nDaysSoFar > 30) {
					result = true;
					return result;
				}
			
		}

		return result;
	}
	
	public static int daysBetween(Date date1, Date date2)
	{
		// Computes whole days by integer division of the millisecond difference, truncating toward
		// zero; for example 47 hours gives 1. DAY_IN_MS is 86400000, which fits in int arithmetic
		// before it is widened.
		long DAY_IN_MS = 1000 * 60 * 60 * 24;
	    return (int)((date2.getTime() - date1.getTime()) / (DAY_IN_MS));
	}
	
	/**
	 * Reads the id, name and has-phone flag from the first row of the picked contact's URI. A flag
	 * ending in "0" shows nothing. Otherwise a confirmation names the contact and the first number
	 * from getPhoneNumber, and SendSmsClickListener gets the text and number for OK.
	 */
	private void sendSmsTo(Intent receivedIntent, final String sms) {
		Uri contactData = receivedIntent.getData();
		String[] projection = { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.HAS_PHONE_NUMBER};

		Cursor cursor = getActivity()
				.getContentResolver().query(contactData, projection, null, null, null);
		int columnIdIndex = cursor
				.getColumnIndex(ContactsContract.Contacts._ID);
		int columnNameIndex = cursor
				.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

		int HAS_PHONE_NUMBER_INDEX = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);

		cursor.moveToFirst();
		final String id = cursor.getString(columnIdIndex);
		final String displayName = cursor.getString(columnNameIndex);
		String has_number = cursor.getString(HAS_PHONE_NUMBER_INDEX);


		if (!has_number.endsWith("0")){

			try{

				final String phoneNumber = this.getPhoneNumber(id, contactData);				

				String sendTo = getString(R.string.sendTo);
				String sNumber = getString(R.string.number);
				String smsDialog = getString(R.string.smsDialog);
				String OK = getString(R.string.OK);
				String SMSError = getString(R.string.SMSError);

				String message = sendTo + " " + displayName + " " + sNumber + " " + phoneNumber;

				new AlertDialog.Builder(getActivity())
				.setCancelable(false)
				.setTitle(smsDialog)
				.setMessage(message)
				.setPositiveButton(OK, new SendSmsClickListener(this, sms, phoneNumber, smsDialog, SMSError,OK))
				.setNegativeButton(android.R.string.cancel, new IgnoreClickListener(this))
				.show();
			}catch(Exception e){

			}
		}


		// show() returns at once, so the cursor is closed before the user answers; the values the
		// dialog needs were already read from it.
		cursor.close();
	}
	
	
	/**
	 * Replaces the whole text, not the text at the caret, and only when the clip holds exactly one
	 * item. A missing clip or an item without text throws, and the failure is absorbed.
	 */
	void pasteFromClipboard(){

		try{
			ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);


			ClipData clip = clipboard.getPrimaryClip();
			if (clip.getItemCount() == 1){
				String sText = clip.getItemAt(0).getText().toString();
				editText.setText(sText);
			}
			
			logEvent("ui_action", "Copy_Paste", "Paste");

		}catch(Exception e){

		}
	}
	
	
	final void switchToPreviewMode(MenuItem item, String title) {
		
		item.setTitle(title);
		item.setIcon(R.drawable.preview);
		
		editMode = false;
		recordMode = false;
		
		// Releases the recognizer and sensor registration before the mode is stored, then hides
		// the keyboard.
		releaseSpeech();
		
		SharedPreferences	pref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
								
		// These keys are read back in onResume() to restore the mode: preview is edit=false/record=false,
		// edit is true/false, and speech is true/true.
		pref.edit().putBoolean("bEditMode", editMode).putBoolean("bRecordMode", false).commit();
		
		((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0); 
		
		logEvent("action", "Edit_preview", "Changed to preview");
		
	}
	
	
	void switchToEditMode(MenuItem item, String title) {
		
		item.setTitle(title);
		item.setIcon(R.drawable.edit);
		
		editMode = true;
		recordMode = false;
			
		SharedPreferences	pref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		
		// Stores edit on and record off, and releases the speech resources, like preview mode
		// apart from the keyboard.
		pref.edit().putBoolean("bEditMode", editMode).putBoolean("bRecordMode", recordMode).commit();
		
		releaseSpeech();
				
		logEvent("action", "Edit_preview", "Changed to Edit");
		
	}
	
	void switchToSpeechMode(MenuItem item, String title) {
		item.setTitle(title);
		item.setIcon(R.drawable.microphone);
		
		editMode = true;
		// Keeps edit on, so taps still show the keyboard, and starts the recognizer and sensor at
		// once instead of waiting for onResume.
		recordMode = true;
		
		SharedPreferences	pref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		
		pref.edit().putBoolean("bEditMode", editMode).putBoolean("bRecordMode", true).commit();
		
		startSpeech();
		
		logEvent("action", "Edit_preview", "Changed to Speech recognizer");
	}
	
	
	final void moveCursorToEnd(){
		int length = editText.getText().toString().length();
		// Records the end position in cursorStart and cursorEnd as well as in the selection.
		cursorStart = length;
		cursorEnd = length;
		editText.setSelection(cursorStart);
	}
	
}
