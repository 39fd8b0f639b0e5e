/*
 * Describes the ice shards spell. It is free to cast, has a one-second cooldown and is enabled
 * once the ice shards talent is at max level. Damage starts at ten plus the player's level. It is
 * raised by the fireball potency talent and, when castle mana is full, by the mana overflow bonus.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.scenes.GameScene;

public class IceShards extends Ability {

    // Damage per application
    private float baseDamage = 10;

    private float calcDamageForLevel(PlayerStats ps) {
        return baseDamage + ps.getLevel();
    }

    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 0;
    }

    /**
     * Without a scene, or below 100 castle mana, the bonus stays 0 and the result is just (10 +
     * level) × (1 + potency); e.g. level 3 with potency 0.1 gives 14.3.
     */
    public float calcTotalDamage(PlayerStats ps, GameScene gs){
        float iceShardDmg = calcDamageForLevel(ps) + (calcDamageForLevel(ps) * ps.getTalents().getFireballPotency().calcPctDmgIncrease());
        float manaOverflowBonus = 0;
        if (gs != null && gs.getCastleMana() >= 100) {
            manaOverflowBonus = ps.getTalents().getManaOverflow().calcStandardElementalDmgImprovement();
        }
        return iceShardDmg * manaOverflowBonus + iceShardDmg;
    }

    @Override
    public String getAbilityDesc() {
        return "Sends ice shards flying at the enemy.";
    }

    /**
     * A null scene means this text shows damage without the overflow bonus.
     */
    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Inflicts " + calcTotalDamage(ps, null) + " water damage.";
    }

    @Override
    public int getAbilityLevel() {
        return 3;
    }

    @Override
    public String getAbilityName() {
        return "Ice Shards";
    }

    @Override
    public float getCooldown(PlayerStats ps){ return 1f; }

    @Override
    public String getPrereqDescription() {
        return "Specialization";
    }

    @Override
    public boolean isEnabled(PlayerStats ps) {
        return ps.getTalents().getIceShardsTalent().isMaxLevel();
    }
}
