package pl.edu.sybeto.yadda.client.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.ElementLevel;
import pl.edu.sybeto.model.bwmeta.desklight.Identified;
import pl.edu.sybeto.model.bwmeta.desklight.LocalizedString;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;
import pl.edu.sybeto.yadda.common.YaddaException;
import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;

/**
 *  Catalog element kept as a set of parts - {@link #serializers} and {@link #parts}.
 *  The parts are stored as raw data and deserialized only when they are
 *  first needed.
 */
public class CatalogElement implements IProcessedElement {

    /**
     * Shared by all instances; used for the staleness and change diagnostics in hasFreshMeta and
     * hasSignificantChanges.
     */
    protected static Logger log = LoggerFactory.getLogger(CatalogElement.class);

    /**
     * Element id initialized always.
     */
    private final YaddaObjectID id;

    /**
     * Is this object deleted.
     */
    private final boolean deleted;

    /*
     * Below are the lazily resolved parts. The resolve methods synchronize
     * on parts to ensure that resolution occurs once
     * even for shared objects.
     */
    
    /** Serializers of the parts, by part type. */
    private final Map<String, Serializer> serializers;
    
    /** <p>This map holds the object's parts - <i>raw</i> string data, by part type.</p>
     */ 
    private final Map<String, String> parts;

    /** licences, set in ctors */
    private final Set<String> licenses;

    /** collections, set in ctors */
    private final Set<String> collections;

    private String state;
    private String editedBy;
    private String returnedTo;

    private Set<String> contentLicenses;

    /**
     * Holds any Identified object; getElement returns it only when it is an Element, while
     * getNonElement returns it as is.
     */
    private Identified element;

    /**
     * Ancestor lists keyed by hierarchy id. Position 0 of a list is read as the element itself and
     * position 1 as its parent.
     */
    private Map<String, List<Ancestor>> relations;

    /**
     * Kept in step with relations by resolveAncestors: whichever of the two is built first is used
     * to fill the other.
     */
    private Ancestors ancestors;

    private Set<ElementTreeNode> children;
    /** Security */
    private SecurityEntry security;

    /**
     * Compared with the metadata status's source timestamp in hasFreshMeta; while null, metadata
     * never counts as fresh.
     */
    private Date elementTimestamp;

    private Date existingMetaTimestamp;

    private Date creationTimestamp;

    private MetaStatus existingMetaStatus;

    private String category;

    private String language;

    /**
     * Constructor with specified element, and empty licences and collections. 
     * 
     * @param element an element to encapsulate
     */
    public CatalogElement(Element element) {
        // Mutable sets, so callers can add licences and collections afterwards.
        this(element, new HashSet<String>(), new HashSet<String>());
    }

    /**
     * Constructor wrapping an already resolved element, with no parts.
     * 
     * @param element - required, the element to encapsulate
     * @param licenses - required, licenses
     * @param collections - required, collections
     */
    public CatalogElement(Element element, Set<String> licenses, Set<String> collections) {
        this.contentLicenses = new HashSet<String>();
        // The element is required; its ext id becomes the id, so a null element fails here.
        id = new YaddaObjectID(element.getExtId());
        this.element = element;
        this.serializers = new HashMap<String, Serializer>();
        // Empty parts mean resolve methods never replace the given element, and relations resolve
        // to an empty map.
        this.parts = new HashMap<String, String>();
        this.licenses = licenses;
        this.collections = collections;
        deleted = false;
    }
    
    /**
     * A deleted element has no element, parts or relations; its getters return null or empty
     * values.
     */
    public static CatalogElement newDeletedElement(YaddaObjectID id) {
        return new CatalogElement(id, true);
    }

    private CatalogElement(YaddaObjectID id, boolean deleted) {
        this.contentLicenses = new HashSet<String>();
        if (id == null) {
            throw new IllegalStateException("Null id");
        }
        this.id = id;
        this.deleted = deleted;
        this.serializers = new HashMap<String, Serializer>();
        this.parts = new HashMap<String, String>();
        this.licenses = new HashSet<String>();
        this.collections = new HashSet<String>();
    }

    /**
     * Constructor from serialized parts. Notice, this does not load any part of the object, this is done lazily by resolve*() methods.
     */
    public CatalogElement(Map<String, Serializer> serializers, YaddaObjectID id, Map<String, String> parts, Set<String> licenses, Set<String> collections, Set<String> contentLicenses) {
        this.id = id;
        // The maps are kept by reference, so later changes to them by the caller are seen by the
        // lazy resolution.
        this.serializers = serializers;
        this.parts = parts;
        this.deleted = false;
        this.licenses = licenses;
        this.collections = collections;
        this.contentLicenses = contentLicenses;
        // The check runs before the constructor returns, so a null id never yields an instance.
        if (id == null) {
            throw new IllegalStateException("Null id");
        }
    }

    /**
     * Returns a part of the element object, objects are kept as serialized data in {@link #parts}
     * and are deserialized only if needed.
     * @param type
     * @return object for specific part type.
     */
    protected Object getPart(String type) {
        // Every part type read must have a serializer, even when only its presence was checked.
        if (!serializers.containsKey(type)) {
            throw new IllegalStateException("Serializer not found" + type);
        }

        // The raw data may be null if a serializer is registered without data; resolve methods
        // check parts.containsKey first.
        return serializers.get(type).toObject(id.getId(), parts.get(type));

    }

    /**
     * Resolves the element if not resolved before and needed.
     * @throws YaddaException
     */
    protected void resolveElement() throws YaddaException {
        synchronized (parts) {
            // Runs only while nothing is resolved, so an element passed to a constructor is never
            // overwritten by part data.
            if (element == null && parts.containsKey("BWMETA1")) {
                Object object = this.getPart("BWMETA1");
                // The part may deserialize to a list; only its first item is kept.
                if (object instanceof List<?>) {
                    object = ((List<?>) object).get(0);
                }
                element = (Identified) object;
            }
        }
    }

    /**
     * Resolves the security entry if not resolved before and needed.
     * @throws YaddaException
     */
    protected void resolveSecurityEntry() throws YaddaException {
        synchronized (parts) {
            if (security == null && parts.containsKey("dl.securityEntry")) {
                this.security = (SecurityEntry) this.getPart("dl.securityEntry");
            }
        }
    }

    /**
     * Need not throw any exceptions.
     */
    protected void resolveAncestors() {
        synchronized (parts) {
            // A non-null relations map marks resolution as done, so the part is read at most once
            // per object.
            if (relations == null) {
                relations = new HashMap<String, List<Ancestor>>();
                if (parts.containsKey("ELEMENT_ANCESTORS_V3")) {
                    ancestors = (Ancestors) this.getPart("ELEMENT_ANCESTORS_V3");
                    for (String hierarchy :ancestors.getHierarchies()) {
                        relations.put(hierarchy, ancestors.getAncestorsOfHierarchy(hierarchy));
                    }
                } else {
                    ancestors = new Ancestors();
                }
            }else {
                // Relations present without ancestors are copied into a new Ancestors, hierarchy
                // by hierarchy.
                if (ancestors == null) {
                    ancestors = new Ancestors();
                    for (String hierarchy :relations.keySet()) {
                        ancestors.setAncestorsOfHierarchy(hierarchy, relations.get(hierarchy));
                    }
                }
            }
        }
    }

    /**
     * Resolves the children if not resolved before and needed.
     * @throws YaddaException
     */
    protected void resolveChildren() throws YaddaException {
        synchronized (parts) {
            // An empty set is stored even without a children part, so later calls skip the lookup.
            if (children == null) {
                children = new HashSet<ElementTreeNode>();
                if (parts.containsKey("ELEMENT_CHILDREN_V3")) {
                    ElementTreeNode part = (ElementTreeNode) this.getPart("ELEMENT_CHILDREN_V3");
                    if (part != null && part instanceof ElementTreeNode) {
                        // Children of all keys in the node's map are merged into one set, so
                        // duplicates across keys collapse.
                        for (Set<ElementTreeNode> ch : part.getChildren().values()) {
                            this.children.addAll(ch);
                        }
                    }
                }

            }
        }
    }

    /**
     * Resolves the status if not resolved before and needed.
     * @throws YaddaException
     */
    protected void resolveStatus() throws YaddaException {
        synchronized (parts) {
            if (existingMetaStatus == null && parts.containsKey("PROCESSING_STATUS")) {
                existingMetaStatus = (MetaStatus) this.getPart("PROCESSING_STATUS");
            }
        }
    }

    /**
     * gets best fit content for generating "path" for the wrapped element in one hierarchy
     * @param hierarchyId hierarchy name in which the best content will be resolved
     * @return array of: first is content type, second is content address or two nulls if no content found 
     * @throws YaddaException 
     */
    public String[] getBestFitContent(String hierarchyId) throws YaddaException {
        String contentType = null, contentAddress = null;
        List<Ancestor> ancs = this.getRelations(hierarchyId);
        // The first ancestor in list order that has a content type wins, and its address goes with
        // it.
        for (Ancestor anc : ancs) {
            if (anc.getContentType() != null) {
                contentType = anc.getContentType();
                contentAddress = anc.getContentAddress();
                break;
            }
        }
        return new String[] { contentType, contentAddress };
    }

    /**
     * gets best fit content for generating "path" for the wrapped element in any hierarchy
     * @return array of: first is content type, second is content address or two nulls if no content found 
     * @throws YaddaException 
     */
    public String[] getBestFitContent() throws YaddaException {
        String contentType = null, contentAddress = null;
        // The break leaves only the inner loop, so a later hierarchy with content replaces the
        // pair from an earlier one. HashMap order decides which is last.
        for (List<Ancestor> ancs : this.getRelations().values()) {
            for (Ancestor anc : ancs) {
                if (anc.getContentType() != null) {
                    contentType = anc.getContentType();
                    contentAddress = anc.getContentAddress();
                    break;
                }
            }
        }
        return new String[] { contentType, contentAddress };
    }

    /**
     * checks if the metawpis is up to date
     * @return true if the metawpis is up to date
     */
    public boolean hasFreshMeta() throws YaddaException {
        return hasFreshMeta(null, null);
    }

    /**
     * checks if the metawpis is up to date If additionally cutoff timestamp is
     * given, and existing metadata cannot be genereated fully using sources
     * younger than that timestamp, the metadata is obsolete
     * 
     * @param cutoffTimestamp
     * @param currentRelatedObjectTimestamps 
     * @return true if the metawpis is up to date
     * @throws YaddaException 
     */
    public boolean hasFreshMeta(Date cutoffTimestamp, Map<String, Date> currentRelatedObjectTimestamps) throws YaddaException {
        // Freshness needs every one of these timestamps and the status; any missing value means
        // not fresh.
        if (this.elementTimestamp == null)
            return false;

        if (this.getExistingMetaStatus() == null) {// no existing meta!
            return false;
        }// check existing meta 1st level (sources)
        if (this.getExistingMetaStatus().sourceDataTimestamp == null) {// unknown source timestamp
            return false;
        }
        // Equal timestamps count as fresh; only a source strictly older than the element makes the
        // metadata stale.
        if (this.getExistingMetaStatus().sourceDataTimestamp.before(this.elementTimestamp)) {// newer timestamp
            return false;
        }// now check itself and relations

        if (existingMetaTimestamp == null) {// metadata exists but unknown timestamp
            return false;
        }

        // With no cutoff this step is skipped. Example: metadata stamped on day 5 with a cutoff on
        // day 6 is stale.
        if (cutoffTimestamp != null && existingMetaTimestamp.before(cutoffTimestamp)) {// is older than timestamp
            return false;
        }
        
        // Every given related object must appear among the ancestors with exactly the same
        // timestamp; an empty map adds no condition.
        if (currentRelatedObjectTimestamps != null) {
            if(getRelations()==null) {
                return false; 
            }
            for (Map.Entry<String, Date> entry: currentRelatedObjectTimestamps.entrySet()) {
                boolean entryFound =false;
                // An ext id found in several hierarchies is checked in each, and one mismatch is
                // enough to fail.
                for(List<Ancestor> ancestorsOfHierarchy: getRelations().values()) {
                    for(Ancestor ancestor: ancestorsOfHierarchy) {
                        if(ancestor.getExtid().equals(entry.getKey())) {
                            entryFound = true;
                            if (ancestor.getAncestorElementTimestamp() == null) {
                                log.warn("Relation to the object " + entry.getKey() + " has null timestamp");
                                return false; // old relation does not know the timestamp
                            }
                            
                            if (!ancestor.getAncestorElementTimestamp().equals(entry.getValue())) {
                                log.warn("Relation to the object " + entry.getKey() + " is outdated (stored=" + ancestor.getAncestorElementTimestamp() + " current" + entry.getValue() + ")");
                                return false; // old relation knows timestamp but it is outdated
                            }
                        }
                    }
                }
                if(!entryFound) {
                    log.warn("Relation to the object " + entry.getKey() + " not found");
                    return false; // no relation => generate again becouse we do not know what the problem is
                }
            }
        }

        return true;
    }


    /**
     * fetches parent entry for a given ancestor represented by an ancestor object
     * 
     * @param parentExtId
     *            ancestor object external identifier
     * @return parent entry for the given ancestor, or null
     */
    public Ancestor getParentEntry(String parentExtId) throws YaddaException {

        // Only direct parents (position 1) are compared; a list of one entry has no parent and is
        // skipped.
        for (List<Ancestor> ancestors : getRelations().values()) {
            if (ancestors.size() > 1) {
                Ancestor ancestor = ancestors.get(1);
                if (ancestor.extid.equals(parentExtId)) {
                    return ancestor;
                }
            }
        }
        return null;
    }


    /**
     * Scans whether the object has significant changes as compared to previous 
     * elaboration
     * @return true, if has significant changes 
     * 
     * Changes are of the following:
     * - a change of name
     * - a change of publishers names or adding/deleting a publisher
     * - a change in the origin of collections and ancestors - resulting in a change 
     *   of the element structure. 
     * @throws YaddaException 
     */
    public boolean hasSignificantChanges() throws YaddaException {
        // No stored status means the element was never processed, which always counts as a change.
        if (this.getExistingMetaStatus() == null) { // first time
            return true;
        }

        // Objects that are not Elements report a change only when they have no status.
        if (this.getElement() != null) {
            Element el = this.getElement();

            // Null names become "", matching how MetaStatus stores defaultName.
            String elementDescriptable = StringUtils.defaultString(this.getElement().getName());// JUST THE NAME

            if (!elementDescriptable.equals(this.getExistingMetaStatus().defaultName)) {// different
                                                                                        // name
                return true;
            }
            // The counts must match first, because the membership checks below ignore order and
            // repeated ids.
            if (el.getLevels().size() != this.getExistingMetaStatus().levelExtids.length) {// sizes
                                                                                            // differ
                                                                                            // -
                                                                                            // meaning
                                                                                            // parents
                                                                                            // have
                                                                                            // changed
                return true;
            }
            for (ElementLevel elevel : el.getLevels()) {
                if (!ArrayUtils.contains(this.getExistingMetaStatus().levelExtids, elevel.getLevelExtId()))
                    return true;// levels differ!!

                if (!ArrayUtils.contains(this.getExistingMetaStatus().ancestorExtIds, elevel.getParentExtId()))
                    return true;// parents differ - the crucial parameter - collection has been changed

            }

            //publishers - watch even if no ancestors present yet
            Map<String, IContributor> previousPublishers = this.getPublishersFromAncestorContributors();

            int actualPublishersCount = 0;
            if (log.isDebugEnabled()) {
                for (IContributor cont : previousPublishers.values()) {
                    log.debug("Found publisher in ancestors part: {}", cont);
                }
            }
            List<LocalizedString> currentNameVariants = this.getElement().getNames().getValues();
            
            for(String hierarchy: this.getAncestors().getHierarchies()) {
                Ancestor current = this.getAncestors().getCurrentInHierarchy(hierarchy); 
                // A fresh copy per hierarchy is needed because the removals below use it up.
                List<String> currentNames = toStringList(currentNameVariants);
                Collection<String> oldNames = getNameValues(current.getAdditionalNames());
                if (currentNames.size() != oldNames.size()) {
                    return true;
                }
                //check if contents are equal
                for (String oldName : oldNames) {
                    // The names are compared as a multiset. Example: current [A, A] and stored [A,
                    // B] have equal sizes, but removing B fails, so this is a change.
                    if (!currentNames.remove(oldName)) {
                        return true;
                    }
                }
                
            }
            
            // Each current publisher must match a stored one by ext id with the same text; removed
            // publishers are caught by the count check after the loop.
            for (Contributor actualContributor : el.getContributors()) {
                if ("publisher".equals(actualContributor.getRole())) {
                    actualPublishersCount++;
                    IContributor previousContributor = previousPublishers.get(actualContributor.getExtId());
                    if (previousContributor == null) {
                        log.debug("New publisher found in contributors with id: {}", actualContributor.getExtId());
                        return true;
                    } else {
                        // id is the same but name has changed
                        String previousText = previousContributor.getText();
                        String actualText = actualContributor.getText();
                        if (!StringUtils.equals(previousText, actualText)) {
                            log.debug("Publishers name has changed: {} -> {}", previousText, actualText);
                            return true;
                        }
                    }
                }
            }

            // Example: stored {p1, p2}, current only p1. The loop passes, but 1 != 2 reports a
            // change.
            if (previousPublishers.size() != actualPublishersCount) {
                //change in the number of publishers 
                log.debug("Publishers added or deleted. Publishers count: {} -> {}", previousPublishers.size(), actualPublishersCount);
                return true;
            }

        }

        return false;
    }
    
    private Collection<String> getNameValues (List<YName> additionalNames) {
        List<String> names = new ArrayList<String>();
        for(YName yName: additionalNames) {
            names.add(yName.getText());
        }
        return names;
    }
    
    private List<String> toStringList(List<LocalizedString> values) {
        List<String> result = new ArrayList<String>();
        for(LocalizedString value: values){
            result.add(value.getText());
        }
        return result;
    }
    

    /**
     * Keyed by ext id, so the same publisher found in several hierarchies counts once, and the
     * last one read wins.
     */
    private Map<String, IContributor> getPublishersFromAncestorContributors() {
        //put contributors from ancestors in respect to their role
        Map<String, IContributor> publisherContributors = new HashMap<String, IContributor>();
        
        for(List<Ancestor> ancestors: this.getRelations().values()){
            
            // get contributors from the first entry of the hierarchy
            if (ancestors.size() > 0) {
                // Only position 0, the element's own entry, supplies publishers.
                Ancestor currentAsAncestor = ancestors.get(0);            
                List<IContributor> contributors = currentAsAncestor.getContributors();
                for (IContributor cont: contributors) {
                    if ("publisher".equals(cont.getRole())) {
                        publisherContributors.put(cont.getExtId(), cont);                    
                    }
                }
            }
        }
        return publisherContributors;
    }

    public Element getElement() throws YaddaException {
        resolveElement();
        // Null for objects that resolved to something other than an Element.
        return (element instanceof Element) ? (Element)element : null ;
    }

    public Map<String, List<Ancestor>> getRelations() {
        resolveAncestors();
        return relations;
    }

    public Ancestors getAncestors() {
        resolveAncestors();        
        return ancestors;
    }
    
    public List<Ancestor> getRelations(String hierarchyId) {
        Map<String, List<Ancestor>> rs = getRelations();
        // Unknown hierarchies give an immutable empty list instead of null.
        return rs.containsKey(hierarchyId)?rs.get(hierarchyId):Collections.<Ancestor>emptyList();
    }
    
    /**
     * This writes into the live relations map. An ancestors object that was already built is not
     * rebuilt from it.
     */
    public void setRelations(String hierarchyId, List<Ancestor> relations) {
        getRelations().put(hierarchyId, relations);
    }

    public Set<String> getLicenses() {
        return licenses;
    }

    public Set<String> getCollections() {
        return collections;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getExtId() {
        return id.getId();
    }

    /**
     * @return Yadda id: collection and object extid
     */
    public YaddaObjectID getId() {
        return id;
    }

    /**
     * @return the security
     */
    public SecurityEntry getSecurity() throws YaddaException {
        resolveSecurityEntry();
        return security;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Set<ElementTreeNode> getChildren() throws YaddaException {
        resolveChildren();
        return children;
    }

    public boolean hasChildren() throws YaddaException {
        // Resolves children, so it may deserialize the children part.
        return !(this.getChildren().isEmpty());
    }

    /**
     * @return the resolved object, whether or not it is a desklight element.
     * @throws YaddaException 
     */
    public Identified getNonElement() throws YaddaException {
        resolveElement();
        return element;
    }

    public Date getElementTimestamp() {
        return elementTimestamp;
    }

    public void setElementTimestamp(Date elementTimestamp) {
        this.elementTimestamp = elementTimestamp;
    }

    public MetaStatus getExistingMetaStatus() throws YaddaException {
        resolveStatus();
        return existingMetaStatus;
    }

    public Set<String> getContentLicenses() {
        return contentLicenses;
    }

    public void setContentLicenses(Set<String> contentLicenses) {
        this.contentLicenses = contentLicenses;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getExistingMetaTimestamp() {
        return existingMetaTimestamp;
    }

    public void setExistingMetaTimestamp(Date existingMetaTimestamp) {
        this.existingMetaTimestamp = existingMetaTimestamp;
    }

    public Date getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setCreationTimestamp(Date creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public String getEditedBy() {
        return editedBy;
    }

    public void setEditedBy(String editedBy) {
        this.editedBy = editedBy;
    }

    public String getReturnedTo() {
        return returnedTo;
    }

    public void setReturnedTo(String returnedTo) {
        this.returnedTo = returnedTo;
    }

}
