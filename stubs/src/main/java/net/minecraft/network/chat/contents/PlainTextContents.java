// Stand-in for Minecraft's plain-text component contents.
package net.minecraft.network.chat.contents;

public record PlainTextContents(String text) {
}
