// Replacement for RichText (com.zzhoujay.richtext, not served): one image of a rich text.
package com.zzhoujay.richtext;

public class ImageHolder {
    private final String source;
    private final int position;

    public ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }
}
