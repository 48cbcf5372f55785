// Stand-in for Minecraft's scoreboard team: the stand-in world has none.
package net.minecraft.scoreboard;

public abstract class Team {
}
