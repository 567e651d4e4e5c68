// Stand-in for the maker's HTTP library: hands each RequestHelper field of an object the result class of its @Result.
package cc.fish.fishhttp.net.annotation;

import cc.fish.fishhttp.net.RequestHelper;

import java.lang.reflect.Field;

public class NetInject {
    public static void inject(Object target) {
        for (Field f : target.getClass().getDeclaredFields()) {
            Result result = f.getAnnotation(Result.class);
            if (result == null || !RequestHelper.class.isAssignableFrom(f.getType())) {
                continue;
            }
            try {
                f.setAccessible(true);
                ((RequestHelper<?>) f.get(target)).setResultClass(result.value());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
