/*
 * Names the groups of API calls that a permission policy can disable.
 */
package nxt.http;

public enum APITag {
    AE, VS, SHUFFLING, MS, ALIASES, CHILD_CHAIN_CONTROL
}
