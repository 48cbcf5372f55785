// Stand-in for Minecraft's text formats: only what the code names.
package net.minecraft.util.text;

public enum TextFormatting {
    ITALIC
}
