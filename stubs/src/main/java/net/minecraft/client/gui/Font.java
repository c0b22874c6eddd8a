// Stand-in for Minecraft's Font: only passed along; GuiGraphicsExtractor draws the text.
package net.minecraft.client.gui;

/**
 * Empty here; Minecraft's Font measures and draws glyphs.
 */
public class Font {
}
