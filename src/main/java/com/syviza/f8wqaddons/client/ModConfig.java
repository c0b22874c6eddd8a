/*
 * A plain settings object mapped by Gson; every field starts with a default, so a file missing
 * keys still gives usable values, except preset, which stays null until one is chosen.
 */
package com.syviza.f8wqaddons.client;

/**
 * The mod's settings as saved in its JSON config file.
 */
public class ModConfig {
    public Misc misc = new Misc();

    public static class Misc {
        public boolean customName = false;
        public String customNameText = "";
        public NameColorType colorMode = NameColorType.SOLID;
        /**
         * Colours are 0xRRGGBB ints with no alpha, white by default.
         */
        public int solidColor = 0xFFFFFF;
        public int gradientStart = 0xFFFFFF;
        public int gradientEnd = 0xFFFFFF;
        public PresetType preset;
    }

    public enum NameColorType {
        SOLID, GRADIENT, PRESET
    }

    public enum PresetType {
        RAINBOW, SUNSET, OCEAN, FLAME, SAKURA
    }
}
