// Stand-in for the host's sniper framework: names a component's presenter (its PresenterBinder is generated).
package com.yy.android.sniper.annotation.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface DelegateBind {
    Class<?> presenter();
}
