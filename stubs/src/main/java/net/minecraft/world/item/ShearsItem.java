// Stand-in for the host: net.minecraft.world.item.ShearsItem, the shears item class (the mod's rods extend it).
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) {
        super(properties);
    }
}
