// Stand-in for the host's keep annotation (no shrinking here).
package com.yy.mobile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DontProguardClass {
}
