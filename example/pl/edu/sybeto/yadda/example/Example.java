/*
 * Builds a small catalog in memory, one journal with an ISSN and two articles under it, plus a
 * browse index row for each article. It then reads the data back four ways, through the factory's
 * Y model data source, the info service, the hierarchy browse service and the Polindex export, and
 * prints each result. Every element is stored as a published record whose BWMETA1 part is the
 * encoded element, and the articles also get an ELEMENT_ANCESTORS_V3 part. The factory gets the
 * catalog and is initialised before its data source is read, and that same source feeds the
 * export.
 */
package pl.edu.sybeto.yadda.example;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.ElementLevel;
import pl.edu.sybeto.model.bwmeta.desklight.Identifier;
import pl.edu.sybeto.yadda.catalog.DataSourcesFactory;
import pl.edu.sybeto.yadda.client.contributor.ContributorUtil;
import pl.edu.sybeto.yadda.client.hierarchy.BrowseHierarchyService;
import pl.edu.sybeto.yadda.client.hierarchy.ContributorEntry;
import pl.edu.sybeto.yadda.client.hierarchy.ElementInfo;
import pl.edu.sybeto.yadda.client.hierarchy.ElementInfoFieldData;
import pl.edu.sybeto.yadda.client.hierarchy.ServicesInfoService;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.client.model.Ancestors;
import pl.edu.sybeto.yadda.client.polindex.DefaultPolindexExportService;
import pl.edu.sybeto.yadda.model.source.CanonicalBwmetaSource;
import pl.edu.sybeto.yadda.service2.browse.facade.InMemoryBrowserFacade;
import pl.edu.sybeto.yadda.service2.catalog.InMemoryCatalogFacade;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.stub.PartEncoding;
import pl.edu.sybeto.yadda.tools.content.SimpleAuthorParser;

/**
 * Puts a journal and two articles in the catalog stand-in and the browse stand-in, then reads
 * them through the services as a portal would.
 */
public class Example {

    /**
     * One hierarchy and two levels: the journal element sits at JOURNAL_LEVEL and the articles at
     * ARTICLE, both in JOURNAL.
     */
    private static final String JOURNAL = "bwmeta1.hierarchy-class.hierarchy_Journal";
    private static final String ARTICLE = "bwmeta1.level.hierarchy_Journal_Article";
    private static final String JOURNAL_LEVEL = "bwmeta1.level.hierarchy_Journal_Journal";

    public static void main(String[] args) throws Exception {
        InMemoryCatalogFacade catalog = new InMemoryCatalogFacade();
        InMemoryBrowserFacade browser = new InMemoryBrowserFacade();

        // The journal gets no parent id in its level.
        Element journal = element("journal", "Fundamenta Mathematicae", JOURNAL_LEVEL, null);
        journal.getIdentifiers().add(new Identifier("bwmeta1.id-class.ISSN", "0016-2736"));
        put(catalog, "journal", journal, null);
        String[] titles = { "Sur les ensembles", "On graphs and trees" };
        // Index i picks the id, title, author and pages: i = 0 gives article0 with pages 1-9, and
        // i = 1 gives article1 with pages 11-19.
        for (int i = 0; i < titles.length; i++) {
            Element article = element("article" + i, titles[i], ARTICLE, "journal");
            // The two names use different orders, surname first with a comma and given name first.
            article.getContributors().add(new Contributor("author", i == 0 ? "Sierpinski, Waclaw" : "Anna Nowak"));
            article.setAttribute("bibliographical.description", "Fund. Math. 1 (1920), pp. " + (10 * i + 1) + "-" + (10 * i + 9));
            Ancestors ancestors = new Ancestors();
            // Position 0 is the article itself and position 1 the journal, the order Ancestors
            // reads for the current and parent entries.
            ancestors.setAncestorsOfHierarchy(JOURNAL, Arrays.asList(new Ancestor("article" + i, ARTICLE, titles[i]),
                    new Ancestor("journal", JOURNAL_LEVEL, "Fundamenta Mathematicae")));
            put(catalog, "article" + i, article, ancestors);
            // Column names and values alternate, and childInfos repeats the page range of the
            // bibliographical description.
            browser.addRow("index.hierarchy", "parentId", "journal", "parentName", "Fundamenta Mathematicae", "parentLevel", JOURNAL_LEVEL,
                    "childId", "article" + i, "childName", titles[i], "childLevel", ARTICLE, "hierarchy", JOURNAL,
                    "childInfos", "pp. " + (10 * i + 1) + "-" + (10 * i + 9));
        }

        DataSourcesFactory factory = new DataSourcesFactory();
        factory.setCatalogFacade(catalog);
        factory.init();
        // The only name article1 has is the English 'On graphs and trees'.
        System.out.println("Y model source: " + factory.getYCatalogDataSource().getElementById("article1").getDefaultName().getText());

        ServicesInfoService infoService = new ServicesInfoService(browser, catalog);
        infoService.setContributorUtil(new ContributorUtil(new SimpleAuthorParser()));
        // Asks for all fields of article0, with no hierarchy given.
        ElementInfo info = infoService.extractElementInfo("article0", ElementInfoFieldData.ALL_FIELDS, null);
        ContributorEntry author = info.getContributors().get(0);
        System.out.println("Element info: " + info.getName() + ", pages " + info.getPosition() + ", by " + author.getFirstName() + " "
                + author.getLastName() + ", in " + info.getAncestorPath().get(0).getName() + " (ISSN " + info.getIssn() + ")");

        BrowseHierarchyService hierarchy = new BrowseHierarchyService();
        hierarchy.setBrowserSearchFacade(browser);
        // Lists the journal's children in the journal hierarchy with no name filter, ten to a
        // page, so both rows fit on one page.
        PagingResponse<ElementInfo> children = hierarchy.browseChildren("journal", JOURNAL, null, ElementInfoFieldData.ALL_FIELDS, 10);
        for (ElementInfo child : children.getPage()) {
            System.out.println("Child of the journal: " + child.getName() + " (" + child.getPosition() + ")");
        }

        DefaultPolindexExportService polindex = new DefaultPolindexExportService();
        // The cast throws ClassCastException if the data source is not a CanonicalBwmetaSource.
        polindex.setBwmetaSource((CanonicalBwmetaSource) factory.getYCatalogDataSource());
        // The articles go in the reverse of their creation order, with the journal as the one
        // journal id.
        System.out.println("Polindex: " + polindex.exportArticles(Arrays.asList("article1", "article0"), Arrays.asList("journal")).getXml());
    }

    /**
     * Gives the element one English name and one level in the journal hierarchy; parent is the
     * parent's id, or null for the journal.
     */
    private static Element element(String id, String name, String level, String parent) {
        Element element = new Element(id);
        element.getNames().add("en", name);
        element.getLevels().add(new ElementLevel(JOURNAL, level, parent));
        return element;
    }

    /**
     * Ancestors may be null, as for the journal, and then no ancestors part is stored; when given,
     * the part is encoded the way AncestorsSerializer decodes it.
     */
    private static void put(InMemoryCatalogFacade catalog, String id, Element element, Ancestors ancestors) {
        Map<String, String> parts = new HashMap<String, String>();
        parts.put("BWMETA1", PartEncoding.encode(element));
        if (ancestors != null) {
            parts.put("ELEMENT_ANCESTORS_V3", PartEncoding.encode(ancestors));
        }
        // STATE:PUBLISHED is the only tag, and ObjectInfo.updateStateFromTags turns it into the
        // state PUBLISHED.
        catalog.put(id, new String[] { "STATE:PUBLISHED" }, parts);
    }
}
