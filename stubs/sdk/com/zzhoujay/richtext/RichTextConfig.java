// Replacement for RichText (com.zzhoujay.richtext, not served): the settings of one rich text.
package com.zzhoujay.richtext;

public class RichTextConfig {
    public final String source;

    public RichTextConfig(String source) {
        this.source = source;
    }
}
