// Stand-in for the host: GeckoLib's model definition (resources per animatable; baked models cached).
package software.bernie.geckolib.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Builds an empty baked model per new location instead of reading GeckoLib's loaded cache.
 */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> bakedModels = new ConcurrentHashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return location == null ? null : bakedModels.computeIfAbsent(location, BakedGeoModel::new);
    }
}
