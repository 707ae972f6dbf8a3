// Stand-in for the host's JS bridge annotations: what the generated binder passes to a parameter.
package com.duowan.mobile.jsannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Param {
    ParamType type();
}
