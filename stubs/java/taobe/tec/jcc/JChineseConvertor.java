// Stand-in for the JCC library's traditional/simplified Chinese converter (not served by Maven
// Central); converts with Android's ICU transliterator.
package taobe.tec.jcc;

import android.icu.text.Transliterator;

import java.io.IOException;

public class JChineseConvertor {
    private static JChineseConvertor instance;
    private final Transliterator t2s = Transliterator.getInstance("Traditional-Simplified");

    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    public String t2s(String text) {
        return t2s.transliterate(text);
    }
}
