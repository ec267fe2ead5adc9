/*
 * Declares the "repBookPublisherView" relation schema once as a shared static RelationInfo, tags
 * it with version and compatibility strings at class load, and converts a CatalogElement into a
 * row for it. asTuple takes the element's default name, trims it to 1000 characters, derives a
 * sort key by prefix swapping with the name's language, takes one collection id, maps licenses to
 * a BitSet, and stores nulls as "__null__".
 */
package pl.edu.sybeto.yadda.client.browser.views.book;

import java.io.Serializable;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;

import pl.edu.sybeto.model.bwmeta.desklight.LocalizedString;
import pl.edu.sybeto.yadda.aas.proxy.licenses.ILicenseMapper;
import pl.edu.sybeto.yadda.client.browser.views.ViewConstants;
import pl.edu.sybeto.yadda.client.model.CatalogElement;
import pl.edu.sybeto.yadda.common.YaddaException;
import pl.edu.sybeto.yadda.repo.model.ModelUtils;
import pl.edu.sybeto.yadda.service2.browse.relation.Field;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;
import pl.edu.sybeto.yadda.tools.initializer.ICommand;

/**
 * Report view containing information about book publisher.
 */
public class BookPublisherView implements ICommand<RelationInfo> {

    public static final String VERSION = "1.0";
    
    /** Book publisher view column names. */
	@Deprecated
    public enum Fields {
        /** Book publisher identifier. */
        extId,
        /** Book publisher text. */
        text,
        /** Book publisher sorting key. */
        text_sortkey,
        /** Collection externalized identifier. */
        collectionExtId,
        licenses
    }
    
    /**
     * Each entry becomes a "compatibleWith:" tag on the relation.
     */
    public static final String[] COMPATIBLE_WITH = {"1.0"};
    /**
     * These names are read into PUBLISHER_VIEW_INFO during class initialisation, so reassigning
     * them later does not change the schema.
     */
    public static String FIELD_EXTID = "extId";
    public static String FIELD_TEXT = "text";
    public static String FIELD_TEXT_SORTKEY = "text_sortkey";
    public static String FIELD_COLLECTION_EXTID = "collectionExtId";
    public static String FIELD_LICENSES = "licenses";
    /**
     * book publisher view name
     */
    public static final String PUBLISHER_VIEW_NAME = "repBookPublisherView";
    /** Book publisher view columns names and types. */
    public static final RelationInfo PUBLISHER_VIEW_INFO =
            new RelationInfo(PUBLISHER_VIEW_NAME,
                    new Field[] {
                                 new Field(FIELD_EXTID, Field.Type.STRING, false, true),
                                 new Field(FIELD_TEXT, Field.Type.STRING, false, false),
                                 new Field(FIELD_TEXT_SORTKEY, Field.Type.LCSTRING, false, true),
                                 new Field(FIELD_COLLECTION_EXTID, Field.Type.STRING, false, true),
                                 new Field(FIELD_LICENSES, Field.Type.LICENSE, false, false) 
                                 });
    
    static {
    	// This block runs after PUBLISHER_VIEW_INFO is built because static initialisers run in
    	// textual order; with the current values the tags are "compatibleWith:1.0" and
    	// "version:1.0".
    	List<String> tags = new LinkedList<String>();
        for (String compatible : COMPATIBLE_WITH) {
        	tags.add("compatibleWith:"+compatible);
        }
        tags.add("version:"+VERSION);
    	PUBLISHER_VIEW_INFO.setTags(tags.toArray(new String[tags.size()]));
    }

    /**
     * Gets report view for book publishers.
     */
    @Override
    public RelationInfo getCommand() {
        // Every call returns the same shared instance, tags included.
        return PUBLISHER_VIEW_INFO;
    }

    /**
     * Gets tuple (value list) for given element.
     * 
     * @param ce element to get publisher values from
     * @param licenseMapper 
     * @return tuple related to given element, including element ID, title, sort key, collection ID and licenses
     * @throws YaddaException 
     */
    public static Serializable[] asTuple(CatalogElement ce, ILicenseMapper licenseMapper) throws YaddaException {
        if (ce == null) {
            // A null element yields a null tuple rather than a row of placeholders.
            return null;
        }

        LocalizedString localizedElementTitle = ce.getElement().getNames().getDefault();
        String elementTitle = null;
        String elementTitleSortKey = null;
        if (localizedElementTitle != null) {
                elementTitle = ModelUtils.trimString(localizedElementTitle.getText(), 1000);
                // The sort key is computed from the full, untrimmed text and only then trimmed to
                // 1000 characters.
                elementTitleSortKey = ModelUtils.trimString(ViewConstants.prefixSwapper.swapPrefix(localizedElementTitle.getText(), localizedElementTitle.getLang()),
                        1000);
        }
        
        // Values follow the field order of PUBLISHER_VIEW_INFO; the collection is whichever the
        // iterator returns first, and an empty license set gives an empty BitSet without calling
        // the mapper.
        Serializable[] tuple = new Serializable[] { ce.getExtId(), elementTitle, elementTitleSortKey,
                ce.getCollections().isEmpty() ? "__null__" : ce.getCollections().iterator().next(),
                ce.getLicenses().isEmpty() ? new BitSet() : ViewConstants.getLicenses(ce.getLicenses(), licenseMapper)};

        // Replaces nulls left from a missing default name or extId, so every column holds a value.
        for (int i = 0; i < tuple.length; i++) {
            if (tuple[i] == null) {
                tuple[i] = "__null__";
            }
        }

        return tuple;
    }
}
