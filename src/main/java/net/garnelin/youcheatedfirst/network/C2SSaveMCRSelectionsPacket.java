/*
 * Client-to-server message that carries one CompoundTag. The server stores it as RodSelections on
 * the sender's MultiCheatRod stack. The tag crosses the wire as a single NBT compound, and handle
 * queues the write on the network context's work queue.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.garnelin.youcheatedfirst.item.tools.MultiCheatRod;

public class C2SSaveMCRSelectionsPacket {
    private final CompoundTag selections;

    public C2SSaveMCRSelectionsPacket(CompoundTag selections) {
        this.selections = selections;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(this.selections);
    }

    public static C2SSaveMCRSelectionsPacket decode(FriendlyByteBuf buf) {
        return new C2SSaveMCRSelectionsPacket(buf.m_130260_());
    }

    /**
     * Hands are checked in InteractionHand.values() order, and only the first MultiCheatRod found
     * is updated; if neither hand holds one, nothing happens. The received tag replaces any
     * earlier RodSelections wholesale.
     */
    public static void handle(C2SSaveMCRSelectionsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (null == sp) return;
            for (InteractionHand hand: InteractionHand.values()) {
                ItemStack stack = sp.m_21120_(hand);
                if (stack.m_41720_() instanceof MultiCheatRod) {
                    stack.m_41784_().m_128365_("RodSelections", msg.selections);
                    break;
                }
            }
        });
        // The packet is marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
