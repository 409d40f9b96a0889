// Stand-in for the AJDebug marker annotation of the ajtools annotation processor, which is not to
// be had. It marks constructors for debug tracing and does nothing here.
package com.lucan.ajtools.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface AJDebug {
}
