/*
 * Composed mapping annotation. value and method are forwarded to RequestMapping, so it routes like
 * one. It also adds a key, a title and auth types as extra metadata on the handler or class.
 */
package im.dart.boot.spring.web.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@RequestMapping
public @interface UrlMapping {
    @AliasFor(annotation = RequestMapping.class)
    String[] value() default {};
    @AliasFor(annotation = RequestMapping.class)
    RequestMethod[] method() default {};
    String key() default "";
    String title() default "";
    AuthType[] auth() default {};  // 为空时取类上的值

    enum AuthType {
        NONE, ADMIN, USER, REJECT
    }
}
