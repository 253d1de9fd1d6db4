// Stand-in for the component router's AutowiredService (luojilab DDComponent): runs the generated
// <target class>$$Router$$Autowired.inject(target), found by name, for the target's class and its superclasses.
package com.luojilab.component.componentlib.service;

import com.luojilab.component.componentlib.router.ISyringe;

public interface AutowiredService {
    void autowire(Object instance);

    class Factory {
        private static final AutowiredService INSTANCE = instance -> {
            // The generated helper of each class is run, from the instance's own class up to just
            // below Object. This fills inherited @Autowired fields too, and a class without a
            // helper is skipped.
            for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                ISyringe syringe;
                try {
                    syringe = (ISyringe) Class.forName(c.getName() + "$$Router$$Autowired", true,
                            c.getClassLoader()).getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    continue;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                syringe.inject(instance);
            }
        };

        public static AutowiredService getSingletonImpl() {
            return INSTANCE;
        }
    }
}
