/*
 * Carries the XML produced by an export and the warnings raised while producing it.
 */
package pl.edu.sybeto.yadda.client.polindex;

import java.util.ArrayList;
import java.util.List;

public class PolindexExportResult {
    
    private String xml;
    private List<String> warnings = new ArrayList<String>();
    
    /**
     * Warnings are copied into this result's own list, and null leaves it empty. getWarnings
     * returns that list itself, so caller changes show here.
     */
    public PolindexExportResult(String xml, List<String> warnings) {
        this(xml);
        if(warnings != null) {
            this.warnings.addAll(warnings);
        }
    }
    
    public PolindexExportResult(String xml) {
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }

    public List<String> getWarnings() {
        return warnings;
    }
    
}
