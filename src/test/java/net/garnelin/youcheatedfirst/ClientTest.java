/*
 * Runs the host client and server together to check client-side cheat effects: chaos input
 * blocking, detonation shakes, Berserk and dodge ghost draws, tooltips, renderers, particles and
 * the rod and egg selection screens. The helpers place the player on a floor, spawn tracked mobs,
 * and pick out the vertices the buffer source recorded for a render type by whether their alpha is
 * below 255. After each test, clean removes the tracked entities, sets both hands to E and resets
 * the player at x 0.5. The screen tests click at fixed mouse coordinates, so any change to the
 * screen layout changes which cell or button those clicks reach.
 */
package net.garnelin.youcheatedfirst;

import static net.garnelin.youcheatedfirst.TestWorld.*;
import static net.minecraft.world.InteractionHand.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.min01.tickrateapi.util.TickrateUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import net.garnelin.youcheatedfirst.client.gui.MCRSelectionsScreen;
import net.garnelin.youcheatedfirst.client.particle.E3Particle;
import net.garnelin.youcheatedfirst.client.renderer.*;
import net.garnelin.youcheatedfirst.compat.Geckolib.GeckoBerserkLayer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.CompoundTag;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import org.junit.jupiter.api.*;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import static net.garnelin.youcheatedfirst.init.YCFModEntities.*;
import static net.garnelin.youcheatedfirst.init.YCFModItems.*;
import static net.garnelin.youcheatedfirst.item.CheatDefinition.*;
import static net.garnelin.youcheatedfirst.config.ChaosConfig.*;

class ClientTest {
    static final Minecraft MC = HOST.minecraft;
    static final ServerPlayer P = HOST.player;
    static final EntityType<Zombie> Z = EntityType.ZOMBIE;
    static final ItemStack E = ItemStack.f_41583_;
    /**
     * Holds the entities spawned through mob during the current test; clean removes them
     * afterwards.
     */
    final List<Entity> spawned = new ArrayList<>();

    <T extends Entity> T mob(EntityType<T> t, double x, double z, String key) {
        T e = spawn(t, x, z);
        if (e instanceof Mob m) m.setPersistenceRequired();
        if (key != null) e.getPersistentData().m_128379_(key, true);
        spawned.add(e);
        return e;
    }

    static void tick(int n) { HOST.tick(n); }

    static void at(double x) {
        // x 0.5, which clean passes, lays no floor; any x above 1 first lays a floor at that x.
        if (x > 1) floor((int) x, 0, 6);
        // Closes any open screen and resets the player to survival mode, health 20 and the given
        // spot. The single tick lets both sides take up the change.
        MC.m_91152_(null);
        P.setGameMode(GameType.SURVIVAL);
        P.m_20095_();
        P.m_21153_(20);
        P.m_6034_(x, 64, 0.5);
        tick(1);
    }

    static List<MultiBufferSource.Vertex> drawn(RenderType t, boolean ghost) {
        // ghost true keeps only vertices with alpha below 255, and false keeps only fully opaque
        // ones. An alpha of 128, for example, counts as ghost.
        return MC.m_91269_().m_110104_().drawn(t).stream().filter(v -> v.a() < 255 == ghost).toList();
    }

    @AfterEach
    void clean() {
        spawned.forEach(TestWorld::remove);
        P.m_21008_(MAIN_HAND, E);
        P.m_21008_(OFF_HAND, E);
        at(0.5);
    }

    // C1: Chaos halves FOV, rolls camera, blocks move/attack, each per config
    @Test
    void chaosOnPlayer() {
        at(7005.5);
        tick(200);
        var z = mob(Z, 7005.5, 3, null);
        z.getPersistentData().m_128405_("Chaos", 2);
        var lp = MC.f_91074_;
        float fov = lp.getFieldOfViewModifier();
        // One hit from the Chaos tier 2 zombie puts the player in chaos. The zombie is removed
        // before the first tick afterwards.
        P.m_6469_(HOST.level.m_269111_().m_269333_(z), 1);
        remove(z);
        tick(1);
        var sw = List.of(FOV_MODIFIER, CAMERA_ROLL, MOVEMENT_INPUT, MOUSE_INPUT);
        // k of -1 turns all four config switches on. k from 0 to 3 turns off only switch k. So the
        // FOV is halved unless k is 0, the roll is nonzero unless k is 1, forward input is blocked
        // unless k is 2, and an attack swing happens only when k is 3.
        for (int k = -1; k < 4; k++) {
            for (int j = 0; j < 4; j++) sw.get(j).set(j != k);
            assertEquals(k != 0 ? fov * 0.5f : fov, lp.getFieldOfViewModifier(), 1e-5);
            MC.renderFrame(0.5f);
            assertEquals(k != 1, MC.f_91063_.renderedRoll() != 0);
            MC.holdKey(MC.options.keyUp, true);
            MC.pressMouse(0);
            tick(1);
            MC.holdKey(MC.options.keyUp, false);
            MC.releaseMouse(0);
            assertEquals(k != 2 ? 0 : 1, lp.input.f_108567_);
            assertEquals(k == 3, lp.swinging);
        }
        // The switches are turned back on for later tests. 100 more ticks must end chaos and
        // return the FOV to its value before the hit.
        sw.forEach(v -> v.set(true));
        tick(100);
        assertEquals(fov, lp.getFieldOfViewModifier(), 1e-5);
    }

    // C1/C2: Detonation shakes camera and screen until they fade
    @Test
    void detonationShakes() {
        at(7030.5);
        var z = mob(Z, 7010, 0, "Detonation");
        // 1000 damage kills the Detonation zombie about 20 blocks from the player, which starts
        // both shakes.
        z.m_6469_(z.m_269291_().m_269425_(), 1000);
        tick(1);
        MC.m_91152_(new MCRSelectionsScreen(E, false));
        for (int i = 0; i < 141; i++) {
            MC.renderFrame(0.5f);
            // The product is nonzero only when the first frame shows both a camera roll and a
            // shifted first GUI draw.
            if (i == 0) assertNotEquals(0, MC.f_91063_.renderedRoll() * MC.lastGuiGraphics().draws().get(0).x());
        }
        MC.disconnect(); // a menu drawn while a shake lasts and no world is loaded
        MC.m_91152_(new MCRSelectionsScreen(E, false));
        // Rendering the screen while no level is loaded must still complete and leave m_85850_
        // non-null.
        MC.renderFrame(0.5f);
        assertNotNull(MC.lastGuiGraphics().m_280168_().m_85850_());
        MC.joinWorld(HOST.level, P);
        // 80 ticks after rejoining, both the roll and the first GUI draw's x must be back at 0.
        tick(80);
        MC.renderFrame(0.5f);
        assertEquals(0, MC.f_91063_.renderedRoll());
        assertEquals(0, MC.lastGuiGraphics().draws().get(0).x());
    }

    // C1/C2: Berserk reaches the client; trail grows; layer, icon
    @Test
    void berserkOnClient() {
        at(7040.5);
        P.setGameMode(GameType.CREATIVE);
        var z = mob(Z, 7042, 4, "Berserk");
        z.setNoAi(true);
        tick(20);
        // The zombie is looked up by id in the client level; the flag on it can only have come
        // from the server.
        var c = (LivingEntity) MC.f_91073_.m_6815_(z.m_19879_());
        assertTrue(c.getPersistentData().m_128471_("Berserk"));
        var t = RenderType.m_234338_(MC.m_91290_().m_114382_(c).m_5478_(c));
        int[] n = new int[4];
        // Each step moves the zombie half a block and sets its walk speed before a frame. The
        // ghost vertex count must be nonzero by step 1 and larger by step 3, so the trail grows
        // with movement. The speed check shows that rendering leaves the walk animation untouched.
        for (int i = 0; i < 4; i++) {
            z.m_6034_(7042.5 + i * 0.5, 64, 4);
            tick(1);
            c.f_267362_.update(1, 0.4f); // walking, as the client's own movement would set it
            float speed = c.f_267362_.m_267731_();
            MC.renderFrame(0);
            assertEquals(speed, c.f_267362_.m_267731_());
            n[i] = drawn(t, true).size();
        }
        assertTrue(n[1] > 0 && n[3] > n[1]);
        assertFalse(drawn(t, false).isEmpty());
        // The Berserk icon texture must also be drawn opaque in the same frame.
        assertFalse(drawn(RenderType.m_110458_(new ResourceLocation(YCFMod.MOD_ID, "textures/cheat/angry-texture-160px.png")), false).isEmpty());
    }

    /**
     * Opens a selection screen with a right click, clicks the cell at (240, 145) and closes it
     * with key 256, GLFW's Escape code. The 200 ms sleep, the frame and the tick give the close
     * time to save and to reach the server before the screen is checked as gone.
     */
    void clickAndEsc(ItemStack main, ItemStack off) throws Exception {
        at(7050.5);
        P.m_21008_(MAIN_HAND, main);
        P.m_21008_(OFF_HAND, off);
        tick(1);
        MC.pressMouse(1);
        tick(1);
        assertInstanceOf(MCRSelectionsScreen.class, MC.f_91080_);
        MC.releaseMouse(1);
        MC.moveMouse(240, 145);
        MC.pressMouse(0);
        MC.releaseMouse(0);
        MC.setKeyDown(256, true);
        MC.setKeyDown(256, false);
        Thread.sleep(200);
        MC.renderFrame(0);
        tick(1);
        assertNull(MC.f_91080_);
    }

    // I8: rod screen, a cell clicked, ESC: saved on the server's rod
    @Test
    void rodScreenSaves() throws Exception {
        clickAndEsc(new ItemStack(MULTI_CHEAT_ROD.get()), E);
        // The click must have saved CHAOS_CHEAT as 0 and left DAMAGE_CAP_CHEAT at -1 in the
        // server-side rod's RodSelections.
        var sel = P.m_21205_().m_41783_().m_128469_("RodSelections");
        assertEquals(0, sel.m_128451_(CHAOS_CHEAT.name()));
        assertEquals(-1, sel.m_128451_(DAMAGE_CAP_CHEAT.name()));
    }

    // I9: egg screen writes the egg's CheatList and owner
    @Test
    void eggScreenSaves() throws Exception {
        // With the egg in the main hand and the rod in the off hand, the same click must give the
        // egg a one-entry CheatList naming CHAOS_CHEAT, and the player's UUID under OwnerUUID.
        clickAndEsc(new ItemStack(Items.ZOMBIE_SPAWN_EGG), new ItemStack(MULTI_CHEAT_ROD.get()));
        var egg = P.m_21205_().m_41783_();
        var l = egg.m_128437_("CheatList", 10);
        assertEquals(1, l.size());
        assertEquals("CHAOS_CHEAT", l.m_128728_(0).m_128461_("CheatType"));
        assertEquals(P.m_20148_(), egg.m_128342_("OwnerUUID"));
    }

    // C3: tooltip borders follow rarity; tools EPIC; others default
    @Test
    void tooltipColours() {
        // The expected border starts pair with st by index: the Webber, Lightning, Dodge and Chaos
        // cheat stacks, the clear rod, and a spawn egg. The rod shares Chaos's colour, and the egg
        // gets the last value.
        int[] want = {0xFFAAAAAA, 0xFFFFFF55, 0xFF55CCFF, 0xFFCC44FF, 0xFFCC44FF, 0x505000FF};
        ItemStack[] st = {WEBBER_CHEAT.makeStack(), LIGHTNING_CHEAT.makeStack(0), DODGE_CHEAT.makeStack(0),
                CHAOS_CHEAT.makeStack(0), new ItemStack(CLEAR_ROD.get()), new ItemStack(Items.ZOMBIE_SPAWN_EGG)};
        for (int i = 0; i < 6; i++) assertEquals(want[i], MC.hoverTooltip(st[i]).borderStart());
    }

    // C4: renderers draw; Lightning shows E_3 and its path
    @Test
    void renderersDraw() {
        at(7060.5);
        var m = mob(MAG.get(), 7060.5, 3, null);
        m.vel(0.3f, 0);
        // es and rs pair by index: the client copy of es[i] must be drawn by a renderer of class
        // rs[i].
        Entity[] es = {m, mob(FROST_PROJECTILE.get(), 7061.5, 3, null), mob(POTION_FIRING_PROJECTILE.get(), 7059.5, 3, null)};
        Class<?>[] rs = {MAGRenderer.class, FrostProjectileRenderer.class, ThrownItemRenderer.class};
        tick(2);
        MC.renderFrame(0);
        for (int i = 0; i < 3; i++) assertInstanceOf(rs[i], MC.m_91290_().m_114382_(MC.f_91073_.m_6815_(es[i].m_19879_())));
        assertTrue(drawn(RenderType.itemEntityTranslucentCull(TextureAtlas.f_118259_), false).size() >= 16);
        Zombie l = mob(Z, 7064, 4, null), v = mob(Z, 7066, 4, null);
        l.getPersistentData().m_128405_("Lightning", 2);
        // A hit from the Lightning tier 2 zombie must, within one tick, add at least one
        // E3Particle on the client. The next frame must draw ghost vertices in m_110502_.
        v.m_6469_(v.m_269291_().m_269333_(l), 2);
        tick(1);
        assertTrue(MC.particles().stream().anyMatch(p -> p instanceof E3Particle));
        MC.renderFrame(0);
        assertFalse(drawn(RenderType.m_110502_(), true).isEmpty());
    }

    /**
     * A zombie that also implements GeoAnimatable, so that a GeoEntityRenderer can be built for it
     * in the client level.
     */
    static class GeoZ extends Zombie implements GeoAnimatable {
        GeoZ() { super(Z, MC.f_91073_); }
    }

    // C5: Geo renderers get GeckoBerserkLayer; it redraws Berserk mobs
    @Test
    void geckoLayer() {
        var tex = new ResourceLocation("t", "geo");
        var r = new GeoEntityRenderer<GeoZ>(MC.m_91290_().context(), new GeoModel<GeoZ>() {
            public ResourceLocation getModelResource(GeoZ a) { return tex; }
            public ResourceLocation getTextureResource(GeoZ a) { return tex; }
            public ResourceLocation getAnimationResource(GeoZ a) { return tex; }
        });
        var g = new GeoZ();
        g.getPersistentData().m_128379_("Berserk", true);
        var buf = MC.m_91269_().m_110104_();
        r.m_7392_(g, 0, 0, new PoseStack(), buf, 15728880);
        buf.endBatch();
        assertTrue(r.getRenderLayers().stream().anyMatch(x -> x instanceof GeckoBerserkLayer));
        // After the batch ends, exactly 4 ghost vertices must have been drawn with the geo
        // texture, and the renderer's layers must include GeckoBerserkLayer.
        assertEquals(4, drawn(RenderType.m_234338_(tex), true).size());
    }

    // C5: Berserk with a target ticks at 40, reset without
    @Test
    void tickrateCompat() {
        var z = mob(Z, 7080, 0, "Berserk");
        z.m_6710_(mob(Z, 7083, 0, null));
        tick(1);
        // With a target, the Berserk zombie's tickrate is 40 after one tick. Clearing the target
        // must remove the tickrate on the next tick.
        assertEquals(40f, TickrateUtil.getTickrate(z));
        z.m_6710_(null);
        tick(1);
        assertFalse(TickrateUtil.hasTickrate(z));
    }

    // C2: a dodge leaves shadows a frame draws, gone after 7 ticks; a flying Frost projectile draws a trail
    @Test
    void dodgeShadowAndTrail() {
        at(7205.5);
        floor(7212, 0, 9);
        var z = mob(Z, 7212, 0.5, null);
        z.getPersistentData().m_128405_("Dodge", 2);
        // The hit is dodged, so the tier 2 zombie keeps all 20 health.
        z.m_6469_(z.m_269291_().m_269425_(), 1);
        assertEquals(20, z.m_21223_());
        tick(1);
        var t = RenderType.m_110473_(MC.m_91290_().m_114382_(z).m_5478_(z));
        MC.renderFrame(0.5f);
        assertFalse(drawn(t, true).isEmpty());
        // 7 ticks later, the same render type must draw no ghost vertices.
        tick(7);
        MC.renderFrame(0.5f);
        assertTrue(drawn(t, true).isEmpty());
        var f = mob(FROST_PROJECTILE.get(), 7230, 3, null);
        // The Frost projectile is raised 3 blocks and sent at 0.5 per tick in x. After 4 ticks the
        // trail must have at least 8 ghost vertices.
        f.m_6034_(7230, 67, 3);
        f.m_20256_(new Vec3(0.5, 0, 0));
        tick(4);
        MC.renderFrame(0.5f);
        var trail = drawn(RenderType.m_110470_(new ResourceLocation("textures/block/white_concrete.png")), true);
        assertTrue(trail.size() >= 8);
        var cf = MC.f_91073_.m_6815_(f.m_19879_()); // the ribbon ends at the projectile drawn between ticks
        // reach is the distance from the camera to the midpoint of the projectile's current and
        // previous positions. Every trail vertex, taken as relative to the camera, must lie within
        // reach plus 0.01.
        double reach = cf.m_20182_().m_82549_(new Vec3(cf.f_19854_, cf.f_19855_, cf.f_19856_)).m_82490_(0.5).m_82554_(MC.f_91063_.m_109153_().m_90583_());
        assertTrue(trail.stream().allMatch(v -> Math.sqrt(v.x() * v.x() + v.y() * v.y() + v.z() * v.z()) < reach + 0.01));
    }

    static void click(int x, int y) {
        MC.moveMouse(x, y);
        MC.pressMouse(0);
        MC.releaseMouse(0);
    }

    /**
     * Opens the rod screen with a right click, runs r for the clicks, closes with key 256 after
     * the same wait as clickAndEsc, and returns the server-side RodSelections.
     */
    CompoundTag rod(Runnable r) throws Exception {
        MC.pressMouse(1);
        tick(1);
        MC.releaseMouse(1);
        r.run();
        MC.setKeyDown(256, true);
        MC.setKeyDown(256, false);
        Thread.sleep(200);
        MC.renderFrame(0);
        tick(1);
        assertNull(MC.f_91080_);
        return P.m_21205_().m_41783_().m_128469_("RodSelections");
    }

    int v(CompoundTag t, CheatDefinition d) { return t.m_128451_(d.name()); }

    // I8: ALL, [+], MAX, NONE and a scroll of 2 rows change what ESC saves
    @Test
    void rodScreenButtons() throws Exception {
        at(7250.5);
        P.m_21008_(MAIN_HAND, new ItemStack(MULTI_CHEAT_ROD.get()));
        tick(1);
        // The rounds build on each other because the rod keeps its RodSelections. First, clicks at
        // (480, 370) and (405, 145) give Chaos 1 and Webber 0. Then (590, 370) raises Chaos to 2
        // and Potion Firing to 3. Finally, (530, 370), a scroll and (240, 145) leave Chaos and
        // Webber at -1 and Rebellion at 0.
        var s = rod(() -> { click(480, 370); click(405, 145); });
        assertEquals(List.of(1, 0, 0), List.of(v(s, CHAOS_CHEAT), v(s, DAMAGE_CAP_CHEAT), v(s, WEBBER_CHEAT)));
        s = rod(() -> click(590, 370));
        assertEquals(List.of(2, 3, 0), List.of(v(s, CHAOS_CHEAT), v(s, POTION_FIRING_CHEAT), v(s, WEBBER_CHEAT)));
        s = rod(() -> {
            click(530, 370);
            MC.scrollMouse(-1);
            // The click at (240, 145) comes only after 30 frames have been rendered following the
            // scroll.
            for (int i = 0; i < 30; i++) MC.renderFrame(0);
            click(240, 145);
        });
        assertEquals(List.of(-1, 0, -1), List.of(v(s, CHAOS_CHEAT), v(s, REBELLION_CHEAT), v(s, WEBBER_CHEAT)));
    }
}
