/*
 * Stand-in for the framework's browse service (see README, "Stand-ins"): collections of rows of
 * multi-valued fields, and relations of tuples with aggregating views, held in memory and filled
 * by the caller. Relation tags are not read.
 */
package pl.edu.sybeto.yadda.service2.browse.facade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import pl.edu.sybeto.yadda.service2.browse.BrowseException;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseFilter;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseFormat;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseResult;
import pl.edu.sybeto.yadda.service2.browse.model.BrowseResults;
import pl.edu.sybeto.yadda.service2.browse.model.Sort;
import pl.edu.sybeto.yadda.service2.browse.query.Selection;
import pl.edu.sybeto.yadda.service2.browse.relation.Field;
import pl.edu.sybeto.yadda.service2.browse.relation.RelationInfo;

public class InMemoryBrowserFacade implements IBrowserFacade {

    private final Map<String, List<Map<String, List<String>>>> collections = new HashMap<String, List<Map<String, List<String>>>>();

    private final Map<String, RelationInfo> relationInfos = new HashMap<String, RelationInfo>();

    private final Map<String, List<Map<String, Serializable>>> tuples = new HashMap<String, List<Map<String, Serializable>>>();

    private final Map<String, Map<String, AggregatingView>> views = new HashMap<String, Map<String, AggregatingView>>();

    /** Adds a row to a collection; the arguments are field, value pairs, and a field may repeat. */
    public void addRow(String collection, String... fieldsAndValues) {
        Map<String, List<String>> row = new HashMap<String, List<String>>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            if (!row.containsKey(fieldsAndValues[i])) {
                row.put(fieldsAndValues[i], new ArrayList<String>());
            }
            row.get(fieldsAndValues[i]).add(fieldsAndValues[i + 1]);
        }
        collectionRows(collection).add(row);
    }

    public void addRelation(RelationInfo info) {
        relationInfos.put(info.getName(), info);
        tuples.put(info.getName(), new ArrayList<Map<String, Serializable>>());
        views.put(info.getName(), new HashMap<String, AggregatingView>());
    }

    /** Adds a tuple, its values in the order of the relation's fields. */
    public void addTuple(String relation, Serializable... values) {
        Map<String, Serializable> tuple = new HashMap<String, Serializable>();
        List<Field> fields = relationInfos.get(relation).getFields();
        for (int i = 0; i < fields.size(); i++) {
            tuple.put(fields.get(i).getName(), values[i]);
        }
        tuples.get(relation).add(tuple);
    }

    /** Adds a view counting the relation's tuples per value of the field. */
    public void addAggregatingView(String relation, String name, String groupField) {
        views.get(relation).put(name, new AggregatingView(UUID.randomUUID(), groupField));
    }

    @Override
    public IBrowse forCollection(String name) {
        final List<Map<String, List<String>>> rows = collectionRows(name);
        return new IBrowse() {
            @Override
            public BrowseResults select(BrowseFilter filter, BrowseFormat format) {
                return selectRows(rows, filter, format);
            }
        };
    }

    @Override
    public Relation relation(String name) {
        return new InMemoryRelation(name);
    }

    @Override
    public Relation relation(String name, String[] tags) {
        return relation(name);
    }

    private List<Map<String, List<String>>> collectionRows(String name) {
        if (!collections.containsKey(name)) {
            collections.put(name, new ArrayList<Map<String, List<String>>>());
        }
        return collections.get(name);
    }

    private static BrowseResults selectRows(List<Map<String, List<String>>> rows, BrowseFilter filter, final BrowseFormat format) {
        List<Map<String, List<String>>> matching = new ArrayList<Map<String, List<String>>>();
        for (Map<String, List<String>> row : rows) {
            if (filter.matches(row)) {
                matching.add(row);
            }
        }
        Collections.sort(matching, new Comparator<Map<String, List<String>>>() {
            @Override
            public int compare(Map<String, List<String>> a, Map<String, List<String>> b) {
                for (Sort sort : format.getSorts()) {
                    int order = compareValues(first(a.get(sort.getField())), first(b.get(sort.getField())));
                    if (order != 0) {
                        return sort.isAscending() ? order : -order;
                    }
                }
                return 0;
            }
        });
        if (filter.getCollapseOnField() != null) {
            Set<String> seen = new HashSet<String>();
            List<Map<String, List<String>>> collapsed = new ArrayList<Map<String, List<String>>>();
            for (Map<String, List<String>> row : matching) {
                if (seen.add(first(row.get(filter.getCollapseOnField())))) {
                    collapsed.add(row);
                }
            }
            matching = collapsed;
        }
        List<BrowseResult> window = new ArrayList<BrowseResult>();
        long end = Math.min((long) format.getStart() + format.getRows(), matching.size());
        for (int i = Math.max(0, format.getStart()); i < end; i++) {
            Map<String, List<String>> requested = new HashMap<String, List<String>>();
            for (String field : format.getFields()) {
                if (matching.get(i).containsKey(field)) {
                    requested.put(field, matching.get(i).get(field));
                }
            }
            window.add(new BrowseResult(requested));
        }
        return new BrowseResults(window, matching.size());
    }

    private static String first(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Numbers by value, other text as text; absent values last. */
    private static int compareValues(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private class InMemoryRelation implements Relation {

        private final String name;

        private int pageSize = 100;

        InMemoryRelation(String name) {
            this.name = name;
        }

        @Override
        public Relation withPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        @Override
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Fetcher select(final Selection selection) throws BrowseException {
            List<Map<String, Serializable>> selected = selectTuples(selection);
            if (selection.getOrderField() != null) {
                Collections.sort(selected, new Comparator<Map<String, Serializable>>() {
                    @Override
                    public int compare(Map<String, Serializable> a, Map<String, Serializable> b) {
                        return compareValues((String) a.get(selection.getOrderField()), (String) b.get(selection.getOrderField()));
                    }
                });
            }
            List<Serializable[]> rows = new ArrayList<Serializable[]>();
            for (Map<String, Serializable> tuple : selected) {
                Serializable[] row = new Serializable[selection.getFields().length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = tuple.get(selection.getFields()[i]);
                }
                rows.add(row);
            }
            return new ListFetcher(rows, pageSize);
        }

        @Override
        public AggregatingView getAggregatingView(String viewName) throws BrowseException {
            AggregatingView view = relationViews().get(viewName);
            if (view == null) {
                throw new BrowseException("No aggregating view " + viewName + " of " + name);
            }
            return view;
        }

        @Override
        public Fetcher aggregate(UUID aggregatingView, Selection selection) throws BrowseException {
            for (AggregatingView view : relationViews().values()) {
                if (view.getUuid().equals(aggregatingView)) {
                    Map<Serializable, Long> counts = new LinkedHashMap<Serializable, Long>();
                    for (Map<String, Serializable> tuple : selectTuples(selection)) {
                        Serializable group = tuple.get(view.getGroupField());
                        counts.put(group, counts.containsKey(group) ? counts.get(group) + 1 : 1L);
                    }
                    List<Serializable[]> rows = new ArrayList<Serializable[]>();
                    for (Map.Entry<Serializable, Long> count : counts.entrySet()) {
                        rows.add(new Serializable[] { count.getKey(), count.getValue() });
                    }
                    return new ListFetcher(rows, pageSize);
                }
            }
            throw new BrowseException("No aggregating view " + aggregatingView + " of " + name);
        }

        private Map<String, AggregatingView> relationViews() throws BrowseException {
            if (!views.containsKey(name)) {
                throw new BrowseException("No relation " + name);
            }
            return views.get(name);
        }

        private List<Map<String, Serializable>> selectTuples(Selection selection) throws BrowseException {
            relationViews();
            List<Map<String, Serializable>> selected = new ArrayList<Map<String, Serializable>>();
            for (Map<String, Serializable> tuple : tuples.get(name)) {
                if (selection.getCondition() == null || selection.getCondition().holds(tuple)) {
                    selected.add(tuple);
                }
            }
            return selected;
        }
    }

    private static class ListFetcher implements Fetcher {

        private final List<Serializable[]> rows;

        private final int pageSize;

        private int start = 0;

        ListFetcher(List<Serializable[]> rows, int pageSize) {
            this.rows = rows;
            this.pageSize = pageSize;
        }

        @Override
        public ResultPage getPage() {
            List<Serializable[]> page = rows.subList(Math.min(start, rows.size()), Math.min(start + pageSize, rows.size()));
            return new ResultPage(page.toArray(new Serializable[page.size()][]));
        }

        @Override
        public void nextPage() {
            start += pageSize;
        }
    }
}
