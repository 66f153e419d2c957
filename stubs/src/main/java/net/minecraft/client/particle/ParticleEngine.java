// Stand-in for the host: holds the particle providers and the live particles, and ticks them.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private static final int MAX_PARTICLES_PER_TYPE = 16384;

    protected ClientLevel level;
    private final Map<ParticleRenderType, Queue<Particle>> particles = new LinkedHashMap<>();
    private final Queue<Particle> particlesToAdd = new ArrayDeque<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new IdentityHashMap<>();
    private final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();
    private final TextureAtlas textureAtlas = new TextureAtlas(TextureAtlas.LOCATION_PARTICLES);

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
        particlesToAdd.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        // Sprites are read at registration from the particle JSON on the classpath, where the game
        // fills sprite sets during resource reload.
        MutableSpriteSet sprites = new MutableSpriteSet(loadSprites(key));
        if (key != null) {
            spriteSets.put(key, sprites);
        }
        providers.put(type, registration.create(sprites));
    }

    private List<TextureAtlasSprite> loadSprites(ResourceLocation key) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        if (key == null) {
            return sprites;
        }
        String path = "assets/" + key.m_135827_() + "/particles/" + key.m_135815_() + ".json";
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonArray textures = json.has("textures") ? json.getAsJsonArray("textures") : new JsonArray();
                for (JsonElement texture : textures) {
                    ResourceLocation name = new ResourceLocation(texture.getAsString());
                    sprites.add(textureAtlas.getSprite(name));
                }
            }
        } catch (Exception e) {
        }
        // With no JSON or no textures listed, falls back to one sprite named after the type key,
        // so the set never ends up empty.
        if (sprites.isEmpty()) {
            sprites.add(textureAtlas.getSprite(key));
        }
        return sprites;
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = makeParticle(options, x, y, z, xd, yd, zd);
        if (particle != null) {
            add(particle);
        }
        return particle;
    }

    @SuppressWarnings("unchecked")
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        return provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
    }

    public void add(Particle particle) {
        particlesToAdd.add(particle);
    }

    public void tick() {
        for (Queue<Particle> queue : particles.values()) {
            Iterator<Particle> it = queue.iterator();
            while (it.hasNext()) {
                Particle particle = it.next();
                particle.m_5989_();
                if (!particle.isAlive()) {
                    it.remove();
                }
            }
        }
        Particle particle;
        while ((particle = particlesToAdd.poll()) != null) {
            Queue<Particle> queue = particles.computeIfAbsent(particle.m_7556_(), t -> new ArrayDeque<>());
            if (queue.size() >= MAX_PARTICLES_PER_TYPE) {
                queue.poll();
            }
            queue.add(particle);
        }
    }

    public List<Particle> particles() {
        List<Particle> all = new ArrayList<>();
        for (Queue<Particle> queue : particles.values()) {
            all.addAll(queue);
        }
        all.addAll(particlesToAdd);
        return all;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites;

        MutableSpriteSet(List<TextureAtlasSprite> sprites) {
            this.sprites = sprites;
        }

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            // Clamped to the list and guarded against a zero lifetime, unlike the game, which
            // indexes without either. With 3 sprites and lifetime 10, age 5 gives 5*2/10 = 1, and
            // age 12 gives 2.4, truncated to 2 and kept within bounds.
            return sprites.get(Math.max(0, Math.min(sprites.size() - 1, age * (sprites.size() - 1) / Math.max(1, lifetime))));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }
}
