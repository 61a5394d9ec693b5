// Stand-in for xUtils3's @HttpRequest: gives a RequestParams subclass its address (host + path).
package org.xutils.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
    String host() default "";

    String path();

    Class<?> builder();
}
