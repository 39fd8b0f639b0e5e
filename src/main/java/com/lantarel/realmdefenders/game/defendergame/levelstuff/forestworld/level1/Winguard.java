/*
 * Builds the three stages of this level as a list of Stage objects, each a sequence of MobWave
 * entries added in play order. Every stage opens with fadeIn(true, true, patterns), and a
 * fadeOutAndIn(patterns) wave sits between consecutive mob waves; both come from
 * BaseLevelDefinition. Each mob wave is an anonymous MobWave whose createWave() builds sprites
 * with Mobs.createMob, styles them with MobFormatter, attaches a Patterns.createDownwardMotion
 * script and appends them to the inherited mobs list. All random draws happen inside createWave(),
 * so positions are picked each time that method runs, not when the stage is built.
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
 * Holds only static builders; createStages is the one public entry point, and each private
 * createStageN adds its own waves to a fresh Stage.
 */
public final class Winguard extends BaseLevelDefinition {
    /**
     * Stage 1 uses only hammer knights, in two mob waves of 25 each. The parameters are captured
     * by the anonymous MobWave classes, which Java allows only for final or effectively final
     * locals.
     */
    private static Stage createStage1(final int stageNum,
            final Patterns patterns,
            final Random rnd,
            final SceneManager sm,
            final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        // createWave() fills the inherited mobs list; the order in which mobs are added follows
        // the two loops below, not the i values they receive.
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                // i is the value passed last to createDownwardMotion for each mob; in this loop
                // the 19 knights get 0, 10, 20, ..., 180.
                float i = 0;
                for (int j = 0; j < 19; j++) {
                    CollidableAnimatedSprite mob =
                        Mobs.createMob(
                            Monsters.KNIGHT,
                            act.getKnightHammerSpritemapTR(),
                            sm);
                    MobFormatter.knightBaseRegular(mob);
                    // knightAddHammer matches the hammer sprite map chosen in createMob above. To
                    // change a knight's weapon, change both the sprite map getter and this
                    // formatter call, as the sword knights in later stages do.
                    MobFormatter.knightAddHammer(mob);
                    // The two rnd.nextInt(700) calls are separate draws, each in 0..699, so the
                    // two x arguments usually differ. Stage 3's last wave instead draws once and
                    // passes the same value twice.
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    // Step of 10 per knight: the 19th knight gets 18 × 10 = 180, and i ends at 190
                    // before the reset below.
                    i += 10;
                    mobs.add(mob);
                }
                // Resetting i to 20 puts this second group inside the first group's range rather
                // than after it: the 6 knights get 20, 40, ..., 120.
                i = 20;
                for (int j = 0; j < 6; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightHammerSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 20;
                    mobs.add(mob);
                }
            }
        });
        // This fade-out-and-in is the only separator between the two mob waves.
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                // Same layout as the first wave with smaller steps: the 19 knights get 0, 5, ...,
                // 90 and the 6 below get 10, 20, ..., 60, so the same 25 knights span half the
                // range of values.
                float i = 0;
                for (int j = 0; j < 19; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightHammerSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 5;
                    mobs.add(mob);
                }
                // As in the first wave, i is reset, so these 6 knights overlap the first group's
                // values instead of following them.
                i = 10;
                for (int j = 0; j < 6; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightHammerSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 10;
                    mobs.add(mob);
                }
            }
        });
        // The finished stage holds four waves in order: fade-in, 25 knights, fade-out-and-in, 25
        // knights.
        return stg;
    }

    /**
     * Stage 2 adds buckler knights. Each of its two mob waves holds 32 mobs (21 + 8 + 3), with the
     * same fade-in and fade-out-and-in framing as stage 1.
     */
    private static Stage createStage2(final int stageNum,
            final Patterns patterns,
            final Random rnd,
            final SceneManager sm,
            final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                // The 21 hammer knights get i = 0, 5, ..., 100.
                float i = 0;
                for (int j = 0; j < 21; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightHammerSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 5;
                    mobs.add(mob);
                }
                // Reset to 10: these 8 hammer knights get 10, 20, ..., 80, overlapping the first
                // group.
                i = 10;
                for (int j = 0; j < 8; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightHammerSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 10;
                    mobs.add(mob);
                }
                // The 3 buckler knights restart at 30 and step by 20, giving 30, 50, 70.
                i = 30;
                for (int j = 0; j < 3; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT_BUCKLER,
                                act.getKnightBucklerHammerSpritemapTR(),
                                sm);
                        // A buckler knight gets the base, hammer and buckler formatting, which
                        // matches the buckler-hammer sprite map chosen for it in createMob.
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                        MobFormatter.knightAddBuckler(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 20;
                    mobs.add(mob);
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 0;
                // This second wave repeats the first wave's 21 hammer knights at 0, 5, ..., 100;
                // only the middle group and the buckler timing differ.
                for (int j = 0; j < 21; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightHammerSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 5;
                    mobs.add(mob);
                }
                i = 10;
                for (int j = 0; j < 8; j++) {
                    // The middle group here uses the sword sprite map, so knightAddSword replaces
                    // knightAddHammer below; the sprite map and the formatter change together.
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightSwordSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddSword(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 10;
                    mobs.add(mob);
                }
                // i is not reset here. The sword loop leaves it at 90 (10 plus 8 steps of 10), so
                // this adds 5 and the three buckler knights get 95, 97, 99.
                i += 5;
                for (int j = 0; j < 3; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT_BUCKLER,
                                act.getKnightBucklerHammerSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                        MobFormatter.knightAddBuckler(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    // A step of 2 packs the three buckler knights close together, unlike the steps
                    // of 20 in this stage's first wave.
                    i += 2;
                    mobs.add(mob);
                }
            }
        });

        // As in stage 1: fade-in, mob wave, fade-out-and-in, mob wave.
        return stg;
    }

    /**
     * Stage 3 moves from random scatter to fixed rows, then a hand-timed wave with shooting mages,
     * then a mixed random wave. Its four mob waves are separated by fade-out-and-in.
     */
    private static Stage createStage3(final int stageNum,
            final Patterns patterns,
            final Random rnd,
            final SceneManager sm,
            final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 0;
                // Five rows. Each pass places buckler mace knights at the current i and mace
                // knights 10 later, then adds another 10. Bucklers get 0, 20, 40, 60, 80 and plain
                // knights 10, 30, 50, 70, 90, for 25 mobs in all.
                for (int j = 0; j < 5; j++) {
                    float xloc = 100;
                    for (int k = 0; k < 2; k++) {
                        CollidableAnimatedSprite mob =
                                Mobs.createMob(
                                    Monsters.KNIGHT_BUCKLER,
                                    act.getKnightBucklerMaceSpritemapTR(),
                                    sm);
                            MobFormatter.knightBaseRegular(mob);
                            MobFormatter.knightAddMace(mob);
                            MobFormatter.knightAddBuckler(mob);
                        // Passing the same xloc as both x arguments gives each knight a chosen
                        // position instead of a random one.
                        mob.setScript(patterns.createDownwardMotion(
                            mob.getMoveSpeed(),
                            xloc,
                            xloc,
                            mob,
                            i));
                        mobs.add(mob);

                        // Side-by-side spacing: the next knight goes one sprite width plus 5 to
                        // the right. With width w, the pair sits at 100 and 105 + w.
                        xloc += mob.getWidth() + 5;
                    }
                    i += 10;
                    xloc = 300;
                    for (int k = 0; k < 3; k++) {
                        CollidableAnimatedSprite mob =
                                Mobs.createMob(
                                    Monsters.KNIGHT,
                                    act.getKnightMaceSpritemapTR(),
                                    sm);
                            MobFormatter.knightBaseRegular(mob);
                            MobFormatter.knightAddMace(mob);
                        mob.setScript(patterns.createDownwardMotion(
                            mob.getMoveSpeed(),
                            xloc,
                            xloc,
                            mob,
                            i));
                        mobs.add(mob);

                    }
                    i += 10;
                }
            }
        });
        // Each row placement below depends on xloc being reset at the start of its group, because
        // every knight loop advances it.
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 0;
                for (int j = 0; j < 5; j++) {
                    // Five rows of 3 buckler knights at 250, 255 + w and 260 + 2w (w is the
                    // width), followed 10 later by 3 sword knights. Bucklers get i = 0, 20, ...,
                    // 80 and swordsmen 10, 30, ..., 90, for 30 mobs.
                    float xloc = 250;
                    for (int k = 0; k < 3; k++) {
                        CollidableAnimatedSprite mob =
                                Mobs.createMob(
                                    Monsters.KNIGHT_BUCKLER,
                                    act.getKnightBucklerMaceSpritemapTR(),
                                    sm);
                            MobFormatter.knightBaseRegular(mob);
                            MobFormatter.knightAddMace(mob);
                            MobFormatter.knightAddBuckler(mob);
                        mob.setScript(patterns.createDownwardMotion(
                            mob.getMoveSpeed(),
                            xloc,
                            xloc,
                            mob,
                            i));
                        mobs.add(mob);

                        xloc += mob.getWidth() + 5;
                    }
                    i += 10;
                    // Resetting to 250 lines the sword knights up in the same columns as the
                    // buckler knights just placed, one i step behind them.
                    xloc = 250;
                    for (int k = 0; k < 3; k++) {
                        CollidableAnimatedSprite mob =
                                Mobs.createMob(
                                    Monsters.KNIGHT,
                                    act.getKnightSwordSpritemapTR(),
                                    sm);
                            MobFormatter.knightBaseRegular(mob);
                            MobFormatter.knightAddSword(mob);
                        mob.setScript(patterns.createDownwardMotion(
                            mob.getMoveSpeed(),
                            xloc,
                            xloc,
                            mob,
                            i));
                        mobs.add(mob);

                        xloc += mob.getWidth() + 5;
                    }
                    i += 10;
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        // Hand-timed wave of 28 mobs that alternates mage groups and buckler knight groups. The i
        // values by group are 0, 5, 15, 19, 34, 38, 52, 56, 69, 73, 84.
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                float i = 0;
                // mob is declared once and reassigned in every loop below, so each sprite must be
                // added to mobs before the variable is overwritten.
                CollidableAnimatedSprite mob =
                        Mobs.createMob(
                            Monsters.MAGE_BLACK,
                            act.getMage1SpritemapWalkingTR(),
                            sm);
                    MobFormatter.mageRegular(mob);
                // This seven-argument overload adds a number before the mob and an AttackType
                // after i. Mages here pass SHOOT with 150, 175, 200 or 225, while buckler knights
                // pass NONE with 275 or 300.
                mob.setScript(patterns.createDownwardMotion(
                    mob.getMoveSpeed(),
                    400,
                    400,
                    150,
                    mob,
                    i,
                    AttackType.SHOOT));
                mobs.add(mob);

                i += 5;
                // Three mages at i = 5, starting at x 125. They are spaced one width plus 100
                // apart, much wider than the 5 used for knight rows.
                float xloc = 125;
                for (int k = 0; k < 3; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.MAGE_BLACK,
                                act.getMage1SpritemapWalkingTR(),
                                sm);
                        MobFormatter.mageRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        150,
                        mob,
                        i,
                        AttackType.SHOOT));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 100;
                }
                i += 10;
                xloc = 250;
                for (int k = 0; k < 3; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.KNIGHT_BUCKLER,
                                act.getKnightBucklerMaceSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddMace(mob);
                        MobFormatter.knightAddBuckler(mob);
                    // Buckler knights in this wave pass 275 or 300 and AttackType.NONE, unlike the
                    // mages between them.
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        275,
                        mob,
                        i,
                        AttackType.NONE));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                // The gaps alternate: a step of 4 from a knight group to the mage group after it,
                // and longer steps of 15, 14, 13 and 11 before the next group. For example 15 + 4
                // = 19, and 19 + 15 = 34.
                i += 4;
                xloc = 300;
                for (int k = 0; k < 2; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.MAGE_BLACK,
                                act.getMage1SpritemapWalkingTR(),
                                sm);
                        MobFormatter.mageRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        225,
                        mob,
                        i,
                        AttackType.SHOOT));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                // This longer gap of 15 takes i from 19 to 34 for the next buckler row at x 100.
                i += 15;
                xloc = 100;
                for (int k = 0; k < 3; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.KNIGHT_BUCKLER,
                                act.getKnightBucklerMaceSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddMace(mob);
                        MobFormatter.knightAddBuckler(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        300,
                        mob,
                        i,
                        AttackType.NONE));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                i += 4;
                xloc = 150;
                for (int k = 0; k < 2; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.MAGE_BLACK,
                                act.getMage1SpritemapWalkingTR(),
                                sm);
                        MobFormatter.mageRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        225,
                        mob,
                        i,
                        AttackType.SHOOT));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                // i goes from 38 to 52 for a buckler row at x 350.
                i += 14;
                xloc = 350;
                for (int k = 0; k < 3; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.KNIGHT_BUCKLER,
                                act.getKnightBucklerMaceSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddMace(mob);
                        MobFormatter.knightAddBuckler(mob);

                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        300,
                        mob,
                        i,
                        AttackType.NONE));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                i += 4;
                xloc = 400;
                for (int k = 0; k < 2; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.MAGE_BLACK,
                                act.getMage1SpritemapWalkingTR(),
                                sm);
                        MobFormatter.mageRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        225,
                        mob,
                        i,
                        AttackType.SHOOT));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                // i goes from 56 to 69; this buckler row returns to x 250 and uses 275 like the
                // first buckler row.
                i += 13;
                xloc = 250;
                for (int k = 0; k < 3; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.KNIGHT_BUCKLER,
                                act.getKnightBucklerMaceSpritemapTR(),
                                sm);
                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddMace(mob);
                        MobFormatter.knightAddBuckler(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        275,
                        mob,
                        i,
                        AttackType.NONE));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                i += 4;
                // The mage trio at i = 73 starts at x 290, uses 200 and the narrow width-plus-5
                // spacing.
                xloc = 290;
                for (int k = 0; k < 3; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.MAGE_BLACK,
                                act.getMage1SpritemapWalkingTR(),
                                sm);

                        MobFormatter.mageRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        200,
                        mob,
                        i,
                        AttackType.SHOOT));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                }
                // The last mage group at 84 repeats the one at 5: start x 125, the value 150 and
                // width-plus-100 spacing.
                i += 11;
                xloc = 125;
                for (int k = 0; k < 3; k++) {
                    mob =
                            Mobs.createMob(
                                Monsters.MAGE_BLACK,
                                act.getMage1SpritemapWalkingTR(),
                                sm);
                        MobFormatter.mageRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        150,
                        mob,
                        i,
                        AttackType.SHOOT));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 100;
                }
            }
        });

        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                // Mixed random wave of 39 mobs: 21 hammer knights, 8 sword knights, 3 buckler
                // hammer knights and 7 shooting mages.
                float i = 0;
                for (int j = 0; j < 21; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightHammerSpritemapTR(),
                                sm);

                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                    // Unlike stages 1 and 2, one draw from rnd.nextInt(700), in 0..699, feeds both
                    // x arguments, so each knight gets one column. The hammer knights get i = 0,
                    // 5, ..., 100.
                    float xloc = rnd.nextInt(700);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        mob,
                        i));
                    i += 5;
                    mobs.add(mob);
                }

                // The 8 sword knights restart at 10 and get 10, 20, ..., 80.
                i = 10;
                for (int j = 0; j < 8; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT,
                                act.getKnightSwordSpritemapTR(),
                                sm);

                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddSword(mob);
                    float xloc = rnd.nextInt(700);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        mob,
                        i));
                    i += 10;
                    mobs.add(mob);
                }
                // As in stage 2, i carries on from the sword loop's end value of 90, so the
                // buckler knights get 95, 97, 99.
                i += 5;

                for (int j = 0; j < 3; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.KNIGHT_BUCKLER,
                                act.getKnightBucklerHammerSpritemapTR(),
                                sm);

                        MobFormatter.knightBaseRegular(mob);
                        MobFormatter.knightAddHammer(mob);
                        MobFormatter.knightAddBuckler(mob);
                    float xloc = rnd.nextInt(700);
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        mob,
                        i));
                    i += 2;
                    mobs.add(mob);
                }

                // The mages restart at 7 and step by 7, giving 7, 14, ..., 49. Their values fall
                // among the knights' values above, not after them.
                i = 7;
                for (int k = 0; k < 7; k++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.MAGE_BLACK,
                                act.getMage1SpritemapWalkingTR(),
                                sm);

                        MobFormatter.mageRegular(mob);
                    float xloc = rnd.nextInt(700);
                    // Mages pass 175 and SHOOT through the seven-argument overload, with one
                    // random column used for both x arguments.
                    mob.setScript(patterns.createDownwardMotion(
                        mob.getMoveSpeed(),
                        xloc,
                        xloc,
                        175,
                        mob,
                        i,
                        AttackType.SHOOT));
                    mobs.add(mob);

                    xloc += mob.getWidth() + 5;
                    i += 7;
                }
            }
        });

        return stg;
    }

    /**
     * Builds stages 1 to 3 in that order, so each list index is one less than the stage number
     * given to its Stage. sm.getActivity() supplies the activity whose sprite map getters all the
     * waves use.
     */
    public static List<Stage> createStages(
            final Patterns patterns,
            final Random rnd,
            final SceneManager sm) {
        List<Stage> stages = new ArrayList<Stage>();
        stages.add(createStage1(1, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage2(2, patterns, rnd, sm, sm.getActivity()));
        stages.add(createStage3(3, patterns, rnd, sm, sm.getActivity()));

        return stages;
    }
}
