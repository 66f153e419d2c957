// Stand-in for the host: net.minecraft.world.item.Item, an item type with its overridable hooks (vanilla and Forge's IForgeItem).
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final int MAX_STACK_SIZE = 64;
    public static final int MAX_BAR_WIDTH = 13;

    private final int maxStackSize;
    private final int maxDamage;
    private final boolean isFireResistant;
    private final Rarity rarity;
    @Nullable
    private final Item craftingRemainingItem;
    private final boolean canRepair;
    @Nullable
    String builtInId;
    @Nullable
    private String descriptionId;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.isFireResistant = properties.isFireResistant;
        this.rarity = properties.rarity;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.canRepair = properties.canRepair;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** The item's registry name: minecraft:<id> for the built-in ones, else what ForgeRegistries.ITEMS holds. */
    @Nullable
    public ResourceLocation registryName() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        if (key == null && builtInId != null) key = new ResourceLocation("minecraft", builtInId);
        return key;
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /** use: a plain item passes */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** useOn: using the item on a block; a plain item passes */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** finishUsingItem: called when the use duration runs out */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    /** releaseUsing: called when the user lets go before the duration ran out */
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    /** getUseDuration */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** inventoryTick: each tick for each stack in an entity's inventory */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    /** interactLivingEntity: right-click on a living entity */
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** hurtEnemy */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** canAttackBlock */
    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }

    /** appendHoverText: a plain item adds nothing */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** isFoil: enchanted stacks glint */
    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    /** getRarity: enchanting raises common/uncommon to rare and rare to epic */
    public Rarity m_41460_(ItemStack stack) {
        if (!stack.m_41793_()) return rarity;
        switch (rarity) {
            case COMMON:
            case UNCOMMON:
                return Rarity.RARE;
            case RARE:
                return Rarity.EPIC;
            default:
                return rarity;
        }
    }

    /** getDescriptionId: item.<namespace>.<path> */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation key = registryName();
            if (key == null) return "item.unregistered_sadface";
            String s = key.toString();
            int colon = s.indexOf(':');
            descriptionId = "item." + s.substring(0, colon) + "." + s.substring(colon + 1).replace('/', '.');
        }
        return descriptionId;
    }

    /** getDescriptionId(stack) */
    public String m_5671_(ItemStack stack) {
        return m_5524_();
    }

    /** getDescription */
    public Component m_41466_() {
        return Component.m_237115_(m_5524_());
    }

    /** getName(stack) */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5671_(stack));
    }

    /** getMaxStackSize */
    public int m_41459_() {
        return maxStackSize;
    }

    /** getMaxDamage */
    public int m_41462_() {
        return maxDamage;
    }

    /** canBeDepleted */
    public boolean m_41465_() {
        return maxDamage > 0;
    }

    /** isFireResistant */
    public boolean m_41475_() {
        return isFireResistant;
    }

    /** getCraftingRemainingItem */
    @Nullable
    public Item m_41469_() {
        return craftingRemainingItem;
    }

    /** Forge: left-click on an entity with this item; true stops the attack. */
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    /** Forge: the holder swings; true stops the swing. */
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return false;
    }

    /** Forge: each tick of a dropped stack, before the item entity's own update; true skips that update. */
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        return false;
    }

    /** Forge: whether the stack may be repaired */
    public boolean isRepairable(ItemStack stack) {
        return canRepair && m_41465_();
    }

    @Override
    public String toString() {
        ResourceLocation key = registryName();
        return key == null ? getClass().getSimpleName() : key.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        @Nullable
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        boolean isFireResistant;
        boolean canRepair = true;

        public Properties() {
        }

        /** stacksTo */
        public Item.Properties m_41487_(int max) {
            if (this.maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = max;
            return this;
        }

        /** defaultDurability */
        public Item.Properties m_41499_(int durability) {
            return this.maxDamage == 0 ? m_41503_(durability) : this;
        }

        /** durability */
        public Item.Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        /** craftRemainder */
        public Item.Properties m_41495_(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        /** rarity */
        public Item.Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /** fireResistant */
        public Item.Properties m_41486_() {
            this.isFireResistant = true;
            return this;
        }

        /** Forge: setNoRepair */
        public Item.Properties setNoRepair() {
            this.canRepair = false;
            return this;
        }
    }
}
