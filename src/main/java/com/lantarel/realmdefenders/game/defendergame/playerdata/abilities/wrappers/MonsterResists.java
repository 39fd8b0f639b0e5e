/*
 * Builds a fresh lookup from each monster type to its Resists value for each damage type. Every
 * pair starts at NORMAL, then a switch overrides entries for the listed monsters. Any monster or
 * damage type the switch does not name stays NORMAL. The private updateStat helper performs each
 * override by replacing one entry in that monster's inner map.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.enums.Monsters;
import com.lantarel.realmdefenders.game.enums.Resists;

import java.util.HashMap;
import java.util.Map;

public final class MonsterResists {

    /**
     * Each call allocates new maps, so changes a caller makes to the result do not reach later
     * calls.
     */
    public static Map<Monsters, Map<DamageType,Resists>> setupMappings(){
        Map<Monsters, Map<DamageType,Resists>> monsterResistsMap = new HashMap<Monsters, Map<DamageType,Resists>>();
        // This fill must run before the switch, because updateStat looks up the monster's inner
        // map and would get null for a monster missing here.
        for(Monsters monster: Monsters.values()){
            monsterResistsMap.put(monster, new HashMap<DamageType, Resists>());
            for(DamageType damageType: DamageType.values()) {
                monsterResistsMap.get(monster).put(damageType, Resists.NORMAL);
            }
        }
        // No case names the same damage type twice, so each override here is final for its pair.
        for(Monsters monster: Monsters.values()){
            switch (monster){
                // SHOCK is set to WEAKNESS in every imp and grumpkin case below, and each of those
                // cases adds its own further overrides.
                case IMP_GREEN:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    break;
                case IMP_RED:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.WATER, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.FIRE, Resists.RESIST, monsterResistsMap, monster);
                    break;
                case IMP_YELLOW:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.WATER, Resists.WEAKNESS, monsterResistsMap, monster);
                    break;
                case IMP_MAGE:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.SHADOW, Resists.RESIST, monsterResistsMap, monster);
                    break;
                case GRUMPKIN_BLUE:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.FIRE, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.WATER, Resists.RESIST, monsterResistsMap, monster);
                    break;
                case GRUMPKIN_GREEN:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    break;
                case GRUMPKIN_GREEN_MAGE:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.SHADOW, Resists.RESIST, monsterResistsMap, monster);
                    break;
                // This mage combines the red imp's SHOCK and WATER weaknesses and FIRE resist with
                // the SHADOW resist that the other mage cases get, giving four overrides.
                case GRUMPKIN_RED_MAGE:
                    updateStat(DamageType.SHOCK, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.WATER, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.FIRE, Resists.RESIST, monsterResistsMap, monster);
                    updateStat(DamageType.SHADOW, Resists.RESIST, monsterResistsMap, monster);
                    break;
                case RHINO_YELLOW:
                    updateStat(DamageType.WATER, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.PHYSICAL, Resists.RESIST, monsterResistsMap, monster);
                    break;
                case APE_PURPLE:
                    updateStat(DamageType.FIRE, Resists.WEAKNESS, monsterResistsMap, monster);
                    break;
                // This is the only case that touches six damage types: five are set to RESIST and
                // NATURE to WEAKNESS.
                case RELIC:
                    updateStat(DamageType.SHADOW, Resists.RESIST, monsterResistsMap, monster);
                    updateStat(DamageType.FIRE, Resists.RESIST, monsterResistsMap, monster);
                    updateStat(DamageType.WATER, Resists.RESIST, monsterResistsMap, monster);
                    updateStat(DamageType.PHYSICAL, Resists.RESIST, monsterResistsMap, monster);
                    updateStat(DamageType.SHOCK, Resists.RESIST, monsterResistsMap, monster);
                    updateStat(DamageType.NATURE, Resists.WEAKNESS, monsterResistsMap, monster);
                    break;
                // All three knight cases, APE_PURPLE and APPLE mark FIRE as WEAKNESS. The shielded
                // knights add PHYSICAL, as RESIST for the buckler and IMMUNE for the tower shield,
                // which is the only IMMUNE entry.
                case KNIGHT:
                    updateStat(DamageType.FIRE, Resists.WEAKNESS, monsterResistsMap, monster);
                    break;
                case KNIGHT_BUCKLER:
                    updateStat(DamageType.FIRE, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.PHYSICAL, Resists.RESIST, monsterResistsMap, monster);
                    break;
                case KNIGHT_TOWER_SHIELD:
                    updateStat(DamageType.FIRE, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.PHYSICAL, Resists.IMMUNE, monsterResistsMap, monster);
                    break;
                case APPLE:
                    updateStat(DamageType.FIRE, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.NATURE, Resists.RESIST, monsterResistsMap, monster);
                    updateStat(DamageType.WATER, Resists.RESIST, monsterResistsMap, monster);
                    break;
                case MAGE_BLACK:
                    updateStat(DamageType.NATURE, Resists.WEAKNESS, monsterResistsMap, monster);
                    updateStat(DamageType.SHADOW, Resists.RESIST, monsterResistsMap, monster);
                    break;
            }
        }
        return monsterResistsMap;
    }

    /**
     * Overwrites one entry with put, so the last value set for a monster and type wins.
     */
    private static void updateStat(DamageType dmgType, Resists resistVal , Map<Monsters, Map<DamageType,Resists>> monsterResistsMap, Monsters monster){
        monsterResistsMap.get(monster).put(dmgType, resistVal);
    }
}
