/*
 * Holds the block heights at which child chains become enabled, compared by BlockchainProcessor
 * against each new height.
 */
package nxt;

public final class Constants {

    /** The height at which the GST and DASH child chains are enabled. */
    public final static int UPGRADE_TO_2_3_4_BLOCK = 10;
    /** The height at which the ASIAN child chain is enabled. */
    public final static int ASIAN_BLOCK = 20;

    private Constants() {
    }

}
