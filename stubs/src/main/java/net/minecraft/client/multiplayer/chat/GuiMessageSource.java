// Stand-in for Minecraft's GuiMessageSource: only its type is used.
package net.minecraft.client.multiplayer.chat;

public class GuiMessageSource {
}
