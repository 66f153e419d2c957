/*
 * Client-to-server message that sets or clears the CheatList on the spawn egg in the sender's main
 * hand. encode wraps the ListTag in a CompoundTag under CheatList, and decode unwraps it, falling
 * back to an empty list. On the server, an empty list clears both the cheats and the stored owner.
 */
package net.garnelin.youcheatedfirst.network;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.network.NetworkEvent;

public class C2SUpdateEggCheatsPacket {
    private final ListTag cheatList;

    public C2SUpdateEggCheatsPacket(ListTag cheatList) {
        this.cheatList = cheatList;
    }

    public void encode(FriendlyByteBuf buf) {
        CompoundTag wrapper = new CompoundTag();
        wrapper.m_128365_("CheatList", this.cheatList);
        buf.m_130079_(wrapper);
    }

    public static C2SUpdateEggCheatsPacket decode(FriendlyByteBuf buf) {
        CompoundTag wrapper = buf.m_130260_();
        // A null wrapper or a missing key decodes to an empty list, which the handler treats as a
        // request to clear.
        ListTag list = (wrapper != null && wrapper.m_128441_("CheatList")) ? wrapper.m_128437_("CheatList", 10) : new ListTag();
        return new C2SUpdateEggCheatsPacket(list);
    }

    public static void handle(C2SUpdateEggCheatsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack mainHand = player.m_21205_();
            // Only the main hand is looked at; an egg held in the other hand is ignored.
            if (!(mainHand.m_41720_() instanceof SpawnEggItem)) return;
            CompoundTag eggTag = mainHand.m_41784_();
            // An empty list removes CheatList and OwnerUUID. Any other list replaces the previous
            // one and stores the sender's m_20148_() as OwnerUUID, so the last writer becomes the
            // owner.
            if (msg.cheatList.isEmpty()) {
                eggTag.m_128473_("CheatList");
                eggTag.m_128473_("OwnerUUID");
            } else {
                eggTag.m_128365_("CheatList", msg.cheatList);
                eggTag.m_128362_("OwnerUUID", player.m_20148_());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
