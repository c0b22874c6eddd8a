// Stand-in for Minecraft's text Style: a colour is the only field.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null);

    private final Integer color;

    private Style(Integer color) {
        this.color = color;
    }

    /** The 0xRRGGBB colour, or null where none is set. */
    public Integer getColor() {
        // Minecraft's returns a TextColor; this stub returns the raw RGB integer.
        return color;
    }

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF);
    }

    /** This style's set fields win; the other style fills those left unset. */
    public Style applyTo(Style other) {
        return color != null ? this : other;
    }
}
