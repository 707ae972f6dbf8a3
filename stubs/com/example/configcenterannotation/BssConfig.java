// Stand-in for the host's config center: the @BssConfig annotation its compiler reads.
package com.example.configcenterannotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface BssConfig {
    String name();

    String bssCode();
}
