package net.garnelin.youcheatedfirst.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garnelin.youcheatedfirst.item.cheat.CheatItem;
import net.garnelin.youcheatedfirst.item.tools.ClearRod;
import net.garnelin.youcheatedfirst.item.tools.TestRod;

@Mod.EventBusSubscriber(modid = "youcheatedfirst", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SetGlowingHandler {
    /**
     * One slot per player. It remembers the last entity that player made glow so it can be
     * cleared later, without another player's tick clearing it.
     */
    public static final Map<UUID, Entity> lastPointerEntity = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;

        ItemStack mainHandItem = player.m_21205_();
        UUID id = player.m_20148_();
        Entity last = lastPointerEntity.get(id);

        //Glowing effect
        if (player.m_9236_() instanceof ServerLevel sl) {
            // Glowing is set only on the server level, so the client tick of the same player does
            // nothing.
            if (mainHandItem.m_41720_() instanceof CheatItem || mainHandItem.m_41720_() instanceof TestRod || mainHandItem.m_41720_() instanceof ClearRod) {//run when holding cheat rods
                //Glowing has to run on the server and send it to the client

                EntityHitResult ehitresult = getPointerEntityHitResult(player);
                if (ehitresult != null) {

                    Entity pointerentity = ehitresult.m_82443_();
                    // Set again every tick while aimed at. Only the previous target is switched
                    // off when the target changes.
                    pointerentity.m_146915_(true);
                    if(last != pointerentity) {
                        //presumably you are pointing at something new
                        if(last != null) last.m_146915_(false);
                        //update the last
                        lastPointerEntity.put(id, pointerentity);
                    }
                } else {
                    //unglow the previous
                    if(last != null){
                        last.m_146915_(false);
                        lastPointerEntity.remove(id);
                    }
                }
            } else {//run when not holding cheat rods
                //unglow the previous
                if(last != null){
                    last.m_146915_(false);
                    lastPointerEntity.remove(id);
                }
            }
        }
    }


    public static EntityHitResult getPointerEntityHitResult(Player player) {
        Vec3 start = player.m_146892_();//the begin position (e.g., player's eye)
        // The look vector is normalized and then scaled, so the ray length equals the reach. With
        // reach 3, end is 3 blocks ahead of the eyes.
        Vec3 end = start.m_82549_(player.m_20154_()
                .m_82541_()
                .m_82490_(player.getEntityReach()));//the end position
        HitResult hitresult = player.m_9236_().m_45547_(
                new ClipContext(
                        start,
                        end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        player));//find the first block along the pathway
        // Clipping at the first block keeps entities behind a wall from being picked.
        if (hitresult.m_6662_() == HitResult.Type.BLOCK){
            end = hitresult.m_82450_();
        }//stop the pathway at the closest block so it does not pass through it
        // The player's box is stretched along the ray, so the entity search covers only the ray's
        // path.
        AABB pathway = player.m_20191_().m_82369_(end.m_82546_(start));//set the pathway
        // Returns null when no entity passing the filter lies before the block hit.
        EntityHitResult ehitresult = ProjectileUtil.m_37304_(
                player.m_9236_(),
                player,
                start,
                end,
                pathway,
                e -> e.m_6087_() && !e.m_213877_());//get the entity that passes through the set pathway
        //it may be null
        return ehitresult;

    }

}
