/* Stand-in for the framework's Y model contributor digest; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.bwmeta.utils;

import pl.edu.sybeto.model.bwmeta.y.YContributor;
import pl.edu.sybeto.model.bwmeta.y.YName;
import pl.edu.sybeto.yadda.repo.id.DesklightYaddaIdUtils;

public final class YaddaIdUtils {

    private YaddaIdUtils() {
    }

    /** The same digest as the desklight form of the contributor gets. */
    public static String generateContributorMd5(YContributor contributor) {
        return DesklightYaddaIdUtils.generateContributorMd5(text(contributor.getOneName()),
                text(contributor.getOneName("forenames")), text(contributor.getOneName("surname")));
    }

    private static String text(YName name) {
        return name == null ? null : name.getText();
    }
}
