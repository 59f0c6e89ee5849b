// Stand-in for the B4J runtime class FxBA: written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

public class FxBA extends BA {
    public FxBA(String packageName, String className, Object target) {
        super(packageName, className, target);
    }
}
