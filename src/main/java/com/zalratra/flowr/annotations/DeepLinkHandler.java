package com.zalratra.flowr.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
/**
 * Annotation to mark a class as a DeepLinkHandler
 */
public @interface DeepLinkHandler {
    /**
     * Defaults to an empty string, so the value may be omitted.
     */
    String value() default "";
}
