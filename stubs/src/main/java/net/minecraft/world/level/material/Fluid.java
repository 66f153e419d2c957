// Stand-in for the host: Fluid, a kind of fluid (water, lava or none).
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;

    public Fluid(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return "Fluid{" + this.name + "}"; }
}
