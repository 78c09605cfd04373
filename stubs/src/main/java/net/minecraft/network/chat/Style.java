// Stand-in for Minecraft's text Style: only italics, the one style the mod sets.
package net.minecraft.network.chat;

public record Style(Boolean italic) {

    public static final Style EMPTY = new Style(null);

    public Style method_10978(Boolean italic) { return new Style(italic); }
}
