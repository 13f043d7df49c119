/*
 * Marker for methods with no members, kept at runtime so reflection can test whether a method
 * carries it.
 */
package com.umeng.socialize.controller.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permit {
}
