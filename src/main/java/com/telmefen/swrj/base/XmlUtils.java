package com.telmefen.swrj.base;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;

/**
 * Reads a small XML document (such as the H5 version.xml) into a map of element name to text.
 */
public class XmlUtils {

    /** Each element that holds text gives one entry; a later element of the same name wins. */
    public static HashMap<String, Object> parseXMLWithPull(String xml) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        String name = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                name = parser.getName();
            } else if (event == XmlPullParser.TEXT && name != null) {
                // Blank text, such as indentation between tags, is skipped, so it cannot overwrite
                // a value that was already read.
                String text = parser.getText().trim();
                if (text.length() > 0) {
                    map.put(name, text);
                }
            } else if (event == XmlPullParser.END_TAG) {
                // Resetting name here means text after a closing tag is not filed under the
                // element that just closed.
                name = null;
            }
            event = parser.next();
        }
        return map;
    }
}
