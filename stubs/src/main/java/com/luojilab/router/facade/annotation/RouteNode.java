// Stand-in for the component router's @RouteNode (luojilab DDComponent): marks an activity as the target of a
// path under its host; kept at run time so that UIRouter finds it among the program's activities.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouteNode {
    String path();

    String desc() default "";
}
