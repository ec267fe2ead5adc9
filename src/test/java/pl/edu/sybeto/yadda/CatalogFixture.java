/*
 * Builds small desklight and Y model objects in the journal hierarchy and stores them in an
 * in-memory catalog under chosen part types and tags, so tests can set up catalog objects part by
 * part. Each fixture instance owns its own catalog.
 */
package pl.edu.sybeto.yadda;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.ElementLevel;
import pl.edu.sybeto.model.bwmeta.y.YCurrent;
import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.service2.catalog.InMemoryCatalogFacade;
import pl.edu.sybeto.yadda.stub.PartEncoding;

/** Builds model objects and puts them in the in-memory catalog, in the stand-in part encoding. */
public class CatalogFixture {

    public static final String JOURNAL = "bwmeta1.hierarchy-class.hierarchy_Journal";

    public final InMemoryCatalogFacade catalog = new InMemoryCatalogFacade();

    public static Element element(String id, String name, String level, String parent) {
        Element element = new Element(id);
        element.getNames().add("en", name);
        // The level ties the element to the journal hierarchy; parent may be null.
        element.getLevels().add(new ElementLevel(JOURNAL, level, parent));
        return element;
    }

    public static YElement yElement(String id, String name, String level) {
        YElement element = new YElement(id);
        element.getNames().add(new YName("en", name, YName.CANONICAL));
        // Only the hierarchy and the level are set on the structure.
        element.getStructures().add(new YCurrent(JOURNAL, level, null, null));
        return element;
    }

    /** Ancestors in the journal hierarchy: the element first, then each ancestor upwards. */
    public static Ancestors ancestors(Ancestor... path) {
        Ancestors ancestors = new Ancestors();
        // The path is copied into an ArrayList, so the stored list does not share the varargs
        // array.
        ancestors.setAncestorsOfHierarchy(JOURNAL, new java.util.ArrayList<Ancestor>(java.util.Arrays.asList(path)));
        return ancestors;
    }

    /** Puts an object with the tags and the parts given as part type, object pairs. */
    public void put(String id, String[] tags, Object... typesAndObjects) {
        Map<String, String> parts = new HashMap<String, String>();
        // Reads the arguments as pairs. An odd count fails at i + 1 with
        // ArrayIndexOutOfBoundsException, and a type given twice keeps its last object.
        for (int i = 0; i < typesAndObjects.length; i += 2) {
            Object object = typesAndObjects[i + 1];
            // Strings are stored as they are, so a test can put raw part data such as an empty
            // string. Any other object must be Serializable, or the cast fails.
            parts.put((String) typesAndObjects[i], object instanceof String ? (String) object : PartEncoding.encode((Serializable) object));
        }
        catalog.put(id, tags, parts);
    }
}
