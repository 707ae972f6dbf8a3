// Stand-in for the host's sniper framework: marks the method that registers a plugin's Darts factories.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DartsInitialize {
    boolean automatic() default true;
}
