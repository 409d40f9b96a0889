// Stand-in for the AJService marker annotation of the ajtools annotation processor, which is not
// to be had. The processor listed each marked class in a com.ak.torch.service.Torch$$Service$$PathN
// class; those lists are written by hand.
package com.lucan.ajtools.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface AJService {
}
