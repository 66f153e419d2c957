// Stand-in for the host: net.minecraft.world.item.ElytraItem, the elytra (worn in the chest slot).
package net.minecraft.world.item;

public class ElytraItem extends Item {
    public ElytraItem(Item.Properties properties) {
        super(properties);
    }
}
