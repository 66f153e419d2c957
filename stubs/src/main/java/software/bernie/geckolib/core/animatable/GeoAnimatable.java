// Stand-in for the host: GeckoLib's animatable marker (animation itself is not rebuilt).
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
}
