/*
 * Builds display records for search hits, similarity hits or bare IDs by creating one ElementInfo
 * per ID and filling the requested fields from catalog parts that are fetched in batches.
 * extractInfos always adds CONTRIBUTORS to the requested fields and hands the new infos to
 * updateInfos. updateInfos works on clones and runs, by field, the bwmeta pass first, then the
 * ancestor pass, then the ISSN pass (which reads the ancestor paths), then the tag pass. Search
 * hits then get a content-availability flag and HIGHLIGHT markers rewritten to span tags, with
 * abstracts cut to a configured length. A lazily built DataSourcesFactory serves the ISSN lookup
 * and is rebuilt after the configuration service changes.
 */
package pl.edu.sybeto.yadda.client.hierarchy;

import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.ANCESTORS;
import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.CONTRIBUTORS;
import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.ISSN;
import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.KEYWORDS;
import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.POSITION;
import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.PUBLICATION_DATE;
import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.PUBLICATION_PLACE;
import static pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData.TAGS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

import pl.edu.sybeto.yadda.catalog.DataSourcesFactory;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.client.browser.views.contributor.ContributorView;
import pl.edu.sybeto.yadda.client.contributor.ContributorUtil;
import pl.edu.sybeto.yadda.client.hierarchy.ElementInfoConstants.ContentAvailability;
import pl.edu.sybeto.yadda.client.io.AncestorsSerializer;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.client.utils.ClientServiceUtils;
import pl.edu.sybeto.yadda.common.utils.PositionMatcher;
import pl.edu.sybeto.model.bwmeta.desklight.AttributedDate;
import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.ElementLevel;
import pl.edu.sybeto.model.bwmeta.desklight.Identified;
import pl.edu.sybeto.model.bwmeta.desklight.Identifier;
import pl.edu.sybeto.model.bwmeta.desklight.LocalizedStringSet;
import pl.edu.sybeto.yadda.desklight.serialization.BwmetaSerializer105;
import pl.edu.sybeto.yadda.repo.id.YaddaIdConstants;
import pl.edu.sybeto.yadda.service.search.query.SearchCriterion;
import pl.edu.sybeto.yadda.service.search.query.SearchQuery;
import pl.edu.sybeto.yadda.service.search.query.criteria.FieldCriterion;
import pl.edu.sybeto.yadda.service.search.searching.ResultField;
import pl.edu.sybeto.yadda.service.search.searching.SearchResult;
import pl.edu.sybeto.yadda.service2.CatalogObject;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;
import pl.edu.sybeto.yadda.service2.browse.facade.Fetcher;
import pl.edu.sybeto.yadda.service2.browse.facade.IBrowserFacade;
import pl.edu.sybeto.yadda.service2.browse.facade.Relation;
import pl.edu.sybeto.yadda.service2.browse.query.Condition;
import pl.edu.sybeto.yadda.service2.browse.query.Query;
import pl.edu.sybeto.yadda.service2.browse.query.Selection;
import pl.edu.sybeto.yadda.service2.catalog.CatalogException;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.similarity.SimilarityResult;
import pl.edu.sybeto.yadda.services.configuration.ConfigurationService;

/**
 * Services-based implementation of InfoService interface.
 * 
 *
 */
public class ServicesInfoService implements InfoService {

    private static final Logger log = LoggerFactory.getLogger(ServicesInfoService.class);
    
    /**
     * Used only to look up a contributor row by md5 when a query names a contributorId.
     */
    IBrowserFacade browser;
    
    /**
     * Source of the BWMETA1 and ELEMENT_ANCESTORS_V3 parts, listed for many IDs in one call; also
     * handed to the DataSourcesFactory.
     */
    ICatalogFacade<String> catalogFacade;
    
    /**
     * Turns BWMETA1 part data into model objects in updateFromBwmeta.
     */
    private final BwmetaSerializer105 bwmetaSerializer = new BwmetaSerializer105();
    
    /**
     * Turns ELEMENT_ANCESTORS_V3 part data into an Ancestors object in updateAncestors.
     */
    private final AncestorsSerializer ancestorsSerializer = new AncestorsSerializer();
    
    private ConfigurationService configurationService;
    
    /**
     * Null until the first ISSN lookup, and set back to null by setConfigurationService so that
     * the next lookup rebuilds it with the new configuration.
     */
    private DataSourcesFactory factory = null;
    
    /**
     * Creates and initialises the factory on first use, wiring in the catalog facade and the
     * configuration service held at that moment. Later calls reuse it until
     * setConfigurationService clears it.
     */
    private DataSourcesFactory getDataSourcesFactory() {
        if (factory == null) {
            factory = new DataSourcesFactory();
            factory.setCatalogFacade(catalogFacade);
            factory.setConfigurationService(configurationService);
            factory.init();
        }
        return factory;
    }

    private ContributorUtil contributorUtil;
    
    /**
     * Constructor.
     */
    public ServicesInfoService(IBrowserFacade browser, ICatalogFacade<String> catalogFacade) {
        // Only the two facades come in here; the configuration service and the contributor util
        // arrive through setters.
        this.browser = browser;
        this.catalogFacade = catalogFacade;
    }
    
    /**
     * Delegates with no query, so no contributor is highlighted from query criteria.
     */
    @Override
    public List<ObjectInfo> extractSearchResults(List<SearchResult> srpage, ElementInfoFieldData[] fields) throws ServiceException {
        return extractSearchResults(srpage, fields, null);
    }

    /**
     * Extracts an element info list object from a list of search output. 
     * 
     * @param srpage element search results
     * @return element info list for the search results
     */
    public List<ObjectInfo> extractSearchResults(List<SearchResult> srpage, ElementInfoFieldData[] fields, SearchQuery searchQuery) throws ServiceException {
        // IDs are collected in page order, so result i below belongs to search hit i.
        List<String> idlist = new ArrayList<String>();
        for (SearchResult sr: srpage) {
            idlist.add(sr.getDocId());
        }
        // extractInfos makes exactly one info per ID, in order, so res and srpage have the same
        // size and indexes line up.
        List<ObjectInfo> res = extractInfos(idlist, fields, null);
        for(int i = 0; i < res.size(); i++) {
            SearchResult sr = srpage.get(i);
            // The raw hit stays reachable under the "SEARCH" key for later use.
            res.get(i).getExtraData().put("SEARCH", sr);
            // Sets CONTENT_AVAILABILITY and rewrites name, journal name, contributors and
            // abstracts with highlighted text from the hit's fields.
            deriveFromExtraData(res.get(i), sr);
            if (null != searchQuery) {
                // Runs after the field highlighting, so a contributor searched by ID is wrapped on
                // top of any highlighting the hit already produced.
                deriveFromQuery(res.get(i), searchQuery);
            }
        }
        return res;
    }
    
    /**
     * Works like extractSearchResults but keeps each similarity hit under "SIMILARITY". It gets no
     * highlighting; the abstracts are only cut to the configured length.
     */
    public List<ObjectInfo> extractSimilarityResults(List<SimilarityResult> srpage, ElementInfoFieldData[] fields) throws ServiceException {
        List<String> idlist = new ArrayList<String>();
        for (SimilarityResult sr: srpage) {
            idlist.add(sr.getId());
        }
        List<ObjectInfo> res = extractInfos(idlist, fields, null);
        for(int i = 0; i < res.size(); i++) {
            res.get(i).getExtraData().put("SIMILARITY", srpage.get(i));
            // Without a highlight pass, this is the only place where similarity abstracts are cut
            // and their markers turned into spans.
            trimAbstracts(res.get(i));
        }
        return res;
    }

    /**
     * Fills the requested fields on clones of the given infos and returns the clones in input
     * order. Element infos and other infos are handled separately, because only elements have
     * bwmeta, ancestors and ISSNs.
     */
    @Override
    public List<ObjectInfo> updateInfos(List<? extends ObjectInfo> ifos, ElementInfoFieldData[] fields) throws ServiceException {
    	List<ObjectInfo> res = new ArrayList<ObjectInfo>();
    	List<ElementInfo> eis = new ArrayList<ElementInfo>();
    	List<ObjectInfo> neis = new ArrayList<ObjectInfo>();
    	for(ObjectInfo ei: ifos) {
    	    // Each pass below writes only into these clones, never into the list that was passed
    	    // in.
    	    ObjectInfo oic = ei.clone();
    	    res.add(oic);
    	    if (oic instanceof ElementInfo) {
    	        eis.add((ElementInfo)oic);
    	    } else {
    	        neis.add(oic);
    	    }
    	}
    	
    	List<ElementInfoFieldData> fd = Arrays.asList(fields);
    	// Contributors, date, position, place and keywords all come from one BWMETA1 parse. That
    	// pass also fills tags, name, hierarchy, level and abstracts.
    	if ((fd.contains(CONTRIBUTORS) || fd.contains(PUBLICATION_DATE) || fd.contains(POSITION)
    	        || fd.contains(PUBLICATION_PLACE) || fd.contains(KEYWORDS)
    	        ) && !eis.isEmpty()) {
    	    updateFromBwmeta(eis, null);
    	}
    	// The ISSN pass walks ancestor paths, so ancestors are loaded whenever ISSN is asked for.
    	// Running after the bwmeta pass lets both use the hierarchy and level it set.
    	if ((fd.contains(ANCESTORS) || fd.contains(ISSN)) && !eis.isEmpty()) {
    	    updateAncestors(eis);
    	    if (fd.contains(ISSN)) {
    	        updateISSNs(eis);
    	    }
        }
        // Non-element infos can only receive tags (with state and collections).
        if (fd.contains(TAGS) && !neis.isEmpty()) {
            updateTags(neis);
        }
    	// The ancestor and bwmeta passes already set tags, so a separate tag fetch for elements
    	// happens only when neither ran. Calls through extractInfos always include CONTRIBUTORS,
    	// so there this branch never fires.
    	if (fd.contains(TAGS) && !fd.contains(ANCESTORS) && !fd.contains(CONTRIBUTORS) && !eis.isEmpty()) {
    	    updateTags(eis);
    	}
    	return res;
    }

    /**
     * Extracts an element info list object from a list of element IDs.
     * 
     * @param ids element ids
     * @return element info list
     */
    public List<ObjectInfo> extractInfos(List<String> ids, ElementInfoFieldData[] fields, String hierarchy)
        throws ServiceException
    {
        // Duplicate IDs give duplicate infos; every info starts with the same hierarchy, which may
        // be null.
        List<ElementInfo> rlist = new ArrayList<ElementInfo>();
        for (String id: ids) {
            ElementInfo ei = new ElementInfo();
            ei.setExtId(id);
            ei.setHierarchyId(hierarchy);
            rlist.add(ei);
        }
        // A copy is needed because Arrays.asList returns a fixed-size list and CONTRIBUTORS may be
        // added.
        List<ElementInfoFieldData> fds = new ArrayList<ElementInfoFieldData>(Arrays.asList(fields));
        if (!fds.contains(CONTRIBUTORS)) {
            // impose this dependency! XXX
            fds.add(CONTRIBUTORS);
        }
        
        // The fresh infos are cloned again inside updateInfos; only the returned list carries the
        // filled fields.
        return updateInfos(rlist, fds.toArray(new ElementInfoFieldData[0])); 
    }

    /**
     * Loads the ancestor path of each info in its hierarchy, defaulting the hierarchy when none is
     * set. Tags and state are filled as a side effect when still missing.
     */
    private void updateAncestors(List<ElementInfo> ifos) throws ServiceException {
        try {
            // Only infos with no ancestor path yet are requested. The bwmeta pass sets an empty
            // path for elements it could not find, so those are not fetched again.
            List<YaddaObjectID> yids = new ArrayList<YaddaObjectID>();
            for(ElementInfo ifo: ifos) {
            	if (ifo.getAncestorPath() == null)
            		yids.add(new YaddaObjectID(ifo.getExtId()));
            }
            List<CatalogObject<String>> anclist = 
                catalogFacade.listParts(yids, "ELEMENT_ANCESTORS_V3", null);
            // Keyed by element ID; if the catalog returned one ID twice, the later object wins.
            Map<String, CatalogObject<String>> comap = new HashMap<String, CatalogObject<String>>();
            for (CatalogObject<String> co: anclist) {
                comap.put(co.getId().getId() , co);
            }
            // Loops over every info, including those that were not requested; those find no
            // catalog object and keep their path.
            for(ElementInfo ei: ifos) {
                CatalogObject<String> co = comap.get(ei.getExtId());
                if (co == null) {
                	log.debug( "No ancestors found for element with ID=" + ei.getExtId() );
                    // Infos that already had an ancestor path were not fetched and keep it.
                    if (ei.getAncestorPath() == null) {
                        ei.setAncestorPath(Collections.EMPTY_LIST);
                    }
                    
                    // Missing tags become an empty array so later code can read them. State is
                    // derived only if nothing set it before.
                    if (ei.getTags() == null) {
                        ei.setTags(new String[0]);
                        if (ei.getState() == null) {
                            ei.updateStateFromTags();
                        }
                    }

                    continue;
                }
                // Tags from the catalog object are copied only when the bwmeta pass left them
                // null.
                if (ei.getTags() == null) {
                    ei.setTags(co.getTags().clone());
                    ei.updateStateFromTags();
                }
                String ast = co.getPart("ELEMENT_ANCESTORS_V3").getData();
                Ancestors as = ancestorsSerializer.toObject(ei.getExtId(), ast);
                String h = ei.getHierarchyId();
                // The first entry of DEFAULT_HIERARCHY_PRECEDENCE is used when no hierarchy is
                // known. It is written back, so the ISSN pass and the highlighting read the same
                // hierarchy that chose the path.
                if (h == null) { 
                	h = ClientServiceUtils.DEFAULT_HIERARCHY_PRECEDENCE[0];
                }
                ei.setHierarchyId(h);
                List<Ancestor> aop = as.getAncestorsOfHierarchy(h);
                // An element outside the chosen hierarchy gets an empty path rather than null, so
                // later loops over the path do not fail.
                if (aop == null) {
                	log.debug( "No ancestors in hierarchy '" + h + "' for element id=" + ei.getExtId() );
                	ei.setAncestorPath(Collections.EMPTY_LIST);
                    continue;
                }
                List<InfoEntry> ielist = new ArrayList<InfoEntry>();
                for(Ancestor ancestor: aop) {
                	// The element's own entry is left out, so the path holds only its real
                	// ancestors.
                	if (ei.getExtId().equals(ancestor.getExtid()))
                		continue;
                    ielist.add(new InfoEntry(ancestor.getExtid(), ancestor.getDefaultNameText(), ancestor.getLevelExtid()));
                }
                ei.setAncestorPath(ielist);
            }
        } catch (CatalogException ex) {
            // Catalog failures surface as ServiceException, with the catalog exception as the
            // cause.
            throw new ServiceException("Failed to fetch ancestor list", ex);
        }
    }

    /**
     * Gives each element in the journal hierarchy the ISSN of its journal. The journal is the
     * element itself at journal level, or else a journal-level entry on its ancestor path. All
     * journals are then loaded in one call.
     */
    private void updateISSNs(List<ElementInfo> ifos) throws ServiceException {

        try {
            List<String> jids = new ArrayList<String>();
            Map<String,String> jidmap = new HashMap<String, String>();
            for(ElementInfo ei: ifos) {
                // Infos in any other hierarchy are neither mapped nor touched, so their ISSN stays
                // as it was.
                if ("bwmeta1.hierarchy-class.hierarchy_Journal".equals(ei.getHierarchyId())) {
                    if (YaddaIdConstants.ID_LEVEL_JOURNAL_JOURNAL.equals(ei.getLevelId())) {
                        String jid = ei.getExtId();
                        jidmap.put(ei.getExtId(), jid);
                        // The first time a journal ID is seen, the element is its own journal and
                        // the ancestor walk is skipped. A repeated ID falls through to the walk.
                        if (!jids.contains(jid)) { 
                            jids.add(jid);
                            continue;
                        }
                    }
                    // Needs a non-null ancestor path; updateInfos always runs updateAncestors
                    // before this pass.
                    for(InfoEntry ie: ei.getAncestorPath()) {
                        if (YaddaIdConstants.ID_LEVEL_JOURNAL_JOURNAL.equals(ie.level)) {
                            String jid = ie.getExtId();
                            jidmap.put(ei.getExtId(), jid);
                            // The walk stops at the first journal-level ancestor not yet
                            // collected. For an ancestor already collected, it records the mapping
                            // and keeps scanning.
                            if (!jids.contains(jid)) { 
                                jids.add(jid);
                                break;
                            }
                        }
                    }
                }
            }
            // One batch fetch for all collected journal IDs through the lazily built factory.
            Collection<Element> jElems = getDataSourcesFactory().getDlCatalogDataSource().getElements(jids);
            Map<String,String> j_issn = new HashMap<String,String>();
            for (Element element : jElems) {
                // Identifiers are scanned in order and the first one of class ISSN or ISSNLinking
                // wins. A journal with neither gets no entry.
                for (Identifier identifier : element.getIdentifiers()) {
                    if ("bwmeta1.id-class.ISSN".equals(identifier.getIdentifierClassExtId()) ||
                            "bwmeta1.id-class.ISSNLinking".equals(identifier.getIdentifierClassExtId())) {
                        j_issn.put(element.getExtId(), identifier.getValue());
                        break;
                    }
                }
            }
            // Only mapped infos are set. A mapped journal with no ISSN identifier gets null.
            for(ElementInfo ei: ifos) {
                // if ifos are too long, replace this idiom with binding contraption. XXX
                if (jidmap.containsKey(ei.getExtId())) { 
                    ei.setIssn(j_issn.get(jidmap.get(ei.getExtId())));
                }
            }
            
        } catch (ModelDataSourceException ex) {
            // A data-source failure surfaces as ServiceException.
            throw new ServiceException(ex);
        }
        
        
    }

    /**
     * Tags come from the catalog object of the BWMETA1 part listing. Only infos whose tags are
     * null are requested; every info then gets state and collections if they are missing.
     */
    private void updateTags(List<? extends ObjectInfo> ifos) throws ServiceException {
        try {
            List<YaddaObjectID> yids = new ArrayList<YaddaObjectID>();
            for(ObjectInfo ifo: ifos) {
                // Infos that already have tags are not fetched and keep their tags.
                if (ifo.getTags() == null) { 
                    yids.add(new YaddaObjectID(ifo.getExtId()));
                }
            }
            List<CatalogObject<String>> bwmetaList =
                catalogFacade.listParts(yids, "BWMETA1", null);
            Map<String, CatalogObject<String>> comap = new HashMap<String, CatalogObject<String>>();
            for (CatalogObject<String> co: bwmetaList) {
                comap.put(co.getId().getId(), co);
            }
            for(ObjectInfo ei: ifos) {
                CatalogObject<String> co = comap.get(ei.getExtId());
                // An info that was not fetched or was not found keeps its tags, or gets an empty
                // array if it had none.
                if (co == null) {
                    // Infos that already had tags were not fetched and keep them.
                    if (ei.getTags() == null) {
                        ei.setTags(new String[0]);
                    }
                } else {
                    // A fetched info takes a copy of the catalog tag array, so later changes to
                    // the info's tags do not reach the catalog object.
                    ei.setTags(co.getTags().clone());
                }
                // State and collections are derived only when still null, so values set earlier
                // survive.
                if (ei.getState() == null) {
                    ei.updateStateFromTags();
                }
                if (ei.getCollections() == null) {
                    ei.updateCollections();
                }
            }
        } catch (CatalogException ex) {
            throw new ServiceException("Failed to fetch ancestor list", ex);
        }
    }
    
    /**
     * Parses each element's BWMETA1 part and fills name, keywords, hierarchy and level,
     * contributors, publication date and place, position and abstracts. hid is a preferred
     * hierarchy; updateInfos passes null.
     */
    private void updateFromBwmeta(List<ElementInfo> ifos, String hid) throws ServiceException {
        try {
            List<YaddaObjectID> yids = new ArrayList<YaddaObjectID>();
            for(ElementInfo ifo: ifos) {
                // An info is fetched when any of contributors, tags or keywords is missing.
                if (ifo.getContributors() == null || ifo.getTags() == null || ifo.getKeywords() == null)
                    yids.add(new YaddaObjectID(ifo.getExtId()));
            }
            List<CatalogObject<String>> bwmetaList =
                catalogFacade.listParts(yids, "BWMETA1", null);
            Map<String, CatalogObject<String>> comap = new HashMap<String, CatalogObject<String>>();
            for (CatalogObject<String> co: bwmetaList) {
                comap.put(co.getId().getId(), co);
            }
            for(ElementInfo ei: ifos) {
                CatalogObject<String> co = comap.get(ei.getExtId());
                // Infos that were not fetched (nothing missing) are left as they are.
                if (null == co && ei.getContributors() != null && ei.getTags() != null && ei.getKeywords() != null) {
                    continue;
                }
                // Not in the catalog: the info is marked not present and given empty contributors
                // and an empty ancestor path. That empty path also keeps the ancestor pass from
                // requesting it.
                if (null == co) {
                    log.debug("No bwmeta found for element with ID=" + ei.getExtId() );
                    ei.setAncestorPath(Collections.EMPTY_LIST);
                    ei.setContributors(Collections.EMPTY_LIST);
                    ei.setNotPresent(true);
                    if (ei.getTags() == null) {
                        ei.setTags(new String[0]);
                    }
                    if (ei.getState() == null) {
                        ei.updateStateFromTags();
                    }
                    if (ei.getCollections() == null) {
                        ei.updateCollections();
                    }
                    continue;
                }
                // ArrayUtils.isEmpty is true for both null and zero-length arrays, so an empty tag
                // array is also replaced. State and collections are then always recomputed from
                // the new tags.
                if (ArrayUtils.isEmpty(ei.getTags())) {
                    ei.setTags(co.getTags().clone());
                    ei.updateStateFromTags();
                    ei.updateCollections();
                }
                String bwmeta = co.getPart("BWMETA1").getData();
                // The serializer may return a list of parsed objects; only the first one is used.
                Object object = bwmetaSerializer.toObject(ei.getExtId(), bwmeta);
                if (object instanceof List) {
                    object = ((List)object).get(0);
                }
                Identified identified = (Identified)object;
                ei.setName(identified.getName());
                // For non-Element objects only the name is set; every other field keeps its value.
                if (identified instanceof Element) {
                    Element element = (Element)identified;
                    if (ei.getKeywords() == null || ei.getKeywords().isEmpty()) {
                        ei.setKeywords(element.getKeywords());
                    }
                    if (ei.getHierarchyId() == null) {
                        // A given hid is used only if the element has a level in it; otherwise the
                        // element's preferred hierarchy is chosen. With hid null, the preferred
                        // hierarchy is always used.
                        String ehid = hid;
                        if (ehid == null || element.getLevelId(ehid) == null) {
                            ehid = ClientServiceUtils.getPreferredHierarchyId(element);
                        }
                        ei.setHierarchyId(ehid);
                        ei.setLevelId(element.getLevelId(ehid));
                    } else if (ei.getLevelId() == null) {
                        ei.setLevelId(element.getLevelId(ei.getHierarchyId()));
                    }
                    // For every fetched element, contributors are replaced by the bwmeta list,
                    // whatever they held before.
                    List<ContributorEntry> clist = new ArrayList<ContributorEntry>();
                    for(Contributor contributor: element.getContributors()) {
                        clist.add(new ContributorEntry(contributor, contributorUtil));
                    }
                    ei.setContributors(clist);
                    // The first date with the "published" attribute gives the publication date;
                    // without one it stays unchanged.
                    for (AttributedDate ad: element.getDates()) {
                        if ("published".equals(ad.getAttribute())) {
                            ei.setPublicationDate(ad.getFromDate());
                            break;
                        }
                    }
                    // A missing place becomes an empty string, so the field is always set for a
                    // parsed element.
                    String pp = element.getAttributeValue("publication.place");
                    if (pp == null) {
                        pp = "";
                    }
                    ei.setPublicationPlace(pp);
                    ElementLevel el = element.getElementLevel(ei.getHierarchyId());
                    if (el != null) {
                        ei.setPosition(el.getPosition());
                        // A range overrides the single position: from 12 to 15 gives "12-15".
                        if (el.getRangeFrom() != null) {
                            ei.setPosition(el.getRangeFrom() + "-" + el.getRangeTo());
                        }
                    }

                    // When the level gives no position, a page range is parsed from the
                    // bibliographical description. A match of [7,7] gives "7" and [3,9] gives
                    // "3-9". The springer sequence number is used only when there is no
                    // description at all.
                    if (StringUtils.isBlank(ei.getPosition())) {
                        String bibliographicalDescription = element.getAttributeValue("bibliographical.description");
                        if (StringUtils.isNotBlank(bibliographicalDescription)) {
                            int[] pos = PositionMatcher.match(bibliographicalDescription);
                            if (pos != null) {
                                if (pos[0] == pos[1]) {
                                    ei.setPosition(Integer.toString(pos[0]));
                                } else {
                                    ei.setPosition(pos[0] + "-" + pos[1]);
                                }
                            }
                        } else if (element.getAttributeValue("springer.sequence-number") != null) {
                            ei.setPosition(element.getAttributeValue("springer.sequence-number"));
                        }
                    }
                    
                    //TODO: n a razie wstawiane s¹ pe³ne abstrakty, dope³niæ obcinanie wed³ug warunków z ogólnego dealowania 
                    //      z abstraktami (funkcje filterData oraz cutText)
                    LocalizedStringSet descriptions = element.getDescriptions();
                    // Abstracts are stored in full for each language. Cutting happens later in the
                    // highlight pass or in trimAbstracts.
                    Map<String, String> descriptionsMap = new HashMap<String, String>();
                    for (String lang : descriptions.getLangs()) {
                        descriptionsMap.put(lang, descriptions.getText(lang));
                    }
                    ei.setAbstracts(descriptionsMap);
                    ei.setDefaultAbstract(element.getDescription());
                }
            }
        } catch (CatalogException ex) {
            // Any catalog failure in this pass surfaces as ServiceException.
            throw new ServiceException("Failed to fetch ancestor list", ex);
        }
    }
    
    /**
     * Runs the list path for a single ID and returns its only result.
     */
    public ObjectInfo extractInfo(String extId, ElementInfoFieldData[] fields, String hierarchy) throws ServiceException {
        List<ObjectInfo> ifos = extractInfos(Arrays.asList(new String[]{extId}), fields, hierarchy);
        return ifos.get(0);
    }


    /**
     * Converts a failed cast into ServiceException rather than letting ClassCastException escape.
     */
    @Override
    public ElementInfo extractElementInfo(String extId, ElementInfoFieldData[] fields, String hierarchy) throws ServiceException {
        ObjectInfo oi = extractInfo(extId, fields, hierarchy);
        try {
            return (ElementInfo)oi;
        } catch (ClassCastException cce) {
            throw new ServiceException("Invalid object type, not an object for id=" + extId, cce);
        }
    }

    /**
     * Extension point for search hits; the default sets availability and highlighting.
     */
    protected void deriveFromExtraData(ObjectInfo oi, SearchResult sr) {
        deriveAvailabilityAndHighlightInfoData(oi, sr);
    }

    /**
     * Availability is set before highlighting, and both read the same result fields.
     */
    protected void deriveAvailabilityAndHighlightInfoData(ObjectInfo oi, SearchResult sr) {
        deriveAvailabilityFromExtraData(oi, sr.getFields());
        highlightInfoData(oi, sr.getFields());
    }

    /**
     * Each field is highlighted on its own; a later field can overwrite what an earlier one wrote.
     */
    protected void highlightInfoData(ObjectInfo oi,List<ResultField> resultFields) {
        for (ResultField resultField : resultFields) {
            highlightInfoData(resultField, oi);
        }
    }

    /**
     * Stored under "CONTENT_AVAILABILITY" in the info's extra data.
     */
    protected void deriveAvailabilityFromExtraData(ObjectInfo oi,List<ResultField> resultFields) {
        ContentAvailability availability = extractContentAvailability(resultFields);
        oi.getExtraData().put("CONTENT_AVAILABILITY", availability);
    }

    /**
     * Reads three boolean flags and ignores fields with zero or several values; a missing flag
     * counts as false. Boolean.valueOf is true only for "true", in any case. Remote content gives
     * AVAILABLE_LOCAL when local content is also present, else AVAILABLE_REMOTE. Without remote
     * content, local content gives AVAILABLE_LOCAL with a license flag and AVAILABLE_BUT_FORBIDDEN
     * without one. No content at all gives NOT_AVAILABLE. Example: contentAvailable=true,
     * remote=false, license=false gives AVAILABLE_BUT_FORBIDDEN.
     */
    protected ContentAvailability extractContentAvailability(List<ResultField> resultFields) {
        boolean hasContent = false;
        boolean hasRemote = false;
        boolean hasLicense = false;
        for (ResultField field : resultFields) {
            if (field.getValues().length == 1) {
                if ("contentAvailable".equals(field.getName())) {
                    hasContent = Boolean.valueOf(field.getValues()[0]);
                } else if ("remoteContentAvailable".equals(field.getName())) {
                    hasRemote = Boolean.valueOf(field.getValues()[0]);
                } else if ("contentLicenseFlag".equals(field.getName())) {
                    hasLicense = Boolean.valueOf(field.getValues()[0]);
                }
            }
        }

        if (hasRemote) {
            if (hasContent) {
                return ContentAvailability.AVAILABLE_LOCAL;
            } else {
                return ContentAvailability.AVAILABLE_REMOTE;
            }
        } else {
            if (hasContent) {
                if (hasLicense) {
                    return ContentAvailability.AVAILABLE_LOCAL;
                } else {
                    return ContentAvailability.AVAILABLE_BUT_FORBIDDEN;
                }
            } else {
                return ContentAvailability.NOT_AVAILABLE;
            }
        }
    }

    /**
     * Empty body: a similarity hit adds no derived data here.
     */
    protected void deriveFromExtraData(ObjectInfo oi, SimilarityResult sr) { }
    
    /**
	 * Highlights the contributor the query searched for.
	 * @param oi
	 * @param query
	 */
    private void deriveFromQuery(ObjectInfo oi, SearchQuery query) {
    	// Each FieldCriterion on "contributorId" triggers its own lookup and highlight; other
    	// criteria are ignored.
    	for (SearchCriterion criterion : query.getCriteria()) {
    		if (criterion instanceof FieldCriterion) {
    	    	String field = ((FieldCriterion)criterion).getField();
    	    	if(field.equals("contributorId")) {
    	    		highlightContributor(oi, ((FieldCriterion)criterion).getValue());
    	    	}
    	    }
    	}
    }
    
    private void highlightContributor(ObjectInfo oi, String contributorId) {
    	try {
    		// Queries the "ready" contributor view. One row is enough because the lookup is by
    		// md5.
    		Relation rel = browser.relation("repContributorView", new String[] {"ready"});
            rel.setPageSize(1);
            Selection query = Query.fields(new String[] { ContributorView.FIELD_CONTRIBUTOR_MD5,
    				ContributorView.FIELD_CONTRIBUTOR_TITLE,
    				ContributorView.FIELD_CONTRIBUTOR_FIRST_NAME,
    				ContributorView.FIELD_CONTRIBUTOR_LAST_NAME});

            Fetcher f = rel.select(query.where(Condition.eq(ContributorView.FIELD_CONTRIBUTOR_MD5, contributorId)));
            Serializable[] contr = null;
            if (f.getPage().getData().length > 0) {
            	contr = f.getPage().getData()[0];
            	// Index 1 is the title, following the field order of the selection above.
            	String contributorName = (String) contr[1];
            	
            	List<ContributorEntry> newContributors = new ArrayList<ContributorEntry>();
            	for(ContributorEntry entry: ((ElementInfo)oi).getContributors()) {
            		String text = entry.getText();
            		// Only an entry whose text equals the looked-up name exactly gets wrapped in
            		// HIGHLIGHT markers.
            		if (text.equals(contributorName) && !(text.startsWith("<HIGHLIGHT>")) 
            				&& !(text.endsWith("</HIGHLIGHT"))) {   
            			 text = "<HIGHLIGHT>" + text + "</HIGHLIGHT>";
            		}
            		// Every entry is rebuilt through filterData with -1: nothing is cut and
            		// markers become span tags. The other contributor fields are copied across.
            		ContributorEntry newEntry = new ContributorEntry(filterData(text,-1), entry.getFirstName(), entry.getLastName(), entry.getExtId(), entry.getRole(), entry.getMd5());  
                    newContributors.add(newEntry);
            	} 
            	((ElementInfo)oi).setContributors(newContributors);
            }
    	} catch (Exception e) {
    		// Any failure, including a non-element info, is logged. Contributors are set only at
    		// the end, so they stay as they were.
    		log.error("Exception caught", e);
    	}
    }
    
    /**
     * Applies highlighted values from the search engine to the matching parts of an element info.
     * Fields with no highlighted values change nothing.
     */
    private void highlightInfoData(ResultField resultField, ObjectInfo objectInfo){
        if (resultField.getHighlightedValues().length > 0) {
            if (resultField.getName().equals("defName")) {
                // wystapi³ highlight
                ((ElementInfo) objectInfo).setName(filterData(resultField.getHighlightedValues()[0],-1));
            }
            if (resultField.getName().equals("journalName")) {
                // Every journal-level ancestor gets the first highlighted journal name.
                for (InfoEntry infoEntry : ((ElementInfo) objectInfo).getAncestorPath()) {
                    // TODO brac bardziej ogólny check: czy jest to hierarchia journal portal
                    if (infoEntry.getLevel().equals("bwmeta1.level.hierarchy_Journal_Journal")) {
                        // wystapi³ highlight
                        infoEntry.setName(filterData(resultField.getHighlightedValues()[0],-1));
                    }
                }
            }
            if (resultField.getName().equals("authorCoauthorName")) {
                List<ContributorEntry> contributorsProcessed = new ArrayList<ContributorEntry>();
                for (ContributorEntry contributorEntry : ((ElementInfo) objectInfo).getContributors()) {
                    String highlightedContributor = contributorEntry.getText();
                    // Contributors match values once runs of spaces are collapsed, so "a  b"
                    // matches "a b". If several values match, the last index wins; with no match
                    // the text is kept.
                    for (int i = 0; i < resultField.getValues().length; i++) {
                        if (removeMultipleSpaces(resultField.getValues()[i]).equals(removeMultipleSpaces(contributorEntry.getText())) ) {
                            highlightedContributor = resultField.getHighlightedValues()[i];
                        }
                    }
                    contributorsProcessed.add(new ContributorEntry(filterData(highlightedContributor,-1), contributorEntry
                            .getFirstName(), contributorEntry.getLastName(), contributorEntry.getExtId(),
                            contributorEntry.getRole(), contributorEntry.getMd5()));

                }
                ((ElementInfo) objectInfo).setContributors(contributorsProcessed);
            }
            if (resultField.getName().equals("defDescription")) {
                // The same cut length applies to every abstract and to the default abstract.
                int abstractLength = getAbstractLengthParameter();
                if (((ElementInfo) objectInfo).getAbstracts() != null) {
                    for (String lang : ((ElementInfo) objectInfo).getAbstracts().keySet()) {
                        boolean matched = false;
                        for (int i = 0; i < resultField.getValues().length; i++) {
                            if (resultField.getValues()[i].equals(((ElementInfo) objectInfo).getAbstracts().get(lang))) {

                                ((ElementInfo) objectInfo).getAbstracts().put(lang,
                                        filterData(resultField.getHighlightedValues()[i], abstractLength));
                                matched = true;
                            }

                        }
                        // An abstract with no matching value is still cut and has its markers
                        // replaced.
                        if (!matched) {
                            ((ElementInfo) objectInfo).getAbstracts().put(lang,
                                    filterData(((ElementInfo) objectInfo).getAbstracts().get(lang), abstractLength));
                        }

                    }
                    // The default abstract is replaced only when it equals a value, and only when
                    // the abstracts map is set.
                    for (int i = 0; i < resultField.getValues().length; i++) {
                        if (resultField.getValues()[i].equals(((ElementInfo) objectInfo).getDefaultAbstract())) {
                            ((ElementInfo) objectInfo).setDefaultAbstract(filterData(resultField.getHighlightedValues()[i], abstractLength));
                        }
                    }

                }

            }

        }
    }
    
    /**
     * Returns abstract length extracted from configuration service
     * 
     * @return abstract length or -1 if not set or invalid, which means no trimming should be performed
     */
    private int getAbstractLengthParameter() {
        // -1 means no cutting. It is kept when the service is missing, the parameter is blank, or
        // parsing fails; a parse failure is logged.
        int abstractLength = -1;
        if (configurationService != null) {
            try {
                String lengthParameter = configurationService.getParameter("search/abstractLength");
                if (StringUtils.isNotBlank(lengthParameter)) {
                    abstractLength = Integer.parseInt(lengthParameter);
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }

        return abstractLength;
    }
    
    /**
     * Trims objectInfo's description and abstracts to the configured length, inserting '[...]' if trimming was actually performed.
     * 
     * @param objectInfo info to trim
     */
    private void trimAbstracts(ObjectInfo objectInfo) {
        // Every language abstract and the default abstract are cut and their markers turned into
        // spans. The info must be an ElementInfo.
        int abstractLength = getAbstractLengthParameter();
        if (((ElementInfo) objectInfo).getAbstracts() != null) {
            for (String lang : ((ElementInfo) objectInfo).getAbstracts().keySet()) {
                ((ElementInfo) objectInfo).getAbstracts().put(lang,
                        filterData(((ElementInfo) objectInfo).getAbstracts().get(lang), abstractLength));
            }
        }
        if (((ElementInfo) objectInfo).getDefaultAbstract() != null) {
            ((ElementInfo) objectInfo).setDefaultAbstract(filterData(((ElementInfo) objectInfo).getDefaultAbstract(), abstractLength));
        }
    }
    
    /**
     * Cuts first and replaces markers after. Cutting counts the HIGHLIGHT markers as zero length,
     * while span tags would be counted as visible text. Only exactly -1 disables cutting.
     */
    private String filterData(String originalData, int maxLength) {
        String newData = originalData;
        if (maxLength != -1) {
            newData = cutText(newData, maxLength);
        }
        newData = StringUtils.replace(newData, "<HIGHLIGHT>", "<span class=\"highlight\">");
        newData = StringUtils.replace(newData, "</HIGHLIGHT>", "</span>");
        
        return newData;
    }
    
    /**
     * Remove multiple spaces from a string.
     * It is ensured each 2+ spaces sequence in input string is replaced with a single space.
     * 
     * @param source source string
     * @return string with multiple spaces removed
     */
    private String removeMultipleSpaces(String source){
    	// Only space characters are collapsed; tabs and newlines are left as they are.
    	return source.replaceAll(" {2,}", " ");
    }
    
    /**
     * Cuts a text to a given length and adds '[...]' if input is longer than length.
     * 
     * @param text input
     * @param length length of output
     * @return corresponding text
     */
    private String cutText(String text, int length) {
        // Copies up to length visible characters plus every marker met on the way, then closes an
        // open highlight and adds "[...]" when text was dropped.
        StringBuffer buffer = new StringBuffer();

        int offset = 0;
        boolean closedTag = true;
        // The length counts visible characters only: each HIGHLIGHT marker is copied whole without
        // using up the length. With "ab<HIGHLIGHT>cd</HIGHLIGHT>ef" and length 3, the output is
        // "ab<HIGHLIGHT>c</HIGHLIGHT>[...]".
        for (int i = 0; i < length; i++) {
            // Once the input runs out, the remaining iterations add nothing.
            if (i + offset < text.length()) {
                if (text.substring(i + offset).startsWith("<HIGHLIGHT>") || text.substring(i + offset).startsWith("</HIGHLIGHT>")) {
                    if (text.substring(i + offset).startsWith("<HIGHLIGHT>")) {
                        buffer.append("<HIGHLIGHT>");
                        // The offset moves past the whole marker and i steps back, so the
                        // marker takes none of the length.
                        offset += "<HIGHLIGHT>".length();
                        i--;
                        closedTag = false;
                    } else if (text.substring(i + offset).startsWith("</HIGHLIGHT>")) {
                        buffer.append("</HIGHLIGHT>");
                        offset += "</HIGHLIGHT>".length();
                        i--;
                        closedTag = true;
                    }
                } else {
                    buffer.append(text.charAt(i + offset));
                }

            }
        }

        // A cut inside a highlight would leave it open, so a closing marker is added.
        if (!closedTag) {
            buffer.append("</HIGHLIGHT>");
        }

        // The visible length is measured without markers. A text of exactly length visible
        // characters gets no "[...]".
        String tmp = text.replaceAll("<HIGHLIGHT>", StringUtils.EMPTY);
        tmp = tmp.replaceAll("</HIGHLIGHT>", StringUtils.EMPTY);

        if (tmp.length() > length) {
            buffer.append("[...]");
        }

        return buffer.toString();
    }
    
    /**
     * Clearing the factory makes the next ISSN lookup build a new one with this service.
     */
    public void setConfigurationService(ConfigurationService configService) {
        configurationService = configService;
        factory = null;
    }
    
    public ContributorUtil getContributorUtil() {
        return contributorUtil;
    }
    
    /**
     * Spring fails container setup if this property is not set.
     */
    @Required
    public void setContributorUtil(ContributorUtil contributorUtil) {
        this.contributorUtil = contributorUtil;
    }
    

}
