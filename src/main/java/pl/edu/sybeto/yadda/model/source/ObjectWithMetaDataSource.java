package pl.edu.sybeto.yadda.model.source;

/**
 * Source of catalog objects with their metadata, as DataSourcesFactory hands it out.
 */
public interface ObjectWithMetaDataSource {
}
