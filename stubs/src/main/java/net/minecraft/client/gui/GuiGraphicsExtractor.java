// Stand-in for Minecraft's GuiGraphicsExtractor: paints fills and centred text on an image at twice
// the GUI size and keeps each text drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    public final List<Component> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.scale(2, 2);
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int topArgb, int bottomArgb) {
        graphics.setPaint(new GradientPaint(x1, y1, new Color(topArgb, true), x1, y2, new Color(bottomArgb, true)));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void centeredText(Font font, String text, int x, int y, int argb) {
        centeredText(font, Component.literal(text), x, y, argb);
    }

    /**
     * The Font argument is ignored and text is measured with an AWT sans-serif face, unlike
     * Minecraft, which lays the text out with the Font it is given.
     */
    public void centeredText(Font font, Component text, int x, int y, int argb) {
        texts.add(text);
        FontMetrics metrics = graphics.getFontMetrics();
        int left = x - metrics.stringWidth(text.getString()) / 2;
        for (Main.Run run : Main.runs(text)) {
            graphics.setColor(new Color(run.color() == null ? argb : 0xFF000000 | run.color(), true));
            graphics.drawString(run.text(), left, y + metrics.getAscent());
            left += metrics.stringWidth(run.text());
        }
    }
}
