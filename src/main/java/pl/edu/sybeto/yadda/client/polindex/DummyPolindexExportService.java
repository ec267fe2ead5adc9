/*
 * Returns an empty polindex document together with a fixed list of forty conversion warnings on
 * every call, ignoring both argument lists and never reading the data source. Its public methods
 * match those of DefaultPolindexExportService, so either class can be configured with the same
 * bwmetaSource property.
 */
package pl.edu.sybeto.yadda.client.polindex;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Required;

import pl.edu.sybeto.model.transformers.polindex.PolindexException;
import pl.edu.sybeto.yadda.model.source.CanonicalBwmetaSource;

/**
 * Dummy polindex export service - always return
 * <polindex></polindex> as result.
 * 
 */
public class DummyPolindexExportService implements PolindexExportService {

    private CanonicalBwmetaSource bwmetaSource;


    /**
     * The throws clause leaves out ModelDataSourceException, which an implementation may do; code
     * calling through PolindexExportService must still handle it. No statement here throws
     * PolindexException. Null or empty argument lists give the same result as any others, because
     * neither argument is read.
     */
    @Override
    public PolindexExportResult exportArticles(Collection<String> articleIds, List<String> commonAncestorIds) throws PolindexException {
        // The forty messages form five groups of eight, and each group repeats the same eight
        // message kinds for its own element ids. The kinds are: an unconvertible language replaced
        // by the default PL, an element that is not an article, authors #1 and #2 lacking
        // forenames and surname, an article left with no authors, and empty references #1, #3 and
        // #7. Every message follows the pattern "polindex conversion [element id] - text", the
        // shape a caller displaying warnings would receive.
        List<String> warnings = Arrays.asList(
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-1b9439940e2d] - language AX can not be converted to polindex language, default language (PL) is set",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-000000000001] - it is not article and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-000000000002] - author #1 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-000000000002] - author #2 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-000000000002] - article has no authors and will ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-000000000003] - reference #1 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-000000000003] - reference #3 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-000000000003] - reference #7 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-2b9439940e2d] - language AX can not be converted to polindex language, default language (PL) is set",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-200000000001] - it is not article and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-200000000002] - author #1 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-200000000002] - author #2 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-200000000002] - article has no authors and will ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-200000000003] - reference #1 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-200000000003] - reference #3 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-200000000003] - reference #7 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-3b9439940e2d] - language AX can not be converted to polindex language, default language (PL) is set",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-300000000001] - it is not article and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-300000000002] - author #1 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-300000000002] - author #2 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-300000000002] - article has no authors and will ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-300000000003] - reference #1 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-300000000003] - reference #3 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-300000000003] - reference #7 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-4b9439940e2d] - language AX can not be converted to polindex language, default language (PL) is set",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-400000000001] - it is not article and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-400000000002] - author #1 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-400000000002] - author #2 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-400000000002] - article has no authors and will ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-400000000003] - reference #1 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-400000000003] - reference #3 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-400000000003] - reference #7 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-5b9439940e2d] - language AX can not be converted to polindex language, default language (PL) is set",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-500000000001] - it is not article and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-500000000002] - author #1 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-500000000002] - author #2 without forenames and surname will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-500000000002] - article has no authors and will ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-500000000003] - reference #1 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-500000000003] - reference #3 is empty and will be ignored",
                "polindex conversion [bwmeta1.element.agro-db2a3bf3-3884-4a8d-ae2f-500000000003] - reference #7 is empty and will be ignored"
                );
        // The XML is the literal empty polindex element on every call. The two-argument
        // constructor copies the warnings into the result's own ArrayList. So the fixed-size list
        // from Arrays.asList never reaches callers, and a caller adding warnings to the returned
        // list does not fail.
        return new PolindexExportResult("<polindex></polindex>", warnings);
    }


    @Required
    public void setBwmetaSource(CanonicalBwmetaSource bwmetaSource) {
        this.bwmetaSource = bwmetaSource;
    }

}
