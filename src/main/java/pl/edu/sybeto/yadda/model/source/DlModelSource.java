package pl.edu.sybeto.yadda.model.source;

import java.util.Collection;

import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;

/**
 * Source of desklight model elements.
 */
public interface DlModelSource {

    /**
     * @return the elements among the objects with these ids; missing, deleted and non-element
     *         objects are left out
     */
    Collection<Element> getElements(Collection<String> ids) throws ModelDataSourceException;
}
