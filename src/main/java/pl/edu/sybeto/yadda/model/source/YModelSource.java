package pl.edu.sybeto.yadda.model.source;

import java.util.Collection;

import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.model.bwmeta.y.YInstitution;
import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.model.ElementAncestors;
import pl.edu.sybeto.yadda.model.ElementComplete;
import pl.edu.sybeto.yadda.model.EnrichedObject;

/**
 * Yadda bwmeta model source, allows for getting entities in their original hierarchical form (YEntities), with their metadata enriched or not.
  * 
 */
public interface YModelSource {
    //-------------- Methods for YElement -------------------------
    
    /**
     * Returns an element by ID
     * 
     * @param elementId
     * @return
     * @throws ModelDataSourceException
     */
    YElement getElementById(String elementId) throws ModelDataSourceException;

    /**
     * Return specific element with it's ancestors (in canonical form)
     * 
     * @param elementId element ID for which the element and its ancestors should be returned
     * @return element with ancestors
     * @throws ModelDataSourceException
     */
    ElementAncestors<YElement> getElementWithAncestors(String elementId) throws ModelDataSourceException;
    
    /**
     * Bulk version of {@link #getElementWithAncestors(String)}
     * 
     * @param elementIds
     * @return element with ancestors
     * @throws ModelDataSourceException
     */
    
    Collection<ElementAncestors<YElement>> getElementsWithAncestors(Collection<String> elementIds) throws ModelDataSourceException;

    /**
     * Return specific element with it's ancestors enriched
     * 
     * @param elementId element ID for which the element and its enriched ancestors should be returned
     * @return element with enriched ancestors
     * @throws ModelDataSourceException 
     */
    EnrichedObject<ElementAncestors<YElement>> getEnrichedElementWithAncestors(String elementId) throws ModelDataSourceException;

    /**
     * Return specific element with it's full ancestry metadata.
     * @param elementId element ID
     * @return element with all ancestors, parents and siblings 
     * @throws ModelDataSourceException
     */
    EnrichedObject<ElementComplete<YElement>> getEnrichedElementComplete(String elementId) throws ModelDataSourceException;
    
    /**
     * Returns ancestors for specific element
     * 
     * @param elementId element ID for which the ancestors should be returned
     * @return ancestors
     * @throws ModelDataSourceException
     * 
     * @deprecated use {@link #getElementWithAncestors(String)}
     */
    @Deprecated
    Ancestors getAncestors(String elementId) throws ModelDataSourceException;

    
    /**
     * Returns SecurityEntry containing data for specific element
     * @param elementId element ID for which SecurityEntry should be returned
     * @return
     * @throws ModelDataSourceException
    * 
     * @deprecated 
     */
    @Deprecated
    SecurityEntry getSecurityEntity(String elementId) throws ModelDataSourceException;

    //-------------- Methods for YExportable -------------------------

    /**
     * Returns an exportable by ID
     * @param exportableId YExportable ID to retrieve
     */
    YExportable getExportableById(String exportableId) throws ModelDataSourceException;

    /**
     * Bulk version of {@link #getExportableById(String)}
     * 
     * @param elementIds
     * @return exportables
     * @throws ModelDataSourceException
     */
    
    Collection<YExportable> getExportablesByIds(Collection<String> elementIds) throws ModelDataSourceException;

    /**
     * Returns fully enriched exportable by YExportable ID
     * @param exportableId
     * @return
     * @throws ModelDataSourceException
     */
    EnrichedObject<YExportable> getEnrichedExportable(String exportableId) throws ModelDataSourceException;
    
    //-------------- Methods for YInstitution -------------------------
    /**
     * Returns an institution by ID
     * @param institutionId Institution ID to retrieve
     */
    YInstitution getInstitutionById(String institutionId) throws ModelDataSourceException;
}
