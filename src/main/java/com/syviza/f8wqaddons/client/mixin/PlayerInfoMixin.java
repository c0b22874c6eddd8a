/*
 * Applies the custom name to tab-list entries at two points. The display name passed into
 * setTabListDisplayName is rewritten before that method runs, and the value getTabListDisplayName
 * returns is rewritten again. Both go through applyCustomName. It resolves the local player's
 * name, leaves entries that don't contain that name alone, and otherwise splices in the formatted
 * replacement.
 */
package com.syviza.f8wqaddons.client.mixin;

import com.syviza.f8wqaddons.client.F8wqAddonsClient;
import com.syviza.f8wqaddons.client.ModConfig;
import com.syviza.f8wqaddons.client.NameFormatter;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public abstract class PlayerInfoMixin {
    @Shadow @Final
    private GameProfile profile;

    @ModifyVariable(method = "setTabListDisplayName", at = @At("HEAD"), argsOnly = true)
    private Component onSetTabListDisplayName(Component component) {
        return applyCustomName(component);
    }

    @Inject(method = "getTabListDisplayName", at = @At("RETURN"), cancellable = true)
    private void onGetTabListDisplayName(CallbackInfoReturnable<Component> cir) {
        Component result = applyCustomName(cir.getReturnValue());
        // The return value is swapped only when applyCustomName produced a different object;
        // unchanged entries keep the original reference.
        if (result != cir.getReturnValue()) {
            cir.setReturnValue(result);
        }
    }

    private Component applyCustomName(Component original) {
        ModConfig config = F8wqAddonsClient.config.getInstance();
        if (config == null || !config.misc.customName) return original;

        String selfName = null;
        if (F8wqAddonsClient.selfUUID != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                selfName = mc.player.getName().getString();
            }
        }

        // Fallback: if selfUUID is not set or local player name not found yet, try to set it
        if (selfName == null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                selfName = mc.player.getName().getString();
                // Records the UUID on first use, so later calls take the first branch. Both
                // branches read the name from the current player, so without a player the entry is
                // returned unchanged.
                F8wqAddonsClient.selfUUID = mc.player.getUUID();
            }
        }

        if (selfName == null) return original;

        // If the shown name doesn't contain ours, don't touch it
        if (original != null && !original.getString().toLowerCase().contains(selfName.toLowerCase())) {
            return original;
        }

        // Apply custom name.
        String customNameText = config.misc.customNameText;
        String nameToUse = (customNameText != null && !customNameText.isEmpty()) ? customNameText : selfName;
        Component replacement = NameFormatter.getFormattedName(nameToUse, config);
        
        // An entry with no display name is replaced only when its profile name matches ours,
        // ignoring case; otherwise null is returned.
        if (original != null) {
            return NameFormatter.replaceNameInComponent(original, selfName, replacement);
        } else if (profile.name() != null && profile.name().equalsIgnoreCase(selfName)) {
            return replacement;
        }

        return original;
    }
}
