/*
 * Declares the "contentView" relation with five string columns and builds value rows for it. tuple
 * returns values in the order archiveid, elementid, parentid, mimetype, extid, which is the order
 * of the Field array in getCommand.
 */
package pl.edu.sybeto.yadda.client.browser.views;

import java.io.Serializable;

import pl.edu.sybeto.yadda.service2.browse.relation.Field;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;
import pl.edu.sybeto.yadda.tools.initializer.ICommand;

/**
 * Report view about element contents.
 */
public final class ContentView implements ICommand<RelationInfo> {

    public static final String  NAME = "contentView";

    public static final String  EXTID = "extid";

    public static final String  ARCHIVE_ID = "archiveid";

    public static final String  ELEMENT_ID = "elementid";

    public static final String  PARENT_ID = "parentid";

    public static final String  MIME_TYPE = "mimetype";

    @Override
    public RelationInfo getCommand() {
        return new RelationInfo(NAME, new Field[] {
                new Field(ARCHIVE_ID, Field.Type.STRING, false, true),
                new Field(ELEMENT_ID, Field.Type.STRING, false, true),
                new Field(PARENT_ID, Field.Type.STRING, false, true),
                new Field(MIME_TYPE, Field.Type.STRING, true, false),
                new Field(EXTID, Field.Type.STRING, false, true) });
    }

    /**
     * The array order must follow the Field order in getCommand, with extid last; reordering one
     * without the other would put values under the wrong columns.
     */
    public static Serializable[] tuple(String archiveid, String elementid, String parentid,
            String mimetype, String extid) {
        return new Serializable[] { archiveid, elementid, parentid, mimetype, extid };
    }
}
