/*
 * Looks up localized strings by language code, where each language is a folder under the language
 * root holding a string.xml file. A Language's strings are parsed on its first lookup and then
 * kept in memory. Static lookups create and cache one Language per existing folder, and fall back
 * to the default language "zh" when the requested folder is absent.
 */
package com.calrefen.language;

import com.calrefen.Path;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Language {

    private static String path;
    private static String defaultLanguage;
    /**
     * Cache of Language objects by code; an entry is added only when the code's folder exists, so
     * a missing code is checked on the file system again on every call.
     */
    private static Map<String, Language> languages;

    public Language(String name) {
        this.name = name;
    }

    static {
        path = Path.getRealPath("~/language");
        defaultLanguage = "zh";
        languages = new HashMap<String, Language>();
    }

    private Map<String, String> strings = null;
    private String name;


    public String getString(String name) {

        if (strings == null) {
            File xmlFile = new File(path + File.separator + getName() + File.separator + "string.xml");
            if (xmlFile.exists()) {
                // The map is created before parsing, so a malformed file leaves it empty and the
                // file is not read again; a missing file leaves the map null, and the file is
                // checked again on the next call.
                strings = new HashMap<String, String>();

                SAXReader reader = new SAXReader();
                try {
                    Document xmlDocument = reader.read(xmlFile);
                    List<?> nodes = xmlDocument.selectNodes("//string");
                    for (int i = 0; i < nodes.size(); i++) {
                        Element el = (Element) nodes.get(i);
                        String stringName = el.attributeValue("name");
                        String stringValue = el.getText();
                        // A repeated name keeps the text of the last element with that name.
                        strings.put(stringName, stringValue);
                    }
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
            }
        }

        if (strings != null && strings.containsKey(name)) {
            return strings.get(name);
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public static Language getLanguage(String language) {

        if (languages.containsKey(language)) {
            return languages.get(language);
        } else {
            File languageFile = new File(path + File.separator + language);
            if (languageFile.exists()) {
                Language l = new Language(language);
                languages.put(language, l);
                return l;
            } else {
                return null;
            }
        }
    }

    public static Language getDefaultLanguage() {

        return getLanguage(defaultLanguage);
    }

    public static String getString(String language, String name) {

        Language l = getLanguage(language);
        String ret = "";
        if (l != null) {
            ret = l.getString(name);
        } else {
            l = getDefaultLanguage();
            // The result is null when the chosen language lacks the key, but an empty string when
            // neither the requested nor the default folder exists.
            ret = l != null ? l.getString(name) : "";
        }

        return ret;
    }
}
