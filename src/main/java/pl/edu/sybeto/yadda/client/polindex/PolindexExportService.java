package pl.edu.sybeto.yadda.client.polindex;

import java.util.Collection;
import java.util.List;

import pl.edu.sybeto.model.transformers.polindex.PolindexException;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;

/**
 * Exports articles in polindex format.
 * 
 */
public interface PolindexExportService {
    
    /**
     * 
     * @param articleIds - ids of articles that will be converted to polindex
     * @param commonAncestorIds - list of ancestor common for every converted article
     * @return exported articles in xml structure (including ancestor ids)
     * @throws PolindexException - articles cannot be converted
     * @throws ModelDataSourceException - problem during reading YElements from the data source
     */
    public PolindexExportResult exportArticles(Collection<String> articleIds, List<String> commonAncestorIds) throws PolindexException, ModelDataSourceException;
}
