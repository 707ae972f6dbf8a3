// Stand-in for the host entry-point annotations: marks a plugin's entry class and its start priority.
package com.yy.mobile.entrypoint.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface LibEntryPoint {
    int priority();
}
