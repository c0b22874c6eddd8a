/*
 * A test driver that starts the stub Minecraft, which runs the mod's entrypoints and so builds a
 * new ConfigManager, then gives it a LocalPlayer. The input methods call the open screen directly,
 * as the client would forward mouse and key events, and they return this so that steps chain. Each
 * one needs a screen open first, since minecraft.screen is null until openEditor. The live method
 * reads the in-memory config and saved re-reads the file, so tests can tell a change held in
 * memory from one written out.
 */
package com.syviza.f8wqaddons.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.lwjgl.glfw.GLFW;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;

/** The stand-in game started as its Main starts it, and input given as the game gives it. */
final class Game {
    /**
     * Relative to the working directory, the same folder the stub FabricLoader gives as its config
     * folder.
     */
    static final Path CONFIG = Path.of("config", "f8wqaddons.json");

    final Minecraft minecraft;

    /** A start with no config file. */
    static Game fresh(String player) throws IOException {
        // Deleting the file before the Minecraft constructor runs makes ConfigManager start from
        // defaults.
        Files.deleteIfExists(CONFIG);
        return new Game(player);
    }

    /** A start that keeps the config file. */
    Game(String player) {
        minecraft = new Minecraft();
        // Set after construction, so the entrypoints run with no player; each start gets a new
        // random UUID.
        minecraft.player = new LocalPlayer(new GameProfile(UUID.randomUUID(), player));
    }

    Game openEditor() {
        KeyMapping.click(GLFW.GLFW_KEY_N);
        // The click only counts on the mapping; the end-of-tick listener consumes it and sets the
        // screen.
        minecraft.tick();
        return this;
    }

    Game click(int x, int y, int button) {
        minecraft.screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
        return this;
    }

    Game click(int x, int y) {
        return click(x, y, 0);
    }

    /** Press, one frame with the mouse moved, release. */
    Game drag(int x, int y, int toX, int toY) {
        click(x, y);
        frame(toX, toY);
        minecraft.screen.mouseReleased(new MouseButtonEvent(toX, toY, 0));
        return this;
    }

    Game type(String text) {
        text.chars().forEach(c -> minecraft.screen.charTyped((char) c));
        return this;
    }

    Game backspace(int count) {
        for (int i = 0; i < count; i++) minecraft.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE);
        return this;
    }

    /** The texts of one frame drawn with the mouse at x, y, as the game prints them. */
    List<String> frame(int x, int y) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        minecraft.screen.extractRenderState(graphics, x, y, 0);
        return graphics.texts.stream().map(Main::describe).toList();
    }

    /** The preview line of a frame. */
    String preview() {
        // Relies on the preview being the second text the screen draws.
        return frame(0, 0).get(1);
    }

    List<String> widgets() {
        return minecraft.screen.children().stream().map(AbstractWidget::toString).toList();
    }

    /** The config as the running mod holds it. */
    ModConfig.Misc live() {
        return F8wqAddonsClient.config.getInstance().misc;
    }

    ModConfig.Misc saved() throws IOException {
        // Reads the file with a plain Gson each time, so this throws if nothing has been saved
        // yet.
        return new Gson().fromJson(Files.readString(CONFIG), ModConfig.class).misc;
    }
}
