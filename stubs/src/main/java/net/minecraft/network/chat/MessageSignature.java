// Stand-in for Minecraft's chat MessageSignature: only its type is used.
package net.minecraft.network.chat;

/**
 * Empty here; Minecraft's holds the signature bytes.
 */
public class MessageSignature {
}
