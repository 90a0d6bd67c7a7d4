/*
 * Speaks mixed-script text by splitting it into runs of words and sending each run to one of three
 * TextToSpeech instances. The instance is chosen by the block of each run's first character. The
 * constructor reads a block and an engine index per voice and tags the voices "x", "y" and "z".
 * speakSegments builds the run list and speaks run 0. Each onDone then leads onSpeechFinished to
 * speak the next run, so runs play in order even across engines. Utterance ids carry an
 * eight-character context plus the run index.
 */
package il.co.garvaren.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class SpeechManager extends UtteranceProgressListener implements TextToSpeech.OnInitListener, SpeechCallback {

    private boolean speaking=false;

    ScriptRange[] languageConfigs = new ScriptRange[3];

    boolean initialized;

    int segmentIndex = 0;

    TextToSpeech probeTts;

    TextToSpeech ttsLang1;
    TextToSpeech ttsLang2;
    TextToSpeech ttsLang3;

    Context context;

    /**
     * Runs of the current text, replaced by each speak call. onSpeechFinished reads it by index.
     */
    ArrayList segments = null;

    public static SpeechManager instance;

    SpeechCallback callback;

    public SpeechManager(Context context) {
        this.context = context;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> engineNames = this.getAvailableEngines(context);

        // Voice 1
        int config1Lang = prefs.getInt("Lang1", 0);
        // Engine preferences are indexes into the getAvailableEngines list, where index 0 is the
        // system default engine.
        int config1EngIndex = prefs.getInt("Eng2", 0);
        String config1Engine = this.validEngineOrDefault(context, engineNames.get(config1EngIndex));
        this.languageConfigs[0] = new ScriptRange(config1Lang, config1Engine, "x");

        // Voice 2
        int config2Lang = prefs.getInt("Lang3", 0);
        int config2EngIndex = prefs.getInt("Eng4", 0);
        String config2Engine = this.validEngineOrDefault(context, engineNames.get(config2EngIndex));
        this.languageConfigs[1] = new ScriptRange(config2Lang, config2Engine, "y");

        // Voice 3
        int config3Lang = prefs.getInt("Lang5", 0);
        int config3EngIndex = prefs.getInt("Eng6", 0);
        String config3Engine = this.validEngineOrDefault(context, engineNames.get(config3EngIndex));
        this.languageConfigs[2] = new ScriptRange(config3Lang, config3Engine, "z");

        // All three instances report init to onInit and progress to this object, so every
        // utterance completion arrives in onDone.
        ttsLang1 = new TextToSpeech(context, this, this.languageConfigs[0].getEngineName());
        ttsLang1.setOnUtteranceProgressListener(this);

        ttsLang2 = new TextToSpeech(context, this, this.languageConfigs[1].getEngineName());
        ttsLang2.setOnUtteranceProgressListener(this);

        ttsLang3 = new TextToSpeech(context, this, this.languageConfigs[2].getEngineName());
        ttsLang3.setOnUtteranceProgressListener(this);

    }


    /**
     * Creates the manager on the first call. Later calls ignore their argument until release
     * clears the instance.
     */
    public static SpeechManager getInstance(Context context) {
        if (SpeechManager.instance == null)
            SpeechManager.instance = new SpeechManager(context);
        return SpeechManager.instance;
    }

    /**
     * Returns the tag of the first voice whose block holds the code, so an earlier voice wins on
     * overlap, and codes in no block fall back to "x". Example: with voice 1 on block 0 and voice
     * 2 on block 7, 0x05D0 gives "y".
     */
    String languageTagForCode(int langCode) {
        for (int i=0; i<3; i++) {
            if (this.languageConfigs[i].isInRange(langCode)) {
                return this.languageConfigs[i].getLanguageTag();
            }
        }
        return this.languageConfigs[0].getLanguageTag();
    }

    /**
     * Falls back to element 0, the system default, when the name is not in a freshly probed list.
     */
    String validEngineOrDefault(Context context, String engineName) {
        ArrayList<String> availableEngines = this.getAvailableEngines(context);
        if (!availableEngines.contains(engineName)) {
            engineName = availableEngines.get(0);
        }
        return engineName;
    }

    /**
     * Opens a short-lived probe instance and lists the engines with the default first and the rest
     * in reported order, without repeating the default. It then shuts the probe down. The
     * constructor runs this four times.
     */
    public ArrayList<String> getAvailableEngines(Context context) {
        ArrayList<String> engineNames = new ArrayList<String>();
        this.probeTts = new TextToSpeech( this.context, null);
        List<TextToSpeech.EngineInfo> engines = this.probeTts.getEngines();
        // make sure the default engine is the first in the list
        String defaultEngine = this.probeTts.getDefaultEngine();
        for (TextToSpeech.EngineInfo engineInfo : engines) {
            if (!defaultEngine.equals(engineInfo.name))
                engineNames.add(engineInfo.name);
        }
        ArrayList<String> outList = new ArrayList<String>();
        outList.add(defaultEngine);
        for (String name : engineNames) {
            outList.add(name);
        }
        this.probeTts.shutdown();
        return outList;
    }

    /**
     * Builds speak parameters with an id such as "sentence_3". onDone and onSpeechFinished later
     * split that id by fixed position.
     */
    HashMap buildUtteranceParams(int index, String context) {
        String utteranceId = context + "_" + index;
        HashMap hashMap = new HashMap();
        hashMap.put("utteranceId", utteranceId);
        return hashMap;
    }

    /**
     * Shuts down all three engines together, keyed on the first one, and drops the shared instance
     * so getInstance builds a new one.
     */
    public void release() {
        if (ttsLang1 != null) {
            ttsLang1.shutdown();
            ttsLang2.shutdown();
            ttsLang3.shutdown();
            ttsLang1 = null;
            ttsLang2 = null;
            ttsLang3 = null;
        }
        SpeechManager.instance = null;
    }

    public void setCallback(SpeechCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears earlier runs and speaks with context "sentence". No callback fires when it finishes.
     */
    public void speak(String text) {
        this.resetSegments();
        this.speakSegments(text, "sentence");
    }

    @Override
    public void onSpeechFinished(String utteranceId, String context) {
        // Skips the eight-character context and the underscore: "previuos_4" yields 4, so run 5 is
        // spoken next.
        int lastIndex = Integer.parseInt(utteranceId.substring(9, utteranceId.length()));
        int nextIndex = lastIndex + 1;
        if ((segments != null) && (nextIndex < this.segments.size())) {
            SpeechSegment segment = (SpeechSegment) segments.get(nextIndex);
            if ( segment.language.equalsIgnoreCase(this.languageConfigs[0].getLanguageTag())) {
                // QUEUE_FLUSH replaces anything queued on that engine. A run whose tag matches no
                // voice is not spoken, so no onDone continues the chain.
                ttsLang1.speak(segment.text, TextToSpeech.QUEUE_FLUSH, this.buildUtteranceParams(nextIndex, context));
            } else if ( segment.language.equalsIgnoreCase(this.languageConfigs[1].getLanguageTag())) {
                ttsLang2.speak(segment.text, TextToSpeech.QUEUE_FLUSH, this.buildUtteranceParams(nextIndex, context));
            } else if ( segment.language.equalsIgnoreCase(this.languageConfigs[2].getLanguageTag())) {
                ttsLang3.speak(segment.text, TextToSpeech.QUEUE_FLUSH, this.buildUtteranceParams(nextIndex, context));
            }
        } else {
            // After the last run, only the "previuos" context notifies the callback, passing
            // "previous" as both the id and the context.
            this.speaking = false;
            if (context.equals("previuos"))
                this.callback.onSpeechFinished("previous", "previous");
        }
    }


    public void stopSpeaking() {
        this.speaking = false;
    }

    /**
     * Same as speak, but tags ids "previuos", and their completion is reported to the callback.
     */
    public void speakPrevious(String text) {
        this.resetSegments();
        this.speakSegments(text, "previuos");
    }


    /**
     * Splits on single spaces and skips the empty words left by repeated spaces. Each word joins
     * the open run while its first character maps to the same tag, and the first word always opens
     * a run. Example: with voice 1 on block 0 and voice 2 on block 7, two Latin words then one
     * Hebrew word give runs tagged "x" and then "y".
     */
    public void speakSegments(String text,  String context) {
        String[] words = text.split(" ");
        ArrayList<SpeechSegment>segmts = new ArrayList<SpeechSegment>();
        String language = "";
        String segText = "";
        for (String word : words) {
            if (word.length() == 0)
                continue;
            char firstSymbol = word.charAt(0);
            String segLanguage = this.languageTagForCode(firstSymbol);
            if (!language.equalsIgnoreCase(segLanguage)) {
                // emit current segment
                if (!segText.equals("")) {
                    SpeechSegment segment = new SpeechSegment();
                    segment.language = language;
                    segment.text = segText;
                    segmts.add(segment);
                }
                segText = word;
                language = segLanguage;
            } else {
                segText += " " + word;
            }
        }
        // emit current segment
        SpeechSegment lastSegment = new SpeechSegment();
        lastSegment.language = language;
        lastSegment.text = segText;
        segmts.add(lastSegment);
        this.segments = segmts;
        SpeechSegment firstSegment = segmts.get(0);
        if (firstSegment.language.equalsIgnoreCase(this.languageConfigs[0].getLanguageTag())) {
            ttsLang1.speak(firstSegment.text, TextToSpeech.QUEUE_FLUSH, this.buildUtteranceParams(0, context));
        } else if ( firstSegment.language.equalsIgnoreCase(this.languageConfigs[1].getLanguageTag())) {
            ttsLang2.speak(firstSegment.text, TextToSpeech.QUEUE_FLUSH, this.buildUtteranceParams(0, context));
        } else if ( firstSegment.language.equalsIgnoreCase(this.languageConfigs[2].getLanguageTag())) {
            ttsLang3.speak(firstSegment.text, TextToSpeech.QUEUE_FLUSH, this.buildUtteranceParams(0, context));
        }
    }

    public void startSpeaking() {
        this.speaking=true;
    }

    public boolean isSpeaking() {
        return this.speaking;
    }

    void resetSegments() {
        this.segmentIndex = 0;
        this.segments = null;
    }

    @Override
    public void onDone(String s) {
        // Takes the first eight characters, the length of both "sentence" and "previuos". Any
        // other id goes to the callback, when one is set, with context "none".
        String context = s.substring(0, 8);
        if (context.equals("sentence")) {
            this.onSpeechFinished(s, "sentence");
        } else if (context.equals("previuos")) {
            this.onSpeechFinished(s, "previuos");
        } else {
            if (this.callback != null)
                this.callback.onSpeechFinished(s, "none");
        }
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onInit(int i) {
        this.initialized=true;
    }

    @Override
    public void onStart(String s) {
    }
}
