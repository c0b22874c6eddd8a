// Stand-in for Minecraft's Player: a profile, its name and display name.
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public class Player {
    private final GameProfile profile;

    public Player(GameProfile profile) {
        this.profile = profile;
    }

    public Component getName() {
        return Component.literal(profile.name());
    }

    public Component getDisplayName() {
        // Minecraft's adds team styling and a hover event; this returns the bare name.
        return getName();
    }

    public UUID getUUID() {
        return profile.id();
    }
}
