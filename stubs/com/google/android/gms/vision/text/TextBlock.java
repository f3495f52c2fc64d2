// Stand-in for Google Play services' recognized text block (com.google.android.gms.vision.text.TextBlock):
// one paragraph TextRecognizer found.
package com.google.android.gms.vision.text;

public class TextBlock {

    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    /** The paragraph's lines, joined by newlines. */
    public String getValue() {
        return value;
    }
}
