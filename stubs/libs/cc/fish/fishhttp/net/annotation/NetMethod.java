// Stand-in for the maker's HTTP library: marks a RequestHelper field with its HTTP method.
package cc.fish.fishhttp.net.annotation;

import cc.fish.fishhttp.net.RequestHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NetMethod {
    RequestHelper.Method value();
}
