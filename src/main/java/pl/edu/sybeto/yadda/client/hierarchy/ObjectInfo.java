package pl.edu.sybeto.yadda.client.hierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the services know of a catalog object: its id, catalog tags, the publishing state and
 * collections read from those tags, and extra data the services attach.
 */
public class ObjectInfo implements Cloneable {

	public static final String STATE_TAG_PREFIX = "STATE:";

	public static final String COLLECTION_TAG_PREFIX = "COLLECTION:";

	private String extId;

	private String[] tags;

	private String state;

	private List<String> collections;

	private Map<String, Object> extraData = new HashMap<String, Object>();

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	/** The state named by the STATE: tag, or null. */
	public String getState() {
		return state;
	}

	public void updateStateFromTags() {
		for (String tag : tags) {
			if (tag.startsWith(STATE_TAG_PREFIX)) {
				state = tag.substring(STATE_TAG_PREFIX.length());
			}
		}
	}

	/** The collections named by the COLLECTION: tags, or null before updateCollections. */
	public List<String> getCollections() {
		return collections;
	}

	public void updateCollections() {
		collections = new ArrayList<String>();
		for (String tag : tags) {
			if (tag.startsWith(COLLECTION_TAG_PREFIX)) {
				collections.add(tag.substring(COLLECTION_TAG_PREFIX.length()));
			}
		}
	}

	public Map<String, Object> getExtraData() {
		return extraData;
	}

	/** A shallow copy with a map of extra data of its own. */
	@Override
	public ObjectInfo clone() {
		try {
			ObjectInfo copy = (ObjectInfo) super.clone();
			copy.extraData = new HashMap<String, Object>(extraData);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
