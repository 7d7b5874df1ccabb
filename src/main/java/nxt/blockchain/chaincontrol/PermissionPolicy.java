/*
 * Gives each child chain a set of API tags to disable, chosen per chain by a system property and
 * fixed for the run.
 */
package nxt.blockchain.chaincontrol;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import nxt.http.APITag;

public enum PermissionPolicy {

    NONE(EnumSet.of(APITag.CHILD_CHAIN_CONTROL)),
    CHILD_CHAIN(EnumSet.of(APITag.AE, APITag.VS, APITag.SHUFFLING, APITag.MS, APITag.ALIASES));

    private final Set<APITag> disabledAPITags;

    PermissionPolicy(Set<APITag> disabledAPITags) {
        // Callers receive a read-only view, so the shared enum sets cannot be changed through the
        // getter.
        this.disabledAPITags = Collections.unmodifiableSet(disabledAPITags);
    }

    public Set<APITag> getDisabledAPITags() {
        return disabledAPITags;
    }

    /**
     * The policy of a child chain, from the system property nxt.&lt;chain name&gt;.permissionPolicy;
     * NONE when it is not set.
     */
    public static PermissionPolicy forChain(String chainName) {
        // valueOf is case-sensitive and throws IllegalArgumentException for any value that is not
        // exactly NONE or CHILD_CHAIN.
        return valueOf(System.getProperty("nxt." + chainName + ".permissionPolicy", NONE.name()));
    }

}
