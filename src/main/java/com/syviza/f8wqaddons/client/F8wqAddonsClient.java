/*
 * Client entrypoint: it builds the shared ConfigManager, registers the N key mapping and, at the
 * end of every client tick, opens a new NameEditorScreen for each click the mapping still holds.
 */
package com.syviza.f8wqaddons.client;

import java.util.UUID;

import org.lwjgl.glfw.GLFW;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

public class F8wqAddonsClient implements ClientModInitializer {
    /**
     * Static so other classes reach the one config; null until onInitializeClient runs.
     */
    public static ConfigManager config;
    /**
     * The local player's UUID, cached by PlayerInfoMixin.
     */
    public static UUID selfUUID;

    @Override
    public void onInitializeClient() {
        config = new ConfigManager();
        KeyMapping openEditor = KeyBindingHelper.registerKeyBinding(
            new KeyMapping("key.f8wqaddons.name_editor", GLFW.GLFW_KEY_N, KeyMapping.Category.MISC));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued click, so two presses between ticks open the screen
            // twice, the second replacing the first.
            while (openEditor.consumeClick()) {
                client.setScreen(new NameEditorScreen());
            }
        });
    }
}
