// Stand-in for Minecraft's InteractionHand.
package net.minecraft;

/**
 * A final class here; Minecraft's InteractionHand is an enum.
 */
public final class class_1268 {
    public static final class_1268 field_5808 = new class_1268();
    public static final class_1268 field_5810 = new class_1268();
}
