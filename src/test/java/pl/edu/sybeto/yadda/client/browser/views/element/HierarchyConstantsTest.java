/*
 * Checks HierarchyConstants' two-way mapping between positions in a hierarchy and level ids.
 * indexToLevel needs the hierarchy class, whereas levelToIndex needs only the level. Each
 * direction has its own exception for input it does not know.
 */
package pl.edu.sybeto.yadda.client.browser.views.element;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pl.edu.sybeto.yadda.common.YaddaException;
import pl.edu.sybeto.yadda.repo.id.YaddaIdConstants;

public class HierarchyConstantsTest {

	@Test
	public void mapsIndexesAndLevelsOfEachHierarchy() throws Exception {
		assertEquals(YaddaIdConstants.ID_LEVEL_BOOK_PUBLISHER,
				HierarchyConstants.indexToLevel(0, "bwmeta1.hierarchy-class.hierarchy_Book"));
		assertEquals(YaddaIdConstants.ID_LEVEL_JOURNAL_ARTICLE,
				HierarchyConstants.indexToLevel(5, "bwmeta1.hierarchy-class.hierarchy_Journal"));
		assertEquals(YaddaIdConstants.ID_LEVEL_SCIENTIFIC_PHD,
				HierarchyConstants.indexToLevel(4, "bwmeta1.hierarchy-class.hierarchy_Scientific"));
		// Reverse direction: the journal year level sits at index 2 and the scientific master
		// level at index 3.
		assertEquals(2, HierarchyConstants.levelToIndex(YaddaIdConstants.ID_LEVEL_JOURNAL_YEAR));
		assertEquals(3, HierarchyConstants.levelToIndex(YaddaIdConstants.ID_LEVEL_SCIENTIFIC_MASTER));
	}

	@Test(expected = NotSupportedHierarchyException.class)
	public void unknownHierarchyFails() throws Exception {
		HierarchyConstants.indexToLevel(0, "bwmeta1.hierarchy-class.hierarchy_Unknown");
	}

	/**
	 * Index 4 is the last Scientific level (PhD), so 5 is past its end, even though 5 is valid for
	 * Journal.
	 */
	@Test(expected = NotSupportedFieldException.class)
	public void indexPastLastLevelFails() throws Exception {
		HierarchyConstants.indexToLevel(5, "bwmeta1.hierarchy-class.hierarchy_Scientific");
	}

	@Test(expected = YaddaException.class)
	public void unknownLevelFails() throws Exception {
		HierarchyConstants.levelToIndex("bwmeta1.level.hierarchy_Unknown");
	}
}
