/*
 * Receives an utterance id and a context tag when speech finishes.
 */
package il.co.garvaren.editor;

public interface SpeechCallback {
    void onSpeechFinished(String utteranceId, String context);
}
