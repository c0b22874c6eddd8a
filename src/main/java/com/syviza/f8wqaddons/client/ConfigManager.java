/*
 * Loads the mod's settings from a JSON file in the loader's config folder when constructed, then
 * keeps that one ModConfig in memory for every caller of getInstance to read and change. Nothing
 * is written until saveToFile runs, which replaces the whole file with the current in-memory
 * state.
 */
package com.syviza.f8wqaddons.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.syviza.f8wqaddons.F8wqAddons;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the config, read once from f8wqaddons.json in the config folder; defaults stand when the
 * file is absent or unreadable.
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file = FabricLoader.getInstance().getConfigDir().resolve(F8wqAddons.MOD_ID + ".json");
    private ModConfig instance = new ModConfig();

    public ConfigManager() {
        // With no file the defaults stand, and no file is created until the first save.
        if (!Files.exists(file)) return;
        try {
            // Gson fills a new ModConfig and sets only the keys present in the JSON, so a file
            // missing some keys keeps the defaults for them.
            ModConfig loaded = GSON.fromJson(Files.readString(file), ModConfig.class);
            // Gson gives null for an empty file; the defaults then stay.
            if (loaded != null) instance = loaded;
        } catch (IOException | JsonParseException e) {
            F8wqAddons.LOGGER.warn("Cannot read {}, using the defaults", file, e);
        }
    }

    public ModConfig getInstance() {
        return instance;
    }

    public void saveToFile() {
        try {
            // Creates the config folder first, so saving works on a first run with no folder.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(instance));
        } catch (IOException e) {
            F8wqAddons.LOGGER.error("Cannot write {}", file, e);
        }
    }
}
