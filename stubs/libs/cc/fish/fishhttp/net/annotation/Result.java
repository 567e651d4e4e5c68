// Stand-in for the maker's HTTP library: marks a RequestHelper field with the class its JSON answer is parsed into.
package cc.fish.fishhttp.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Result {
    Class<?> value();
}
