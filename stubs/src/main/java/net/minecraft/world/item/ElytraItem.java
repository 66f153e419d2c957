// Stand-in for the host: net.minecraft.world.item.ElytraItem, the elytra (worn in the chest slot).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class ElytraItem extends Item {
    public ElytraItem(Item.Properties properties) {
        super(properties);
    }

    /** isFlyEnabled: usable while it has more than one durability left */
    public static boolean m_41140_(ItemStack stack) {
        return stack.m_41773_() < stack.m_41776_() - 1;
    }

    /** Forge: canElytraFly */
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        return m_41140_(stack);
    }
}
