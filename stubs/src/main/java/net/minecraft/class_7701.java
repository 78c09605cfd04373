// Stand-in for Minecraft's FeatureFlags.
package net.minecraft;

public final class class_7701 {
    /** The trade-rebalance experiment. */
    public static final String field_45142 = "trade_rebalance";
}
