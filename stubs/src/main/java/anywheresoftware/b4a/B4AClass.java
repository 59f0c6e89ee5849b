// Stand-in for the B4J runtime class B4AClass: written from its callers in this project.
package anywheresoftware.b4a;

public class B4AClass {
    /** Base of the project's classes; `ba` is set by their innerInitialize. */
    public static class ImplB4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
