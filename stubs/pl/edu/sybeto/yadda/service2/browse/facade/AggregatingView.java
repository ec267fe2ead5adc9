/* Stand-in for the framework's aggregating view of a relation; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.service2.browse.facade;

import java.util.UUID;

public class AggregatingView {

    private final UUID uuid;

    private final String groupField;

    public AggregatingView(UUID uuid, String groupField) {
        this.uuid = uuid;
        this.groupField = groupField;
    }

    public UUID getUuid() {
        return uuid;
    }

    /** Rows are counted per value of this field. */
    public String getGroupField() {
        return groupField;
    }
}
