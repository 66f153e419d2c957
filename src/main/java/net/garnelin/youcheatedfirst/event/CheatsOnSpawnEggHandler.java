/*
 * Lets a player store cheats on a spawn egg and passes them on to the mob it spawns.
 * Right-clicking with the egg in the main hand and a cheat item in the off hand adds that cheat to
 * the egg's CheatList tag and records the user's UUID as OwnerUUID. A MultiCheatRod in the off
 * hand opens a selection screen on the client. When a mob spawns from an egg, the list is copied
 * into its persistent data, and the egg's tooltip lists the stored cheats.
 */
package net.garnelin.youcheatedfirst.event;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.client.gui.MCRSelectionsScreen;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import net.garnelin.youcheatedfirst.item.cheat.CheatItem;
import net.garnelin.youcheatedfirst.item.tools.MultiCheatRod;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CheatsOnSpawnEggHandler {

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        // We only care about Main Hand interactions
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        // RightClickItem is posted for each hand; keeping only the main-hand one means the egg is
        // handled once per click.
        Player player = event.getEntity();
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        // Main hand must be a spawn egg
        if (!(mainHand.m_41720_() instanceof SpawnEggItem)) return;

        // Apply cheat to egg
        if (offHand.m_41720_() instanceof CheatItem) {

            // Cancelling on both sides, before the client returns below, stops the egg's normal
            // use, so the click only edits the egg.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);

            if (player.m_9236_().f_46443_) return;

            CompoundTag offTag = offHand.m_41783_();
            if (offTag == null) return;

            // Parse definition from Cheat Item
            CheatDefinition def = CheatDefinition.fromNbt(offTag);

            if (def == null) return;

            // Get or Create Cheat List on Egg
            CompoundTag eggTag = mainHand.m_41784_();
            ListTag cheatList = eggTag.m_128441_("CheatList") ? eggTag.m_128437_("CheatList", 10) : new ListTag();

            // Check duplicates and stacking
            for (int i = 0; i < cheatList.size(); i++) {
                CompoundTag entry = cheatList.m_128728_(i);
                if (entry.m_128461_("CheatType").equals(def.name())) {

                    // A repeated int cheat takes the off-hand tier in place of the old one rather
                    // than adding to it: a stored tier of 1 plus an off-hand Tier of 3 leaves 3.
                    if (def.isInt) {
                        // STACKING SUPPORTED: Update Tier
                        int newTier = offTag.m_128451_("Tier");
                        entry.m_128405_("CheatTier", newTier);
                        cheatList.set(i, entry);
                        eggTag.m_128365_("CheatList", cheatList);

                        player.m_5661_(Component.m_237110_("message.youcheatedfirst.egg_updated",
                                Component.m_237115_(def.itemTranslationKey)), true);
                    } else {
                        // NO STACKING FOR BOOLEANS
                        player.m_5661_(Component.m_237110_("message.youcheatedfirst.egg_already_has_cheat",
                                Component.m_237115_(def.itemTranslationKey)), true);
                    }
                    // Returning here skips the OwnerUUID write, so updating an existing entry
                    // keeps the egg's owner.
                    return; // Stop processing
                }
            }

            // Add New Entry
            CompoundTag cheatEntry = new CompoundTag();
            cheatEntry.m_128359_("CheatType", def.name());

            if (def.isInt) {
                cheatEntry.m_128405_("CheatTier", offTag.m_128451_("Tier"));
            }

            cheatList.add(cheatEntry);
            // Needed because a newly created list is not yet inside the egg's tag.
            eggTag.m_128365_("CheatList", cheatList);

            // Lock to creator
            eggTag.m_128362_("OwnerUUID", player.m_20148_());

            player.m_5661_(Component.m_237110_("message.youcheatedfirst.egg_enchanted",
                    Component.m_237115_(def.itemTranslationKey)), true);
        }

        // Open GUI (client side)
        if (offHand.m_41720_() instanceof MultiCheatRod) {

            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);

            if (player.m_9236_().f_46443_) {
                // The screen is opened only on the client side; the server side just cancels the
                // click.
                Minecraft.m_91087_().m_91152_(new MCRSelectionsScreen(mainHand,true));
            }
        }
    }

    /**
     * The egg used is not passed in. The handler therefore takes the first player in the mob's
     * level, in the level's own order, who holds a cheat-listed egg with an OwnerUUID in the main
     * hand within 5 blocks. Only the presence of OwnerUUID is checked, not whose UUID it is.
     */
    @SubscribeEvent
    public static void onEntitySpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Only care about Spawn Eggs
        if (event.getSpawnType() != MobSpawnType.SPAWN_EGG) return;

        Mob mob = event.getEntity();

        // Use the first player within 5 blocks holding an egg with our data
        // Simple Logic: Just check all online players in the level
        for (Player player : mob.m_9236_().m_6907_()) {
            ItemStack mainHand = player.m_21205_();
            if (!(mainHand.m_41720_() instanceof SpawnEggItem)) continue;

            CompoundTag eggTag = mainHand.m_41783_();
            if (eggTag == null || !eggTag.m_128441_("CheatList")) continue;

            // Eggs without an owner are ignored
            if (!eggTag.m_128441_("OwnerUUID")) continue;

            // Only apply if player is close to the spawn point
            if (player.m_20270_(mob) > 5.0f) continue;

            // Apply cheats
            CompoundTag mobNbt = mob.getPersistentData();
            ListTag cheatList = eggTag.m_128437_("CheatList", 10);

            for (int i = 0; i < cheatList.size(); i++) {
                CompoundTag entry = cheatList.m_128728_(i);

                CheatDefinition def;
                try {
                    // Entries whose CheatType names no CheatDefinition are skipped instead of
                    // ending the loop.
                    def = CheatDefinition.valueOf(entry.m_128461_("CheatType"));
                } catch (IllegalArgumentException e) {
                    continue;
                }

                // Each entry is written under the definition's nbtKey: an int cheat stores its
                // CheatTier, a boolean one stores true, overwriting any value the mob already had.
                if (def.isInt) {
                    mobNbt.m_128405_(def.nbtKey, entry.m_128451_("CheatTier"));
                } else {
                    mobNbt.m_128379_(def.nbtKey, true);
                }
            }

            // Stops after the first matching player, so a spawn gets cheats from at most one egg.
            break;
        }
    }


    /**
     * Adds a gray header, then one line per known cheat coloured by its rarity. Unknown types are
     * skipped, so the header can appear with no lines under it.
     */
    @SubscribeEvent
    public static void onEggTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof SpawnEggItem)) return;

        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("CheatList")) return;

        ListTag cheatList = tag.m_128437_("CheatList", 10);
        if (cheatList.isEmpty()) return;

        event.getToolTip().add(Component.m_237115_("tooltip.youcheatedfirst.egg_cheats").m_130940_(ChatFormatting.GRAY));

        for (int i = 0; i < cheatList.size(); i++) {
            CompoundTag entry = cheatList.m_128728_(i);

            CheatDefinition def;
            try {
                def = CheatDefinition.valueOf(entry.m_128461_("CheatType"));
            } catch (IllegalArgumentException e) {
                continue;
            }

            Component itemName = Component.m_237115_(def.itemTranslationKey).m_130940_(def.rarity.f_43022_);

            if (def.isInt) {
                // Tiers are stored from zero and shown from one: a CheatTier of 0 reads Lvl.1, and
                // 2 reads Lvl.3.
                Component tierComp = Component.m_237113_(" Lvl." + (entry.m_128451_("CheatTier") + 1))
                        .m_130940_(ChatFormatting.WHITE);

                event.getToolTip().add(Component.m_237113_("  ").m_7220_(itemName).m_7220_(tierComp));
            } else {
                event.getToolTip().add(Component.m_237113_("  ").m_7220_(itemName));
            }
        }
    }
}
