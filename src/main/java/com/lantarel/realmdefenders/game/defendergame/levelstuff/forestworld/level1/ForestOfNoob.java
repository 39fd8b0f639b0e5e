/*
 * Builds the eight stages of a forest level as ordered lists of waves, each mob wave filling its
 * inherited mobs list with scripted monster sprites at increasing spawn delays. createStages calls
 * the stage builders in order. Each stage opens with fadeIn and places a fadeOutAndIn wave between
 * its mob waves. Each mob wave is an anonymous MobWave whose createWave body captures the shared
 * Random, Patterns and SceneManager, so random columns and monster choices are drawn only when
 * createWave runs, not when the stage is built. The private create helpers pair a Monsters value
 * with its sprite map, apply the matching MobFormatter preset, attach a movement script and append
 * the sprite; rndX and rndY supply the random positions.
 */
package com.lantarel.realmdefenders.game.defendergame.levelstuff.forestworld.level1;

import com.lantarel.realmdefenders.game.RealmDefendersGameLiteActivity;
import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.MobFormatter;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.MobWave;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Mobs;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Patterns;
import com.lantarel.realmdefenders.game.defendergame.levelstuff.Stage;
import com.lantarel.realmdefenders.game.enums.AttackType;
import com.lantarel.realmdefenders.game.enums.Monsters;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds no instance state: every member is static, and createStages is the only public entry
 * point.
 */
public final class ForestOfNoob extends BaseLevelDefinition {
    /**
     * Shared by every downward path in this file except the red imp's and the relic's.
     */
    private static final float regSpeed = 20.0f;
    /**
     * Only createImpRed uses this, so red imps descend at 40, twice the regSpeed of 20 that the
     * other imp kinds use.
     */
    private static final float enragedSpeed = 40.0f;
    
    /**
     * Every create helper takes the same four steps in this order. It builds the sprite from its
     * Monsters value and sprite map, applies the MobFormatter preset for that kind, and attaches a
     * script that starts after delay. Only then does it append the sprite to the caller's list, so
     * nothing reaches the wave until that last step. Both x arguments of the motion pattern
     * receive the same xPos.
     */
    private static void createApePurple(float xPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.APE_PURPLE, sm.getActivity().getPurpleApeSpritemapTR(), sm);        
        MobFormatter.apePurple(mob);
        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, delay));
        mobs.add(mob);
    }
    
    /**
     * Blue grumpkins use the createDownwardMotionWhileShooting overload with AttackType.SHOOT.
     * Every caller in this file draws yPos from rndY, so it lies between 75 and 349.
     */
    private static void createGrumpkinBlue(float xPos, float yPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.GRUMPKIN_BLUE, sm.getActivity().getGrumpkinBlueSpritemapTR(), sm);        
        MobFormatter.grumpkinBlue(mob);
        mob.setScript(patterns.createDownwardMotionWhileShooting(regSpeed, xPos, xPos, yPos, mob, delay, AttackType.SHOOT));
        mobs.add(mob);
    }
    
    /**
     * Uses the plain overload with no y argument and no attack, like the green and yellow imps,
     * the apes and the rhinos.
     */
    private static void createGrumpkinGreen(float xPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.GRUMPKIN_GREEN, sm.getActivity().getGrumpkinGreenSpritemapTR(), sm);        
        MobFormatter.grumpkinGreen(mob);
        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, delay));
        mobs.add(mob);
    }
    
    /**
     * The green grumpkin mage takes a y value and AttackType.SHOOT but goes through the plain
     * createDownwardMotion overload rather than the WhileShooting one; only stage 8 calls it.
     */
    private static void createGrumpkinGreenMage(float xPos, float yPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.GRUMPKIN_GREEN_MAGE, sm.getActivity().getGrumpkinGreenMageSpritemapTR(), sm);        
        MobFormatter.grumpkinGreenMage(mob);
        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, yPos, mob, delay, AttackType.SHOOT));
        mobs.add(mob);
    }
    
    /**
     * Red grumpkin mages use the same WhileShooting overload as blue grumpkins; only stage 8
     * spawns them, 0.5 after a rhino.
     */
    private static void createGrumpkinRedMage(float xPos, float yPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.GRUMPKIN_RED_MAGE, sm.getActivity().getGrumpkinRedMageSpritemapTR(), sm);        
        MobFormatter.grumpkinRedMage(mob);
        mob.setScript(patterns.createDownwardMotionWhileShooting(regSpeed, xPos, xPos, yPos, mob, delay, AttackType.SHOOT));
        mobs.add(mob);
    }
    
    /**
     * Green imps are the commonest filler: stages 1 to 5, 7 and 8 call this helper, and the rhino
     * groups of stages 4 and 5 use it for the two flanking imps.
     */
    private static void createImpGreen(float xPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.IMP_GREEN, sm.getActivity().getGreenImpSpritemapTR(), sm);        
        MobFormatter.impGreen(mob);
        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, delay));
        mobs.add(mob);
    }
    
    /**
     * Callers pass either rndY or a y drawn locally (75 to 374, or 75 to 324, in stage 4). The
     * Z-pattern mages of stage 4 and the circling mages of stage 6 are built inline instead,
     * because they need other scripts.
     */
    private static void createImpMage(float xPos, float yPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.IMP_MAGE, sm.getActivity().getImpMageSpritemapTR(), sm);        
        MobFormatter.impMage(mob);
        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, yPos, mob, delay, AttackType.SHOOT));
        mobs.add(mob);
    }
    
    /**
     * Identical to createImpGreen except for the monster, the sprite map, the preset and the use
     * of enragedSpeed.
     */
    private static void createImpRed(float xPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.IMP_RED, sm.getActivity().getRedImpSpritemapTR(), sm);        
        MobFormatter.impRed(mob);
        mob.setScript(patterns.createDownwardMotion(enragedSpeed, xPos, xPos, mob, delay));
        mobs.add(mob);
    }

    private static void createImpYellow(float xPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.IMP_YELLOW, sm.getActivity().getYellowImpSpritemapTR(), sm);        
        MobFormatter.impYellow(mob);
        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, delay));
        mobs.add(mob);
    }
    
    /**
     * Stages 2 to 5 build rhinos inline instead, because they need a fixed column or keep the
     * rhino sprite to read its width; stages 7 and 8 use this helper with a random column.
     */
    private static void createRhinoYellow(float xPos, float delay, List<CollidableAnimatedSprite> mobs, Patterns patterns, SceneManager sm) {
        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.RHINO_YELLOW, sm.getActivity().getYellowRhinoSpritemapTR(), sm);
        MobFormatter.rhinoYellow(mob);
        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, delay));
        mobs.add(mob);
    }
    
    /**
     * Stage 1 spawns only green and red imps, in three waves of 10, 20 and 25 spawns whose first
     * gap shrinks from 10 to 8 to 6.
     */
    private static Stage createStage1(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        // Every stage adds fadeIn(true, true, patterns) as its first wave.
        stg.addWave(fadeIn(true, true, patterns));
        // createWave fills the mobs list inherited from MobWave. The parameters captured from the
        // enclosing method must be final so that the anonymous class may read them.
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 10f;
                // The delay starts at 2 and grows by a gap that shrinks 0.1 per spawn, so the imps
                // appear at 2, 12, 21.9, 31.7 and so on, up to about 88.4 for the tenth. The gap
                // only falls to 9.1, so it never nears zero.
                for (int j=0; j<10; j++) {
                    createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                    incSize -= .1f;
                }
            }
        });
        // A fadeOutAndIn wave sits between every pair of mob waves in all eight stages.
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 8f;
                for (int j=0; j<20; j++) {
                    // nextInt(4) yields 0 to 3, so 0, 1 and 2 pick a green imp and only 3 picks a
                    // red one, about three greens for each red.
                    if (rnd.nextInt(4) < 3) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    }
                    // Over 20 spawns from a gap of 8, the gap is 6.1 at its last use and the last
                    // imp arrives near delay 136.9.
                    i+=incSize;
                    incSize -= .1f;
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 6f;
                // Same three-to-one green/red mix, but 25 spawns from a gap of 6. The last delay
                // is about 118.4, earlier than the previous wave's 136.9 despite five more imps.
                for (int j=0; j<25; j++) {
                    if (rnd.nextInt(4) < 3) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                    incSize -= .1f;
                }
            }           
        });
        return stg;
    }
    
    /**
     * Stage 2 adds yellow imps and grows the groups per step across three waves, ending with one
     * rhino in the last wave.
     */
    private static Stage createStage2(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 4f;
                int roll;
                for (int j=0; j<25; j++) {
                    // Roll 0 or 1 (half the time) spawns two green imps 0.5 apart in delay; 2
                    // spawns one red imp and 3 one yellow imp, a quarter each.
                    roll = rnd.nextInt(4);
                    if (roll < 2) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                        // The 0.5 offset staggers the pair instead of releasing both at the same
                        // delay.
                        createImpGreen(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else if (roll < 3) {                        
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    
                    // From a gap of 4 over 25 steps the gap falls to 1.6 at its last use, so the
                    // base delays run from 2 to about 70.4.
                    i+=incSize;
                    incSize -= .1f;
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 4f;
                int roll;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(4);
                    // Only roll 0 now gives greens, while 1 and 2 give a red pair, so red imps
                    // come on half of the steps.
                    if (roll < 1) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                        createImpGreen(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else if (roll < 3) {                        
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                        createImpRed(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    
                    i+=incSize;
                    incSize -= .1f;
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 4f;
                int roll;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(4);
                    // Roll 0 spawns three greens at i, i+0.5 and i+1, and the red and yellow rolls
                    // both spawn pairs, so every step adds two or three imps.
                    if (roll < 1) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                        createImpGreen(rndX(rnd), i+.5f, mobs, patterns, sm);
                        createImpGreen(rndX(rnd), i+1f, mobs, patterns, sm);
                    }
                    else if (roll < 3) {                        
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                        createImpRed(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                        createImpYellow(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }
                    
                    i+=incSize;
                    incSize -= .1f;
                }
                // After the loop i equals 2 plus the 25 gaps 4, 3.9, ... 1.6, which is 72.
                // Stepping back 10 puts the rhino at delay 62, while the last imps still spawn up
                // to about 71.4, not after them.
                i-=10;
                
                //spawn a rhino
                int xPos = 200;
                // The rhino is built inline at the fixed column 200 rather than a random one, with
                // the same steps as createRhinoYellow.
                CollidableAnimatedSprite mob = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);                    
                MobFormatter.rhinoYellow(mob);
                mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));                
                mobs.add(mob);
            }
        });
        return stg;
    }
    
    /**
     * Stage 3 runs three single-kind waves of 50 imps each (green, then red, then yellow) with a
     * quickly shrinking gap, then one wave of tight bursts.
     */
    private static Stage createStage3(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 2f;
                for (int j=0; j<50; j++) {
                    createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                    // This guard stops the gap shrinking once it is no longer above 0.5. Without
                    // it, 20 decrements of 0.1 from 2 would reach zero and later ones go negative,
                    // so later imps would get earlier delays than earlier ones.
                    if (incSize > .5f) {
                        incSize -= .1f;
                    }
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 2f;
                for (int j=0; j<50; j++) {
                    createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                    if (incSize > .5f) {
                        incSize -= .1f;
                    }
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 2f;
                for (int j=0; j<50; j++) {
                    createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                    if (incSize > .5f) {
                        incSize -= .1f;
                    }
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                // Bursts of 10 green, 10 red, 10 green and 20 red imps come 0.25 apart, each burst
                // starting 2 after the previous one's next slot. Greens spawn at 2 to 4.25, reds
                // at 6.5 to 8.75, greens at 11 to 13.25 and reds at 15.5 to 20.25.
                float incSize = 0.25f;
                int j;
                for (j=0; j<10; j++) {
                    createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                }
                
                i+=2f;
                for (j=0; j<10; j++) {
                    createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                }
                
                i+=2f;
                for (j=0; j<10; j++) {
                    createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                }
                
                i+=2f;
                for (j=0; j<20; j++) {
                    createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    i+=incSize;
                }
            }            
        });
        return stg;
    }
    
    /**
     * Stage 4 mixes rhino groups and imp pairs, adds imp mages from its second wave, closes each
     * of the first three waves with two rhinos and ends with a mages-only wave.
     */
    private static Stage createStage4(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 4f;
                int roll;
                for (int j=0; j<25; j++) {
                    // nextInt(8) gives 0 to 7. Roll 0 (one in eight) spawns a rhino group, 1 to 3
                    // a red pair, and 4 to 7 a yellow pair.
                    roll = rnd.nextInt(8);
                    if (roll < 1) {
                        // The rhino column runs from 100 to 649, narrower than rndX's 50 to 699,
                        // so the left flanking imp at xPos minus 59 still starts at 41 or more.
                        int xPos = rnd.nextInt(550)+100;
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                        
                        // The flanking imps follow the rhino by 0.5 and 1 in delay. The left one
                        // sits 59 left of the rhino's x and the right one 2 past x plus the
                        // rhino's width, which is why the rhino is created inline and kept in a
                        // local.
                        createImpGreen(xPos-57-2f, 0.5f+i, mobs, patterns, sm);
                        createImpGreen(xPos+rhino.getWidth()+2f, 1f+i, mobs, patterns, sm);
                        // Adds 1 to this and every later delay, including the closing rhinos, for
                        // each rhino roll.
                        i+=1f;
                    }
                    else if (roll < 4) {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                        createImpRed(rndX(rnd), i+.5f, mobs, patterns, sm);                    
                    }
                    else {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                        createImpYellow(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }                    
                    i+=incSize;
                    incSize -= .1f;
                }
                // The base gaps sum to 72 as in stage 2, plus 1 for each rhino roll, so the
                // closing pair spawns 10 before that end. With one rhino roll, for example, it
                // spawns at 63.
                i-=10;
                
                //spawn a rhino
                int xPos = 200;
                // Both closing rhinos share delay i and differ only in column (200 and 500), so
                // they descend side by side.
                CollidableAnimatedSprite mob = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);                    
                MobFormatter.rhinoYellow(mob);
                mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));                
                mobs.add(mob);
                
                //spawn another rhino
                xPos = 500;
                mob = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);                    
                MobFormatter.rhinoYellow(mob);
                mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));                
                mobs.add(mob);
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 4f;
                int roll;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(8);
                    if (roll < 1) {
                        int xPos = rnd.nextInt(550)+100;
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                        
                        createImpGreen(xPos-57-2f, 0.5f+i, mobs, patterns, sm);
                        createImpGreen(xPos+rhino.getWidth()+2f, 1f+i, mobs, patterns, sm);
                        i+=1f;
                    }
                    else if (roll < 4) {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                        createImpRed(rndX(rnd), i+.5f, mobs, patterns, sm);                    
                    }
                    else if (roll < 7) {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                        createImpYellow(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else {
                        int yEndingPos = rnd.nextInt(300)+75;
                        createImpMage(rndX(rnd), yEndingPos, i, mobs, patterns, sm);
                    }
                    i+=incSize;
                    incSize -= .1f;
                }
                i-=10;
                
                //spawn a rhino
                int xPos = 200;
                CollidableAnimatedSprite mob = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);                    
                MobFormatter.rhinoYellow(mob);
                mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));                
                mobs.add(mob);
                
                //spawn another rhino
                xPos = 500;
                mob = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);                    
                MobFormatter.rhinoYellow(mob);
                mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));                
                mobs.add(mob);
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2.0f;
                float incSize = 4f;
                int roll;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(8);
                    if (roll < 1) {
                        int xPos = rnd.nextInt(550)+100;
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                        
                        createImpGreen(xPos-57-2f, 0.5f+i, mobs, patterns, sm);
                        createImpGreen(xPos+rhino.getWidth()+2f, 1f+i, mobs, patterns, sm);
                        i+=1f;
                    }
                    else if (roll < 4) {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                        createImpRed(rndX(rnd), i+.5f, mobs, patterns, sm);                    
                    }
                    else if (roll < 6) {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                        createImpYellow(rndX(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else {
                        int yEndingPos = rnd.nextInt(300)+75;
                        createImpMage(rndX(rnd), yEndingPos, i, mobs, patterns, sm);
                    }
                    i+=incSize;
                    incSize -= .1f;
                }
                i-=10;
                
                //spawn a rhino
                int xPos = 200;
                CollidableAnimatedSprite mob = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);                    
                MobFormatter.rhinoYellow(mob);
                mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));                
                mobs.add(mob);
                
                //spawn another rhino
                xPos = 500;
                mob = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);                    
                MobFormatter.rhinoYellow(mob);
                mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));                
                mobs.add(mob);
                
                // One last imp mage follows 5 after the closing rhinos, with its y drawn from 75
                // to 324.
                i+=5f;
                int yEndingPos = rnd.nextInt(250)+75;
                createImpMage(rndX(rnd), yEndingPos, i, mobs, patterns, sm);
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 2f;
                float incSize = 1f;
                // Eight imp mages enter on the Z pattern at delays 2 through 9, each with its own
                // last argument of 4 to 7. They are built inline because the helper only attaches
                // the downward script.
                for (int j=0; j<8; j++) {
                    CollidableAnimatedSprite mob = Mobs.createMob(Monsters.IMP_MAGE, act.getImpMageSpritemapTR(), sm);
                    MobFormatter.impMage(mob);
                    mob.setScript(patterns.createZpattern(mob, i, AttackType.SHOOT, rnd.nextInt(4)+4));
                    mobs.add(mob);
                    i+=incSize;
                }
                
                // i is 10 after the loop, so this makes it 11, and all four following mages share
                // delay 11.
                i+=1;
                // Columns step by 200 from 50, so the four mages sit at 50, 250, 450 and 650, each
                // with its own rndY value.
                int xPos = 50;
                createImpMage(xPos,rndY(rnd), i, mobs, patterns, sm);
                xPos += 200;
                createImpMage(xPos,rndY(rnd), i, mobs, patterns, sm);
                xPos += 200;
                createImpMage(xPos,rndY(rnd), i, mobs, patterns, sm);
                createImpMage(xPos+200,rndY(rnd), i, mobs, patterns, sm);
            }
        });
        return stg;
    }
    
    /**
     * Stage 5 pairs rhinos with purple apes over three waves at a constant gap of 6; the last wave
     * also overlays a stream of imps and imp mages.
     */
    private static Stage createStage5(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //sprinkle ape purples and rhinos
                float i = 2.0f;
                float incSize = 6f;
                int roll;
                for (int j=0; j<20; j++) {
                    // nextInt(2) gives 0 or 1, so rhino groups and apes each take half the steps
                    // and the else-if test always holds. The rhino branch adds no extra 1 here, so
                    // the 20 delays are exactly 2, 8, 14, ... 116.
                    roll = rnd.nextInt(2);
                    if (roll < 1) {
                        int xPos = rnd.nextInt(550)+100;
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                        
                        createImpGreen(xPos-57-2f, 0.5f+i, mobs, patterns, sm);
                        createImpGreen(xPos+rhino.getWidth()+2f, 1f+i, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        // Apes take the full 50 to 699 column range, computed like rndX but held
                        // as a float.
                        float xPos = rnd.nextInt(650)+50f;
                        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.APE_PURPLE, act.getPurpleApeSpritemapTR(), sm);
                        MobFormatter.apePurple(mob);
                        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));
                        mobs.add(mob);
                    }
                    i+=incSize;
                }               
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //sprinkle ape purples and rhinos
                float i = 2.0f;
                float incSize = 6f;
                int roll;
                // Same two-way choice over 25 steps, but an ape roll now also brings a rhino, so
                // every step spawns at least two mobs.
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(2);
                    if (roll < 1) {
                        int xPos = rnd.nextInt(550)+100;
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                        
                        createImpGreen(xPos-57-2f, 0.5f+i, mobs, patterns, sm);
                        createImpGreen(xPos+rhino.getWidth()+2f, 1f+i, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        float xPos = rnd.nextInt(650)+50f;
                        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.APE_PURPLE, act.getPurpleApeSpritemapTR(), sm);
                        MobFormatter.apePurple(mob);
                        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));
                        mobs.add(mob);
                        
                        // The partner rhino spawns at the ape's delay. An ape left of 400 gets it
                        // at the ape's width plus 50 to its right; otherwise it goes 150 to the
                        // left, so an ape at 600 puts the rhino at 450.
                        if (xPos < 400f) {
                            xPos += mob.getWidth()+50f;
                        }
                        else {
                            xPos -= 150f;
                        }
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                    }
                    i+=incSize;
                }                
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //sprinkle ape purples and rhinos
                float i = 2.0f;
                float incSize = 6f;
                int roll;
                // Repeats the second wave's ape and rhino loop, then overlays an imp and mage
                // loop.
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(2);
                    if (roll < 1) {
                        int xPos = rnd.nextInt(550)+100;
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                        
                        createImpGreen(xPos-57-2f, 0.5f+i, mobs, patterns, sm);
                        createImpGreen(xPos+rhino.getWidth()+2f, 1f+i, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        float xPos = rnd.nextInt(650)+50f;
                        CollidableAnimatedSprite mob = Mobs.createMob(Monsters.APE_PURPLE, act.getPurpleApeSpritemapTR(), sm);
                        MobFormatter.apePurple(mob);
                        mob.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, mob, i));
                        mobs.add(mob);
                        
                        if (xPos < 400f) {
                            xPos += mob.getWidth()+50f;
                        }
                        else {
                            xPos -= 150f;
                        }
                        CollidableAnimatedSprite rhino = Mobs.createMob(Monsters.RHINO_YELLOW, act.getYellowRhinoSpritemapTR(), sm);
                        MobFormatter.rhinoYellow(rhino);
                        rhino.setScript(patterns.createDownwardMotion(regSpeed, xPos, xPos, rhino, i));
                        mobs.add(rhino);
                    }
                    i+=incSize;
                }
                
                //sprinkle imps and imp mages
                i = 3f;
                incSize = 4f;
                for (int j=0; j<37; j++) {
                    // Green, red and yellow imps and imp mages are each picked one time in four.
                    roll = rnd.nextInt(4);
                    if (roll < 1) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 3) {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else {
                        createImpMage(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                }
            }
        });
        return stg;
    }
    
    /**
     * Stage 6 is a single wave: six imp mages circle near the screen centre, and a relic that
     * receives them as its summoners list descends toward that centre.
     */
    private static Stage createStage6(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //create 6 mages floating around the relic
                float i = 2f;
                List<CollidableAnimatedSprite> summoners = new ArrayList<CollidableAnimatedSprite>();
                // One mage is created before the loop because its width and height are needed to
                // compute the circle centre cx, cy that all six share.
                CollidableAnimatedSprite mob = Mobs.createMob(Monsters.IMP_MAGE, sm.getActivity().getImpMageSpritemapTR(), sm);
                // Half the mage's size is subtracted from the screen centre, and cy is moved a
                // further 25 lower in value.
                float cx = sm.getWidth() / 2 - mob.getWidth()/2f;
                float cy = sm.getHeight() / 2 - mob.getHeight()/2f - 25f;
                float floatSpeed = 80f;
                MobFormatter.impMage(mob);
                mob.setScript(patterns.createCircle(floatSpeed, cx, cy, 100f, 12, 0, mob, i, AttackType.SHOOT));
                mobs.add(mob);
                summoners.add(mob);
                for (int j=1; j<6; j++) {
                    mob = Mobs.createMob(Monsters.IMP_MAGE, sm.getActivity().getImpMageSpritemapTR(), sm);
                    MobFormatter.impMage(mob);
                    // All six mages share speed 80, centre, radius 100, the value 12 and start
                    // delay 2. They differ only in the argument j*2: 0 for the first mage and 2,
                    // 4, 6, 8 and 10 for the rest.
                    mob.setScript(patterns.createCircle(floatSpeed, cx, cy, 100f, 12, j*2, mob, i, AttackType.SHOOT));
                    mobs.add(mob);
                    summoners.add(mob);
                }
                
                //create relic 1 at the top of the screen and send it downward
                Relic1 relic = new Relic1(act.getRedGemSpritemapTR(), sm, summoners);
                float relicX = sm.getWidth() / 2 - relic.getWidth()/2f;
                MobFormatter.relic1(relic);
                // The relic moves at 60, not regSpeed, between two y values 600 apart, the second
                // being half the height minus 50. It also uses SHOOT and starts at the same delay,
                // 2, as the mages.
                relic.setScript(patterns.createDownwardMotion(60f, relicX , relicX , sm.getHeight() / 2 - 50 - 600 , sm.getHeight() / 2 - 50, relic, i, AttackType.SHOOT));
                mobs.add(relic);
                
            }
        });
        return stg;
    }
    
    /**
     * Stage 7 brings in grumpkins: a green/blue wave, then two waves that overlay grumpkins with a
     * mix of the earlier downward mobs.
     */
    private static Stage createStage7(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {                
                //sprinkle grumpkin greens and grumpkin blues
                float i = 2.0f;
                float incSize = 3f;
                int roll;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(4);
                    // Rolls 0 to 2 (three in four) give two green grumpkins 0.5 apart, and roll 3
                    // one blue grumpkin at a rndY value. The gap stays 3, so the delays run from 2
                    // to 74.
                    if (roll < 3) {
                        createGrumpkinGreen(rndX(rnd), i, mobs, patterns, sm);
                        createGrumpkinGreen(rndX(rnd), .5f+i, mobs, patterns, sm);
                    }
                    else {
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                }               
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //sprinkle grumpkin greens and grumpkin blues
                float i = 2.0f;
                float incSize = 3f;
                int roll;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(4);
                    if (roll < 3) {
                        createGrumpkinGreen(rndX(rnd), i, mobs, patterns, sm);
                        createGrumpkinGreen(rndX(rnd), .5f+i, mobs, patterns, sm);
                    }
                    else {
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                }
                
                //sprinkle imps, rhinos, apes and imp mages
                i = 3f;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(6);
                    if (roll < 1) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 3) {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 4) {
                        createRhinoYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 5) {
                        createApePurple(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else {
                        createImpMage(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //alternate grumpkin greens and grumpkin blues
                float i = 2.0f;
                float incSize = 3f;
                for (int j=0; j<25; j++) {
                    // Parity replaces the roll here: the 13 even steps bring green pairs and the
                    // 12 odd steps a blue grumpkin, so the counts are fixed while the columns stay
                    // random.
                    if (j%2 == 0) {
                        createGrumpkinGreen(rndX(rnd), i, mobs, patterns, sm);
                        createGrumpkinGreen(rndX(rnd), .5f+i, mobs, patterns, sm);
                    }
                    else {
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                }
                
                //sprinkle imps, rhinos, apes and imp mages
                i = 3f;
                for (int j=0; j<25; j++) {
                    // Same six-way mix as in the previous wave.
                    int roll = rnd.nextInt(6);
                    if (roll < 1) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 3) {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 4) {
                        createRhinoYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 5) {
                        createApePurple(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else {
                        createImpMage(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                }
            }
        });
        return stg;
    }
    
    /**
     * Stage 8 pairs each base mob with a grumpkin 0.5 behind it, then repeats stage 7's overlay
     * wave with paired blues.
     */
    private static Stage createStage8(int stageNum, final Patterns patterns, final Random rnd, final SceneManager sm, final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //sprinkle mobs, each paired with a shooting grumpkin
                float i = 2.0f;
                float incSize = 3f;
                int roll;
                for (int j=0; j<25; j++) {
                    // Each of four pairings comes one time in four: green grumpkin with blue, ape
                    // with blue, rhino with red mage, and blue with green mage.
                    roll = rnd.nextInt(4);
                    if (roll < 1) {
                        createGrumpkinGreen(rndX(rnd), i, mobs, patterns, sm);
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        createApePurple(rndX(rnd), i, mobs, patterns, sm);
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else if (roll < 3) {
                        createRhinoYellow(rndX(rnd), i, mobs, patterns, sm);
                        createGrumpkinRedMage(rndX(rnd), rndY(rnd), i+.5f, mobs, patterns, sm);
                    }
                    else {
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                        createGrumpkinGreenMage(rndX(rnd), rndY(rnd), i+.5f, mobs, patterns, sm);
                    }                    
                    i+=incSize;
                }               
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                //sprinkle grumpkin greens and grumpkin blues
                float i = 2.0f;
                float incSize = 3f;
                int roll;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(4);
                    // Half the steps give two green grumpkins and half give two blue ones, each
                    // pair 0.5 apart.
                    if (roll < 2) {
                        createGrumpkinGreen(rndX(rnd), i, mobs, patterns, sm);
                        createGrumpkinGreen(rndX(rnd), .5f+i, mobs, patterns, sm);
                    }
                    else {
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                        createGrumpkinBlue(rndX(rnd), rndY(rnd), i+.5f, mobs, patterns, sm);
                    }
                    i+=incSize;
                }
                
                //sprinkle imps, rhinos, apes and imp mages
                i = 3f;
                for (int j=0; j<25; j++) {
                    roll = rnd.nextInt(6);
                    if (roll < 1) {
                        createImpGreen(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 2) {
                        createImpRed(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 3) {
                        createImpYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 4) {
                        createRhinoYellow(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else if (roll < 5) {
                        createApePurple(rndX(rnd), i, mobs, patterns, sm);
                    }
                    else {
                        createImpMage(rndX(rnd), rndY(rnd), i, mobs, patterns, sm);
                    }
                    i+=incSize;
                }
            }
        });
        // Only stage 8 adds a fade wave after its last mob wave; the other stages end on a mob
        // wave.
        stg.addWave(fadeOutAndIn(patterns));
        return stg;
    }
    
    /**
     * Builds stages 1 to 8 in order, numbered by position, all sharing one Patterns, Random and
     * SceneManager. Since the waves draw from rnd only inside createWave, the random layouts
     * depend on the order in which waves are later created, not on this call.
     */
    public static List<Stage> createStages(Patterns patterns, Random rnd, SceneManager sm) {        
        List<Stage> stages = new ArrayList<Stage>();
        stages.add(createStage1(1, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage2(2, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage3(3, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage4(4, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage5(5, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage6(6, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage7(7, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage8(8, patterns, rnd, sm, sm.getActivity()));
        return stages;
    }
    
    /**
     * Returns a column from 50 to 699 (nextInt(650) yields 0 to 649), widened to float for the
     * create helpers.
     */
    private static float rndX(Random rnd) {
        return rnd.nextInt(650)+50;
    }
    
    /**
     * Returns a y value from 75 to 349 (nextInt(275) yields 0 to 274), used as the y argument for
     * shooting mobs and mages.
     */
    private static float rndY(Random rnd) {
        return rnd.nextInt(275)+75;
    }
}
