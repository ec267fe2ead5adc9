/*
 * Exports articles as polindex XML by loading article and ancestor YElements from the bwmeta
 * source, filing the ancestors under the journal hierarchy, and passing both to the polindex
 * transformer. Requested ids with no matching element are logged and dropped rather than failing
 * the export. setBwmetaSource has to be called before exportArticles, since the source field
 * starts out null.
 */
package pl.edu.sybeto.yadda.client.polindex;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.util.StringUtils;

import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.transformers.polindex.PolindexException;
import pl.edu.sybeto.model.transformers.polindex.YToPolindexTransformer;
import pl.edu.sybeto.model.transformers.polindex.converter.YUtils;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.client.model.factory.AncestorFactory;
import pl.edu.sybeto.yadda.client.model.factory.YAncestorFactory;
import pl.edu.sybeto.yadda.model.source.CanonicalBwmetaSource;

public class DefaultPolindexExportService implements PolindexExportService {
    private static final Logger                log                = LoggerFactory.getLogger(DefaultPolindexExportService.class);

    private final AncestorFactory<YElement>    ancestorFactory    = new YAncestorFactory();
    private final YToPolindexTransformer       polindexTransformer = new YToPolindexTransformer();

    private CanonicalBwmetaSource bwmetaSource;



    @Override
    public PolindexExportResult exportArticles(Collection<String> articleIds, List<String> commonAncestorIds) throws PolindexException, ModelDataSourceException {
        
        // Ancestors are resolved before articles, so a data source error on an ancestor id stops
        // the export before any article is read.
        Ancestors ancestors = buildAncestors(commonAncestorIds);
        
        List<YElement> articles = getYElements(articleIds);
        
        // Articles arrive in the order of articleIds, with ids that had no element already
        // removed.
        String xml = polindexTransformer.writeElements(articles, ancestors);
        
        return new PolindexExportResult(xml);
    }
    
    /**
     * Returns only existing YElement artifacts for given ids.
     */
    private List<YElement> getYElements(Collection<String> ids) throws ModelDataSourceException {
        Collection<YElement> elements = bwmetaSource.getYElements(ids);
        
        // Walking the requested ids rather than the fetched elements keeps the result in request
        // order. For example, ids [a, b, c] with b missing give [a, c] and one warning for b. A
        // duplicated id adds its element once per occurrence.
        List<YElement> result = new ArrayList<YElement>(ids.size());
        for(String id: ids) {
            YElement element = yElementWithId(elements, id);
            if(element == null) {
                log.warn("YElement {} does not exist", id);
            } else {
                result.add(element);    
            }
        }
        return result;
    }
    
    /**
     * Linear scan that returns the first element whose id equals the given id, or null if none
     * does. With n ids and m fetched elements, getYElements makes n times m comparisons.
     */
    private YElement yElementWithId(Collection<YElement> elements, String id) {
        for(YElement e: elements) {
            if(id.equals(e.getId())) {
                return e;
            }
        }
        return null;
    }
    
    private Ancestors buildAncestors(List<String> commonAncestorIds) throws ModelDataSourceException {
        
        // ancestors are fetched in reversed order of the given ids
        List<Ancestor> ancestors = new ArrayList<Ancestor>(commonAncestorIds.size());
        // Reversing means ids [x, y, z] are looked up and added as z, y, x; ids with no element
        // have already been dropped by getYElements.
        for(YElement element: getYElements(Lists.reverse(commonAncestorIds))) {
            String level = YUtils.yCurrentInJournalHierarchy(element).getLevel();
            // Elements whose level in the journal hierarchy is null or empty are skipped, so they
            // never appear among the ancestors.
            if(StringUtils.isEmpty(level)) {
                log.warn("YElement {} does not belong to journal hierarchy", element.getId());
                continue;
            }
            ancestors.add(ancestorFactory.createAncestor(element, null, level));
        }
        
        Ancestors result = new Ancestors();
        // Every ancestor is filed under the journal hierarchy class only; no other hierarchy is
        // set on the result.
        result.setAncestorsOfHierarchy("bwmeta1.hierarchy-class.hierarchy_Journal", ancestors);
        
        return result;
    }


    @Required
    public void setBwmetaSource(CanonicalBwmetaSource bwmetaSource) {
        this.bwmetaSource = bwmetaSource;
    }

}
