package com.telmefen.swrj.app.base.utils;

import java.util.regex.Pattern;

/**
 * Plain text of an HTML fragment (share titles that carry markup).
 */
public class HtmlUtils {
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /**
     * Drops script and style blocks with their content and every other tag, keeping the text.
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks go first with their content; the tag pattern alone would leave
        // their code as text. The lazy match ends at the first closing tag.
        String text = SCRIPT.matcher(htmlStr).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        // Entities such as &amp; are left as they are.
        text = TAG.matcher(text).replaceAll("");
        return text.trim();
    }
}
