/*
 * Defines the "repCategoryView" schema: seven fixed columns plus code, name and extId for each of
 * up to six ancestors, 25 columns in all. Static blocks run in textual order, filling the ancestor
 * name arrays first, then fieldList, then the fields map and the fieldIdx position index. asTuple
 * places each value through fieldIdx, so positions follow fieldList order. getCommand wraps the
 * same fieldList in a new RelationInfo with version tags on each call.
 */
package pl.edu.sybeto.yadda.client.browser.views.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.edu.sybeto.model.bwmeta.desklight.Category;
import pl.edu.sybeto.yadda.client.browser.views.ViewConstants;
import pl.edu.sybeto.yadda.client.category.CategoryInfo;
import pl.edu.sybeto.yadda.repo.model.ModelUtils;
import pl.edu.sybeto.yadda.service2.browse.relation.Field;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;
import pl.edu.sybeto.yadda.tools.initializer.ICommand;

/**
 * Report view about subject categories.
 */
public class CategoryView implements ICommand<RelationInfo> {

    public static final String  CATEGORY_VIEW_NAME = "repCategoryView";

    public static final String  VERSION = "2.0";

    public static final String[] COMPATIBLE_WITH = { VERSION };

    /**
     * classification extId field name.
     */
    public final static String FIELD_CLASSIFICATION_EXTID = "classExtId";

    /**
     * code field name.
     */
    public final static String FIELD_CODE = "code";

    /**
     * name field name.
     */
    public final static String FIELD_NAME = "name";

    /**
     * sortkey field name. Name of the category with swapped prefix.
     */
    public final static String FIELD_SORTKEY = "sortkey";

    /**
     * extId field name.
     */
    public final static String FIELD_EXTID = "extId";

    /**
     * parentExtId field name.
     */
    public final static String FIELD_PARENT_EXT_ID = "parentExtId";

    /**
     * parentCode field name.
     */
    public final static String FIELD_PARENT_CODE = "parentCode";

    /**
     * Maximum number of ancestors stored in a tuple.
     */
    public final static int ANCESTOR_PATH_LENGTH = 6;

    /**
     * codes of ancestors.
     */
    public final static String[] FIELDS_ANCESTOR_CODE = new String[ANCESTOR_PATH_LENGTH];
    static {
        // Produces "anccode0" through "anccode5".
        for (int i = 0; i < ANCESTOR_PATH_LENGTH; i++) {
            FIELDS_ANCESTOR_CODE[i] = "anccode" + i;
        }
    }

    /**
     * names of ancestors.
     */
    public final static String[] FIELDS_ANCESTOR_NAME = new String[ANCESTOR_PATH_LENGTH];
    static {
        for (int i = 0; i < ANCESTOR_PATH_LENGTH; i++) {
            FIELDS_ANCESTOR_NAME[i] = "ancname" + i;
        }
    }

    /**
     * extIds of ancestors.
     */
    public final static String[] FIELDS_ANCESTOR_EXT_ID = new String[ANCESTOR_PATH_LENGTH];
    static {
        for (int i = 0; i < ANCESTOR_PATH_LENGTH; i++) {
            FIELDS_ANCESTOR_EXT_ID[i] = "ancextid" + i;
        }
    }

    /**
     * LinkedHashMap keeps fieldList order, and its size sets the tuple length in asTuple.
     */
    public static Map<String, Field> fields = new LinkedHashMap<String, Field>();
    private static List<Field>       fieldList;
    static {
        // This must run after the ancestor name arrays are filled, or the fields would be created
        // with null names.
        fieldList = new ArrayList<Field>();
        fieldList.add(new Field(FIELD_EXTID, Field.Type.STRING, false, false));
        fieldList.add(new Field(FIELD_CLASSIFICATION_EXTID, Field.Type.STRING, false, true));
        fieldList.add(new Field(FIELD_CODE, Field.Type.STRING, false, true));
        fieldList.add(new Field(FIELD_NAME, Field.Type.STRING, false, true));
        fieldList.add(new Field(FIELD_SORTKEY, Field.Type.STRING, false, true));
        fieldList.add(new Field(FIELD_PARENT_CODE, Field.Type.STRING, false, true));
        fieldList.add(new Field(FIELD_PARENT_EXT_ID, Field.Type.STRING, false, true));
        // Ancestor columns interleave per level: anccode0, ancname0, ancextid0, anccode1, and so
        // on, so anccode0 sits at position 7.
        for (int i = 0; i < ANCESTOR_PATH_LENGTH; i++) {
            fieldList.add(new Field(FIELDS_ANCESTOR_CODE[i], Field.Type.STRING, false, true));
            fieldList.add(new Field(FIELDS_ANCESTOR_NAME[i], Field.Type.STRING, false, false));
            fieldList.add(new Field(FIELDS_ANCESTOR_EXT_ID[i], Field.Type.STRING, false, false));
        }
    }
    protected static Map<String, Integer> fieldIdx     = new HashMap<String, Integer>();
    static {
        // The counter follows list order, so fieldIdx maps extId to 0, name to 3 and ancextid5 to
        // 24.
        int i = 0;
        for (Field f : fieldList) {
            fields.put(f.getName(), f);
            fieldIdx.put(f.getName(), i++);
        }
    }

    /**
     * Gets report view for Categories.
     */
    @Override
    public RelationInfo getCommand() {
        // A new RelationInfo is built on each call, so the tags set here do not accumulate across
        // calls.
        RelationInfo info = new RelationInfo(CATEGORY_VIEW_NAME, fieldList);

        List<String> tags = new ArrayList<String>();
        for (String compatible : COMPATIBLE_WITH) {
            tags.add("compatibleWith:" + compatible);
        }
        tags.add("version:" + VERSION);
        info.setTags(tags.toArray(new String[tags.size()]));
        return info;
    }

    /**
     * Gets tuple (value list) for given category.
     * 
     * @param cat   Category to get name and hierarchy from
     * @param ancestors List of ancestor information
     * @return tuple of Category name, code, external ID, sort key, parent and ancestor information
     */
    public static Serializable[] asTuple(Category cat, List<CategoryInfo> ancestors) {
        Serializable[] res = new Serializable[fields.size()];
        res[fieldIdx.get(FIELD_NAME)] = cat.getName();
        res[fieldIdx.get(FIELD_EXTID)] = cat.getExtId();
        res[fieldIdx.get(FIELD_CODE)] = cat.getCode();
        res[fieldIdx.get(FIELD_CLASSIFICATION_EXTID)] = cat.getCategoryClassExtId();
        // No language is passed to the prefix swap, unlike the book publisher view.
        res[fieldIdx.get(FIELD_SORTKEY)] = ModelUtils.trimString(ViewConstants.prefixSwapper.swapPrefix(cat.getName(), null),
                1000);

        // The first ancestor is taken as the parent; an empty list leaves parentCode null, which
        // becomes "__null__". The list itself must not be null.
        if (ancestors.size() > 0) {
            res[fieldIdx.get(FIELD_PARENT_CODE)] = ancestors.get(0).getCode();
        }

        res[fieldIdx.get(FIELD_PARENT_EXT_ID)] = cat.getParentExtId();
        // At most six ancestors are stored; with eight, entries 0 to 5 are written and the last
        // two dropped, while fewer than six leave the remaining ancestor columns null.
        for (int i = 0; i < ancestors.size() && i < ANCESTOR_PATH_LENGTH; i++) {
            CategoryInfo ci = ancestors.get(i);
            res[fieldIdx.get(FIELDS_ANCESTOR_NAME[i])] = ci.getName();
            res[fieldIdx.get(FIELDS_ANCESTOR_CODE[i])] = ci.getCode();
            res[fieldIdx.get(FIELDS_ANCESTOR_EXT_ID[i])] = ci.getExtId();
        }

        res[fieldIdx.get(FIELD_NAME)] = cat.getName();

        // missing values are stored as a placeholder
        for (int i = 0; i < res.length; i++) {
            // Unset columns, such as missing ancestor levels, get the same "__null__" marker the
            // other views use.
            if (res[i] == null)
                res[i] = "__null__";
        }

        return res;
    }

}
