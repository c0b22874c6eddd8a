// Stand-in for Minecraft's AbstractWidget: bounds, a label and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private final Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Only the bounds are tested; Minecraft's AbstractWidget also requires the widget to be
        // active and visible.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick() {
    }

    public boolean charTyped(char character) {
        return false;
    }

    public boolean keyPressed(int key) {
        return false;
    }

    /** What the widget shows: its label, or an edit box's value. */
    public Component shown() {
        return message;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.fill(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF303030);
        graphics.centeredText(null, shown(), x + width / 2, y + (height - 8) / 2, 0xFFE0E0E0);
    }

    @Override
    public String toString() {
        return String.format("%s %d,%d %dx%d \"%s\"%s", getClass().getSimpleName(), x, y, width, height,
            shown().getString(), focused ? " focused" : "");
    }
}
