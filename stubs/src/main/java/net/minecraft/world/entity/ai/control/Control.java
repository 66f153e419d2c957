// Stand-in for the host: marker for a mob's controls (look, move, jump).
package net.minecraft.world.entity.ai.control;

public interface Control {
}
