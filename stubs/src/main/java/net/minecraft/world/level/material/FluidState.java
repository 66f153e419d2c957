// Stand-in for the host: FluidState, the fluid in a block (type, amount, source).
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY, 0, false);
    private final Fluid type;
    private final int amount;
    private final boolean source;

    public FluidState(Fluid type, int amount, boolean source) {
        this.type = type;
        this.amount = amount;
        this.source = source;
    }

    public int getAmount() { return this.amount; }

    public boolean isSource() { return this.source; }

    public boolean m_76178_() { return this.type == Fluids.EMPTY; }

    public boolean is(Fluid fluid) { return this.type == fluid; }

    @Override
    public String toString() { return "FluidState{" + this.type + ", amount=" + this.amount + "}"; }
}
