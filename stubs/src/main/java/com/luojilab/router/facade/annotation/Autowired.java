// Stand-in for the component router's @Autowired (luojilab DDComponent): marks a field filled from the
// launching intent's extra of the same name; UIRouter reads the field's type to type a uri's query parameters.
package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
}
