// Stand-in for the NetEase NIM SDK's KeywordTokenizer: splits a search keyword the way the index
// analyser (Lucene's StandardAnalyzer) splits message text. A run of Han/Hiragana characters
// (indexed one character per term) comes back with true, to be searched as a phrase; a run of
// letters or digits comes back lower-cased with false, to be searched as one term prefix. Other
// characters separate tokens.
package com.netease.nimlib.search.tokenize;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KeywordTokenizer {
    private static final KeywordTokenizer INSTANCE = new KeywordTokenizer();

    public static KeywordTokenizer getInstance() {
        return INSTANCE;
    }

    public List<Pair<String, Boolean>> tokenize(String keyword) {
        List<Pair<String, Boolean>> tokens = new ArrayList<>();
        if (keyword == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runKind = 0; // 0 none, 1 ideographic, 2 word
        int i = 0;
        while (i < keyword.length()) {
            int cp = keyword.codePointAt(i);
            int kind = isIdeographic(cp) ? 1 : Character.isLetterOrDigit(cp) ? 2 : 0;
            if (kind != runKind) {
                flush(tokens, run, runKind);
                runKind = kind;
            }
            if (kind != 0) {
                run.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        flush(tokens, run, runKind);
        return tokens;
    }

    private static boolean isIdeographic(int cp) {
        Character.UnicodeScript script = Character.UnicodeScript.of(cp);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA;
    }

    private static void flush(List<Pair<String, Boolean>> tokens, StringBuilder run, int kind) {
        if (run.length() > 0 && kind != 0) {
            String text = run.toString();
            tokens.add(kind == 1 ? new Pair<>(text, true) : new Pair<>(text.toLowerCase(Locale.ROOT), false));
        }
        run.setLength(0);
    }
}
