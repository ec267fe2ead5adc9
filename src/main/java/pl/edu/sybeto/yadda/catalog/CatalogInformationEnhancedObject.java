/*
 * Pairs a converted object with the tags of the catalog object it came from. The tag array is
 * stored and returned as given.
 */
package pl.edu.sybeto.yadda.catalog;

public class CatalogInformationEnhancedObject<T> {

    private final T object;

    private final String[] tagList;

    public CatalogInformationEnhancedObject(T object, String[] tagList) {
        this.object = object;
        this.tagList = tagList;
    }

    public T getObject() {
        return object;
    }

    public String[] getTagList() {
        return tagList;
    }
}
