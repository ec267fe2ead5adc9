package pl.edu.sybeto.yadda.client.browser.views.element;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import pl.edu.sybeto.yadda.common.YaddaException;
import pl.edu.sybeto.yadda.repo.id.YaddaIdConstants;

/**
 * Class for converting current index of hierarchy into {@link YaddaIdConstants} level
 * 
 */
public class HierarchyConstants {

	/**
	 * Maps each hierarchy class id to its levels from top to bottom. A level's position in its
	 * list is the index that indexToLevel takes and levelToIndex returns.
	 */
	private static Map<String, List<String>> hierarchyMap = new HashMap<String, List<String>>();
    
    static {
        // In the book hierarchy, publisher is index 0 and section is index 5.
        List<String> hierarchyBook = new LinkedList<String>();
        hierarchyBook.add(YaddaIdConstants.ID_LEVEL_BOOK_PUBLISHER);
        hierarchyBook.add(YaddaIdConstants.ID_LEVEL_BOOK_SERIES);
        hierarchyBook.add(YaddaIdConstants.ID_LEVEL_BOOK_BOOK);
        hierarchyBook.add(YaddaIdConstants.ID_LEVEL_BOOK_PART);
        hierarchyBook.add(YaddaIdConstants.ID_LEVEL_BOOK_CHAPTER);
        hierarchyBook.add(YaddaIdConstants.ID_LEVEL_BOOK_SECTION);
        hierarchyMap.put("bwmeta1.hierarchy-class.hierarchy_Book", hierarchyBook);
        
        List<String> hierarchyJournal = new LinkedList<String>();
        hierarchyJournal.add(YaddaIdConstants.ID_LEVEL_JOURNAL_PUBLISHER);
        hierarchyJournal.add(YaddaIdConstants.ID_LEVEL_JOURNAL_JOURNAL);
        hierarchyJournal.add(YaddaIdConstants.ID_LEVEL_JOURNAL_YEAR);
        hierarchyJournal.add(YaddaIdConstants.ID_LEVEL_JOURNAL_VOLUME);
        hierarchyJournal.add(YaddaIdConstants.ID_LEVEL_JOURNAL_NUMBER);
        hierarchyJournal.add(YaddaIdConstants.ID_LEVEL_JOURNAL_ARTICLE);
        hierarchyMap.put("bwmeta1.hierarchy-class.hierarchy_Journal", hierarchyJournal);
        
        List<String> hierarchyScientific = new LinkedList<String>();
        hierarchyScientific.add(YaddaIdConstants.ID_LEVEL_SCIENTIFIC_INSTITUTION);
        hierarchyScientific.add(YaddaIdConstants.ID_LEVEL_SCIENTIFIC_ENTITY);
        hierarchyScientific.add(YaddaIdConstants.ID_LEVEL_SCIENTIFIC_WORK);
        hierarchyScientific.add(YaddaIdConstants.ID_LEVEL_SCIENTIFIC_MASTER);
        hierarchyScientific.add(YaddaIdConstants.ID_LEVEL_SCIENTIFIC_PHD);
        hierarchyMap.put("bwmeta1.hierarchy-class.hierarchy_Scientific", hierarchyScientific);
    }

	/**
	 * Converts element index into field level
	 * 
	 * @param index index of element in hierarchy
	 * @param hierarchy hierarchy class
	 * @return level id
	 * 
	 * @throws NotSupportedHierarchyException thrown if hierarchy is not supported
	 * @throws NotSupportedFieldException thrown if field is out of range 
	 */
	public static String indexToLevel(int index, String hierarchy) throws NotSupportedHierarchyException, NotSupportedFieldException {
		// A null or unknown hierarchy class fails here, because only the three ids below are ever
		// put as keys.
		if (!hierarchyMap.containsKey(hierarchy))
			throw new NotSupportedHierarchyException("Hierarchy " + hierarchy
					+ " is not supported");

		// Example: the journal hierarchy has 6 levels, so index 6 is rejected with the message
		// "idx0 to idx5".
		if (index >= hierarchyMap.get(hierarchy).size())
			throw new NotSupportedFieldException("Hierarchy '" + hierarchy + "' supports only indexes from idx0 to idx"
					+ (hierarchyMap.get(hierarchy).size() - 1) + "!");

		return hierarchyMap.get(hierarchy).get(index);
	}

	/**
	 * This is the inverse of hierarchyMap. It must be filled after the block above, because static
	 * initializers run in textual order and this one reads hierarchyMap.
	 */
	private static Map<String, Integer> flatLevelMap;
	static {
		//compute inverse hierarchy map
		flatLevelMap = new HashMap<String, Integer>();
		for (Map.Entry<String, List<String>> hierarchy : hierarchyMap.entrySet()) {
			int i = 0;
			for (String levelExtId : hierarchy.getValue()) {
				// Level ids are expected to be unique across hierarchies. With a duplicate, the
				// index from whichever hierarchy the HashMap iterates last would win.
				flatLevelMap.put(levelExtId, i);
				i++;
			}
		}
	}
	
	/**
	 * Converts given level to its index in hierarchy.
	 * 
	 * @param levelExtId unique level identifier
	 * @return index of the level within its hierarchy
	 * @throws YaddaException thrown if given level is not supported
	 */
	public static int levelToIndex(String levelExtId) throws YaddaException {
		// The index does not tell which hierarchy the level is in. For example, the journal year
		// level and the book level both give 2.
		if (flatLevelMap.containsKey(levelExtId)) {
			return flatLevelMap.get(levelExtId);
		} else throw new YaddaException("Unsupported level: " + levelExtId);
	}
}
