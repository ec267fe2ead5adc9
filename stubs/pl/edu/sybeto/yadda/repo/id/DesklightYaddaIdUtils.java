/* Stand-in for the framework's contributor id digests; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.repo.id;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;

import pl.edu.sybeto.model.bwmeta.desklight.Contributor;

public final class DesklightYaddaIdUtils {

    private DesklightYaddaIdUtils() {
    }

    public static String generateContributorMd5(Contributor contributor) {
        return generateContributorMd5(contributor.getText(), contributor.getFirstName(), contributor.getLastName());
    }

    /** Hex MD5 of the trimmed text, first name and last name, one per line; null counts as empty. */
    public static String generateContributorMd5(String text, String firstName, String lastName) {
        String key = StringUtils.trimToEmpty(text) + "\n" + StringUtils.trimToEmpty(firstName) + "\n" + StringUtils.trimToEmpty(lastName);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
