// Stand-in for Minecraft's LocalPlayer: the player on this client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(GameProfile profile) {
        // Built from a profile alone, unlike Minecraft's, which needs the client, level and
        // connection.
        super(profile);
    }
}
