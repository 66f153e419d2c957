// Stand-in for the host: GeckoLib's animatable marker (animation itself is not rebuilt).
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
    default double getTick(Object object) {
        return object instanceof net.minecraft.world.entity.Entity entity ? entity.f_19797_ : 0.0;
    }
}
