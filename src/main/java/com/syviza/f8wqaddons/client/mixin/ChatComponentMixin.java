/*
 * Rewrites each incoming chat message so the local player's name appears in the configured custom
 * form. At the head of addMessage a modified message is built. When that is a different object,
 * addMessage is called again with it and the original call is cancelled. A per-thread flag lets
 * that second call pass through untouched.
 */
package com.syviza.f8wqaddons.client.mixin;

import com.syviza.f8wqaddons.client.F8wqAddonsClient;
import com.syviza.f8wqaddons.client.ModConfig;
import com.syviza.f8wqaddons.client.NameFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {

    @Shadow
    private void addMessage(Component message, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {}

    private static final ThreadLocal<Boolean> isModifying = ThreadLocal.withInitial(() -> false);

    @Inject(method = "addMessage(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/MessageSignature;Lnet/minecraft/client/multiplayer/chat/GuiMessageSource;Lnet/minecraft/client/multiplayer/chat/GuiMessageTag;)V", at = @At("HEAD"), cancellable = true)
    private void onAddMessage(Component message, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag, CallbackInfo ci) {
        // The flag is set only while this handler runs, so the re-entrant addMessage call goes
        // ahead with the already modified message instead of being rewritten again.
        if (isModifying.get()) {
            return;
        }

        isModifying.set(true);
        try {
            Component modified = modifyChatMessage(message);
            // This is an identity comparison. replaceNameInComponent returns a new tree whenever
            // it runs with a non-empty name, so with the feature on and a player present the
            // message is always re-added; otherwise the original call continues.
            if (modified != message) {
                this.addMessage(modified, signature, source, tag);
                ci.cancel();
            }
        } finally {
            // Cleared in finally so that a failure while formatting never leaves the flag set and
            // later messages unmodified.
            isModifying.set(false);
        }
    }

    private Component modifyChatMessage(Component message) {
        ModConfig config = F8wqAddonsClient.config.getInstance();
        if (config != null && config.misc.customName && message != null) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return message;
            String selfName = mc.player.getName().getString();
            // Searches for the account name; with no custom text set, the replacement is that same
            // name restyled.
            Component replacement = NameFormatter.getFormattedName(
                (config.misc.customNameText != null && !config.misc.customNameText.isEmpty()) ? config.misc.customNameText : selfName, 
                config
            );
            return NameFormatter.replaceNameInComponent(message, selfName, replacement);
        }
        return message;
    }
}
