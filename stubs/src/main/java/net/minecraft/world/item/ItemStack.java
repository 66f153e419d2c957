// Stand-in for the host: net.minecraft.world.item.ItemStack, an item with a count and an NBT tag.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

public final class ItemStack {
    public static final String TAG_DISPLAY = "display";
    public static final String TAG_DISPLAY_NAME = "Name";
    public static final String TAG_DAMAGE = "Damage";
    public static final String TAG_ENCH = "Enchantments";

    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private int count;
    private int popTime;
    @Nullable
    private final Item item;
    @Nullable
    private CompoundTag f_41590_;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, null);
    }

    public ItemStack(ItemLike item, int count, @Nullable CompoundTag tag) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (tag != null) this.f_41590_ = tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        ResourceLocation id = new ResourceLocation(tag.m_128461_("id"));
        Item item = Items.byId(id);
        if (item == null) return f_41583_;
        return new ItemStack(item, tag.m_128445_("Count"),
                tag.m_128425_("tag", Tag.TAG_COMPOUND) ? tag.m_128469_("tag").m_6426_() : null);
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = m_41720_().registryName();
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) count);
        if (f_41590_ != null) out.m_128365_("tag", f_41590_.m_6426_());
        return out;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, count);
        ItemStack out = m_255036_(n);
        m_41774_(n);
        return out;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.popTime = popTime;
        if (f_41590_ != null) copy.f_41590_ = f_41590_.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public boolean m_41782_() {
        return !m_41619_() && f_41590_ != null && !f_41590_.m_128456_();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return f_41590_;
    }

    public CompoundTag m_41784_() {
        if (f_41590_ == null) f_41590_ = new CompoundTag();
        return f_41590_;
    }

    @Nullable
    public CompoundTag m_41737_(String key) {
        return f_41590_ != null && f_41590_.m_128425_(key, Tag.TAG_COMPOUND) ? f_41590_.m_128469_(key) : null;
    }

    public boolean m_41763_() {
        if (m_41619_() || m_41720_().m_41462_() <= 0) return false;
        CompoundTag tag = m_41783_();
        return tag == null || !tag.m_128471_("Unbreakable");
    }

    public int m_41773_() {
        return f_41590_ == null ? 0 : f_41590_.m_128451_(TAG_DAMAGE);
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_(TAG_DAMAGE, Math.max(0, damage));
    }

    public int m_41776_() {
        return m_41720_().m_41462_();
    }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_) return;
        if (entity instanceof Player p && p.m_7500_()) return;
        if (!m_41763_()) return;
        // Every point of amount is added here. The game's stack first lets the Unbreaking
        // enchantment cancel points at random, and on a break it also counts a statistic for a
        // player; this stub does neither.
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public boolean m_41793_() {
        return f_41590_ != null && f_41590_.m_128425_(TAG_ENCH, Tag.TAG_LIST) && !f_41590_.m_128437_(TAG_ENCH, Tag.TAG_COMPOUND).isEmpty();
    }

    public ListTag m_41785_() {
        return f_41590_ != null ? f_41590_.m_128437_(TAG_ENCH, Tag.TAG_COMPOUND) : new ListTag();
    }

    public boolean m_41790_() {
        return m_41720_().m_5812_(this);
    }

    public Rarity m_41791_() {
        return m_41720_().m_41460_(this);
    }

    public Component m_41786_() {
        CompoundTag display = m_41737_(TAG_DISPLAY);
        if (display != null && display.m_128425_(TAG_DISPLAY_NAME, Tag.TAG_STRING)) {
            Component custom = fromJson(display.m_128461_(TAG_DISPLAY_NAME));
            if (custom != null) return custom;
            display.m_128473_(TAG_DISPLAY_NAME);
        }
        return m_41720_().m_7626_(this);
    }

    public boolean m_41788_() {
        CompoundTag display = m_41737_(TAG_DISPLAY);
        return display != null && display.m_128425_(TAG_DISPLAY_NAME, Tag.TAG_STRING);
    }

    /**
     * This reads only a JSON object's translate or text key and drops styling and extra parts. A
     * JSON string, such as a quoted name, throws in getAsJsonObject and comes back as literal text
     * with its quotes. The game parses the full component format, and on bad JSON it removes the
     * Name tag and falls back to the item's name.
     */
    @Nullable
    private static Component fromJson(String json) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            if (o.has("translate")) return Component.m_237115_(o.get("translate").getAsString());
            if (o.has("text")) return Component.m_237113_(o.get("text").getAsString());
        } catch (Exception e) {
            return Component.m_237113_(json);
        }
        return null;
    }

    /**
     * The game's tooltip also lists enchantments, attribute modifiers and the unbreakable note,
     * and in advanced mode durability and the NBT tag count. Here only the name, the item's own
     * lines and the id are added.
     */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.m_237119_().m_7220_(m_41786_()).m_130940_(m_41791_().f_43022_);
        if (m_41788_()) name.m_130940_(ChatFormatting.ITALIC);
        lines.add(name);
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        if (flag.m_7050_()) {
            ResourceLocation id = m_41720_().registryName();
            if (id != null) lines.add(Component.m_237113_(id.toString()).m_130940_(ChatFormatting.DARK_GRAY));
        }
        ForgeEventFactory.onItemTooltip(this, player, lines, flag);
        return lines;
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        // The game's stack first returns PASS when a player who may not build lacks an
        // adventure-mode place tag for the block, and it counts a use statistic on success. Here
        // the call goes straight to the item.
        return m_41720_().useOn(context);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return m_41720_().m_5922_(this, level, entity);
    }

    public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
        m_41720_().m_5551_(this, level, entity, timeLeft);
    }

    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) {
        return m_41720_().m_6880_(this, player, target, hand);
    }

    public void m_41640_(LivingEntity target, Player attacker) {
        m_41720_().m_7579_(this, target, attacker);
    }

    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (popTime > 0) --popTime;
        if (item != null) item.m_6883_(this, level, entity, slot, selected);
    }

    public boolean onEntitySwing(LivingEntity entity) {
        return m_41720_().onEntitySwing(this, entity);
    }

    public boolean onEntityItemUpdate(ItemEntity entity) {
        return m_41720_().onEntityItemUpdate(this, entity);
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return Objects.equals(a.f_41590_, b.f_41590_);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return !a.m_41619_() && !b.m_41619_() && a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
