// Stand-in for the B4J library class cssutils: written from its callers in this project (only named as a field type; no member is called).
package b4j.example;

public class cssutils {
}
