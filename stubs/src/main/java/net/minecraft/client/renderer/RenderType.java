// Stand-in for the host: render types are plain named instances (one per name and texture).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Render types hold only a name, a texture and a translucency flag, cached per name and texture,
 * with none of the shader or draw state Minecraft's render types carry.
 */
public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();

    private final ResourceLocation texture;
    private final boolean translucent;

    public RenderType(String name, ResourceLocation texture, boolean translucent) {
        super(name);
        this.texture = texture;
        this.translucent = translucent;
    }

    private static RenderType named(String name, ResourceLocation texture, boolean translucent) {
        String key = name + "|" + texture;
        return CACHE.computeIfAbsent(key, k -> new Named(name, texture, translucent));
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return named("entity_cutout_no_cull", texture, false);
    }

    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) {
        return named("item_entity_translucent_cull", texture, true);
    }

    public static RenderType m_110470_(ResourceLocation texture) {
        return named("entity_translucent_cull", texture, true);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return named("entity_translucent", texture, true);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return named("entity_translucent_emissive", texture, true);
    }

    public static RenderType m_110502_() {
        return named("lightning", null, true);
    }

    @Override
    public String toString() {
        return "RenderType[" + name + (texture == null ? "" : ":" + texture) + "]";
    }

    private static final class Named extends RenderType {
        Named(String name, ResourceLocation texture, boolean translucent) {
            super(name, texture, translucent);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RenderType other)) return false;
        return name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }
}
