// Stand-in for Minecraft's GuiMessageTag: only its type is used.
package net.minecraft.client.multiplayer.chat;

public class GuiMessageTag {
}
