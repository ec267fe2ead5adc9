/*
 * Builds and hands out catalog-backed sources for the Y and DL models, each in a
 * BWMETA1-preferring and a BWMETA2-preferring form. Spring-style setters inject the facade,
 * configuration service and category code mapper, and init must then run before any getter,
 * because init builds the fixed sources from those fields. Getters without an explicit preference
 * consult isBwMeta2Preferred on each call, so a configuration change takes effect without
 * rebuilding anything. Sources that depend on a reader mode are created lazily and cached per
 * preference and mode pair.
 */
package pl.edu.sybeto.yadda.catalog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Required;

import pl.edu.sybeto.model.bwmeta.desklight.Identified;
import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.model.general.CategoryCodeMapper;
import pl.edu.sybeto.yadda.bwmeta.transformers.YaddaTransformers;
import pl.edu.sybeto.yadda.common.utils.Pair;
import pl.edu.sybeto.yadda.model.catalog.converter.CatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.BwmetaCatalogObjectConverter;
import pl.edu.sybeto.yadda.model.catalog.converter.impl.BwmetaReaderMode;
import pl.edu.sybeto.yadda.model.source.DlModelSource;
import pl.edu.sybeto.yadda.model.source.ObjectWithMetaDataSource;
import pl.edu.sybeto.yadda.model.source.YModelSource;
import pl.edu.sybeto.yadda.model.source.factory.YSourceFactory;
import pl.edu.sybeto.yadda.model.source.impl.DefaultDlModelSource;
import pl.edu.sybeto.yadda.model.source.impl.DefaultObjectWithMetaDataSource;
import pl.edu.sybeto.yadda.service2.catalog.ICatalogFacade;
import pl.edu.sybeto.yadda.services.configuration.ConfigurationService;
import pl.edu.sybeto.yadda.services.configuration.ConfigurationServiceException;

public class DataSourcesFactory {

    private ICatalogFacade<String> catalogFacade;

    private ConfigurationService configurationService;

    private BwmetaCatalogDataSource<YExportable> preferringBwmeta2Y;

    private BwmetaCatalogDataSource<YExportable> preferringBwmeta1Y;

    private BwmetaCatalogDataSource<Identified> preferringBwmeta2DL;

    private BwmetaCatalogDataSource<Identified> preferringBwmeta1DL;

    private YSourceFactory ySourceFactoryBwmeta1;

    private YSourceFactory ySourceFactoryBwmeta2;

    private DlModelSource preferBwmeta1DLDS;

    private DlModelSource preferBwmeta2DLDS;

    private ObjectWithMetaDataSource preferBwmeta1OnlyWorkingCopyOWMDS;

    private ObjectWithMetaDataSource preferBwmeta2OnlyWorkingCopyOWMDS;

    private DefaultObjectWithMetaDataSource preferBwmeta2PreferWorkingCopyOWMDS;

    private DefaultObjectWithMetaDataSource preferBwmeta1PreferWorkingCopyOWMDS;

    private ObjectWithMetaDataSource preferBwmeta1OWMDS;

    private ObjectWithMetaDataSource preferBwmeta2OWMDS;

    /**
     * Not final, because init replaces this cache with a new map and drops any source cached
     * before that.
     */
    private Map<Pair<Boolean, BwmetaReaderMode>, ObjectWithMetaDataSource> objectWithMetaDataSources = new HashMap<Pair<Boolean, BwmetaReaderMode>, ObjectWithMetaDataSource>();

    /**
     * Keyed by the BWMETA2 preference and the reader mode, so each distinct pair gets one source
     * that is reused afterwards.
     */
    private final Map<Pair<Boolean, BwmetaReaderMode>, DlModelSource> dlModelSources = new HashMap<Pair<Boolean, BwmetaReaderMode>, DlModelSource>();

    private final Map<Pair<Boolean, BwmetaReaderMode>, BwmetaCatalogDataSource<Identified>> dlBwmetaCatalogDataSources = new HashMap<Pair<Boolean, BwmetaReaderMode>, BwmetaCatalogDataSource<Identified>>();

    private MetadataModelCatalogDataSource metaDataSource;

    /**
     * Used when no configuration service is set or when the configuration parameter is blank.
     */
    private boolean preferBwmeta2ByDefault = false;

    private CategoryCodeMapper categoryCodeMapper;

    /**
     * The configuration parameter states a preference for BWMETA1, so its value is inverted. It is
     * read again on every call rather than cached.
     */
    private boolean isBwMeta2Preferred() {
        if (configurationService == null) {
            return preferBwmeta2ByDefault;
        }
        else {
            String parameter;
            try {
                parameter = configurationService.getParameter("bwmeta/preferBwmeta1");
            } catch (ConfigurationServiceException ex) {
                // Rethrown unchecked, so every getter that consults the preference can throw
                // RuntimeException without declaring it.
                throw new RuntimeException("Error while retrieving parameter bwmeta/preferBwmeta1", ex);
            }
            if (StringUtils.isBlank(parameter)) {
                return preferBwmeta2ByDefault;
            } else {
                // Boolean.parseBoolean is true only for "true", ignoring case. So "true" gives
                // false and prefers BWMETA1, while "false", or any other non-blank text such as
                // "yes", gives true.
                return !Boolean.parseBoolean(parameter);
            }
        }
    }

    public YSourceFactory getYSourceFactory() {
        return (isBwMeta2Preferred()) ? ySourceFactoryBwmeta2 : ySourceFactoryBwmeta1;
    }

    public YSourceFactory getYSourceFactory(boolean preferBwmeta2) {
        return (preferBwmeta2) ? ySourceFactoryBwmeta2 : ySourceFactoryBwmeta1;
    }

    public YModelSource getYCatalogDataSource() {
        // The factory is chosen per call, so two calls can return Y sources of different
        // preference if the configuration changes in between.
        return getYSourceFactory().getYSource();
    }

    public DlModelSource getDlCatalogDataSource() {
        // Returns one of the two sources built in init with PREFER_WORKING_COPY. These are
        // distinct from the instances cached by the overload that takes a reader mode, even for
        // the same mode.
        return (isBwMeta2Preferred()) ? preferBwmeta2DLDS : preferBwmeta1DLDS;
    }

    public DlModelSource getDlCatalogDataSource(BwmetaReaderMode readerMode) {
        return getOrCreateDlModelSource(isBwMeta2Preferred(), readerMode);
    }

    public DlModelSource getDlCatalogDataSource(BwmetaReaderMode readerMode, boolean bwmeta2Preffered) {
        return getOrCreateDlModelSource(bwmeta2Preffered, readerMode);
    }

    public ObjectWithMetaDataSource getObjectWithMetaDataSource(BwmetaReaderMode readerMode) {
        return getOrCreateObjectWithMetaDataSource(isBwMeta2Preferred(), readerMode);
    }

    public ObjectWithMetaDataSource getObjectWithMetaDataSource(BwmetaReaderMode readerMode, boolean bwmeta2Preffered) {
        return getOrCreateObjectWithMetaDataSource(bwmeta2Preffered, readerMode);
    }

    public BwmetaCatalogDataSource<YExportable> getYModelGenericDataSource() {
        // Both candidates are built in init with ONLY_APPROVED, so no reader mode can be chosen
        // here.
        return (isBwMeta2Preferred()) ? preferringBwmeta2Y : preferringBwmeta1Y;
    }

    public BwmetaCatalogDataSource<Identified> getDLModelGenericDataSource(BwmetaReaderMode readerMode) {
        return getOrCreateDlBwmetaCatalogDataSource(isBwMeta2Preferred(), readerMode);
    }

    public MetadataModelDataSource getMetadataModelDataSource() {
        // Null until init has run.
        return metaDataSource;
    }

    private YSourceFactory createYSourceFactory(boolean preferBwmeta2) {
        // Each factory gets a main converter and a second converter fixed to ONLY_WORKING_COPY,
        // both sharing the same BWMETA2 preference.
        return new YSourceFactory(catalogFacade, createYConverter(preferBwmeta2), createYWorkingCopyConverter(preferBwmeta2));
    }

    private CatalogObjectConverter<YExportable> createYConverter(boolean preferBwmeta2) {
        // No reader mode is passed here, unlike the working-copy converter below.
        return new BwmetaCatalogObjectConverter<YExportable>(YaddaTransformers.Y, preferBwmeta2);
    }

    private CatalogObjectConverter<YExportable> createYWorkingCopyConverter(boolean preferBwmeta2) {
        return new BwmetaCatalogObjectConverter<YExportable>(YaddaTransformers.Y, preferBwmeta2, BwmetaReaderMode.ONLY_WORKING_COPY);
    }

    /**
     * Reads catalogFacade and categoryCodeMapper, so all setters must be called first. Setting
     * them later does not reach sources already built here, though sources created lazily
     * afterwards do use the new values.
     */
    public void init() {
        metaDataSource = new MetadataModelCatalogDataSource(catalogFacade);
        // Y model sources read only approved content, while the DL sources below prefer the
        // working copy.
        preferringBwmeta2Y = new BwmetaCatalogDataSource<YExportable>(catalogFacade, YaddaTransformers.Y, true, BwmetaReaderMode.ONLY_APPROVED, categoryCodeMapper);
        preferringBwmeta1Y = new BwmetaCatalogDataSource<YExportable>(catalogFacade, YaddaTransformers.Y, false, BwmetaReaderMode.ONLY_APPROVED, categoryCodeMapper);

        ySourceFactoryBwmeta1 = createYSourceFactory(false);
        ySourceFactoryBwmeta2 = createYSourceFactory(true);

        preferringBwmeta2DL = new BwmetaCatalogDataSource<Identified>(catalogFacade, YaddaTransformers.DL, true, BwmetaReaderMode.PREFER_WORKING_COPY, categoryCodeMapper);
        preferringBwmeta1DL = new BwmetaCatalogDataSource<Identified>(catalogFacade, YaddaTransformers.DL, false, BwmetaReaderMode.PREFER_WORKING_COPY, categoryCodeMapper);

        // Each DL model source wraps the matching BWMETA catalog source together with the same
        // category code mapper.
        preferBwmeta2DLDS = new DefaultDlModelSource(preferringBwmeta2DL, categoryCodeMapper);
        preferBwmeta1DLDS = new DefaultDlModelSource(preferringBwmeta1DL, categoryCodeMapper);

        // Replaces the field's initial map, so calling init again discards cached
        // object-with-metadata sources. The other two caches are final and are not cleared.
        objectWithMetaDataSources = new HashMap<Pair<Boolean, BwmetaReaderMode>, ObjectWithMetaDataSource>();
    }

    private ObjectWithMetaDataSource getOrCreateObjectWithMetaDataSource(boolean bwMeta2Preferred, BwmetaReaderMode readerMode) {
        // Pair is used as a map key, so lookups depend on its equals and hashCode matching on both
        // values.
        Pair<Boolean, BwmetaReaderMode> key = new Pair<Boolean, BwmetaReaderMode>(bwMeta2Preferred, readerMode);
        ObjectWithMetaDataSource result = objectWithMetaDataSources.get(key);
        if (result == null) {
            // Built directly from the facade, without the category code mapper that the DL sources
            // receive.
            result = new DefaultObjectWithMetaDataSource(catalogFacade, bwMeta2Preferred, readerMode);
            objectWithMetaDataSources.put(key, result);
        }
        return result;
    }

    private DlModelSource getOrCreateDlModelSource(boolean bwMeta2Preferred, BwmetaReaderMode readerMode) {
        Pair<Boolean, BwmetaReaderMode> key = new Pair<Boolean, BwmetaReaderMode>(bwMeta2Preferred, readerMode);
        DlModelSource result = dlModelSources.get(key);
        if (result == null) {
            // Goes through the catalog source cache, so a DL model source and a generic DL source
            // for the same key share one BwmetaCatalogDataSource.
            result = new DefaultDlModelSource(getOrCreateDlBwmetaCatalogDataSource(bwMeta2Preferred, readerMode), categoryCodeMapper);
            dlModelSources.put(key, result);
        }
        return result;
    }

    private BwmetaCatalogDataSource<Identified> getOrCreateDlBwmetaCatalogDataSource(boolean bwMeta2Preferred, BwmetaReaderMode readerMode) {
        Pair<Boolean, BwmetaReaderMode> key = new Pair<Boolean, BwmetaReaderMode>(bwMeta2Preferred, readerMode);
        BwmetaCatalogDataSource<Identified> result = dlBwmetaCatalogDataSources.get(key);
        if (result == null) {
            result = new BwmetaCatalogDataSource<Identified>(catalogFacade, YaddaTransformers.DL, bwMeta2Preferred, readerMode, categoryCodeMapper);
            dlBwmetaCatalogDataSources.put(key, result);
        }
        return result;
    }

    /**
     * Marked required, so a Spring container reports an error if the facade is not configured. The
     * other setters are optional.
     */
    @Required
    public void setCatalogFacade(ICatalogFacade<String> catalogFacade) {
        this.catalogFacade = catalogFacade;
    }

    public void setConfigurationService(ConfigurationService confService) {
        this.configurationService = confService;
    }

    public boolean isPreferBwmeta2ByDefault() {
        return preferBwmeta2ByDefault;
    }

    public void setPreferBwmeta2ByDefault(boolean preferBwmeta2ByDefault) {
        this.preferBwmeta2ByDefault = preferBwmeta2ByDefault;
    }

    public void setCategoryCodeMapper(CategoryCodeMapper categoryCodeMapper) {
        this.categoryCodeMapper = categoryCodeMapper;
    }

    public CategoryCodeMapper getCategoryCodeMapper() {
        return categoryCodeMapper;
    }
}
