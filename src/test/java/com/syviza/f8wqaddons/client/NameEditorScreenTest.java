/*
 * Drives NameEditorScreen through Game by screen coordinates on the 640 by 360 stub GUI, and
 * checks the widgets and the config after each step. The file is read for what was saved, and the
 * live config for what is only held in memory. The toggle and name box sit at the top, the mode
 * buttons in one row, the colour boxes and pickers below them and Save & Close near the bottom.
 */
package com.syviza.f8wqaddons.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class NameEditorScreenTest {
    private static final int TOGGLE_X = 320, TOGGLE_Y = 90, NAME_X = 320, NAME_Y = 132;
    private static final int MODE_Y = 172, SOLID_X = 252, GRADIENT_X = 320, PRESET_X = 388;

    @Test
    void toggleFlipsLabelAndSavedFlag() throws Exception {
        // The toggle is the first child, so index 0 holds its label.
        Game game = Game.fresh("Steve").openEditor().click(TOGGLE_X, TOGGLE_Y);
        assertTrue(game.widgets().get(0).contains("Enabled"));
        assertTrue(game.saved().customName);
        game.click(TOGGLE_X, TOGGLE_Y);
        assertTrue(game.widgets().get(0).contains("Disabled"));
        assertEquals(false, game.saved().customName);
    }

    @Test
    void typedNameIsSavedAtEveryKeystrokeAndPreviewed() throws Exception {
        // Each keystroke writes the file; no Save & Close is needed.
        Game game = Game.fresh("Steve").openEditor().click(NAME_X, NAME_Y).type("A");
        assertEquals("A", game.saved().customNameText);
        game.type("l");
        assertEquals("Al", game.saved().customNameText);
        assertEquals("{#FFFFFF}Al", game.preview());
        game.backspace(2);
        assertEquals("", game.saved().customNameText);
        // An empty name previews the player's own name.
        assertEquals("{#FFFFFF}Steve", game.preview());
    }

    @Test
    void modeButtonsSaveModeAndRebuildInputs() throws Exception {
        Game game = Game.fresh("Steve").openEditor().click(GRADIENT_X, MODE_Y);
        assertEquals(ModConfig.NameColorType.GRADIENT, game.saved().colorMode);
        // Gradient mode shows two hex boxes, one for each end.
        assertEquals(2, game.widgets().stream().filter(w -> w.startsWith("EditBox") && w.contains("#")).count());
        game.click(PRESET_X, MODE_Y);
        assertEquals(ModConfig.NameColorType.PRESET, game.saved().colorMode);
        // The child count follows the mode: 11 for preset, 7 for solid.
        assertEquals(11, game.widgets().size());
        game.click(SOLID_X, MODE_Y);
        assertEquals(ModConfig.NameColorType.SOLID, game.saved().colorMode);
        assertEquals(7, game.widgets().size());
    }

    @Test
    void solidColourFromHexBoxAndPickers() throws Exception {
        // #ff00 is incomplete, so the live colour stays white; lowercase is accepted once all six
        // digits are in.
        Game game = Game.fresh("Steve").openEditor().click(320, 298).backspace(7).type("#ff00");
        assertEquals(0xFFFFFF, game.live().solidColor);
        game.type("00");
        assertEquals(0xFF0000, game.saved().solidColor);
        // zzzzzz is not hex, so the last valid colour stays.
        game.backspace(7).type("zzzzzz");
        assertEquals(0xFF0000, game.live().solidColor);
        // The picker moved to the typed red: a hue drag keeps its full saturation and value.
        game.drag(275, 272, 320, 272);
        // The hue moved to 180°, opposite red, with saturation and value still full, which gives
        // cyan.
        assertEquals(0x00FFFF, game.saved().solidColor);
        game.drag(300, 200, 320, 225);
        // Hue 180° with 0x80=128, so value 128/255 is about 0.5, and 0x40 is half of 0x80, so
        // saturation is 0.5.
        assertEquals(0x408080, game.saved().solidColor);
        // Through black at the bottom edge and back: the hue stays.
        game.click(320, 225).frame(320, 260);
        game.drag(320, 225, 320, 225);
        // Releasing at the start point restores the same colour, because the hue was kept while
        // the value was zero and black alone carries no hue.
        assertEquals(0x408080, game.saved().solidColor);
        // A right-button press followed by a moved frame leaves the colour unchanged.
        game.click(300, 200, 1).frame(370, 190);
        assertEquals(0x408080, game.live().solidColor);
    }

    @Test
    void gradientEndsFromTheirOwnBoxesAndPickers() throws Exception {
        Game game = Game.fresh("Steve").openEditor().click(GRADIENT_X, MODE_Y);
        // Gradient boxes at x 265 and 375 take hex with or without the leading #.
        game.click(265, 268).backspace(7).type("ff0000").click(375, 268).backspace(7).type("#0000FF");
        assertEquals(0xFF0000, game.saved().gradientStart);
        assertEquals(0x0000FF, game.saved().gradientEnd);
        game.drag(220, 249, 265, 249);
        // The start's hue strip dragged from red to cyan.
        assertEquals(0x00FFFF, game.saved().gradientStart);
        game.drag(330, 200, 375, 215);
        // 0x404080 is hue 240° kept from the blue, with saturation 0.5 and value about 0.5.
        assertEquals(0x404080, game.saved().gradientEnd);
        game.click(375, 215).frame(375, 240);
        game.drag(375, 215, 375, 215);
        assertEquals(0x404080, game.saved().gradientEnd);
        // Going through black on the end picker and back keeps the end, and the start is
        // untouched.
        assertEquals(0x00FFFF, game.saved().gradientStart);
    }

    @Test
    void presetButtonsSelectSaveAndColourThePreview() throws Exception {
        Game game = Game.fresh("Steve").openEditor().click(PRESET_X, MODE_Y);
        // Button centres in PresetType order: three on the first row, two on the second.
        int[][] buttons = {{249, 205}, {320, 205}, {391, 205}, {265, 232}, {375, 232}};
        // The expected colour of the first letter for each preset; null skips the check for
        // RAINBOW.
        String[] firstColours = {null, "{#FF5F6D}S", "{#2193B0}S", "{#FFE000}S", "{#FFB7B2}S"};
        for (ModConfig.PresetType preset : ModConfig.PresetType.values()) {
            game.click(buttons[preset.ordinal()][0], buttons[preset.ordinal()][1]);
            assertEquals(preset, game.saved().preset);
            String preview = game.preview();
            // Five {# marks for the five letters of Steve, so every letter gets its own colour.
            assertEquals(5, preview.split("\\{#").length - 1, preview);
            if (firstColours[preset.ordinal()] != null) assertTrue(preview.startsWith(firstColours[preset.ordinal()]), preview);
        }
    }

    @Test
    void saveAndCloseSavesAndClosesTheScreen() throws Exception {
        Game game = Game.fresh("Steve").openEditor();
        assertInstanceOf(NameEditorScreen.class, game.minecraft.screen);
        // 320,325 is Save & Close: the screen goes and the file exists.
        game.click(320, 325);
        assertNull(game.minecraft.screen);
        assertTrue(Files.exists(Game.CONFIG));
    }

    @Test
    void nextStartLoadsWhatTheEditorSaved() throws Exception {
        Game.fresh("Steve").openEditor().click(TOGGLE_X, TOGGLE_Y).click(GRADIENT_X, MODE_Y).click(NAME_X, NAME_Y).type("Zed");
        // A Game made without fresh keeps the file, as the next start would.
        Game next = new Game("Steve");
        ModConfig.Misc loaded = next.live();
        assertTrue(loaded.customName);
        assertEquals(ModConfig.NameColorType.GRADIENT, loaded.colorMode);
        // Index 1 is the name box, reloaded with the saved text.
        assertTrue(next.openEditor().widgets().get(1).contains("\"Zed\""));
    }
}
