package com.telmefen.swrj.base;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the pictures out of an HTML goods description.
 */
public class HtmlViewFromt {

    /**
     * Group 1 is the src value, whether quoted with ', quoted with " or bare. It ends at a quote,
     * whitespace or '>'. Matching is case-insensitive, so <IMG SRC=...> counts too.
     */
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);

    /** The src of every img tag, in order; a protocol-relative "//host/..." gets "https:". */
    public static List<String> getImgSrc(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        Matcher matcher = IMG.matcher(html);
        while (matcher.find()) {
            String src = matcher.group(1);
            if (src.startsWith("//")) {
                src = "https:" + src;
            }
            list.add(src);
        }
        return list;
    }
}
