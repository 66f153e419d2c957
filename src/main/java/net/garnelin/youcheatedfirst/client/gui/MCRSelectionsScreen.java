/*
 * Shows a client-side screen where the player picks entries from `CheatDefinition`, either as
 * per-cheat tiers for a rod (`eggMode` false) or as a cheat list for an egg (`eggMode` true). The
 * constructor reads the stack's tag into `selections`, where -1 means off and 0 or more is a
 * zero-based tier. The render methods draw that map with open and close animations, and the mouse
 * handlers change it and the scroll state. `saveAndClose` turns the map into a tag and sends one
 * of two packets. Render and click code each work out the same layout on their own, so a change to
 * one must be matched in the other.
 */
package net.garnelin.youcheatedfirst.client.gui;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.garnelin.youcheatedfirst.item.CheatDefinition;
import net.garnelin.youcheatedfirst.network.C2SSaveMCRSelectionsPacket;
import net.garnelin.youcheatedfirst.network.C2SUpdateEggCheatsPacket;
import net.garnelin.youcheatedfirst.network.YCFNetwork;

import org.jetbrains.annotations.NotNull;

/**
 * Selection screen for the cheat rod selections and the egg cheat list.
 * Reads the current selections from the given ItemStack and sends the result
 * to the server when closed.
 */
@OnlyIn(Dist.CLIENT)
public class MCRSelectionsScreen extends Screen {

    // ── State ──────────────────────────────────────────────────────────────────
    private final Map<CheatDefinition, Integer> selections = new LinkedHashMap<>();
    /**
     * Holds only definitions with `showInCreative` set. They are ordered by rarity with EPIC
     * first, then tiered (`isInt`) cheats before toggles, then by enum name. Grid index i sits at
     * row i / COLS, column i % COLS.
     */
    private final List<CheatDefinition>         sortedCheats;
    /**
     * Picks the palette, the title key, the tag format read in the constructor and the packet sent
     * on close.
     */
    private final boolean                       eggMode;

    /**
     * Both offsets are in pixels from the top of the list. The wheel moves only
     * `targetScrollOffset`, and `scrollOffset` eases toward it each frame. A scrollbar click or
     * drag sets both at once, so the thumb follows the cursor with no lag.
     */
    private double  scrollOffset    = 0;
    private double  targetScrollOffset = 0;
    // Animation state
    private long openTime;

    /**
     * Set by ESC, so the render pass plays a reverse animation for `CLOSE_ANIM_MS` before it calls
     * `saveAndClose`.
     */
    private boolean closing = false;
    private long closeStartTime = 0;
    private static final int CLOSE_ANIM_MS = 150;

    /**
     * While `animatingMax` is true, `getDisplayTier` animates each tiered cheat's level label from
     * its `maxAnimFrom` value up to its real tier over 500 ms. The drag fields record where the
     * cursor and scroll were when the scrollbar was grabbed.
     */
    private boolean animatingMax = false;
    private long maxAnimStart = 0;
    private boolean draggingScrollbar = false;
    private double dragStartY = 0;
    private double dragStartScroll = 0;
    private final Map<CheatDefinition, Float> maxAnimFrom = new HashMap<>();

    // Per-toggle animation state (0 = off, 1 = on)
    private final Map<CheatDefinition, Float> toggleAnim = new HashMap<>();

    // ── Layout ─────────────────────────────────────────────────────────────────
    private static final int PANEL_W   = 400;
    /**
     * Two 196 px columns start 2 px inside the panel and reach px + 394. That leaves the right
     * strip for the scrollbar track at px + 394 to px + 397.
     */
    private static final int ROW_H     = 20;
    private static final int HEADER_H  = 44;
    private static final int FOOTER_H  = 30;
    private static final int COLS      = 2;
    private static final int COL_W     = 196;
    private static final int PAD       = 10;

    // ── Colors ─────────────────────────────────────────────────────────────────
    private final int cBg;
    /**
     * ARGB values. The top byte is alpha, which `scaleAlpha` later multiplies by the animation
     * factor.
     */
    private final int cPanel;
    private final int cRowEven;
    private final int cRowOdd;
    private final int cRowHov;
    private final int cBorder;
    private final int cAccent;
    private final int cText;
    private final int cDim;
    private final int cOn;
    private final int cOff;

    // ─────────────────────────────────────────────────────────────────────────

    public MCRSelectionsScreen(ItemStack targetStack, boolean eggMode) {
        // Uses the same translation key that `renderHeader` draws inside the panel.
        super(Component.m_237115_(eggMode
            ? "gui.youcheatedfirst.egg_screen.title"
            : "gui.youcheatedfirst.mcr_screen.title"));
        this.eggMode = eggMode;

        // Color palette
        if (eggMode) {
            // Purple
            cBg      = 0xCC05020A;
            cPanel   = 0xE0150D22;
            cRowEven = 0xFF1A1029;
            cRowOdd  = 0xFF120B1D;
            cRowHov  = 0xFF2A1C44;
            cBorder  = 0xFF352255;
            cAccent  = 0xFF654296;
            cText    = 0xFFC9BEDA;
            cDim     = 0xFF716287;
            cOn      = 0xFF654296;
            cOff     = 0xFF0D0717;
        } else {
            // Red
            cBg      = 0xCC1A0010;
            cPanel   = 0xE0280015;
            cRowEven = 0xFF2A0015;
            cRowOdd  = 0xFF220010;
            cRowHov  = 0xFF380020;
            cBorder  = 0xFF3A1020;
            cAccent  = 0xFF8B2040;
            cText    = 0xFFDDBBCC;
            cDim     = 0xFF886677;
            cOn      = 0xFF8B2040;
            cOff     = 0xFF2A1018;
        }

        // Sort cheats for display (by rarity desc, toggles last)
        sortedCheats = Arrays.stream(CheatDefinition.values())
            .filter(d -> d.showInCreative)
            .sorted(Comparator
                .comparing((CheatDefinition d) -> -rarityOrd(d.rarity))
                .thenComparing(d -> d.isInt ? 0 : 1)
                .thenComparing(Enum::name))
            .collect(Collectors.toList());

        // Load saved selections
        CompoundTag tag = targetStack.m_41783_();
        // In egg mode only cheats listed in the tag get an entry. Missing ones stay absent and
        // read as -1 through `getOrDefault`.
        if (eggMode) {
            if (tag != null && tag.m_128441_("CheatList")) {
                ListTag cheatList = tag.m_128437_("CheatList", 10);
                for (int i = 0; i < cheatList.size(); i++) {
                    CompoundTag entry = cheatList.m_128728_(i);
                    try {
                        // An unknown `CheatType` name makes `valueOf` throw, and that entry is
                        // skipped. Toggle cheats are stored as 0, because only tiered cheats carry
                        // a tier.
                        CheatDefinition def = CheatDefinition.valueOf(entry.m_128461_("CheatType"));
                        selections.put(def, def.isInt ? entry.m_128451_("CheatTier") : 0);
                    } catch (IllegalArgumentException ignored) {}
                }
            }
        } else {
            // In rod mode every enum value gets an entry, including those hidden from
            // `sortedCheats`. It is -1 unless `RodSelections` has a key with that name.
            CompoundTag saved = (tag != null && tag.m_128441_("RodSelections"))
                ? tag.m_128469_("RodSelections") : null;
            for (CheatDefinition def : CheatDefinition.values()) {
                if (saved != null && saved.m_128441_(def.name())) {
                    selections.put(def, saved.m_128451_(def.name()));
                } else {
                    selections.put(def, -1);
                }
            }
        }
    }

    /**
     * While `maxAnimFrom` holds a start value for this cheat, `elapsed` is the fraction of 500 ms
     * since MAX was pressed. The eased fraction then moves the label from the start tier toward
     * `actualValue`, and the result is cut to an int. The first call that sees elapsed >= 1 clears
     * `animatingMax` for every cheat. Toggles are never in `maxAnimFrom`, so they always return
     * their value unchanged.
     */
    private int getDisplayTier(CheatDefinition def, int actualValue) {
        if (animatingMax && maxAnimFrom.containsKey(def)) {
            float elapsed = (System.currentTimeMillis() - maxAnimStart) / 500f;
            if (elapsed >= 1f) { animatingMax = false; return actualValue; }
            float from = maxAnimFrom.getOrDefault(def, 0f);
            return (int) Mth.m_14179_(easeOut(elapsed), from, actualValue);
        }
        return actualValue;
    }

    /**
     * Gives the sort key. It is negated in the comparator, so EPIC (3) comes before RARE (2),
     * UNCOMMON (1) and all others (0).
     */
    private int rarityOrd(Rarity r) {
        return switch (r) { case EPIC -> 3; case RARE -> 2; case UNCOMMON -> 1; default -> 0; };
    }

    /**
     * This colour marks a selected cheat's left bar, its name and its level text.
     */
    private int rarityColor(Rarity r) {
        return switch (r) {
            case EPIC     -> 0xFFCC44FF;
            case RARE     -> 0xFF55AAFF;
            case UNCOMMON -> 0xFFFFFF55;
            default       -> 0xFF999999;
        };
    }

    // ─────────────────────────────────────────────────────────────────────────

    @Override
    protected void m_7856_() {
        // `openTime` starts the 180 ms open animation. The list takes 65% of the screen height
        // minus header and footer, with at least 6 rows. For example, a height of 480 gives 312 -
        // 74 = 238, and 238 / 20 = 11 rows.
        openTime = System.currentTimeMillis();
        // Recompute visible rows to fit screen
        int maxPanelH = (int) (f_96544_ * 0.65);
        int availableH = maxPanelH - HEADER_H - FOOTER_H;
        visibleRows = Math.max(6, availableH / ROW_H);
    }

    /**
     * Used until `m_7856_` recomputes it from the screen size.
     */
    private int visibleRows = 10;

    /**
     * The pixel height of all rows minus the visible height, never below 0. For example, 25 cheats
     * make 13 rows, and with 10 visible rows that gives 260 - 200 = 60 px of scroll.
     */
    private double maxScroll() {
        int totalRows = (int) Math.ceil(sortedCheats.size() / (double) COLS);
        return Math.max(0, totalRows * ROW_H - visibleRows * ROW_H);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // RENDER
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(@NotNull GuiGraphics g, int mx, int my, float pt) {
        // `ea` runs from 1 down to 0 as `elapsed` grows, so fade and scale play in reverse. Once
        // 150 ms have passed, the selections are saved and nothing more is drawn.
        if (closing) {
            float elapsed = (System.currentTimeMillis() - closeStartTime) / (float) CLOSE_ANIM_MS;
            if (elapsed >= 1f) { saveAndClose(); return; }
            float ea = easeOut(1f - elapsed);
            renderWithEa(g, mx, my, ea);
            return;
        }
        long now = System.currentTimeMillis();
        // Clamped at 1, so after 180 ms the screen is drawn fully opaque and unscaled.
        float openAnim = Math.min(1f, (now - openTime) / 180f);
        float ea = easeOut(openAnim);
        renderWithEa(g, mx, my, ea);
    }

    /** Shared render logic for open/close animation. */
    private void renderWithEa(GuiGraphics g, int mx, int my, float ea) {
        // Smooth scroll
        scrollOffset += (targetScrollOffset - scrollOffset) * 0.18;

        // The offset update above runs once per rendered frame and closes 18% of the gap each
        // time. A 40 px gap moves 7.2 px on the first frame. The panel is centred on these
        // screen-centre coordinates.
        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;
        // Panel height follows `visibleRows`. With 11 rows it is 44 + 220 + 30 = 294.
        int ph = HEADER_H + visibleRows * ROW_H + FOOTER_H;
        int px = cx - PANEL_W / 2;
        int py = cy - ph / 2;

        // Overlay — no vanilla dirt background
        g.m_280509_(0, 0, f_96543_, f_96544_, scaleAlpha(cBg, ea));

        // Scale from center
        g.m_280168_().m_85836_();
        // The scale runs from 0.92 at ea 0 to 1.0 at ea 1. Translating to the centre, scaling,
        // then translating back keeps the panel centred while it grows.
        float sc = 0.92f + 0.08f * ea;
        g.m_280168_().m_252880_(cx, cy, 0);
        g.m_280168_().m_85841_(sc, sc, 1f);
        g.m_280168_().m_252880_(-cx, -cy, 0);

        // Main panel
        renderMainPanel(g, px, py, ph, mx, my, ea);

        // Pairs with the push above so the super call below draws without the scale.
        g.m_280168_().m_85849_();

        // Super call: draws vanilla widget children (none here)
        super.m_88315_(g, mx, my, 0f);
    }

    /**
     * Egg mode writes a list with one compound per cheat whose value is 0 or more, and adds
     * `CheatTier` only for tiered cheats. Rod mode writes every key in the map, with any negative
     * value stored as -1. Both the ESC animation and `m_7379_` end here, and the screen is then
     * cleared when the client instance is present.
     */
    private void saveAndClose() {
        if (eggMode) {
            ListTag cheatList = new ListTag();
            selections.forEach((def, v) -> {
                if (v < 0) return;
                CompoundTag entry = new CompoundTag();
                entry.m_128359_("CheatType", def.name());
                if (def.isInt) entry.m_128405_("CheatTier", v);
                cheatList.add(entry);
            });
            YCFNetwork.sendToServer(new C2SUpdateEggCheatsPacket(cheatList));
        } else {
            CompoundTag tag = new CompoundTag();
            selections.forEach((def, v) -> tag.m_128405_(def.name(), v >= 0 ? v : -1));
            YCFNetwork.sendToServer(new C2SSaveMCRSelectionsPacket(tag));
        }
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    /**
     * Closing through this path sends the packet at once, without the ESC close animation.
     */
    @Override
    public void m_7379_() {
        // Intercept: save then close
        saveAndClose();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PANEL
    // ─────────────────────────────────────────────────────────────────────────

    private void renderMainPanel(GuiGraphics g, int px, int py, int ph, int mx, int my, float ea) {
        // Panel fill
        g.m_280509_(px,       py,       px + PANEL_W, py + ph,         scaleAlpha(cPanel,  ea));
        // Top accent stripe
        g.m_280509_(px,       py,       px + PANEL_W, py + 2,          scaleAlpha(cAccent, ea));
        // Bottom accent stripe
        g.m_280509_(px,       py+ph-2,  px + PANEL_W, py + ph,          scaleAlpha(cAccent, ea));
        // Left + right edges (subtle)
        g.m_280509_(px,       py,       px + 2,       py + ph,          scaleAlpha(cAccent, ea));
        // Drawing order matters. The frame goes first, then header, list and footer, and the
        // scrollbar goes last so it sits above the list's edge fades.
        g.m_280509_(px+PANEL_W-2, py,   px + PANEL_W, py + ph,          scaleAlpha(cAccent, ea));
        // Subtle border
        drawBorder(g, px, py, PANEL_W, ph, scaleAlpha(cBorder, ea));

        renderHeader(g, px, py, ea);
        int listY = py + HEADER_H;
        int listH = visibleRows * ROW_H;
        renderCheatList(g, px, listY, listH, mx, my, ea);
        renderFooter(g, px, py + ph - FOOTER_H, mx, my, ea);
        // x = px + 394, the strip left free to the right of the two columns.
        renderScrollbar(g, px + PANEL_W - 6, listY, listH, ea);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HEADER
    // ─────────────────────────────────────────────────────────────────────────

    private void renderHeader(GuiGraphics g, int px, int py, float ea) {
        String title = I18n.m_118938_(
            eggMode ? "gui.youcheatedfirst.egg_screen.title" : "gui.youcheatedfirst.mcr_screen.title"
        );
        g.m_280056_(f_96547_, title, px + PAD, py + 10, scaleAlpha(cText, ea), false);

        // Active-count badge (top-right)
        long active = selections.values().stream().filter(v -> v >= 0).count();
        // `active` counts every map value of 0 or more. In rod mode the map also holds cheats
        // filtered out of `sortedCheats`, while `total` counts only the displayed ones.
        long total  = sortedCheats.size();
        String counter = I18n.m_118938_("gui.youcheatedfirst.mcr_screen.active_count", active, total);
        // The counter turns green as soon as any selection is on, and is dimmed otherwise.
        int counterColor = active > 0 ? scaleAlpha(0xFF55FF99, ea) : scaleAlpha(cDim, ea);
        g.m_280056_(f_96547_, counter,
            px + PANEL_W - f_96547_.m_92895_(counter) - PAD, py + 10, counterColor, false);

        // Separator
        g.m_280509_(px + PAD, py + HEADER_H - 2, px + PANEL_W - PAD, py + HEADER_H - 1, scaleAlpha(cBorder, ea));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // CHEAT LIST
    // ─────────────────────────────────────────────────────────────────────────

    private void renderCheatList(GuiGraphics g, int px, int listY, int listH, int mx, int my, float ea) {
        // Clip region
        g.m_280588_(px + 2, listY, px + PANEL_W - 2, listY + listH);

        // The eased offset is cut to whole pixels, and the click handler uses the same value so
        // hit tests match what is drawn.
        int scroll = (int) scrollOffset;
        int totalRows = (int) Math.ceil(sortedCheats.size() / (double) COLS);

        for (int row = 0; row < totalRows; row++) {
            int rowY = listY + row * ROW_H - scroll;
            // Rows wholly above or below the clipped list are skipped. With scroll 30, row 0 sits
            // at listY - 30 and its bottom is above listY, so it is not drawn.
            if (rowY + ROW_H < listY || rowY > listY + listH) continue;

            for (int col = 0; col < COLS; col++) {
                // Row-major mapping: row 3, column 1 is index 7. The last row of an odd-sized list
                // has an empty right cell.
                int idx = row * COLS + col;
                if (idx >= sortedCheats.size()) continue;
                CheatDefinition def = sortedCheats.get(idx);
                int value    = selections.getOrDefault(def, -1);
                boolean selected = value >= 0;

                int cellX  = px + 2 + col * COL_W;
                int cellW  = COL_W;
                int sbX    = px + PANEL_W - 10; // scrollbar x reserved
                // Hover is limited to the visible part of the row and to x below px + 390, so a
                // partly clipped row only lights up where it shows.
                boolean hovered = mx >= cellX && mx < cellX + cellW
                    && my >= Math.max(rowY, listY) && my < Math.min(rowY + ROW_H, listY + listH)
                    && mx < sbX;

                // Row background
                int rowBg = hovered ? scaleAlpha(cRowHov, ea)
                    : (row % 2 == 0 ? scaleAlpha(cRowEven, ea) : scaleAlpha(cRowOdd, ea));
                g.m_280509_(cellX, rowY, cellX + cellW, rowY + ROW_H, rowBg);

                // Vertical divider between cols
                if (col == 0) g.m_280509_(cellX + cellW - 1, rowY, cellX + cellW, rowY + ROW_H, scaleAlpha(cBorder, ea));

                // Selected left bar
                if (selected) {
                    g.m_280509_(cellX, rowY + 2, cellX + 3, rowY + ROW_H - 2, scaleAlpha(rarityColor(def.rarity), ea));
                }

                // Cheat name
                int nameColor = selected ? scaleAlpha(rarityColor(def.rarity), ea) : scaleAlpha(cDim, ea);
                String name = I18n.m_118938_(def.itemTranslationKey);
                // Truncate before controls
                int maxNameW = def.isInt ? 90 : 110;
                if (f_96547_.m_92895_(name) > maxNameW) {
                    name = f_96547_.m_92834_(name, maxNameW - 3) + "..";
                }
                g.m_280056_(f_96547_, name, cellX + PAD + 5, rowY + 6, nameColor, false);

                // Controls (right side of cell)
                if (!def.isInt) {
                    // These x offsets must match the hit ranges in `m_6375_`. There, `sx` = cellX
                    // + COL_W - 76 is the selector origin, and a toggle reacts to a click anywhere
                    // in its cell.
                    renderToggle(g, cellX + cellW - 44, rowY + 5, def, selected, ea);
                } else {
                    renderLevelSelector(g, cellX + cellW - 76, rowY + 5, def, value, ea);
                }
            }
        }

        // Disable clip
        g.m_280618_();

        // Fade list top and bottom edges
        for (int dy = 0; dy < 10; dy++) {
            // The ten 1 px strips go from the panel's full alpha down to 10%. They are drawn after
            // the clip is removed and stop at px + 390 to leave the scrollbar lane clear. With
            // cPanel alpha 0xE0 (224) and ea 1, strip 5 gets 224 × 0.5 = 112.
            float fadeFactor = 1f - (dy / 10f);
            int a = (int) (ea * ((cPanel >> 24) & 0xFF) * fadeFactor);
            int color = (a << 24) | (cPanel & 0x00FFFFFF);
            g.m_280509_(px + 2, listY + dy, px + PANEL_W - 10, listY + dy + 1, color);
            g.m_280509_(px + 2, listY + listH - 1 - dy, px + PANEL_W - 10, listY + listH - dy, color);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // CONTROLS
    // ─────────────────────────────────────────────────────────────────────────

    private void renderToggle(GuiGraphics g, int x, int y, CheatDefinition def, boolean on, float ea) {
        // The first time a cheat is seen, its switch snaps to its state. After that it moves 35%
        // of the way toward the target each frame and snaps once within 0.01, so fully on or off
        // values come out exact.
        int w = 28, h = 12;
        // Smooth transition
        float target = on ? 1f : 0f;
        float current;
        if (!toggleAnim.containsKey(def)) {
            current = target;
        } else {
            current = toggleAnim.get(def);
            current += (target - current) * 0.35f;
            if (Math.abs(target - current) < 0.01f) current = target;
        }
        toggleAnim.put(def, current);
        int bgOn = cOn & 0x00FFFFFF;
        int bgOff = cOff & 0x00FFFFFF;
        // Each RGB channel is blended from `cOff` to `cOn` by `current`. At 0.5, channels 0x2A and
        // 0x8B give 42 + 0.5 × (139 - 42) = 90.
        int r = (int) (((bgOff >> 16) & 0xFF) + (current * (((bgOn >> 16) & 0xFF) - ((bgOff >> 16) & 0xFF))));
        int gv = (int) (((bgOff >> 8) & 0xFF) + (current * (((bgOn >> 8) & 0xFF) - ((bgOff >> 8) & 0xFF))));
        int b = (int) ((bgOff & 0xFF) + (current * ((bgOn & 0xFF) - (bgOff & 0xFF))));
        int bg = 0xFF000000 | (r << 16) | (gv << 8) | b;

        g.m_280509_(x, y, x + w, y + h, scaleAlpha(bg, ea));

        // The knob's left edge slides from x + 2 to x + 16 (w - 14 = 14), so the 10 px knob stays
        // inside the 28 px track.
        float knobX = x + 2 + current * (w - 14);
        int drawX = Math.round(knobX);
        g.m_280509_(drawX, y + 1, drawX + 10, y + h - 1, scaleAlpha(0xFFFFFFFF, ea));
    }

    private void renderLevelSelector(GuiGraphics g, int x, int y, CheatDefinition def, int value, float ea) {
        boolean selected = value >= 0;
        // Tiers are zero-based and shown plus one, so tier 0 reads "Lv1". An unselected cheat
        // shows a dash and takes no part in the MAX animation.
        int displayTier = selected ? getDisplayTier(def, value) : 0;
        String lvl = selected ? ("Lv" + (displayTier + 1)) : "—";

        // [-]
        g.m_280509_(x,      y, x + 14, y + 12, scaleAlpha(selected ? 0xFF2A3A5A : cOff, ea));
        // The minus box covers x to x + 14 and the plus box x + 52 to x + 66. These are the same
        // ranges the click handler tests against `sx`.
        g.m_280056_(f_96547_, "-", x + 4, y + 2, scaleAlpha(cText, ea), false);

        // Level text
        int lvlColor = selected ? scaleAlpha(rarityColor(def.rarity), ea) : scaleAlpha(cDim, ea);
        g.m_280056_(f_96547_, lvl, x + 18, y + 2, lvlColor, false);

        // [+]
        g.m_280509_(x + 52, y,  x + 66,  y + 12, scaleAlpha(selected ? 0xFF2A3A5A : cOff, ea));
        g.m_280056_(f_96547_, "+", x + 56, y + 2, scaleAlpha(cText, ea), false);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // FOOTER
    // ─────────────────────────────────────────────────────────────────────────

    private void renderFooter(GuiGraphics g, int px, int py, int mx, int my, float ea) {
        // Only the label column is drawn. `m_6375_` keeps its own id array in the same order, so
        // the order of both must stay matched.
        String[][] btns = {
            { I18n.m_118938_("gui.youcheatedfirst.mcr_screen.btn_all"),  "ALL"  },
            { I18n.m_118938_("gui.youcheatedfirst.mcr_screen.btn_none"), "NONE" },
            { I18n.m_118938_("gui.youcheatedfirst.mcr_screen.btn_max"),  "MAX"  }
        };
        int bw = 48, bh = 16, gap = 4;
        // 3 × 48 + 2 × 4 = 152 px, so the row is right-aligned from px + 238. It sits 6 px above
        // the footer's bottom edge.
        int totalW = btns.length * bw + (btns.length - 1) * gap;
        int bx0 = px + PANEL_W - totalW - PAD;
        int by  = py + FOOTER_H - bh - 6;

        for (int i = 0; i < btns.length; i++) {
            int bx = bx0 + i * (bw + gap);
            boolean hov = mx >= bx && mx < bx + bw && my >= by && my < by + bh;
            int bg = hov ? scaleAlpha(0xFF2A1828, ea) : scaleAlpha(0xFF1A0F14, ea);
            g.m_280509_(bx, by, bx + bw, by + bh, bg);
            drawBorder(g, bx, by, bw, bh, scaleAlpha(hov ? cAccent : cBorder, ea));
            String label = btns[i][0];
            g.m_280056_(f_96547_, label, bx + (bw - f_96547_.m_92895_(label)) / 2, by + 4,
                scaleAlpha(hov ? 0xFFFFFFFF : cDim, ea), false);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // SCROLLBAR
    // ─────────────────────────────────────────────────────────────────────────

    private void renderScrollbar(GuiGraphics g, int x, int listY, int listH, float ea) {
        double max = maxScroll();
        // No bar is drawn when every row fits in the visible area.
        if (max <= 0) return;
        int totalRows = (int) Math.ceil(sortedCheats.size() / (double) COLS);
        // Thumb size is the visible share of the rows, at least 20 px. With 11 of 13 rows over 220
        // px, that is 220 × 11 / 13 = 186 px.
        int thumbH = Math.max(20, (int)((double) listH * visibleRows / totalRows));
        // Follows the eased offset, so the thumb moves smoothly along with the list.
        int thumbY = (int)(listY + (scrollOffset / max) * (listH - thumbH));
        g.m_280509_(x, listY, x + 3, listY + listH, scaleAlpha(cOff, ea));
        g.m_280509_(x, thumbY, x + 3, thumbY + thumbH, scaleAlpha(cAccent, ea));
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Rebuilds the same panel geometry as `renderWithEa`. Clicks are tested against this
        // unscaled layout, which matches what is drawn once the open animation reaches scale 1.0.
        int cx = f_96543_ / 2, cy = f_96544_ / 2;
        int ph = HEADER_H + visibleRows * ROW_H + FOOTER_H;
        int px = cx - PANEL_W / 2, py = cy - ph / 2;
        int listY = py + HEADER_H;
        int listH = visibleRows * ROW_H;

        // Scrollbar click (right side)
        int sbX = px + PANEL_W - 10;
        // The hit strip spans px + 390 to px + 400, wider than the 3 px track drawn at px + 394.
        if (mx >= sbX && mx <= sbX + 10 && my >= listY && my <= listY + listH) {
            draggingScrollbar = true;
            dragStartY = my;
            // Immediately jump scroll to clicked position
            double max = maxScroll();
            int totalRows = (int) Math.ceil(sortedCheats.size() / (double) COLS);
            int thumbH = Math.max(20, (int)((double) listH * visibleRows / totalRows));
            // Centres the thumb on the cursor. With listH 220 and thumbH 186, a click 17 px below
            // listY gives a ratio of 0, and one at 203 px gives 1.
            double ratio = (my - listY - thumbH / 2.0) / (listH - thumbH);
            targetScrollOffset = Mth.m_14008_(ratio * max, 0, max);
            scrollOffset = targetScrollOffset;
            // Becomes the baseline that `m_7979_` adds cursor movement to.
            dragStartScroll = scrollOffset;
            return true;
        }

        // Footer buttons
        String[] ids = {"ALL", "NONE", "MAX"};
        int bw = 48, bh = 16, gap = 4;
        int totalW = ids.length * bw + (ids.length - 1) * gap;
        int bx0 = px + PANEL_W - totalW - PAD;
        // Works out the same y as `renderFooter`: footer top plus 30 - 16 - 6 = 8 px.
        int by  = py + ph - FOOTER_H + (FOOTER_H - bh - 6);
        for (int i = 0; i < ids.length; i++) {
            int bx = bx0 + i * (bw + gap);
            if (mx >= bx && mx < bx + bw && my >= by && my < by + bh) {
                handleFooterButton(ids[i]);
                // A hit button takes the click, so the grid below is not tested.
                playClick();
                return true;
            }
        }

        // Cheat grid
        int scroll = (int) scrollOffset;
        int totalRows = (int) Math.ceil(sortedCheats.size() / (double) COLS);
        for (int row = 0; row < totalRows; row++) {
            int rowY = listY + row * ROW_H - scroll;
            if (rowY + ROW_H < listY || rowY > listY + visibleRows * ROW_H) continue;
            // Only the row under the cursor goes on to the cell checks.
            if (my < rowY || my >= rowY + ROW_H) continue;

            for (int col = 0; col < COLS; col++) {
                if (rowY + ROW_H <= listY || rowY >= listY + visibleRows * ROW_H) continue;
                if (my < Math.max(rowY, listY) || my >= Math.min(rowY + ROW_H, listY + visibleRows * ROW_H)) continue;
                int idx = row * COLS + col;
                if (idx >= sortedCheats.size()) continue;
                int cellX = px + 2 + col * COL_W;
                // The column is chosen by x range. Unlike the hover test, the scrollbar lane is
                // not excluded here, but a scrollbar-strip click was already handled above.
                if (mx < cellX || mx >= cellX + COL_W) continue;

                CheatDefinition def = sortedCheats.get(idx);
                int value    = selections.getOrDefault(def, -1);
                boolean selected = value >= 0;

                if (!def.isInt) {
                    // Toggle: click turns on at lv0 or turns off
                    boolean newSelected = !selected;
                    // A toggle only switches between 0 (on) and -1 (off).
                    selections.put(def, newSelected ? 0 : -1);
                } else {
                    // The minus box lowers the tier, and going below tier 0 turns the cheat off: 2
                    // becomes 1, and 0 becomes -1. The plus box turns an off cheat on at 0, or
                    // raises the tier up to `maxLevel` - 1 and stops there.
                    int sx = cellX + COL_W - 76;
                    if (mx >= sx && mx < sx + 14) {
                        // Decrease (or deselect if at 0)
                        selections.put(def, (selected && value > 0) ? value - 1 : -1);
                    } else if (mx >= sx + 52 && mx < sx + 66) {
                        // Increase
                        selections.put(def, !selected ? 0 : (value < def.maxLevel - 1 ? value + 1 : value));
                    } else {
                        // Click anywhere else toggles for int too
                        selections.put(def, selected ? -1 : 0);
                    }
                }
                // Only reached after a cell changed, so every grid click plays the sound.
                playClick();
                return true;
            }
        }
        // Clicks outside the scrollbar, buttons and cells go to the default handling.
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        // Maps cursor travel to scroll through the free track length. With max 60, listH 220 and
        // thumbH 186, each pixel dragged scrolls about 60 / 34 ≈ 1.76 px.
        if (draggingScrollbar) {
            double max = maxScroll();
            int listH = visibleRows * ROW_H;
            int totalRows = (int) Math.ceil(sortedCheats.size() / (double) COLS);
            int thumbH = Math.max(20, (int)((double) listH * visibleRows / totalRows));
            double scrollPerPx = max / (listH - thumbH);
            targetScrollOffset = Mth.m_14008_(dragStartScroll + (my - dragStartY) * scrollPerPx, 0, max);
            scrollOffset = targetScrollOffset;
            return true;
        }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Any button release ends a scrollbar drag.
        draggingScrollbar = false;
        return super.m_6348_(mx, my, btn);
    }

    /**
     * These act only on `sortedCheats`, so hidden rod entries keep their loaded values. ALL turns
     * on off cheats at 0 and keeps existing tiers. NONE sets every shown cheat to -1. MAX records
     * each tiered cheat's start tier (-1 counts as 0) for the animation, then sets it to
     * `maxLevel` - 1 and turns toggles on.
     */
    private void handleFooterButton(String id) {
        switch (id) {
            case "ALL"  -> sortedCheats.forEach(d -> { if (selections.getOrDefault(d, -1) < 0) selections.put(d, 0); });
            case "NONE" -> sortedCheats.forEach(d -> selections.put(d, -1));
            case "MAX"  -> {
                animatingMax = true;
                maxAnimStart = System.currentTimeMillis();
                maxAnimFrom.clear();
                sortedCheats.forEach(d -> {
                    if (d.isInt) {
                        maxAnimFrom.put(d, (float) Math.max(0, selections.getOrDefault(d, 0)));
                        selections.put(d, d.maxLevel - 1);
                    } else {
                        selections.put(d, 0);
                    }
                });
            }
        }
    }

    /**
     * A positive wheel delta scrolls up. One notch moves the target 40 px, clamped between 0 and
     * `maxScroll()`, and `renderWithEa` eases toward it.
     */
    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // One scroll notch = 2 rows, smoothly animated
        targetScrollOffset = Mth.m_14008_(targetScrollOffset - delta * ROW_H * 2, 0, maxScroll());
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // ESC starts the close animation instead of closing at once. Pressing it again during the
        // animation does not restart the timer, and the key is always consumed.
        if (keyCode == 256) { // ESC
            if (!closing) {
                closing = true;
                closeStartTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        // Draws four 1 px lines along the inside edges of the w × h box.
        g.m_280509_(x,       y,       x + w, y + 1, color);
        g.m_280509_(x,       y + h-1, x + w, y + h, color);
        g.m_280509_(x,       y,       x + 1, y + h, color);
        g.m_280509_(x + w-1, y,       x + w, y + h, color);
    }

    /**
     * Multiplies only the alpha byte. 0xCC (204) at 0.5 becomes 102, and the RGB channels stay the
     * same.
     */
    private int scaleAlpha(int color, float alpha) {
        int a = (int)(((color >> 24) & 0xFF) * alpha);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Cubic ease-out: 0 maps to 0, 0.5 maps to 0.875 and 1 maps to 1. Progress starts fast and
     * settles slowly.
     */
    private float easeOut(float t) {
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    /**
     * Shared by footer buttons and grid cells after each handled click.
     */
    private void playClick() {
        Minecraft.m_91087_().m_91106_().m_120367_(
            SimpleSoundInstance.m_263171_(
                SoundEvents.f_12490_, 1.2F));
    }

    @Override
    public boolean m_7043_() { return false; } // Don't pause the game in single-player
}
