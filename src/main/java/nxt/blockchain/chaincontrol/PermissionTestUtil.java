/*
 * Reports whether a chain's policy, read from system properties when ChildChain loads, is
 * CHILD_CHAIN.
 */
package nxt.blockchain.chaincontrol;

import nxt.blockchain.ChildChain;

public final class PermissionTestUtil {

    private PermissionTestUtil() {
    }

    public static boolean isChildChainPolicy(ChildChain chain) {
        return chain.getPermissionPolicy() == PermissionPolicy.CHILD_CHAIN;
    }

}
