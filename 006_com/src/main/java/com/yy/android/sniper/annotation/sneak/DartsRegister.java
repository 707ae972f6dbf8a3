package com.yy.android.sniper.annotation.sneak;

import com.teldafen.mobile.sniperspdt.api.DefaultFlavor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anchor on a Service that can be just for its interface
 *
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DartsRegister{

    /**
     * Which flavor should use this actor
     *
     */
    Class[] flavors() default {DefaultFlavor.class};

    /**
     *依赖的loader，默认情况下返回本身，通过比较class判断是否内部仍然循环依赖
     */
    Class dependent() default DartsRegister.class;

    /**
     * 多个立即依赖的loader，用于静态构建
     */
    Class[] dependentArray() default {};

    /**
     * Defaults to false. As with every member here, it can only be read from class files, because
     * CLASS retention hides it from runtime reflection.
     */
    boolean isStatic() default false;

    /**
     * 初始化时间（不建议使用，必须写实现类，写Interface在Service里面会找不到）
     */
    boolean lazyLoad() default true;
}
