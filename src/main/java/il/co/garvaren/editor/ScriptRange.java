/*
 * Ties a numbered Unicode block to a TTS engine name and a language tag. setBlock turns block ids
 * 0 to 15 into inclusive code-point bounds, and isInRange tests a character code against them.
 * SpeechManager keeps three of these and picks the first whose range holds a word's first
 * character.
 */
package il.co.garvaren.editor;

public class ScriptRange {

    /**
     * Both bounds stay 0 when the constructor gets an id outside 0 to 15, so only code 0 is then
     * in range.
     */
    private int rangeStart;
    private int rangeEnd;
    private String engineName;
    private String languageTag;

    public ScriptRange(int block, String engineName, String languageTag) {
        this.setBlock(block);
        this.engineName = engineName;
        this.languageTag = languageTag;
    }

    public String getEngineName() {
        return this.engineName;
    }

    /**
     * Inclusive at both ends: with block 7, both 0x0590 and 0x05FF match, but 0x0600 does not.
     */
    public boolean isInRange(int c) {
        return  ((c >= this.rangeStart) && (c <= this.rangeEnd));
    }

    public String getLanguageTag() {
        return this.languageTag;
    }

    /**
     * Can be called again to move an existing range. An unknown id keeps the previous bounds
     * rather than resetting them.
     */
    public void setBlock(int blockId) {
        switch (blockId) {
        // Basic Latin
            case 0:
                // Starts at 0x0040, so digits, spaces and the punctuation below it match no
                // block-0 range.
                this.rangeStart = 0x0040;
                this.rangeEnd = 0x007f;
                break;
            // Latin Extended-A
            case 1:
                this.rangeStart = 0x0100;
                this.rangeEnd = 0x017f;
                break;
            // Latin Extended-B
            case 2:
                this.rangeStart = 0x0180;
                this.rangeEnd = 0x024f;
                break;
            // Greek and Coptic
            case 3:
                this.rangeStart = 0x0370;
                this.rangeEnd = 0x03ff;
                break;
            // Cyrillic
            case 4:
                this.rangeStart = 0x0400;
                this.rangeEnd = 0x04ff;
                break;
            // Cyrillic Supplement
            case 5:
                this.rangeStart = 0x0500;
                this.rangeEnd = 0x052f;
                break;
            // Armenian
            case 6:
                this.rangeStart = 0x0530;
                this.rangeEnd = 0x058f;
                break;
            // Hebrew
            case 7:
                this.rangeStart = 0x0590;
                this.rangeEnd = 0x05ff;
                break;
            // Arabic
            case 8:
                this.rangeStart = 0x0600;
                this.rangeEnd = 0x077f;
                break;
            // Thaana
            case 9:
                this.rangeStart = 0x0780;
                this.rangeEnd = 0x07bf;
                break;
            // NKo
            case 10:
                this.rangeStart = 0x07c0;
                this.rangeEnd = 0x07ff;
                break;
            // Mandaic
            case 11:
                // Ids jump from 0x07FF to 0x0840, so codes 0x0800 to 0x083F fall in no block.
                this.rangeStart = 0x0840;
                this.rangeEnd = 0x085f;
                break;
            // Devanagari
            case 12:
                this.rangeStart = 0x0900;
                this.rangeEnd = 0x097F;
                break;
            // Bengali
            case 13:
                this.rangeStart = 0x0980;
                this.rangeEnd = 0x09ff;
                break;
            // Gurmukhi
            case 14:
                this.rangeStart = 0x0a00;
                this.rangeEnd = 0x0a7f;
                break;
            // Gujarati
            case 15:
                this.rangeStart = 0x0A80;
                this.rangeEnd = 0x0AFF;
                break;
        }
    }
}
