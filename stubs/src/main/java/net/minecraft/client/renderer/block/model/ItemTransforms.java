// Stand-in for the host: an item model's display transforms per context.
package net.minecraft.client.renderer.block.model;

import java.util.EnumMap;
import java.util.Map;

import org.joml.Vector3f;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms(new EnumMap<>(ItemDisplayContext.class));

    private final Map<ItemDisplayContext, ItemTransform> transforms;

    public ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) {
        this.transforms = transforms;
    }

    public ItemTransform m_269404_(ItemDisplayContext context) {
        return transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM);
    }

    /**
     * Ground and fixed transforms are built in code, where Minecraft reads an item's transforms
     * from its model files.
     */
    public static ItemTransforms generatedItem() {
        Map<ItemDisplayContext, ItemTransform> map = new EnumMap<>(ItemDisplayContext.class);
        map.put(ItemDisplayContext.GROUND, new ItemTransform(new Vector3f(), new Vector3f(0.0F, 2.0F / 16.0F, 0.0F), new Vector3f(0.5F, 0.5F, 0.5F)));
        map.put(ItemDisplayContext.FIXED, new ItemTransform(new Vector3f(0.0F, 180.0F, 0.0F), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F)));
        return new ItemTransforms(map);
    }
}
