/*
 * Restyles the local player's display name by rewriting the value Player.getDisplayName returns,
 * after the original method has built it. Other players pass through. With the feature off or no
 * config, the result is left alone.
 */
package com.syviza.f8wqaddons.client.mixin;

import com.syviza.f8wqaddons.client.F8wqAddonsClient;
import com.syviza.f8wqaddons.client.ModConfig;
import com.syviza.f8wqaddons.client.NameFormatter;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerDisplayNameMixin {
    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    private void onGetDisplayName(CallbackInfoReturnable<Component> cir) {
        ModConfig config = F8wqAddonsClient.config.getInstance();
        if (config != null && config.misc.customName) {
            // ONLY apply to local player
            if (!((Object)this instanceof LocalPlayer)) return;

            Component original = cir.getReturnValue();
            String selfName = ((Player) (Object) this).getName().getString();
            String customNameText = config.misc.customNameText;
            String nameToUse = (customNameText != null && !customNameText.isEmpty()) ? customNameText : selfName;
            Component replacement = NameFormatter.getFormattedName(nameToUse, config);
            
            if (original != null) {
                cir.setReturnValue(NameFormatter.replaceNameInComponent(original, selfName, replacement));
            } else {
                cir.setReturnValue(replacement);
            }
        }
    }
}
