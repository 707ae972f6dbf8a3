// Stand-in for the host's Flutter binding annotations: marks a method that a Flutter module's
// generated binder routes a method-channel call to.
package com.duowan.mobile.flutterannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface FlutterMethod {
    String module();

    String methodName();
}
