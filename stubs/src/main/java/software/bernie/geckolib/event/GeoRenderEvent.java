// Stand-in for the host: GeckoLib's render events (only the layer-compiling one is posted).
package software.bernie.geckolib.event;

import net.minecraftforge.eventbus.api.Event;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderEvent {
    GeoRenderer<?> getRenderer();

    abstract class Entity extends Event implements GeoRenderEvent {
        private final GeoEntityRenderer<?> renderer;

        public Entity(GeoEntityRenderer<?> renderer) {
            this.renderer = renderer;
        }

        @Override
        @SuppressWarnings("rawtypes")
        public GeoEntityRenderer getRenderer() {
            return renderer;
        }

        public net.minecraft.world.entity.Entity getEntity() {
            return renderer.getAnimatable();
        }

        public static class CompileRenderLayers extends Entity {
            public CompileRenderLayers(GeoEntityRenderer<?> renderer) {
                super(renderer);
            }

            @SuppressWarnings({"rawtypes", "unchecked"})
            public void addLayer(GeoRenderLayer renderLayer) {
                getRenderer().addRenderLayer(renderLayer);
            }
        }
    }
}
