/*
 * One run of consecutive words sharing a language tag, spoken together.
 */
package il.co.garvaren.editor;

public class SpeechSegment {
    public String text;
    public String language;
}
