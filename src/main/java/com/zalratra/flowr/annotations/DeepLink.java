/*
 * Marks a type with an array of strings; source retention means the compiler discards it.
 */
package com.zalratra.flowr.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface DeepLink {
    String[] value();
}
