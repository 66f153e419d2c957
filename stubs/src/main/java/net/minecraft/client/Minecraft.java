// Stand-in for the host: the game client (level mirror, local player, screens, input, client ticks and frames).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.HostNetwork;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Entity f_91075_;
    public Entity crosshairPickEntity;
    public HitResult hitResult;
    public Screen f_91080_;
    public MultiPlayerGameMode gameMode;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final GameRenderer f_91063_;
    public final LevelRenderer levelRenderer;
    public final ParticleEngine particleEngine;

    private final Window window = new Window(854, 480);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final SoundManager soundManager = new SoundManager();
    private final User user;
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    private final Set<Integer> keysDown = new HashSet<>();
    private float frameTime;
    private boolean pause;
    private int missTime;
    private int rightClickDelay;
    private double mouseX;
    private double mouseY;
    private int activeButton = -1;
    private GuiGraphics lastGuiGraphics;
    private final List<net.minecraft.network.chat.Component> clientMessages = new ArrayList<>();

    public Minecraft(User user) {
        instance = this;
        this.user = user;
        this.entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, font);
        this.f_91063_ = new GameRenderer(this);
        this.levelRenderer = new LevelRenderer(this, entityRenderDispatcher, renderBuffers);
        this.particleEngine = new ParticleEngine(null);
        this.gui = new Gui(this);
    }

    public static Minecraft getInstanceIfRunning() {
        return instance;
    }

    /**
     * Creates a client with a fixed Dev user when none exists yet, while Minecraft's getter only
     * returns the running instance.
     */
    public static Minecraft m_91087_() {
        if (instance == null) {
            new Minecraft(new User("Dev", UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()).toString()));
        }
        return instance;
    }

    public User m_91094_() {
        return user;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public float m_91297_() {
        return frameTime;
    }

    public boolean isPaused() {
        return pause;
    }

    public Entity getCameraEntity() {
        return f_91075_;
    }

    public void setCameraEntity(Entity entity) {
        this.f_91075_ = entity;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Unlike Forge's Minecraft, no ScreenEvent.Opening or Closing is posted here, and null with no
     * level opens no title screen; pause is only recomputed in this method, not on every tick.
     */
    public void m_91152_(Screen screen) {
        Screen old = this.f_91080_;
        if (old != null && screen != old) {
            old.removed();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            for (KeyMapping key : options.keyMappings()) {
                key.release();
            }
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
        updatePause();
    }

    private void updatePause() {
        this.pause = f_91080_ != null && f_91080_.m_7043_();
    }

    public void loadClientResources(Consumer<Event> modBusPoster) {
        modBusPoster.accept(new RegisterParticleProvidersEvent(particleEngine));
        modBusPoster.accept(new EntityRenderersEvent.RegisterRenderers());
        entityRenderDispatcher.reloadRenderers(modBusPoster);
    }

    public void joinWorld(ServerLevel serverLevel, ServerPlayer serverPlayer) {
        ClientLevel level = new ClientLevel(this, serverLevel);
        LocalPlayer player = new LocalPlayer(this, level, new GameProfile(serverPlayer.m_20148_(), user.m_92546_()));
        player.setId(serverPlayer.m_19879_());
        this.gameMode = new MultiPlayerGameMode(this, serverLevel, serverPlayer);
        this.f_91073_ = level;
        this.f_91074_ = player;
        this.f_91075_ = player;
        this.levelRenderer.setLevel(level);
        this.particleEngine.setLevel(level);
        level.addEntity(player.m_19879_(), player);
        HostNetwork.connectClient(serverPlayer.m_20148_());
        level.syncFromServer();
    }

    public void disconnect() {
        m_91152_(null);
        HostNetwork.disconnectClient();
        this.f_91073_ = null;
        this.f_91074_ = null;
        this.f_91075_ = null;
        this.gameMode = null;
        this.crosshairPickEntity = null;
        this.hitResult = null;
        this.levelRenderer.setLevel(null);
        this.particleEngine.setLevel(null);
    }

    /**
     * The task is always queued until runAllTasks runs, even on the game thread, where Minecraft
     * would run it at once.
     */
    public void execute(Runnable task) {
        pendingTasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) {
            task.run();
        }
    }

    public void runClientTick() {
        if (f_91073_ != null) {
            f_91073_.syncFromServer();
        }
        runAllTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (rightClickDelay > 0) {
            --rightClickDelay;
        }
        if (!pause) {
            gui.tick();
        }
        if (f_91073_ != null) {
            pick(1.0F);
        }
        if (f_91080_ != null) {
            f_91080_.tick();
        } else if (f_91074_ != null) {
            handleKeybinds();
        }
        if (missTime > 0) {
            --missTime;
        }
        if (f_91073_ != null && !pause) {
            f_91063_.tick();
            levelRenderer.tick();
            f_91073_.tickEntities();
        }
        if (!pause) {
            particleEngine.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Queued clicks are acted on even while an item is in use, while Minecraft discards them in
     * that state; other bindings, block breaking and pick-block are not handled.
     */
    private void handleKeybinds() {
        while (options.keyAttack.consumeClick()) {
            startAttack();
        }
        while (options.keyUse.consumeClick()) {
            startUseItem();
        }
        if (f_91074_.m_6117_()) {
            if (!options.keyUse.isDown()) {
                gameMode.releaseUsingItem(f_91074_);
            }
        } else if (options.keyUse.isDown() && rightClickDelay == 0 && !f_91074_.m_6117_()) {
            startUseItem();
        }
    }

    public void setKeyDown(int key, boolean down) {
        boolean wasDown = keysDown.contains(key);
        if (down) {
            keysDown.add(key);
        } else {
            keysDown.remove(key);
        }
        for (KeyMapping mapping : options.keyMappings()) {
            if (mapping.defaultKey() == key && mapping != options.keyAttack && mapping != options.keyUse && mapping != options.keyPickItem) {
                mapping.setDown(down);
                if (down && !wasDown) {
                    mapping.click();
                }
            }
        }
        if (down && !wasDown && f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
        }
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    public void holdKey(KeyMapping mapping, boolean down) {
        if (down && !mapping.isDown()) {
            mapping.click();
        }
        mapping.setDown(down);
    }

    public void moveMouse(double x, double y) {
        double dx = x - mouseX;
        double dy = y - mouseY;
        this.mouseX = x;
        this.mouseY = y;
        if (f_91080_ != null) {
            f_91080_.mouseMoved(x, y);
            if (activeButton != -1) {
                f_91080_.m_7979_(x, y, activeButton, dx, dy);
            }
        }
    }

    public void pressMouse(int button) {
        this.activeButton = button;
        if (f_91080_ != null) {
            f_91080_.m_6375_(mouseX, mouseY, button);
            return;
        }
        if (button == 0) {
            holdKey(options.keyAttack, true);
        } else if (button == 1) {
            holdKey(options.keyUse, true);
        }
    }

    public void releaseMouse(int button) {
        this.activeButton = -1;
        if (f_91080_ != null) {
            f_91080_.m_6348_(mouseX, mouseY, button);
            return;
        }
        if (button == 0) {
            holdKey(options.keyAttack, false);
        } else if (button == 1) {
            holdKey(options.keyUse, false);
        }
    }

    public void scrollMouse(double delta) {
        if (f_91080_ != null) {
            f_91080_.m_6050_(mouseX, mouseY, delta);
        }
    }

    public void lookAt(Entity target) {
        if (f_91074_ == null) {
            return;
        }
        Vec3 eye = f_91074_.m_146892_();
        Vec3 to = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0, target.m_20189_());
        double dx = to.f_82479_ - eye.f_82479_;
        double dy = to.f_82480_ - eye.f_82480_;
        double dz = to.f_82481_ - eye.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float xRot = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        gameMode.setLook(yRot, xRot);
        f_91074_.m_146922_(yRot);
        f_91074_.m_146926_(xRot);
        pick(1.0F);
    }

    /**
     * Only entities are tested, and blocks neither count as hits nor hide entities behind them;
     * when nothing is hit, hitResult becomes null where Minecraft would store a miss result.
     */
    public void pick(float partialTick) {
        Entity camera = getCameraEntity();
        if (camera == null || f_91073_ == null) {
            return;
        }
        double reach = 3.0;
        if (f_91074_ != null && f_91074_.m_7500_()) {
            reach = 6.0;
        }
        Vec3 eye = camera.getEyePosition(partialTick);
        Vec3 look = camera.m_20252_(partialTick);
        Vec3 end = eye.m_82520_(look.f_82479_ * reach, look.f_82480_ * reach, look.f_82481_ * reach);
        Entity best = null;
        Vec3 bestHit = null;
        double bestDist = reach * reach;
        for (Entity entity : f_91073_.m_104735_()) {
            if (entity == camera || entity.m_5833_() || !entity.m_6087_()) {
                continue;
            }
            AABB box = entity.m_20191_();
            Vec3 hit;
            if (box.m_82390_(eye)) {
                hit = eye;
            } else {
                hit = box.m_82371_(eye, end).orElse(null);
            }
            if (hit != null) {
                double d = eye.m_82557_(hit);
                if (d < bestDist || (d == 0.0 && best == null)) {
                    best = entity;
                    bestHit = hit;
                    bestDist = d;
                }
            }
        }
        if (best != null) {
            this.hitResult = new EntityHitResult(best, bestHit);
            this.crosshairPickEntity = best;
        } else {
            this.hitResult = null;
            this.crosshairPickEntity = null;
        }
    }

    /**
     * A miss starts no cooldown and blocks are never broken: only an entity hit reaches gameMode,
     * and the result is always false, while Minecraft sets a miss delay and handles block hits.
     */
    public boolean startAttack() {
        if (missTime > 0 || f_91074_ == null) {
            return false;
        }
        boolean destroyed = false;
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            if (hitResult instanceof EntityHitResult entityHit) {
                gameMode.attack(f_91074_, entityHit.m_82443_());
            }
        }
        if (event.shouldSwingHand()) {
            f_91074_.m_6674_(InteractionHand.MAIN_HAND);
        }
        return destroyed;
    }

    public void startUseItem() {
        if (f_91074_ == null) {
            return;
        }
        this.rightClickDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(1, options.keyUse, hand);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                if (event.shouldSwingHand()) {
                    f_91074_.m_6674_(hand);
                }
                return;
            }
            ItemStack stack = f_91074_.m_21120_(hand);
            if (hitResult instanceof EntityHitResult entityHit) {
                // Only interact is tried here, while Minecraft first tries interactAt with the
                // exact hit point and also handles block hits and empty-hand clicks.
                InteractionResult result = gameMode.interact(f_91074_, entityHit.m_82443_(), hand);
                if (result.m_19077_()) {
                    if (result.m_146666_() && event.shouldSwingHand()) {
                        f_91074_.m_6674_(hand);
                    }
                    return;
                }
            }
            if (!stack.m_41619_()) {
                InteractionResult result = gameMode.useItem(f_91074_, hand);
                if (result.m_19077_()) {
                    if (result.m_146666_()) {
                        f_91074_.m_6674_(hand);
                    }
                    return;
                }
            }
        }
    }

    public void renderFrame(float partialTick) {
        this.frameTime = partialTick;
        renderBuffers.m_110104_().resetDrawn();
        if (f_91073_ != null) {
            f_91063_.renderLevel(partialTick, System.nanoTime(), new PoseStack());
        }
        GuiGraphics guiGraphics = new GuiGraphics(this, renderBuffers.m_110104_());
        if (f_91073_ != null) {
            gui.render(guiGraphics, partialTick);
        }
        if (f_91080_ != null) {
            int mx = (int) mouseX;
            int my = (int) mouseY;
            guiGraphics.m_280168_().m_85836_();
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(f_91080_, guiGraphics, mx, my, partialTick))) {
                f_91080_.m_88315_(guiGraphics, mx, my, partialTick);
            }
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, guiGraphics, mx, my, partialTick));
            guiGraphics.m_280168_().m_85849_();
        }
        guiGraphics.flush();
        this.lastGuiGraphics = guiGraphics;
    }

    public GuiGraphics.TooltipDraw hoverTooltip(ItemStack stack) {
        GuiGraphics guiGraphics = new GuiGraphics(this, renderBuffers.m_110104_());
        guiGraphics.renderTooltip(font, stack, (int) mouseX, (int) mouseY);
        return guiGraphics.tooltips().isEmpty() ? null : guiGraphics.tooltips().get(0);
    }

    public GuiGraphics lastGuiGraphics() {
        return lastGuiGraphics;
    }

    public List<net.minecraft.network.chat.Component> clientMessages() {
        return clientMessages;
    }

    public double mouseX() {
        return mouseX;
    }

    public double mouseY() {
        return mouseY;
    }

    public List<net.minecraft.client.particle.Particle> particles() {
        return new ArrayList<>(particleEngine.particles());
    }
}
