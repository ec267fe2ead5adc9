/* Stand-in for the framework's pair, equal by value; see README, "Stand-ins". */
package pl.edu.sybeto.yadda.common.utils;

import org.apache.commons.lang.ObjectUtils;

public class Pair<A, B> {

    private final A first;

    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pair && ObjectUtils.equals(first, ((Pair<?, ?>) other).first)
                && ObjectUtils.equals(second, ((Pair<?, ?>) other).second);
    }

    @Override
    public int hashCode() {
        return 31 * ObjectUtils.hashCode(first) + ObjectUtils.hashCode(second);
    }
}
