// Stand-in for the B4XCollections library module: the project only declares fields of this type and never uses them.
package b4x.duke;

public class b4xcollections {
}
