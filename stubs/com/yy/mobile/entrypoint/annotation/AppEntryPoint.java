// Stand-in for the host entry-point annotations: marks the app class; className names the generated list.
package com.yy.mobile.entrypoint.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface AppEntryPoint {
    String className();
}
