/*
 * Stand-in for the framework's polindex writer (see README, "Stand-ins"): an XML document of the
 * journal ancestors and the articles given, with their titles and authors.
 */
package pl.edu.sybeto.model.transformers.polindex;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

import pl.edu.sybeto.model.bwmeta.y.YContributor;
import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.transformers.polindex.converter.YUtils;
import pl.edu.sybeto.yadda.client.model.Ancestor;
import pl.edu.sybeto.yadda.client.model.Ancestors;

public class YToPolindexTransformer {

    public String writeElements(List<YElement> articles, Ancestors ancestors) throws PolindexException {
        StringBuilder xml = new StringBuilder("<polindex>");
        List<Ancestor> path = ancestors.getAncestorsOfHierarchy(YUtils.JOURNAL_HIERARCHY);
        if (path != null) {
            for (Ancestor ancestor : path) {
                xml.append("<ancestor id=\"").append(escape(ancestor.getExtid())).append("\" level=\"")
                        .append(escape(ancestor.getLevelExtid())).append("\">").append(escape(ancestor.getDefaultNameText()))
                        .append("</ancestor>");
            }
        }
        for (YElement article : articles) {
            if (article.getDefaultName() == null) {
                throw new PolindexException("Article " + article.getId() + " has no title");
            }
            xml.append("<article id=\"").append(escape(article.getId())).append("\"><title>")
                    .append(escape(article.getDefaultName().getText())).append("</title>");
            for (YContributor contributor : article.getContributors()) {
                if (contributor.getOneName() != null) {
                    xml.append("<author>").append(escape(contributor.getOneName().getText())).append("</author>");
                }
            }
            xml.append("</article>");
        }
        return xml.append("</polindex>").toString();
    }

    private static String escape(String text) {
        return StringEscapeUtils.escapeXml(text);
    }
}
