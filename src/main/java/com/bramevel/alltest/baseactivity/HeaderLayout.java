package com.bramevel.alltest.baseactivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标题栏下方填充的布局
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HeaderLayout {
    /**
     * BaseActivity reads this by reflection and fails if it is missing.
     */
    int value();
}
