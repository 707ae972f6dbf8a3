// Stand-in for the host's sensitive words core: the finance-fraud words are the ones the host's
// word list (here: the run) put in.
package com.yymobile.core.sensitivewords;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SensitiveWordsCoreImpl implements ISensitiveWordsCore {
    public final Set<String> financeWords = new CopyOnWriteArraySet<>();

    @Override
    public boolean containFinanceSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        for (String word : financeWords) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
