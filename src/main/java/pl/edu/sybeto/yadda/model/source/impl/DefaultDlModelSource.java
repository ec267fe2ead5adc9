/*
 * Fetches desklight objects by id in one batch from a bwmeta catalog data source, passing the
 * category code mapper along. It keeps only the objects that are Elements, so any other Identified
 * type is dropped and the result can be shorter than the id list.
 */
package pl.edu.sybeto.yadda.model.source.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.Identified;
import pl.edu.sybeto.model.general.CategoryCodeMapper;
import pl.edu.sybeto.yadda.catalog.BwmetaCatalogDataSource;
import pl.edu.sybeto.yadda.catalog.ModelDataSourceException;
import pl.edu.sybeto.yadda.model.source.DlModelSource;
import pl.edu.sybeto.yadda.model.source.utils.FilterUtils;

/**
 * Desklight element source over a bwmeta catalog data source.
 */
public class DefaultDlModelSource implements DlModelSource {

    private final BwmetaCatalogDataSource<Identified> dataSource;

    private final CategoryCodeMapper categoryCodeMapper;

    public DefaultDlModelSource(BwmetaCatalogDataSource<Identified> dataSource, CategoryCodeMapper categoryCodeMapper) {
        this.dataSource = dataSource;
        this.categoryCodeMapper = categoryCodeMapper;
    }

    @Override
    public Collection<Element> getElements(Collection<String> ids) throws ModelDataSourceException {
        List<Element> elements = new ArrayList<Element>();
        // The mapper goes with the batch read. Missing and deleted ids do not come back from it.
        for (Identified object : dataSource.getObjectsByIds(ids, categoryCodeMapper)) {
            Element element = FilterUtils.filterObject(object, Element.class);
            // A non-element such as an institution yields null from filterObject and is skipped.
            if (element != null) {
                elements.add(element);
            }
        }
        return elements;
    }
}
