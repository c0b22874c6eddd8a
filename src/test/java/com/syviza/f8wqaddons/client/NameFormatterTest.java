/*
 * Unit tests of NameFormatter's static builders, compared as Main.describe strings: a two-colour
 * gradient, a rainbow whose hue step is measured per letter, and name replacement inside styled
 * text.
 */
package com.syviza.f8wqaddons.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

class NameFormatterTest {
    @Test
    void gradientHasExactEndsAndABlendedMiddle() {
        // The middle of three letters sits at t=0.5: 0xFF*0.5=127.5 truncates to 0x7F for both red
        // and blue.
        assertEquals("{#FF0000}a{#7F007F}b{#0000FF}c",
            Main.describe(NameFormatter.createGradientComponent("abc", 0xFF0000, 0x0000FF)));
        // A single letter gets the start colour only.
        assertEquals("{#FF0000}a", Main.describe(NameFormatter.createGradientComponent("a", 0xFF0000, 0x0000FF)));
    }

    @Test
    void rainbowStepsHueByOneTwentiethPerCharacter() {
        List<Main.Run> runs = Main.runs(NameFormatter.createRainbowComponent("abcd"));
        assertEquals(4, runs.size());
        for (int i = 1; i < runs.size(); i++) {
            float step = hue(runs.get(i).color()) - hue(runs.get(i - 1).color());
            // Adding 1 and taking the rest mod 1 folds a wrap past red back into range, so each
            // step must be 0.05, one twentieth of the circle.
            assertEquals(0.05f, (step + 1f) % 1f, 0.01f);
        }
    }

    private static float hue(int rgb) {
        // Hue in 0..1 from java.awt.Color, taken from the 0xRRGGBB bits.
        return Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null)[0];
    }

    @Test
    void everyOccurrenceIsReplacedAndTheTextAroundKept() {
        Component replaced = NameFormatter.replaceNameInComponent(Main.parse("#AAAAAA steve, Steve!"), "Steve",
            Component.literal("Hero").withStyle(style -> style.withColor(0x123456)));
        // Matching ignores case, and the text between matches keeps the source's grey.
        assertEquals("{#123456}Hero{#AAAAAA}, {#123456}Hero{#AAAAAA}!", Main.describe(replaced));
    }
}
