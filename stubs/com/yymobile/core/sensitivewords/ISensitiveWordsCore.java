// Stand-in for the host's sensitive words core: whether a chat text holds a finance-fraud word.
package com.yymobile.core.sensitivewords;

public interface ISensitiveWordsCore {
    boolean containFinanceSensitiveWord(String text);
}
