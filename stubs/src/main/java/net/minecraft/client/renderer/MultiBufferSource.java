// Stand-in for the host: buffers per render type; they record vertices, nothing is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Buffers keep the vertices they are given and, when a batch ends, move them into a per-type list
 * that can be read back. Nothing is uploaded or drawn, unlike Minecraft.
 */
public interface MultiBufferSource {
    static BufferSource immediateWithBuffers(Map<RenderType, RecordingBuffer> fixed, RecordingBuffer shared) {
        return new BufferSource(shared, fixed);
    }

    VertexConsumer m_6299_(RenderType renderType);

    record Vertex(float x, float y, float z, int r, int g, int b, int a, int light) {
    }

    class RecordingBuffer implements VertexConsumer {
        final List<Vertex> pending = new ArrayList<>();
        private double x, y, z;
        private int r = 255, g = 255, b = 255, a = 255;
        private int light;

        @Override
        public VertexConsumer vertex(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            this.r = red;
            this.g = green;
            this.b = blue;
            this.a = alpha;
            return this;
        }

        /**
         * Texture coordinates, overlay and normals are dropped in this stub; only position, colour
         * and light are kept.
         */
        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer overlayCoords(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer uv2(int u, int v) {
            this.light = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer normal(float x, float y, float z) {
            return this;
        }

        @Override
        public void m_5752_() {
            pending.add(new Vertex((float) x, (float) y, (float) z, r, g, b, a, light));
            r = g = b = a = 255;
            light = 0;
        }
    }

    class BufferSource implements MultiBufferSource {
        protected final RecordingBuffer builder;
        protected final Map<RenderType, RecordingBuffer> fixedBuffers;
        private final Map<RenderType, RecordingBuffer> open = new LinkedHashMap<>();
        private final Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();

        protected BufferSource(RecordingBuffer shared, Map<RenderType, RecordingBuffer> fixed) {
            this.builder = shared;
            this.fixedBuffers = fixed;
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return open.computeIfAbsent(renderType, t -> fixedBuffers.containsKey(t) ? fixedBuffers.get(t) : new RecordingBuffer());
        }

        /**
         * Ends every open buffer, unlike Minecraft, where endLastBatch ends only the batch of the
         * last render type used.
         */
        public void endLastBatch() {
            for (RenderType type : new ArrayList<>(open.keySet())) {
                m_109912_(type);
            }
        }

        public void endBatch() {
            endLastBatch();
        }

        public void m_109912_(RenderType renderType) {
            RecordingBuffer buffer = open.remove(renderType);
            if (buffer != null) {
                drawn.computeIfAbsent(renderType, t -> new ArrayList<>()).addAll(buffer.pending);
                buffer.pending.clear();
            }
        }

        public List<Vertex> drawn(RenderType type) {
            return drawn.getOrDefault(type, List.of());
        }

        public void resetDrawn() {
            drawn.clear();
        }
    }
}
