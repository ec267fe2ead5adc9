/*
 * Builds CatalogElement instances from parts encoded with PartEncoding and keyed by part type,
 * together with a serializer map that turns each part back into an object. The tests check part
 * decoding, metadata freshness against stored timestamps, and detection of significant changes.
 * The helpers work as a chain: article builds the Element, storedAncestors builds the Ancestors
 * recorded at its last processing, and fromParts wraps both. changed then compares a new Element
 * against that baseline.
 */
package pl.edu.sybeto.yadda.client.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Contributor.ContributorType;
import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.aal.io2.AalHistorySerializer;
import pl.edu.sybeto.yadda.aal.model2.catalog.SecurityEntry;
import pl.edu.sybeto.yadda.client.io.AncestorsSerializer;
import pl.edu.sybeto.yadda.desklight.model.reference.Serializer;
import pl.edu.sybeto.yadda.desklight.serialization.BwmetaSerializer105;
import pl.edu.sybeto.yadda.service2.YaddaObjectID;
import pl.edu.sybeto.yadda.stub.PartEncoding;

public class CatalogElementTest {

	private static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";
	private static final String VOLUME = "bwmeta1.level.hierarchy_Journal_Volume";
	/**
	 * The journal hierarchy id is used both as a key in the child map and as the hierarchy asked
	 * for in getBestFitContent.
	 */
	private static final String H = CatalogFixture.JOURNAL;

	/**
	 * A minimal IContributor for the stored self ancestor. It has extId p0 and text Press, the
	 * same values article gives its first publisher, so an unchanged article compares equal. First
	 * and last names are null and the type is institution.
	 */
	static class Publisher implements IContributor {
		private static final long serialVersionUID = 1L;
		private final String extId;
		private final String text;

		Publisher(String extId, String text) {
			this.extId = extId;
			this.text = text;
		}

		public String getRole() { return "publisher"; }
		public String getExtId() { return extId; }
		public String getText() { return text; }
		public String getFirstName() { return null; }
		public String getLastName() { return null; }
		public ContributorType getType() { return ContributorType.INSTITUTION; }
	}

	/**
	 * Builds an element with a second, Polish name at index 1 of its names. Each publisher gets an
	 * extId of p followed by its index, so a single publisher is p0, as in storedAncestors.
	 */
	private static Element article(String name, String parent, String... publishers) {
		Element element = CatalogFixture.element("art", name, ARTICLE, parent);
		element.getNames().add("pl", "Artykul");
		for (int i = 0; i < publishers.length; i++) {
			Contributor contributor = new Contributor("publisher", publishers[i]);
			contributor.setExtId("p" + i);
			element.getContributors().add(contributor);
		}
		return element;
	}

	/** Ancestors as stored at the last processing of article("Article", "vol", "Press"). */
	private static Ancestors storedAncestors() {
		// The self entry carries both names and the publisher that article("Article", "vol",
		// "Press") produces. The volume and journal entries give the parent chain vol then j, each
		// with its own timestamp, and only the journal has content.
		Ancestor self = new Ancestor("art", ARTICLE, "Article");
		self.getAdditionalNames().add(new YName("en", "Article", YName.CANONICAL));
		self.getAdditionalNames().add(new YName("pl", "Artykul", YName.CANONICAL));
		self.getContributors().add(new Publisher("p0", "Press"));
		Ancestor volume = new Ancestor("vol", VOLUME, "Vol. 1");
		volume.setAncestorElementTimestamp(new Date(5));
		Ancestor journal = new Ancestor("j", "bwmeta1.level.hierarchy_Journal_Journal", "J");
		journal.setContent("text/html", "/j.html");
		journal.setAncestorElementTimestamp(new Date(6));
		return CatalogFixture.ancestors(self, volume, journal);
	}

	/**
	 * Encodes each non-null object under its part type and hands the map to CatalogElement, which
	 * decodes a part through the serializer registered for that type. A null argument leaves its
	 * part out, so the element sees that part as absent.
	 */
	@SuppressWarnings("rawtypes")
	private static CatalogElement fromParts(Element element, MetaStatus status, Ancestors ancestors, ElementTreeNode children) {
		Map<String, Serializer> serializers = new HashMap<String, Serializer>();
		serializers.put("BWMETA1", new BwmetaSerializer105());
		serializers.put("ELEMENT_ANCESTORS_V3", new AncestorsSerializer());
		serializers.put("dl.securityEntry", new AalHistorySerializer());
		// Status and children parts only need PartEncoding.decode, so both types share one lambda,
		// which ignores the id argument.
		serializers.put("PROCESSING_STATUS", (Serializer<Object>) (id, data) -> PartEncoding.decode(data));
		serializers.put("ELEMENT_CHILDREN_V3", serializers.get("PROCESSING_STATUS"));
		Map<String, String> parts = new HashMap<String, String>();
		Object[] typesAndObjects = { "BWMETA1", element, "PROCESSING_STATUS", status, "ELEMENT_ANCESTORS_V3", ancestors,
				"ELEMENT_CHILDREN_V3", children, "dl.securityEntry", new SecurityEntry() };
		// The array alternates a part type and its object, so the loop steps by two. The security
		// entry is never null and is always stored.
		for (int i = 0; i < typesAndObjects.length; i += 2) {
			if (typesAndObjects[i + 1] != null) {
				parts.put((String) typesAndObjects[i], PartEncoding.encode((Serializable) typesAndObjects[i + 1]));
			}
		}
		return new CatalogElement(serializers, new YaddaObjectID("art"), parts, new HashSet<String>(), new HashSet<String>(),
				new HashSet<String>());
	}

	private static boolean changed(Element now) throws Exception {
		// The baseline is a status taken from article("Article", "vol", "Press") at time 1, plus
		// storedAncestors. Any difference from that element is what hasSignificantChanges has to
		// detect.
		return fromParts(now, new MetaStatus(article("Article", "vol", "Press"), new Date(1)), storedAncestors(), null)
				.hasSignificantChanges();
	}

	@Test
	public void resolvesPartsLazilyThroughTheSerializers() throws Exception {
		ElementTreeNode node = new ElementTreeNode("art");
		// c1 appears under both the journal hierarchy and another one, yet getChildren below
		// reports two.
		node.getChildren().put(H, new HashSet<ElementTreeNode>(java.util.Arrays.asList(new ElementTreeNode("c1"), new ElementTreeNode("c2"))));
		node.getChildren().put("other", Collections.singleton(new ElementTreeNode("c1")));
		CatalogElement element = fromParts(article("Article", "vol"), null, storedAncestors(), node);

		assertEquals("Article", element.getElement().getName());
		assertEquals("art", element.getNonElement().getExtId());
		assertNotNull(element.getSecurity());
		assertEquals(2, element.getChildren().size());
		assertTrue(element.hasChildren());
		// Neither self nor the volume has content, so the content comes from the journal ancestor.
		// Asking with no hierarchy gives the same result, and an unknown hierarchy gives a
		// two-element array of nulls.
		assertArrayEquals(new String[] { "text/html", "/j.html" }, element.getBestFitContent(H));
		assertArrayEquals(new String[] { "text/html", "/j.html" }, element.getBestFitContent());
		// Only the direct parent vol is found this way. The grandparent j is not.
		assertEquals("vol", element.getParentEntry("vol").getExtid());
		assertNull(element.getParentEntry("j"));
		assertTrue(element.getRelations("unknown").isEmpty());
		assertArrayEquals(new String[2], element.getBestFitContent("unknown"));
		assertFalse(new CatalogElement(new Element("plain")).hasChildren());
		// Without an ancestors part, getAncestors still returns an object, just one with no
		// hierarchies.
		assertTrue(fromParts(article("Article", "vol"), null, null, null).getAncestors().getHierarchies().isEmpty());
		assertTrue(CatalogElement.newDeletedElement(new YaddaObjectID("gone")).isDeleted());
	}

	@Test
	public void metadataIsFreshOnlyWhenEveryTimestampAgrees() throws Exception {
		// The status is recorded at time 10. Freshness then needs the element timestamp to match
		// it and an existing meta timestamp to be set. Matching 10 with no meta timestamp is still
		// stale.
		CatalogElement element = fromParts(article("Article", "vol"), new MetaStatus(article("Article", "vol"), new Date(10)),
				storedAncestors(), null);
		assertFalse(element.hasFreshMeta());
		element.setElementTimestamp(new Date(10));
		assertFalse(element.hasFreshMeta());
		element.setExistingMetaTimestamp(new Date(20));
		assertTrue(element.hasFreshMeta());
		// The first argument is compared with the existing meta timestamp: 21 is newer than 20, so
		// the result is stale, while 20 passes. The map pairs ancestor ids with timestamps that
		// must match the stored ones: vol at 5 passes and vol at 4 fails. art, whose self entry
		// has no timestamp, fails, and so does an id absent from the ancestors.
		assertFalse(element.hasFreshMeta(new Date(21), null));
		assertTrue(element.hasFreshMeta(new Date(20), Collections.singletonMap("vol", new Date(5))));
		assertFalse(element.hasFreshMeta(null, Collections.singletonMap("vol", new Date(4))));
		assertFalse(element.hasFreshMeta(null, Collections.singletonMap("art", new Date(4))));
		assertFalse(element.hasFreshMeta(null, Collections.singletonMap("elsewhere", new Date(4))));
		// A timestamp of 11 no longer matches the status time of 10.
		element.setElementTimestamp(new Date(11));
		assertFalse(element.hasFreshMeta());
	}

	@Test
	public void significantChangesAreNameLevelsParentsNamesAndPublishers() throws Exception {
		// With no status part there is nothing to compare against, so the element counts as
		// changed.
		assertTrue(fromParts(article("Article", "vol"), null, storedAncestors(), null).hasSignificantChanges());
		assertFalse(changed(article("Article", "vol", "Press")));
		assertTrue(changed(article("Renamed", "vol", "Press")));
		assertTrue(changed(article("Article", "other", "Press")));
		Element moreLevels = article("Article", "vol", "Press");
		// An extra level alone is a significant change.
		moreLevels.getLevels().add(new pl.edu.sybeto.model.bwmeta.desklight.ElementLevel("h2", "l2", "p2"));
		assertTrue(changed(moreLevels));
		Element newVariant = article("Article", "vol", "Press");
		// Replacing the Polish name variant at index 1 counts as a change even though the main
		// name stays the same.
		newVariant.getNames().getValues().set(1, new pl.edu.sybeto.model.bwmeta.desklight.LocalizedString("pl", "Tekst"));
		assertTrue(changed(newVariant));
		// Publishers matter in three ways here: a changed text, an added second publisher, and
		// removing the only one.
		assertTrue(changed(article("Article", "vol", "Renamed Press")));
		assertTrue(changed(article("Article", "vol", "Press", "Second Press")));
		assertTrue(changed(article("Article", "vol")));
	}

	@Test
	public void metaStatusOfAYElementTakesItsOwnLevelAndEachHierarchysParent() {
		Ancestors ancestors = storedAncestors();
		// Adds a hierarchy in which art is the only entry. It gives no parent, so the ancestor ids
		// stay just vol.
		ancestors.setAncestorsOfHierarchy("top-only", Collections.singletonList(new Ancestor("art", "l", "n")));
		MetaStatus status = new MetaStatus(CatalogFixture.yElement("art", "Article", ARTICLE), new Date(1), ancestors);
		assertArrayEquals(new String[] { ARTICLE }, status.levelExtids);
		assertArrayEquals(new String[] { "vol" }, status.getAncestorExtIds());
		assertEquals("Article", status.defaultName);
	}

	@Test(expected = IllegalStateException.class)
	public void aPartWithoutSerializerIsRefused() throws Exception {
		// An empty serializer map leaves the BWMETA1 part with no decoder, so getElement throws
		// IllegalStateException.
		new CatalogElement(new HashMap<String, Serializer>(), new YaddaObjectID("x"), Collections.singletonMap("BWMETA1", "data"),
				new HashSet<String>(), new HashSet<String>(), new HashSet<String>()).getElement();
	}
}
