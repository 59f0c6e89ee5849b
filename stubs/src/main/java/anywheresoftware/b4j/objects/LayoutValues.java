// Stand-in for the B4J runtime class LayoutValues: written from its callers in this project (only a parameter type of the designer scripts).
package anywheresoftware.b4j.objects;

public class LayoutValues {
}
