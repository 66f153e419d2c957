// Stand-in for the host: a named piece of render state.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected final String name;

    public RenderStateShard(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
