// Stand-in for the component router's ISyringe (luojilab DDComponent): what the generated
// X$$Router$$Autowired classes implement.
package com.luojilab.component.componentlib.router;

public interface ISyringe {
    void inject(Object target);
}
