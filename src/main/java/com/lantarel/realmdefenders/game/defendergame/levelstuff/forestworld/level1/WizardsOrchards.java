/*
 * Defines one stage of three apple waves. Each wave is an anonymous MobWave whose createWave()
 * creates 25 apple mobs, formats them with MobFormatter.angryAppleRegular and gives each a
 * downward-motion script from Patterns. An opening fadeIn comes first and fadeOutAndIn separates
 * the waves, and createStages is the only public entry point. Unlike the Winguard knights, each
 * wave passes a fixed first argument to createDownwardMotion (28, 35, 40) instead of
 * mob.getMoveSpeed().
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
import com.lantarel.realmdefenders.game.enums.Monsters;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WizardsOrchards extends BaseLevelDefinition {
    /**
     * The parameters are captured by the anonymous MobWave classes, so they must be final or
     * effectively final.
     */
    private static Stage createStage1(
            final int stageNum,
            final Patterns patterns,
            final Random rnd,
            final SceneManager sm,
            final RealmDefendersGameLiteActivity act) {
        Stage stg = new Stage(stageNum);
        stg.addWave(fadeIn(true, true, patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                // i starts at 4 and steps by 3, so the 25 apples get 4, 7, ..., 76.
                float i = 4;
                for (int j = 0; j < 25; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.APPLE,
                                act.getAngryAppleSpritemapTR(),
                                sm);
                        MobFormatter.angryAppleRegular(mob);
                    // The fixed 28 rises to 35 and then 40 in the later waves, while the spread of
                    // i narrows from 72 to 48 to 24.
                    mob.setScript(patterns.createDownwardMotion(
                        28,
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 3;
                    mobs.add(mob);
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                // Step of 2: the apples get 4, 6, ..., 52.
                float i = 4;
                for (int j = 0; j < 25; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.APPLE,
                                act.getAngryAppleSpritemapTR(),
                                sm);
                        MobFormatter.angryAppleRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        35,
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 2;
                    mobs.add(mob);
                }
            }
        });
        stg.addWave(fadeOutAndIn(patterns));
        stg.addWave(new MobWave() {
            @Override
            public void createWave() {
                // Step of 1: the apples get 4, 5, ..., 28, so all 25 lie within a span of 24.
                float i = 4;
                for (int j = 0; j < 25; j++) {
                    CollidableAnimatedSprite mob =
                            Mobs.createMob(
                                Monsters.APPLE,
                                act.getAngryAppleSpritemapTR(),
                                sm);
                        MobFormatter.angryAppleRegular(mob);
                    mob.setScript(patterns.createDownwardMotion(
                        40,
                        rnd.nextInt(700),
                        rnd.nextInt(700),
                        mob,
                        i));
                    i += 1;
                    mobs.add(mob);
                }
            }
        });
        return stg;
    }

    public static List<Stage> createStages(
            final Patterns patterns,
            final Random rnd,
            final SceneManager sm) {
        List<Stage> stages = new ArrayList<Stage>();
        // Returns a one-element list, because this level defines only stage 1.
        stages.add(createStage1(1, patterns, rnd, sm, sm.getActivity()));

        return stages;
    }
}
