// Stand-in for the host: an entity that shows an item (thrown items, the mod's potion arrow).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack m_7846_();
}
