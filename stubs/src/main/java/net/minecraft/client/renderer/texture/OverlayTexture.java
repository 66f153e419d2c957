// Stand-in for the host: packed overlay coordinates (no texture is made).
package net.minecraft.client.renderer.texture;

public class OverlayTexture implements AutoCloseable {
    public static final int f_118083_ = pack(0, 10);

    public static int u(float u) {
        return (int) (u * 15.0F);
    }

    public static int v(boolean hurt) {
        return hurt ? 3 : 10;
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }

    @Override
    public void close() {
    }
}
