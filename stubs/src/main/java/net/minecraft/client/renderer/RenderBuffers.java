// Stand-in for the host: the client's buffer sources.
package net.minecraft.client.renderer;

import java.util.HashMap;

/**
 * Exposes only the main buffer source, unlike Minecraft's class.
 */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource =
            MultiBufferSource.immediateWithBuffers(new HashMap<>(), new MultiBufferSource.RecordingBuffer());
    private final MultiBufferSource.BufferSource crumblingBufferSource =
            MultiBufferSource.immediateWithBuffers(new HashMap<>(), new MultiBufferSource.RecordingBuffer());

    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
