/*
 * Records what an element's metadata was last generated from: the source timestamp, default name,
 * and the level and parent ids. CatalogElement reads these package-private fields directly to
 * decide staleness. hasFreshMeta returns false when sourceDataTimestamp is null or earlier than
 * the element timestamp. hasSignificantChanges compares defaultName, the length and contents of
 * levelExtids, and ancestorExtIds against the current element. Each constructor fills these fields
 * from a different source: a bare extid, a desklight Element, or a YElement plus its Ancestors.
 */
package pl.edu.sybeto.yadda.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.ElementLevel;
import pl.edu.sybeto.model.bwmeta.y.YElement;

/**
 * Processing status of an element's metadata.
 */
public class MetaStatus implements Serializable {
    
    /**
     * Compared in CatalogElement.hasFreshMeta against the element timestamp; null makes the
     * metadata count as stale.
     */
    Date sourceDataTimestamp;
    
    Map<String, Date> timestampsOfRelatedObjects = new HashMap<String, Date>();   
    
    /**
     * Index-aligned with ancestorExtIds: position i holds a level id and the parent id of that
     * same level.
     */
    String[] levelExtids;
    String[] ancestorExtIds;
    
    String extid;
    String parentExtId;
    String defaultName;
    String[] collections;
    String[]  licenses;

    
    public MetaStatus() {
        
    }

    /**
     * Used for objects that are not desklight elements; a fixed placeholder name and empty level,
     * collection and licence arrays are stored.
     */
    public MetaStatus(String extId, Date sourceTimestamp) {
        this.sourceDataTimestamp = sourceTimestamp;
        this.extid = extId;
        defaultName = "NON ELEMENT OBJECT";
        levelExtids = new String[0];
        collections = new String[0];
        licenses = new String[0];
    }
    
    public MetaStatus(Element el, Date sourceTimestamp) {
        this.sourceDataTimestamp = sourceTimestamp;
        this.extid = el.getExtId();
        this.defaultName = StringUtils.defaultString(el.getName());    
        // Both arrays are sized to the level count, so hasSignificantChanges detects added or
        // removed levels by comparing lengths.
        levelExtids = new String[el.getLevels().size()];
        ancestorExtIds = new String[el.getLevels().size()];
        
        
        int i = 0;
        // Copies each level's ids in list order; for example, levels (L1 under P1) and (L2 under
        // P2) give levelExtids [L1, L2] and ancestorExtIds [P1, P2].
        for (ElementLevel elevel : el.getLevels()) {
            levelExtids[i] = elevel.getLevelExtId();
            ancestorExtIds[i] = elevel.getParentExtId();
            i++;
        }
        
    }

    public MetaStatus(YElement el, Date sourceTimestamp, Ancestors ancestors) {

        this.sourceDataTimestamp = sourceTimestamp;
        this.extid = el.getId();
        // A missing default name becomes null here and then an empty string, so defaultName is
        // never null for this constructor.
        String name = el.getDefaultName()==null?null:el.getDefaultName().getText(); 
                
        this.defaultName = StringUtils.defaultString(name);    
        
        List<String> levelExtidsList = new ArrayList<String>();
        List<String> ancestorExtIdsList = new ArrayList<String>();
        
        for(String hierarchy : ancestors.getHierarchies()) {
                Ancestor parent = ancestors.getParentInHierarchy(hierarchy);
                // A hierarchy with no parent contributes nothing to either list, so both stay
                // equal in length; for example, three hierarchies with one parentless give arrays
                // of length two.
                if (parent != null) {
                    levelExtidsList.add(ancestors.getCurrentInHierarchy(hierarchy).getLevelExtid());
                    ancestorExtIdsList.add(parent.getExtid());     
                }
        }               
        // Lists are used while scanning because the number of hierarchies with a parent is not
        // known in advance.
        levelExtids = levelExtidsList.toArray(new String[levelExtidsList.size()]);
        ancestorExtIds = ancestorExtIdsList.toArray(new String[ancestorExtIdsList.size()]);   
    }
    
    
    
    
    /**
     * @param sourceDataTimestamp the sourceDataTimestamp to set
     */
    public void setSourceDataTimestamp(Date sourceDataTimestamp) {
        this.sourceDataTimestamp = sourceDataTimestamp;
    }

    /**
     * @param levelExtids the levelExtids to set
     */
    public void setLevelExtids(String[] levelExtids) {
        this.levelExtids = levelExtids;
    }

    /**
     * @param extid the extid to set
     */
    public void setExtid(String extid) {
        this.extid = extid;
    }

    /**
     * @param defaultName the defaultName to set
     */
    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    /**
     * @param collections the collections to set
     */
    public void setCollections(String[] collections) {
        this.collections = collections;
    }

    /**
     * @param licenses the licenses to set
     */
    public void setLicenses(String[] licenses) {
        this.licenses = licenses;
    }
 

    public Date getSourceDataTimestamp() {
        return sourceDataTimestamp;
    }
    
    /**
     * @return the parentExtId
     */
    public String getParentExtId() {
        return parentExtId;
    }

    /**
     * @param parentExtId the parentExtId to set
     */
    public void setParentExtId(String parentExtId) {
        this.parentExtId = parentExtId;
    }

    /**
     * @return the timestampsOfRelatedObjects
     */
    public Map<String, Date> getTimestampsOfRelatedObjects() {
        return timestampsOfRelatedObjects;
    }

    /**
     * @param timestampsOfRelatedObjects the timestampsOfRelatedObjects to set
     */
    public void setTimestampsOfRelatedObjects(Map<String, Date> timestampsOfRelatedObjects) {
        this.timestampsOfRelatedObjects = timestampsOfRelatedObjects;
    }

    /**
     * @return the ancestorExtIds
     */
    public String[] getAncestorExtIds() {
        return ancestorExtIds;
    }

    /**
     * @param ancestorExtIds the ancestorExtIds to set
     */
    public void setAncestorExtIds(String[] ancestorExtIds) {
        this.ancestorExtIds = ancestorExtIds;
    }
    
    
    
    
}
