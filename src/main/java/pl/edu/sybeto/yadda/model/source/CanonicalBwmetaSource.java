package pl.edu.sybeto.yadda.model.source;

import java.util.Collection;

import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.model.EnrichedObject;

/**
 * A source of YEntity objects that uses only the bwmeta XML format in
 * communication with clients and usually doesn't use any additional metadata
 * in the backend storage.
 * 
  */
public interface CanonicalBwmetaSource {

  /**
   * Returns canonical bwmeta structure (without any additional metadata attached) 
   * serialized into an XML string, for a given entity ID
   * 
   * @param entityId
   * @return
   * @throws ModelDataSourceException
   */
  String getBwmeta(String entityId)
  throws ModelDataSourceException;
  
  
  /**
   * Returns YExportable entity for a given entity ID
   * 
   * @param entityId
   * @return
   * @throws ModelDataSourceException
   */
  YExportable getById(String entityId)
  throws ModelDataSourceException;

  
  /**
   * Returns YElement entity for a given entity ID. If the metadata of returned object
   * has been modified in some ways for the purposes of serialization, these modifications
   * are applied to a copy of the object alone, leaving the original source untouched
   * (i.e. the YExportable/YElement object can be safely modified in any way)
   * 
   * @param entityId
   * @return
   * @throws ModelDataSourceException
   */
  YElement getYElement(String entityId)
  throws ModelDataSourceException;
 
  
  /**
   * Returns an EnrichedObject wrapper around YExportable 
   * 
   * @param entityId
   * @return
   * @throws ModelDataSourceException
   */
  EnrichedObject<YExportable> getEnrichedObject(String entityId)
  throws ModelDataSourceException;

  /**
   * Returns an EnrichedObject wrapper around YElement 
   * 
   * @param entityId
   * @return
   * @throws ModelDataSourceException
   */
  EnrichedObject<YElement> getEnrichedYElement(String entityId)
  throws ModelDataSourceException;

  /**
   * Bulk version of <code>{@link #getById(String)}</code>
   * 
   * @param entityIds
   * @return
   * @throws ModelDataSourceException
   */
  Collection<YExportable> getByIds(Collection<String> entityIds)
  throws ModelDataSourceException;
  
  /**
   * Bulk version of <code>{@link #getYElement(String)}</code>
   * 
   * @param entityIds
   * @return
   * @throws ModelDataSourceException
   */
  Collection<YElement> getYElements(Collection<String> entityIds)
  throws ModelDataSourceException;
  
}
