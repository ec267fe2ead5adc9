/*
 * Holds one element on an ancestor path. The id, level id and default name text are fixed at
 * construction, while the content type, content address and timestamp are set later. The
 * contributor and additional name lists start empty and are handed out live, so callers add to
 * them directly.
 */
package pl.edu.sybeto.yadda.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.edu.sybeto.model.bwmeta.y.YName;

/**
 * One entry of an element's ancestor list in a hierarchy.
 */
public class Ancestor implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Read directly by CatalogElement. */
    String extid;

    private final String levelExtid;

    private final String defaultNameText;

    private String contentType;

    private String contentAddress;

    /**
     * Stays null unless it is set; YAncestorFactory passes on whatever timestamp it gets, null
     * included.
     */
    private Date ancestorElementTimestamp;

    /**
     * Never null, and its IContributor entries are Serializable themselves.
     */
    private final List<IContributor> contributors = new ArrayList<IContributor>();

    private final List<YName> additionalNames = new ArrayList<YName>();

    public Ancestor(String extid, String levelExtid, String defaultNameText) {
        this.extid = extid;
        this.levelExtid = levelExtid;
        this.defaultNameText = defaultNameText;
    }

    public String getExtid() {
        return extid;
    }

    public String getLevelExtid() {
        return levelExtid;
    }

    public String getDefaultNameText() {
        return defaultNameText;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentAddress() {
        return contentAddress;
    }

    /**
     * Type and address are always set together, and there is no setter for either one alone.
     */
    public void setContent(String contentType, String contentAddress) {
        this.contentType = contentType;
        this.contentAddress = contentAddress;
    }

    public Date getAncestorElementTimestamp() {
        return ancestorElementTimestamp;
    }

    public void setAncestorElementTimestamp(Date ancestorElementTimestamp) {
        this.ancestorElementTimestamp = ancestorElementTimestamp;
    }

    public List<IContributor> getContributors() {
        return contributors;
    }

    public List<YName> getAdditionalNames() {
        return additionalNames;
    }
}
