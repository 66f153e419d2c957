/*
 * Carries a list of 3D points from the server to the client. encode writes a point count and then
 * three doubles per point, and decode reads them back in the same order. handle passes the rebuilt
 * list to the client-side lightning path handler on the main thread.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.garnelin.youcheatedfirst.client.event.LightningPathHandler;

public class S2CLightningPathPacket {
    private final List<Vec3> points;

    public S2CLightningPathPacket(List<Vec3> points) {
        this.points = points;
    }
    /**
     * The reads must mirror encode exactly. For example, 3 points take 4 + 3×24 = 76 bytes.
     */
    public static S2CLightningPathPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<Vec3> decodedPoints = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            decodedPoints.add(new Vec3(buf.readDouble(),buf.readDouble(),buf.readDouble()));
        }
        return new S2CLightningPathPacket(decodedPoints);
    }
    public void encode(FriendlyByteBuf buf)
    {
        buf.writeInt(this.points.size());
        for(Vec3 point:this.points) {
            buf.writeDouble(point.f_82479_);
            buf.writeDouble(point.f_82480_);
            buf.writeDouble(point.f_82481_);
        }
    }
    public void handle(Supplier<NetworkEvent.Context> contextSupplier)
    {
        NetworkEvent.Context context = contextSupplier.get();
        // The list is handed to the queued task instead of being applied on the network thread, so
        // addPath runs later on the main thread.
        context.enqueueWork(() -> LightningPathHandler.addPath(points));
        context.setPacketHandled(true);
    }
}
