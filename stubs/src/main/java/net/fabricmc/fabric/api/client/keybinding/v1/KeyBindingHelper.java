// Stand-in for Fabric API's KeyBindingHelper: a registered mapping receives key presses.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static KeyMapping registerKeyBinding(KeyMapping mapping) {
        // No repeat check here; Fabric API throws when the same mapping or its name is registered
        // twice.
        KeyMapping.ALL.add(mapping);
        return mapping;
    }
}
