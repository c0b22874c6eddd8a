/*
 * Builds styled text components for a player's name and swaps that name inside existing chat or
 * display components. getFormattedName picks a solid, gradient, rainbow or preset style from the
 * config and hands off to the per-character builders. Those builders colour each character as its
 * own sibling appended to an empty root. replaceNameInComponent walks a component tree, splitting
 * plain-text nodes around case-insensitive matches and splicing in the formatted replacement.
 * getLiteralString supplies each node's text and interpolateColor the gradient steps.
 */
package com.syviza.f8wqaddons.client;

import java.awt.Color;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;

public class NameFormatter {
    public static Component getFormattedName(String nameText, ModConfig config) {
        // Null or empty text yields an empty component before the config is read. A preset mode
        // with no preset chosen, or a mode that matches none of the branches, falls back to the
        // unstyled text.
        if (nameText == null || nameText.isEmpty()) return Component.empty();

        if (config.misc.colorMode == ModConfig.NameColorType.SOLID) {
            return Component.literal(nameText).withStyle(style -> style.withColor(config.misc.solidColor));
        } else if (config.misc.colorMode == ModConfig.NameColorType.GRADIENT) {
            return createGradientComponent(nameText, config.misc.gradientStart, config.misc.gradientEnd);
        } else if (config.misc.colorMode == ModConfig.NameColorType.PRESET) {
            if (config.misc.preset == null) return Component.literal(nameText);
            switch (config.misc.preset) {
                case RAINBOW:
                    return createRainbowComponent(nameText);
                case SUNSET:
                    return createGradientComponent(nameText, 0xFF5F6D, 0xFF007F);
                case OCEAN:
                    return createGradientComponent(nameText, 0x2193B0, 0x6DD5ED);
                case FLAME:
                    return createGradientComponent(nameText, 0xFFE000, 0xFF0000);
                case SAKURA:
                    return createGradientComponent(nameText, 0xFFB7B2, 0xFFFFFF);
            }
        }
        return Component.literal(nameText);
    }

    public static Component createRainbowComponent(String text) {
        MutableComponent result = Component.empty();
        int length = text.length();
        long time = System.currentTimeMillis();
        for (int i = 0; i < length; i++) {
            // The hue cycles every 4000 ms of wall-clock time, and each character is offset by 200
            // ms, a twentieth of the cycle. For example, with time % 4000 == 0, character 3 gets
            // hue 600/4000 = 0.15. Colours are fixed when the component is built, so the sweep
            // only moves if callers rebuild it.
            float hue = ((time + (i * 200)) % 4000) / 4000.0f;
            // Masking drops the alpha byte that HSBtoRGB sets, leaving a 24-bit RGB value.
            int color = Color.HSBtoRGB(hue, 0.8f, 1.0f) & 0xFFFFFF;
            Component charComponent = Component.literal(String.valueOf(text.charAt(i)))
                .withStyle(style -> style.withColor(color));
            result.append(charComponent);
        }
        return result;
    }

    public static Component createGradientComponent(String text, int startColor, int endColor) {
        MutableComponent result = Component.empty();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // The first character gets the start colour and the last gets the end colour; for 5
            // characters the ratios are 0, 0.25, 0.5, 0.75 and 1. A single character would divide
            // by zero, so it takes ratio 0 and the start colour.
            float ratio = length > 1 ? (float) i / (length - 1) : 0;
            int color = interpolateColor(startColor, endColor, ratio);
            Component charComponent = Component.literal(String.valueOf(text.charAt(i)))
                .withStyle(style -> style.withColor(color));
            result.append(charComponent);
        }
        return result;
    }

    /**
     * Returns only this node's own plain text and ignores its siblings. Any other content kind, or
     * a null component, gives null, which makes replaceNameInComponent treat the node as
     * non-matching.
     */
    public static String getLiteralString(Component component) {
        if (component == null) return null;
        if (component.getContents() instanceof PlainTextContents pt) {
            return pt.text();
        }
        return null;
    }

    public static Component replaceNameInComponent(Component component, String originalName, Component replacement) {
        if (component == null || originalName == null || originalName.isEmpty()) return component;

        String literal = getLiteralString(component);
        if (literal != null) {
            String lowerLiteral = literal.toLowerCase();
            String lowerName = originalName.toLowerCase();
            if (lowerLiteral.contains(lowerName)) {
                // The root carries the node's style, so its siblings still inherit it.
                MutableComponent result = Component.empty().withStyle(component.getStyle());
                int start = 0;
                int index;
                while ((index = lowerLiteral.indexOf(lowerName, start)) != -1) {
                    if (index > start) {
                        result.append(Component.literal(literal.substring(start, index)).withStyle(component.getStyle()));
                    }
                    // Ensure proper color inheritance by applying style context
                    MutableComponent copy = replacement.copy();
                    // The replacement's own set fields win; the matched text's style fills only
                    // the fields it leaves unset.
                    copy.setStyle(copy.getStyle().applyTo(component.getStyle()));
                    result.append(copy);
                    start = index + originalName.length();
                }
                if (start < literal.length()) {
                    result.append(Component.literal(literal.substring(start)).withStyle(component.getStyle()));
                }
                for (Component sibling : component.getSiblings()) {
                    result.append(replaceNameInComponent(sibling, originalName, replacement));
                }
                return result;
            }
        }

        // No match in this node: its contents and style are kept, while its siblings are cleared
        // and rebuilt from the recursively processed originals, so names in later siblings are
        // still replaced.
        MutableComponent mutable = component.copy();
        mutable.getSiblings().clear();
        for (Component sibling : component.getSiblings()) {
            mutable.append(replaceNameInComponent(sibling, originalName, replacement));
        }
        return mutable;
    }

    private static int interpolateColor(int start, int end, float ratio) {
        int r1 = (start >> 16) & 0xFF, g1 = (start >> 8) & 0xFF, b1 = start & 0xFF;
        int r2 = (end >> 16) & 0xFF, g2 = (end >> 8) & 0xFF, b2 = end & 0xFF;
        // Each channel moves linearly and the cast truncates; halfway from 0 to 255 gives 127, not
        // 128.
        int r = (int) (r1 + (r2 - r1) * ratio);
        int g = (int) (g1 + (g2 - g1) * ratio);
        int b = (int) (b1 + (b2 - b1) * ratio);
        return (r << 16) | (g << 8) | b;
    }
}
