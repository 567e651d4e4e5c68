package com.bramevel.alltest.baseactivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 右侧标题控件的可见性(View.VISIBLE/INVISIBLE/GONE)，不加时可见
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HeaderFlag {
    /**
     * BaseActivity reads this by reflection, so RUNTIME retention must stay.
     */
    int value();
}
