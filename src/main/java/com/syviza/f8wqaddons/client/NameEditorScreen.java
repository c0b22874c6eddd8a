/*
 * Builds a client screen for editing a custom display name and its color: an on/off toggle, a name
 * box, three mode buttons, and then hex boxes with HSV pickers or preset buttons depending on the
 * mode. Every control writes straight into the config object from F8wqAddonsClient and then calls
 * saveToFile. Mode, toggle and preset clicks call rebuildWidgets, which runs init again so the
 * layout follows the new mode. Picker colors are kept in nine HSV floats that initHSV seeds from
 * config on each init. mouseClicked sets one drag flag, extractRenderState turns the cursor into a
 * color each frame while that flag is set, and mouseReleased clears the flags and saves.
 */
package com.syviza.f8wqaddons.client;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class NameEditorScreen extends Screen {
    private EditBox nameBox;
    /**
     * Each hex box exists only while its mode is active; init sets the unused ones to null, so
     * drag code checks for null before writing into them.
     */
    private EditBox solidHexBox;
    private EditBox startHexBox;
    private EditBox endHexBox;

    // Interactive SV (Saturation/Value) and Hue state
    private float solidH, solidS, solidV;
    /**
     * Hue, saturation and value each range over 0..1, as java.awt.Color HSB uses them; each picker
     * maps 100 pixels of width onto that range.
     */
    private float startH, startS, startV;
    private float endH, endS, endV;

    /**
     * A click sets at most one flag, because mouseClicked returns on the first hit; a release of
     * any button clears all of them together.
     */
    private boolean draggingSolidSV = false;
    private boolean draggingSolidHue = false;
    private boolean draggingStartSV = false;
    private boolean draggingStartHue = false;
    private boolean draggingEndSV = false;
    private boolean draggingEndHue = false;

    // 16-color swatch grid (rainbow/multicolored palette)
    private static final int[] SWATCH_COLORS_16 = {
        0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x008000, 0x00FFFF, 0x008080, 0x0000FF,
        0x800080, 0xFF00FF, 0xFFC0CB, 0xFFD700, 0x8B4513, 0xFFFFFF, 0x808080, 0x000000
    };

    // 8-color grid for gradient start/end
    private static final int[] SWATCH_COLORS_8 = {
        0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x0000FF, 0x800080, 0xFFFFFF
    };

    /**
     * The title goes to Screen; the gold header seen on screen is drawn separately in
     * extractRenderState.
     */
    public NameEditorScreen() {
        super(Component.literal("Custom Name Editor"));
    }

    /**
     * Splits each stored 0xRRGGBB color into 8-bit channels and converts it to HSB, reusing one
     * array that RGBtoHSB overwrites on every call. For example, 0xFF0000 gives hue 0, saturation
     * 1 and value 1, while 0x000000 gives all zeros, so a black or grey color loses any hue it
     * had. Because this runs on every init, a rebuild resets the pickers from the stored colors.
     */
    private void initHSV() {
        ModConfig config = F8wqAddonsClient.config.getInstance();

        float[] hsv = new float[3];
        int sc = config.misc.solidColor;
        Color.RGBtoHSB((sc >> 16) & 0xFF, (sc >> 8) & 0xFF, sc & 0xFF, hsv);
        solidH = hsv[0]; solidS = hsv[1]; solidV = hsv[2];

        int stc = config.misc.gradientStart;
        Color.RGBtoHSB((stc >> 16) & 0xFF, (stc >> 8) & 0xFF, stc & 0xFF, hsv);
        startH = hsv[0]; startS = hsv[1]; startV = hsv[2];

        int ec = config.misc.gradientEnd;
        Color.RGBtoHSB((ec >> 16) & 0xFF, (ec >> 8) & 0xFF, ec & 0xFF, hsv);
        endH = hsv[0]; endS = hsv[1]; endV = hsv[2];
    }

    @Override
    protected void init() {
        // Initialize HSV values from current config
        initHSV();

        // The lambdas below capture this config object and change its fields directly; the screen
        // keeps no copy of the settings.
        ModConfig config = F8wqAddonsClient.config.getInstance();
        
        // Enable/Disable Toggle
        String toggleText = "Custom Name: " + (config.misc.customName ? "§aEnabled" : "§cDisabled");
        // Flips the flag, saves, then rebuilds; without the rebuild the label would keep showing
        // the old state, because the text is fixed when the button is built.
        this.addRenderableWidget(Button.builder(Component.literal(toggleText), btn -> {
            config.misc.customName = !config.misc.customName;
            F8wqAddonsClient.config.saveToFile();
            this.rebuildWidgets();
        }).bounds(this.width / 2 - 100, this.height / 2 - 100, 200, 20).build());

        // Name Text Box
        this.nameBox = new EditBox(this.font, this.width / 2 - 100, this.height / 2 - 58, 200, 20, Component.literal("Name Text"));
        // The value is set before the responder is attached, so loading the stored text does not
        // trigger a save.
        this.nameBox.setValue(config.misc.customNameText);
        // Saves on every keystroke. An empty value is stored as it is, and the preview then falls
        // back to the player name.
        this.nameBox.setResponder(val -> {
            config.misc.customNameText = val;
            F8wqAddonsClient.config.saveToFile();
        });
        this.addRenderableWidget(this.nameBox);

        // Mode Options
        
        // Solid Mode Button (x-100, w-64)
        String solidLabel = (config.misc.colorMode == ModConfig.NameColorType.SOLID) ? "§6§lSOLID" : "SOLID";
        // Each mode button sets colorMode and rebuilds, which swaps the widgets for that mode
        // below. The §6§l codes mark the active button's label as gold and bold.
        this.addRenderableWidget(Button.builder(Component.literal(solidLabel), btn -> {
            config.misc.colorMode = ModConfig.NameColorType.SOLID;
            F8wqAddonsClient.config.saveToFile();
            this.rebuildWidgets();
        }).bounds(this.width / 2 - 100, this.height / 2 - 18, 64, 20).build());

        // Gradient Mode Button (x-32, w-64)
        String gradLabel = (config.misc.colorMode == ModConfig.NameColorType.GRADIENT) ? "§6§lGRADIENT" : "GRADIENT";
        this.addRenderableWidget(Button.builder(Component.literal(gradLabel), btn -> {
            config.misc.colorMode = ModConfig.NameColorType.GRADIENT;
            F8wqAddonsClient.config.saveToFile();
            this.rebuildWidgets();
        }).bounds(this.width / 2 - 32, this.height / 2 - 18, 64, 20).build());

        // Preset Mode Button (x+36, w-64)
        String presetLabel = (config.misc.colorMode == ModConfig.NameColorType.PRESET) ? "§6§lPRESET" : "PRESET";
        this.addRenderableWidget(Button.builder(Component.literal(presetLabel), btn -> {
            config.misc.colorMode = ModConfig.NameColorType.PRESET;
            F8wqAddonsClient.config.saveToFile();
            this.rebuildWidgets();
        }).bounds(this.width / 2 + 36, this.height / 2 - 18, 64, 20).build());

        // Mode specific inputs
        solidHexBox = null;
        // Cleared on each init so that fields from an earlier mode do not point at widgets that
        // are no longer on screen.
        startHexBox = null;
        endHexBox = null;

        // The box sits at y+108, below the SV square (y+10 to y+80) and the hue bar (y+88 to y+96)
        // that mouseClicked and extractRenderState use.
        if (config.misc.colorMode == ModConfig.NameColorType.SOLID) {
            // Placed below the SV square and hue bar
            solidHexBox = new EditBox(this.font, this.width / 2 - 50, this.height / 2 + 108, 100, 20, Component.literal("Hex Color"));
            // formatHex gives #RRGGBB, which parseHex reads back to the same value, so this
            // initial text matches what is stored.
            solidHexBox.setValue(formatHex(config.misc.solidColor));
            solidHexBox.setResponder(val -> {
                // Partial or malformed input, as while typing, yields -1 and leaves the stored
                // color unchanged. A full six-digit value that differs from it is saved, and the
                // picker moves to match it. A picker drag stores its color first, so its hue stays.
                int color = parseHex(val);
                // For example, typing "#00FF8" leaves five digits and gives -1, so nothing
                // changes; adding "0" gives 0x00FF80, which is stored, turned into HSV and saved.
                if (color != -1 && color != config.misc.solidColor) {
                    config.misc.solidColor = color;
                    float[] hsv = new float[3];
                    Color.RGBtoHSB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, hsv);
                    solidH = hsv[0]; solidS = hsv[1]; solidV = hsv[2];
                    F8wqAddonsClient.config.saveToFile();
                }
            });
            this.addRenderableWidget(solidHexBox);
        } 
        else if (config.misc.colorMode == ModConfig.NameColorType.GRADIENT) {
            // Gradient hex boxes below the two pickers
            startHexBox = new EditBox(this.font, this.width / 2 - 105, this.height / 2 + 78, 100, 20, Component.literal("Start Hex"));
            startHexBox.setValue(formatHex(config.misc.gradientStart));
            // Follows the same rule as the solid box: only a complete six-digit value that differs
            // from gradientStart is stored and moves the start picker.
            startHexBox.setResponder(val -> {
                int color = parseHex(val);
                if (color != -1 && color != config.misc.gradientStart) {
                    config.misc.gradientStart = color;
                    float[] hsv = new float[3];
                    Color.RGBtoHSB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, hsv);
                    startH = hsv[0]; startS = hsv[1]; startV = hsv[2];
                    F8wqAddonsClient.config.saveToFile();
                }
            });
            this.addRenderableWidget(startHexBox);

            // The end box sits 110 pixels to the right of the start box, under the right-hand
            // picker, and updates gradientEnd and the end HSV in the same way.
            endHexBox = new EditBox(this.font, this.width / 2 + 5, this.height / 2 + 78, 100, 20, Component.literal("End Hex"));
            endHexBox.setValue(formatHex(config.misc.gradientEnd));
            endHexBox.setResponder(val -> {
                int color = parseHex(val);
                if (color != -1 && color != config.misc.gradientEnd) {
                    config.misc.gradientEnd = color;
                    float[] hsv = new float[3];
                    Color.RGBtoHSB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, hsv);
                    endH = hsv[0]; endS = hsv[1]; endV = hsv[2];
                    F8wqAddonsClient.config.saveToFile();
                }
            });
            this.addRenderableWidget(endHexBox);
        }
        else if (config.misc.colorMode == ModConfig.NameColorType.PRESET) {
            // Preset Buttons layout with dynamic gradient preview labels
            addPresetButton(NameFormatter.createRainbowComponent("RAINBOW"), ModConfig.PresetType.RAINBOW, this.width / 2 - 105, this.height / 2 + 15, 68, config);
            // There are two rows of preset buttons, three at y+15 and two at y+42. Their x, y and
            // width must match the preset switch in extractRenderState, which draws the outline
            // around the chosen one.
            addPresetButton(NameFormatter.createGradientComponent("SUNSET", 0xFF5F6D, 0xFF007F), ModConfig.PresetType.SUNSET, this.width / 2 - 32, this.height / 2 + 15, 64, config);
            addPresetButton(NameFormatter.createGradientComponent("OCEAN", 0x2193B0, 0x6DD5ED), ModConfig.PresetType.OCEAN, this.width / 2 + 37, this.height / 2 + 15, 68, config);
            
            addPresetButton(NameFormatter.createGradientComponent("FLAME", 0xFFE000, 0xFF0000), ModConfig.PresetType.FLAME, this.width / 2 - 105, this.height / 2 + 42, 100, config);
            addPresetButton(NameFormatter.createGradientComponent("SAKURA", 0xFFB7B2, 0xFFFFFF), ModConfig.PresetType.SAKURA, this.width / 2 + 5, this.height / 2 + 42, 100, config);
        }

        // Close Button
        this.addRenderableWidget(Button.builder(Component.literal("Save & Close"), btn -> {
            // Saves once more, although every control has already saved, then closes the screen by
            // setting it to null.
            F8wqAddonsClient.config.saveToFile();
            this.minecraft.setScreen(null);
        }).bounds(this.width / 2 - 60, this.height / 2 + 135, 120, 20).build());
    }

    /**
     * Adds one preset button. Its callback sets only preset, leaving colorMode as PRESET, then
     * saves and rebuilds. The outline around the chosen preset is drawn each frame from
     * config.misc.preset.
     */
    private void addPresetButton(Component labelComponent, ModConfig.PresetType type, int x, int y, int w, ModConfig config) {
        this.addRenderableWidget(Button.builder(labelComponent, btn -> {
            config.misc.preset = type;
            F8wqAddonsClient.config.saveToFile();
            this.rebuildWidgets();
        }).bounds(x, y, w, 20).build());
    }

    /**
     * Only the left button (0) starts a drag. The hit boxes include both edges and match the
     * picker rectangles drawn in extractRenderState; for example, the solid SV square spans
     * width/2-50 to width/2+50 across and height/2+10 to height/2+80 down. A hit sets one flag and
     * returns true before super is reached, so widgets never see that click. Any other click goes
     * to super as usual.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean focused) {
        if (event.button() == 0) {
            double mx = event.x();
            double my = event.y();
            ModConfig config = F8wqAddonsClient.config.getInstance();

            // Only the current mode's pickers are tested, because they are the only ones drawn.
            if (config.misc.colorMode == ModConfig.NameColorType.SOLID) {
                // Check SV Square (100x70)
                if (mx >= this.width / 2 - 50 && mx <= this.width / 2 + 50 && my >= this.height / 2 + 10 && my <= this.height / 2 + 80) {
                    draggingSolidSV = true;
                    return true;
                }
                // Check Hue Bar (100x8)
                if (mx >= this.width / 2 - 50 && mx <= this.width / 2 + 50 && my >= this.height / 2 + 88 && my <= this.height / 2 + 96) {
                    draggingSolidHue = true;
                    return true;
                }
            } else if (config.misc.colorMode == ModConfig.NameColorType.GRADIENT) {
                // Check Left SV Square (100x50)
                if (mx >= this.width / 2 - 105 && mx <= this.width / 2 - 5 && my >= this.height / 2 + 10 && my <= this.height / 2 + 60) {
                    draggingStartSV = true;
                    return true;
                }
                // Check Left Hue Bar (100x8)
                if (mx >= this.width / 2 - 105 && mx <= this.width / 2 - 5 && my >= this.height / 2 + 65 && my <= this.height / 2 + 73) {
                    draggingStartHue = true;
                    return true;
                }
                // Check Right SV Square (100x50)
                if (mx >= this.width / 2 + 5 && mx <= this.width / 2 + 105 && my >= this.height / 2 + 10 && my <= this.height / 2 + 60) {
                    draggingEndSV = true;
                    return true;
                }
                // Check Right Hue Bar (100x8)
                if (mx >= this.width / 2 + 5 && mx <= this.width / 2 + 105 && my >= this.height / 2 + 65 && my <= this.height / 2 + 73) {
                    draggingEndHue = true;
                    return true;
                }
            }
        }
        return super.mouseClicked(event, focused);
    }

    /**
     * Clears every drag flag on release of any button and saves, even when no drag was active.
     * Drag updates write to config each frame without saving, so this is where they get persisted.
     */
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        draggingSolidSV = false;
        draggingSolidHue = false;
        draggingStartSV = false;
        draggingStartHue = false;
        draggingEndSV = false;
        draggingEndHue = false;
        F8wqAddonsClient.config.saveToFile();
        return super.mouseReleased(event);
    }

    /**
     * Runs every frame and also applies drag input. While a flag is set, the cursor is clamped
     * into its picker, turned into HSV, and written to config and the hex box before anything is
     * drawn, so the preview and markers in the same frame already show the new color. Clamping
     * lets a drag continue when the cursor leaves the picker.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        // Overlay background
        gfx.fill(0, 0, this.width, this.height, 0xAA000000);

        // Handle mouse dragging (clamping mouseX, mouseY so users can drag the mouse slightly out of bounds)
        ModConfig config = F8wqAddonsClient.config.getInstance();
        if (draggingSolidSV) {
            // Clamped x over 100 pixels gives saturation from 0 on the left to 1 on the right.
            // Clamped y over 70 pixels gives value from 1 at the top down to 0 at the bottom. With
            // width 400 and height 300, a cursor at (230, 195) gives S = (230-150)/100 = 0.8 and V
            // = 1 - (195-160)/70 = 0.5.
            float cx = Math.max(this.width / 2 - 50, Math.min(this.width / 2 + 50, mouseX));
            float cy = Math.max(this.height / 2 + 10, Math.min(this.height / 2 + 80, mouseY));
            solidS = (cx - (this.width / 2 - 50)) / 100f;
            solidV = 1.0f - ((cy - (this.height / 2 + 10)) / 70f);
            // HSBtoRGB sets the alpha byte to 0xFF; the mask keeps only 0xRRGGBB, the form stored
            // in config and printed by formatHex.
            int rgb = Color.HSBtoRGB(solidH, solidS, solidV) & 0xFFFFFF;
            config.misc.solidColor = rgb;
            // setValue calls the box's responder, but config already holds rgb, so its equality
            // check skips the save and the HSV reset; saving waits for mouseReleased.
            if (solidHexBox != null) {
                solidHexBox.setValue(formatHex(rgb));
            }
        }
        if (draggingSolidHue) {
            float cx = Math.max(this.width / 2 - 50, Math.min(this.width / 2 + 50, mouseX));
            // Only the hue changes and S and V are kept; a 25-pixel offset gives hue 0.25. At the
            // right edge the hue is 1.0, which HSBtoRGB renders as the same red as 0.
            solidH = (cx - (this.width / 2 - 50)) / 100f;
            int rgb = Color.HSBtoRGB(solidH, solidS, solidV) & 0xFFFFFF;
            config.misc.solidColor = rgb;
            if (solidHexBox != null) {
                solidHexBox.setValue(formatHex(rgb));
            }
        }
        if (draggingStartSV) {
            float cx = Math.max(this.width / 2 - 105, Math.min(this.width / 2 - 5, mouseX));
            float cy = Math.max(this.height / 2 + 10, Math.min(this.height / 2 + 60, mouseY));
            startS = (cx - (this.width / 2 - 105)) / 100f;
            // The gradient squares are 50 pixels tall, so value is divided by 50 here instead of
            // 70.
            startV = 1.0f - ((cy - (this.height / 2 + 10)) / 50f);
            int rgb = Color.HSBtoRGB(startH, startS, startV) & 0xFFFFFF;
            config.misc.gradientStart = rgb;
            if (startHexBox != null) {
                startHexBox.setValue(formatHex(rgb));
            }
        }
        if (draggingStartHue) {
            float cx = Math.max(this.width / 2 - 105, Math.min(this.width / 2 - 5, mouseX));
            startH = (cx - (this.width / 2 - 105)) / 100f;
            int rgb = Color.HSBtoRGB(startH, startS, startV) & 0xFFFFFF;
            config.misc.gradientStart = rgb;
            if (startHexBox != null) {
                startHexBox.setValue(formatHex(rgb));
            }
        }
        if (draggingEndSV) {
            // Uses the same mapping as the start square, shifted to the right-hand picker that
            // starts at width/2+5.
            float cx = Math.max(this.width / 2 + 5, Math.min(this.width / 2 + 105, mouseX));
            float cy = Math.max(this.height / 2 + 10, Math.min(this.height / 2 + 60, mouseY));
            endS = (cx - (this.width / 2 + 5)) / 100f;
            endV = 1.0f - ((cy - (this.height / 2 + 10)) / 50f);
            int rgb = Color.HSBtoRGB(endH, endS, endV) & 0xFFFFFF;
            config.misc.gradientEnd = rgb;
            if (endHexBox != null) {
                endHexBox.setValue(formatHex(rgb));
            }
        }
        if (draggingEndHue) {
            float cx = Math.max(this.width / 2 + 5, Math.min(this.width / 2 + 105, mouseX));
            endH = (cx - (this.width / 2 + 5)) / 100f;
            int rgb = Color.HSBtoRGB(endH, endS, endV) & 0xFFFFFF;
            config.misc.gradientEnd = rgb;
            if (endHexBox != null) {
                endHexBox.setValue(formatHex(rgb));
            }
        }

        // Draw container panel (275 tall)
        gfx.fill(this.width / 2 - 120, this.height / 2 - 110, this.width / 2 + 120, this.height / 2 + 165, 0x77000000);
        // The borders are 1-pixel fills along the edges of the 240 by 275 panel drawn just above.
        gfx.fill(this.width / 2 - 120, this.height / 2 - 110, this.width / 2 + 120, this.height / 2 - 109, 0xFF555555); // Top border
        gfx.fill(this.width / 2 - 120, this.height / 2 + 164, this.width / 2 + 120, this.height / 2 + 165, 0xFF555555); // Bottom border
        gfx.fill(this.width / 2 - 120, this.height / 2 - 110, this.width / 2 - 119, this.height / 2 + 165, 0xFF555555); // Left border
        gfx.fill(this.width / 2 + 119, this.height / 2 - 110, this.width / 2 + 120, this.height / 2 + 165, 0xFF555555); // Right border

        // Draw header labels
        gfx.centeredText(this.font, "§6§lCustom Name Editor", this.width / 2, this.height / 2 - 125, 0xFFFFFFFF);

        // Draw Player Preview Frame
        gfx.fill(this.width / 2 - 110, this.height / 2 - 160, this.width / 2 + 110, this.height / 2 - 140, 0x66000000);
        // The gold frame holds the name preview, 220 by 20 pixels, above the panel and its header.
        gfx.fill(this.width / 2 - 110, this.height / 2 - 160, this.width / 2 + 110, this.height / 2 - 159, 0xFFFFAA00); // Gold top
        gfx.fill(this.width / 2 - 110, this.height / 2 - 141, this.width / 2 + 110, this.height / 2 - 140, 0xFFFFAA00); // Gold bottom
        gfx.fill(this.width / 2 - 110, this.height / 2 - 160, this.width / 2 - 109, this.height / 2 - 140, 0xFFFFAA00); // Gold left
        gfx.fill(this.width / 2 + 109, this.height / 2 - 160, this.width / 2 + 110, this.height / 2 - 140, 0xFFFFAA00); // Gold right

        // Render the preview Text Component
        String nameText = config.misc.customNameText;
        // A null or empty name previews as the player's own name, or as "Player" when there is no
        // player.
        if (nameText == null || nameText.isEmpty()) {
            nameText = this.minecraft.player != null ? this.minecraft.player.getName().getString() : "Player";
        }
        // Formatting is left to NameFormatter with the whole config, so the preview shows the
        // mode, colors and preset as they are in this frame, including a drag that is not yet
        // saved.
        Component previewComponent = NameFormatter.getFormattedName(nameText, config);
        gfx.centeredText(this.font, previewComponent, this.width / 2, this.height / 2 - 155, 0xFFFFFFFF);

        gfx.centeredText(this.font, "Custom Name (leave empty for default)", this.width / 2, this.height / 2 - 70, 0xFFAAAAAA);

        // Render individual interactive color pickers based on current mode
        if (config.misc.colorMode == ModConfig.NameColorType.SOLID) {
            // SV Box (100x70)
            int svX = this.width / 2 - 50;
            // The square is drawn as 50 strips 2 pixels wide. Each strip runs from the full-value
            // color at saturation col/50 at the top to black at the bottom. The last strip has
            // saturation 0.98.
            int svY = this.height / 2 + 10;
            for (int col = 0; col < 50; col++) {
                float s = col / 50f;
                int topCol = Color.HSBtoRGB(solidH, s, 1.0f) | 0xFF000000;
                gfx.fillGradient(svX + col * 2, svY, svX + col * 2 + 2, svY + 70, topCol, 0xFF000000);
            }
            drawSelectionBorder(gfx, svX, svY, 100, 70);

            // Hue Bar (100x8)
            int hueX = this.width / 2 - 50;
            int hueY = this.height / 2 + 88;
            // One pixel column per hue step of 0.01, at full saturation and value; OR-ing in
            // 0xFF000000 makes each column opaque for fill.
            for (int col = 0; col < 100; col++) {
                float h = col / 100f;
                int colRgb = Color.HSBtoRGB(h, 1.0f, 1.0f) | 0xFF000000;
                gfx.fill(hueX + col, hueY, hueX + col + 1, hueY + 8, colRgb);
            }
            drawSelectionBorder(gfx, hueX, hueY, 100, 8);

            // Handle SV Marker
            int ix = svX + (int) (solidS * 100f);
            // The marker reverses the drag mapping: S times 100 across and (1 - V) times 70 down,
            // cut to whole pixels. S 0.8 and V 0.5 place it 80 right and 35 down, drawn as a small
            // 5-pixel white cross.
            int iy = svY + (int) ((1.0f - solidV) * 70f);
            gfx.fill(ix - 2, iy, ix + 3, iy + 1, 0xFFFFFFFF); // horizontal line
            gfx.fill(ix, iy - 2, ix + 1, iy + 3, 0xFFFFFFFF); // vertical line

            // Handle Hue Marker
            int hx = hueX + (int) (solidH * 100f);
            // A one-pixel white line that reaches one pixel past the bar at the top and the
            // bottom.
            gfx.fill(hx, hueY - 1, hx + 1, hueY + 9, 0xFFFFFFFF);

        } else if (config.misc.colorMode == ModConfig.NameColorType.GRADIENT) {
            // Left (Start) SV Box (100x50)
            int stX = this.width / 2 - 105;
            // svY is shared by both gradient squares, and the ix, iy and hx declared below are
            // reused for the end picker.
            int svY = this.height / 2 + 10;
            for (int col = 0; col < 50; col++) {
                float s = col / 50f;
                int topCol = Color.HSBtoRGB(startH, s, 1.0f) | 0xFF000000;
                gfx.fillGradient(stX + col * 2, svY, stX + col * 2 + 2, svY + 50, topCol, 0xFF000000);
            }
            drawSelectionBorder(gfx, stX, svY, 100, 50);

            // Left Hue Bar (100x8)
            int stHueY = this.height / 2 + 65;
            for (int col = 0; col < 100; col++) {
                float h = col / 100f;
                int colRgb = Color.HSBtoRGB(h, 1.0f, 1.0f) | 0xFF000000;
                gfx.fill(stX + col, stHueY, stX + col + 1, stHueY + 8, colRgb);
            }
            drawSelectionBorder(gfx, stX, stHueY, 100, 8);

            // Handle Left SV Marker
            int ix = stX + (int) (startS * 100f);
            // Uses 50 to match the shorter square, so the marker stays under the cursor position
            // that set it.
            int iy = svY + (int) ((1.0f - startV) * 50f);
            gfx.fill(ix - 2, iy, ix + 3, iy + 1, 0xFFFFFFFF);
            gfx.fill(ix, iy - 2, ix + 1, iy + 3, 0xFFFFFFFF);

            // Handle Left Hue Marker
            int hx = stX + (int) (startH * 100f);
            gfx.fill(hx, stHueY - 1, hx + 1, stHueY + 9, 0xFFFFFFFF);

            // Right (End) SV Box (100x50)
            int enX = this.width / 2 + 5;
            for (int col = 0; col < 50; col++) {
                float s = col / 50f;
                int topCol = Color.HSBtoRGB(endH, s, 1.0f) | 0xFF000000;
                gfx.fillGradient(enX + col * 2, svY, enX + col * 2 + 2, svY + 50, topCol, 0xFF000000);
            }
            drawSelectionBorder(gfx, enX, svY, 100, 50);

            // Right Hue Bar (100x8)
            int enHueY = this.height / 2 + 65;
            for (int col = 0; col < 100; col++) {
                float h = col / 100f;
                int colRgb = Color.HSBtoRGB(h, 1.0f, 1.0f) | 0xFF000000;
                gfx.fill(enX + col, enHueY, enX + col + 1, enHueY + 8, colRgb);
            }
            drawSelectionBorder(gfx, enX, enHueY, 100, 8);

            // Handle Right SV Marker
            ix = enX + (int) (endS * 100f);
            // Same mapping as the start marker, measured from enX.
            iy = svY + (int) ((1.0f - endV) * 50f);
            gfx.fill(ix - 2, iy, ix + 3, iy + 1, 0xFFFFFFFF);
            gfx.fill(ix, iy - 2, ix + 1, iy + 3, 0xFFFFFFFF);

            // Handle Right Hue Marker
            hx = enX + (int) (endH * 100f);
            gfx.fill(hx, enHueY - 1, hx + 1, enHueY + 9, 0xFFFFFFFF);
        }

        // Draw highlight borders
        int modeY = this.height / 2 - 18;
        // Outlines the active mode button, using the same bounds that init gave it.
        if (config.misc.colorMode == ModConfig.NameColorType.SOLID) {
            drawSelectionBorder(gfx, this.width / 2 - 100, modeY, 64, 20);
        } else if (config.misc.colorMode == ModConfig.NameColorType.GRADIENT) {
            drawSelectionBorder(gfx, this.width / 2 - 32, modeY, 64, 20);
        } else if (config.misc.colorMode == ModConfig.NameColorType.PRESET) {
            drawSelectionBorder(gfx, this.width / 2 + 36, modeY, 64, 20);
        }

        // preset may be null, so the switch runs only when it is set. Each case repeats the bounds
        // passed to addPresetButton in init.
        if (config.misc.colorMode == ModConfig.NameColorType.PRESET && config.misc.preset != null) {
            switch (config.misc.preset) {
                case RAINBOW -> drawSelectionBorder(gfx, this.width / 2 - 105, this.height / 2 + 15, 68, 20);
                case SUNSET -> drawSelectionBorder(gfx, this.width / 2 - 32, this.height / 2 + 15, 64, 20);
                case OCEAN -> drawSelectionBorder(gfx, this.width / 2 + 37, this.height / 2 + 15, 68, 20);
                case FLAME -> drawSelectionBorder(gfx, this.width / 2 - 105, this.height / 2 + 42, 100, 20);
                case SAKURA -> drawSelectionBorder(gfx, this.width / 2 + 5, this.height / 2 + 42, 100, 20);
                default -> { }
            }
        }

        // Called last, after the panel and pickers are drawn, so the screen's own rendering is
        // layered over them.
        super.extractRenderState(gfx, mouseX, mouseY, delta);
    }

    /**
     * Draws a 1-pixel white outline just outside the w by h rectangle at (x, y), so the framed
     * area itself is left uncovered.
     */
    private void drawSelectionBorder(GuiGraphicsExtractor gfx, int x, int y, int w, int h) {
        gfx.fill(x - 1, y - 1, x + w + 1, y, 0xFFFFFFFF); // top
        gfx.fill(x - 1, y + h, x + w + 1, y + h + 1, 0xFFFFFFFF); // bottom
        gfx.fill(x - 1, y, x, y + h, 0xFFFFFFFF); // left
        gfx.fill(x + w, y, x + w + 1, y + h, 0xFFFFFFFF); // right
    }

    /**
     * Masks the value to 24 bits and prints six uppercase hex digits after a #; for example,
     * 0xFF5F6D becomes #FF5F6D and 0x00FF00 becomes #00FF00.
     */
    private String formatHex(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Returns -1 for null, for empty text, for anything that is not exactly six characters after
     * one optional leading #, and for text that parseInt rejects in base 16. Callers treat -1 as
     * "ignore this input".
     */
    private int parseHex(String hexStr) {
        if (hexStr == null || hexStr.isEmpty()) return -1;
        if (hexStr.startsWith("#")) {
            hexStr = hexStr.substring(1);
        }
        // The length is checked after the # is removed, so both "FF0000" and "#FF0000" pass, while
        // short forms such as "#FFF" are rejected.
        if (hexStr.length() != 6) return -1;
        try {
            return Integer.parseInt(hexStr, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
