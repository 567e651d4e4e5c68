package com.bramevel.alltest.baseactivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标题栏文字
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface title {
    /**
     * Optional: without it BaseActivity leaves the title view text unchanged.
     */
    String value();
}
