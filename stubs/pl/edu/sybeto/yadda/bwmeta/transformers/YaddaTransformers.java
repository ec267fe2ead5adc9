/*
 * Stand-in for the framework's bwmeta model readers (see README, "Stand-ins"). BWMETA1 parts
 * hold the desklight model and BWMETA2 parts the Y model, both in the stand-in part encoding;
 * each model reads the other version by converting names, levels and contributors.
 */
package pl.edu.sybeto.yadda.bwmeta.transformers;

import java.io.Serializable;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor;
import pl.edu.sybeto.model.bwmeta.desklight.Element;
import pl.edu.sybeto.model.bwmeta.desklight.ElementLevel;
import pl.edu.sybeto.model.bwmeta.desklight.Identified;
import pl.edu.sybeto.model.bwmeta.desklight.LocalizedString;
import pl.edu.sybeto.model.bwmeta.y.YContributor;
import pl.edu.sybeto.model.bwmeta.y.YCurrent;
import pl.edu.sybeto.model.bwmeta.y.YElement;
import pl.edu.sybeto.model.bwmeta.y.YExportable;
import pl.edu.sybeto.model.bwmeta.y.YInstitution;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.model.bwmeta.y.YNamed;
import pl.edu.sybeto.model.transformers.MetadataModel;
import pl.edu.sybeto.model.transformers.TransformationException;
import pl.edu.sybeto.yadda.stub.PartEncoding;

public final class YaddaTransformers {

    public static final MetadataModel<YExportable> Y = new Model<YExportable>("BWMETA2") {
        @Override
        YExportable convert(Object other) {
            return toY((Identified) other);
        }
    };

    public static final MetadataModel<Identified> DL = new Model<Identified>("BWMETA1") {
        @Override
        Identified convert(Object other) {
            return toDesklight((YExportable) other);
        }
    };

    private YaddaTransformers() {
    }

    private abstract static class Model<T> implements MetadataModel<T> {

        private final String ownVersion;

        Model(String ownVersion) {
            this.ownVersion = ownVersion;
        }

        abstract T convert(Object other);

        @Override
        @SuppressWarnings("unchecked")
        public T read(String version, String data) throws TransformationException {
            try {
                Object object = PartEncoding.decode(data);
                return ownVersion.equals(version) ? (T) object : convert(object);
            } catch (RuntimeException e) {
                throw new TransformationException(e);
            }
        }

        @Override
        public String write(T object) {
            return PartEncoding.encode((Serializable) object);
        }
    }

    private static YExportable toY(Identified identified) {
        if (!(identified instanceof Element)) {
            YInstitution institution = new YInstitution(identified.getExtId());
            institution.getNames().add(new YName(null, identified.getName(), YName.CANONICAL));
            return institution;
        }
        Element element = (Element) identified;
        YElement result = new YElement(element.getExtId());
        for (LocalizedString name : element.getNames().getValues()) {
            result.getNames().add(new YName(name.getLang(), name.getText(), YName.CANONICAL));
        }
        for (ElementLevel level : element.getLevels()) {
            result.getStructures().add(new YCurrent(level.getHierarchyExtId(), level.getLevelExtId(),
                    level.getParentExtId(), level.getPosition()));
        }
        for (Contributor contributor : element.getContributors()) {
            YContributor converted = new YContributor(contributor.getRole(),
                    contributor.getPersonalityType() == Contributor.ContributorType.PERSON ? YContributor.PERSON
                            : contributor.getPersonalityType() == Contributor.ContributorType.INSTITUTION
                                    ? YContributor.INSTITUTION : null);
            addName(converted, contributor.getText(), YName.CANONICAL);
            addName(converted, contributor.getFirstName(), "forenames");
            addName(converted, contributor.getLastName(), "surname");
            result.getContributors().add(converted);
        }
        return result;
    }

    private static void addName(YNamed named, String text, String type) {
        if (text != null) {
            named.getNames().add(new YName(null, text, type));
        }
    }

    private static Identified toDesklight(YExportable exportable) {
        if (!(exportable instanceof YElement)) {
            return new Identified(exportable.getId(), text(((YNamed) exportable).getOneName()));
        }
        YElement element = (YElement) exportable;
        Element result = new Element(element.getId());
        for (YName name : element.getNames()) {
            if (YName.CANONICAL.equals(name.getType())) {
                result.getNames().add(name.getLang(), name.getText());
            }
        }
        for (YCurrent current : element.getStructures()) {
            ElementLevel level = new ElementLevel(current.getHierarchy(), current.getLevel(), current.getParentId());
            level.setPosition(current.getPosition());
            result.getLevels().add(level);
        }
        for (YContributor contributor : element.getContributors()) {
            Contributor converted = new Contributor(contributor.getRole(), text(contributor.getOneName()));
            converted.setNames(text(contributor.getOneName("forenames")), text(contributor.getOneName("surname")));
            converted.setPersonalityType(contributor.isPerson() ? Contributor.ContributorType.PERSON
                    : contributor.isInstitution() ? Contributor.ContributorType.INSTITUTION
                            : Contributor.ContributorType.UNKNOWN);
            result.getContributors().add(converted);
        }
        return result;
    }

    private static String text(YName name) {
        return name == null ? null : name.getText();
    }
}
