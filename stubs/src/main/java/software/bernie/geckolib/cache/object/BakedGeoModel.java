// Stand-in for the host: GeckoLib's baked model (its bones are not rebuilt; one box stands for them).
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation modelResource) {
}
