/*
 * Thin static wrappers over Android locale and ICU date format APIs, letting callers set or clear
 * an editor's hint locales, build locale lists and spans, and fix a date format's capitalization
 * and time zone.
 */
package text.locale;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.LocaleList;
import android.text.style.LocaleSpan;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;

public abstract class LocaleHelper {
    public static void clearHintLocales(EditorInfo editorInfo) {
        editorInfo.hintLocales = null;
    }

    public static LocaleList createLocaleList(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static LocaleSpan createLocaleSpan(LocaleList localeList) {
        return new LocaleSpan(localeList);
    }

    /**
     * Returns the first locale in the list, the one of highest priority.
     */
    public static Locale getPrimaryLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void noOp() {
    }

    public static void setHintLocales(EditorInfo editorInfo, LocaleList localeList) {
        editorInfo.hintLocales = localeList;
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        // Standalone capitalization suits text shown on its own rather than inside a sentence.
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void setTimeZoneGmt(DateFormat dateFormat) {
        // Output then uses GMT whatever the device's time zone is.
        dateFormat.setTimeZone(TimeZone.GMT_ZONE);
    }
}
