// Stand-in for the host's config center: the @BssValue annotation its compiler reads.
package com.example.configcenterannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface BssValue {
    String property();

    String key();
}
