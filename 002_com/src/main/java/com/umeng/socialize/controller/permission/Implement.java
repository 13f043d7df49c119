/*
 * Type annotation, kept at runtime, that links a class to the UMSocialService implementation given
 * in serviceClass.
 */
package com.umeng.socialize.controller.permission;

import com.umeng.socialize.controller.UMSocialService;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Implement {
	/**
	 * Bound to UMSocialService subtypes, which is checked at compile time.
	 */
	Class<? extends UMSocialService> serviceClass();
}
