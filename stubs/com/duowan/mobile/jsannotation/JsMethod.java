// Stand-in for the host's JS bridge annotations: a method a web page may call (binders are generated).
package com.duowan.mobile.jsannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JsMethod {
    String module();

    String methodName();

    String description() default "";
}
