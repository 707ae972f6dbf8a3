// Stand-in for the host entry-point annotations: carried by a generated $$Indexer, names the entry class.
package com.yy.mobile.entrypoint.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface LibEntryPointIndexer {
    String className();

    int priority();
}
