/*
 * Holds the current height as static state shared by all callers, advanced by generateBlock and
 * rewound by reset.
 */
package nxt.blockchain;

/**
 * Generates the blocks, genesis being at height 0. The block at a child chain's enabling height
 * credits that chain with its initial balances.
 */
public final class BlockchainProcessor {

    private static int height;

    private BlockchainProcessor() {
    }

    public static void generateBlock() {
        // The height rises before the check, so from reset the tenth call credits the GST and DASH
        // chains and the twentieth credits ASIAN.
        height += 1;
        ChildChain.ALL.stream().filter(chain -> chain.enablingHeight == height).forEach(ChildChain::creditInitialBalances);
    }

    /** Goes back to genesis: height 0, and no balances on any chain. */
    public static void reset() {
        height = 0;
        ChildChain.ALL.forEach(chain -> chain.getBalanceHome().clear());
    }

}
