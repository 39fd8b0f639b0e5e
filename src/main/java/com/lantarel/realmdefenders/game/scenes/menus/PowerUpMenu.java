/*
 * A menu where the player picks one of three power ups (spikes, magic shield, defenders), reads
 * the matching ability text and commits the choice to the game scene. Tapping an icon only records
 * a tentative pick and shows its description; the Apply button passes that pick to the game scene
 * and then re-runs updateAdStatus. updateAdStatus decides the whole menu state from the game
 * scene's power-up flag, its selected power up, its between-stages flag and banner ad readiness.
 * It runs on each show, on each ad status callback and after each apply. Every touch handler does
 * nothing unless powerUpIconsEnabled is true.
 */
package com.lantarel.realmdefenders.game.scenes.menus;

import android.view.MotionEvent;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;
import com.lantarel.realmdefenders.game.enums.PowerUps;
import com.lantarel.realmdefenders.game.notifications.AdStatusListener;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class PowerUpMenu extends GenericMenu implements AdStatusListener
{
    private Text descriptionTxt;
    private Text subHeaderTxt;
    private Text detailedDescTxt;
    private Text txtPowerUpText;
    private Text applyTxt;

    private Sprite spikesIcon;
    private Sprite shieldIcon;
    private Sprite defendersIcon;
    private Rectangle applyRect;

    /**
     * Status messages shown in txtPowerUpText; the text's character capacity is sized from
     * youCanChangeBetweenStages, the longest of the four.
     */
    private final String choosePowerUp = "Choose a power up!  Power ups may only be changed between stages.";
    private final String clickToActivatePowerUp = "Tap the ad below to activate power ups.";
    private final String notAvailable = "Power ups are not currently activated.";
    private final String youCanChangeBetweenStages = "You currently have a power up selected.  You may change it before the next level starts.";

    /**
     * The defenders icon's colour, read before any tint, used to put an icon back to its normal
     * look after dimming.
     */
    private float ored, ogreen, oblue;
    /**
     * Gates every icon and Apply touch handler; it stays false until updateAdStatus finds power
     * ups enabled.
     */
    private boolean powerUpIconsEnabled = false;
    /**
     * Resting scale of the icons; a press shrinks an icon to 0.65 and release returns it here.
     */
    private float fullScale = .75f;
    /**
     * The last icon tapped but not yet applied; while it is NONE, Apply changes nothing in the
     * game scene.
     */
    private PowerUps tentativePowerUp = PowerUps.NONE;
    public PowerUpMenu(VertexBufferObjectManager vbom, SceneManager sm,
                   Scene pscene)
    {
        super(vbom, sm, pscene);
        // The calls below must run in this order: the apply button is placed from the icon
        // positions, and createText reads the icons' scaled bounds. The listener is registered
        // last, so onAdStatusUpdate finds the icons and texts built.
        createIcons();
        createApplyBtn();
        createText();
        sm.getNotificationFramework().registerAdStatusListener(this);
    }

    private void changeIconColors(float r, float g, float b)
    {
        defendersIcon.setColor(r, g, b);
        shieldIcon.setColor(r, g, b);
        spikesIcon.setColor(r, g, b);
    }


    /**
     * Builds the Apply button, which must come after createIcons because it is placed from the
     * icons' scaled bounds.
     */
    private void createApplyBtn()
    {
        applyRect = new Rectangle(0, 0, 75, 35, sm.getVbom()) {
            @Override
            public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                // The handler returns true even when disabled, so touches on the button are
                // consumed either way.
                if (powerUpIconsEnabled == true) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // finger touches the screen
                            this.setScale(.9f);
                            applyTxt.setScale(.9f);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // finger moves on the screen
                            break;

                        case MotionEvent.ACTION_UP:
                            // finger leaves the screen
                            this.setScale(1);
                            applyTxt.setScale(1);
                            // Release commits the tentative pick, then updateAdStatus redraws the
                            // menu from the game scene's new selection.
                            if (!tentativePowerUp.equals(PowerUps.NONE)) {
                                sm.getGameScene().setSelectedPowerUp(tentativePowerUp);
                                updateAdStatus();
                            }
                            break;
                    }
                }
                return true;
            }
        };
        // Puts the button's right edge on the defenders icon's scaled right edge; icons scale
        // about their centre. For a 100-wide icon at x, scale 0.75: x + 50 + 37.5 − 75 = x + 12.5.
        applyRect.setX(defendersIcon.getX() + defendersIcon.getScaleCenterX() + (defendersIcon.getWidthScaled() / 2) - applyRect.getWidth());
        // Places the button 10 below the spikes icon's scaled bottom edge.
        applyRect.setY(spikesIcon.getY() + spikesIcon.getScaleCenterY() + (spikesIcon.getHeightScaled() / 2) + 10);
        applyRect.setColor(.4f, .4f, .4f);
        applyTxt = new Text(0, 0, sm.getActivity().getFontDialog(), "Apply", sm.getVbom());
        applyTxt.setColor(0, 1, 0);
        // Centres the label inside the rectangle on both axes.
        applyTxt.setX((applyRect.getX() + applyRect.getWidth() / 2) - applyTxt.getWidth() / 2);
        applyTxt.setY((applyRect.getY() + applyRect.getHeight() / 2) - applyTxt.getHeight() / 2);
        this.attachChild(applyRect);
        this.attachChild(applyTxt);
        // Touch areas are registered on the parent scene; without this the handler never receives
        // events.
        scene.registerTouchArea(applyRect);
    }

    /**
     * Each icon shares one touch pattern: shrink on press, restore on release, record its power up
     * as tentative and show its description without committing it.
     */
    private void createIcons()
    {
        shieldIcon = new Sprite(0, 0, sm.getActivity().getMagicShieldIconTR(), sm.getVbom()){

            @Override
            public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if(powerUpIconsEnabled == true) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // finger touches the screen
                            this.setScale(fullScale - .10f);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // finger moves on the screen
                            break;

                        case MotionEvent.ACTION_UP:
                            // finger leaves the screen
                            this.setScale(fullScale);
                            tentativePowerUp = PowerUps.MAGIC_SHIELD;
                            updateDescriptionText(tentativePowerUp);
                            break;
                    }
                }
                return true;
            }
        };
        // An early X that is overwritten once the icons are scaled below.
        shieldIcon.setX(this.getWidth() / 2 - shieldIcon.getWidth() / 2);
        this.attachChild(shieldIcon);
        scene.registerTouchArea(shieldIcon);

        spikesIcon = new Sprite(0, 0, sm.getActivity().getSpikesIconTR(), sm.getVbom())
        {

            @Override
            public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if(powerUpIconsEnabled == true) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // finger touches the screen
                            this.setScale(fullScale - .10f);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // finger moves on the screen
                            break;

                        case MotionEvent.ACTION_UP:
                            // finger leaves the screen
                            this.setScale(fullScale);
                            tentativePowerUp = PowerUps.SPIKES;
                            updateDescriptionText(tentativePowerUp);
                            break;
                    }
                }
                return true;
            }
        };

        // Also an early X, replaced after scaling.
        spikesIcon.setX(shieldIcon.getX() - spikesIcon.getWidth() - 10);
        this.attachChild(spikesIcon);
        scene.registerTouchArea(spikesIcon);

        defendersIcon = new Sprite(0, 0, sm.getActivity().getDefendersIconTR(), sm.getVbom())
        {

            @Override
            public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
                                         float pTouchAreaLocalY) {
                if(powerUpIconsEnabled) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // finger touches the screen
                            this.setScale(fullScale - .10f);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // finger moves on the screen
                            break;

                        case MotionEvent.ACTION_UP:
                            // finger leaves the screen
                            this.setScale(fullScale);
                            tentativePowerUp = PowerUps.DEFENDERS;
                            updateDescriptionText(tentativePowerUp);
                            break;
                    }
                }
                return true;
            }
        };

        this.attachChild(defendersIcon);
        scene.registerTouchArea(defendersIcon);

        // Read before any setColor call, so this is the texture's untinted colour.
        ored = defendersIcon.getRed();
        ogreen = defendersIcon.getGreen();
        oblue = defendersIcon.getBlue();

        // Scaling is about the centre, so getX stays the same while the visible edges move inward;
        // the layout below therefore works from scaled widths.
        shieldIcon.setScale(fullScale);
        defendersIcon.setScale(fullScale);
        spikesIcon.setScale(fullScale);

        //Set the X's
        shieldIcon.setX((this.getWidth() / 2) - (shieldIcon.getWidth() / 2));
        // Puts the spikes icon's unscaled right edge 10 left of the shield's scaled left edge.
        // With menu width 800 and icons 100 wide: shield x = 350, visible from 362.5 to 437.5, so
        // spikes x = 350 + 50 − 37.5 − 100 − 10 = 252.5.
        spikesIcon.setX(shieldIcon.getX() + shieldIcon.getScaleCenterX() - (shieldIcon.getWidthScaled() / 2) - spikesIcon.getWidth() - 10);
        // Defenders starts 10 right of the shield's scaled right edge: 350 + 50 + 37.5 + 10 =
        // 447.5 in the same example.
        defendersIcon.setX(shieldIcon.getX() + shieldIcon.getScaleCenterX() + (shieldIcon.getWidthScaled() / 2) + 10);

        // All three icons share the vertical centre of the menu.
        shieldIcon.setY((this.getHeight() / 2) - (shieldIcon.getHeight() / 2));
        spikesIcon.setY(shieldIcon.getY());
        defendersIcon.setY(shieldIcon.getY());

    }

    /**
     * Builds the description and status texts, wrapping them to the span the three icons cover.
     * Needs the icons positioned and scaled first.
     */
    private void createText()
    {
        // Scaled left edge of spikes and scaled right edge of defenders; in the example 265 and
        // 535, giving a wrap width of 270.
        float farLeft = (spikesIcon.getX() + spikesIcon.getScaleCenterX()) - (spikesIcon.getWidthScaled() / 2);
        float farRight = (defendersIcon.getX() + defendersIcon.getScaleCenterX()) + (defendersIcon.getWidthScaled() / 2);

        // One TextOptions instance is shared by all four texts, so changing it affects each of
        // them.
        TextOptions to = new TextOptions();
        to.setAutoWrap(AutoWrap.WORDS);
        to.setAutoWrapWidth(farRight - farLeft);
        to.setHorizontalAlign(HorizontalAlign.LEFT);

        // Header with room for 40 characters; its Y is only a placeholder, since updateText moves
        // it below the icons.
        subHeaderTxt = new Text((spikesIcon.getX() + spikesIcon.getScaleCenterX()) - (spikesIcon.getWidthScaled() / 2), 10, sm.getActivity().getFontDialog(), "", 40, sm.getVbom());
        subHeaderTxt.setColor(1, 1, 1);
        subHeaderTxt.setVisible(true);
        subHeaderTxt.setTextOptions(to);
        this.attachChild(subHeaderTxt);

        // Short and detailed descriptions allow up to 100 characters each; longer ability text
        // would not fit these Text objects.
        descriptionTxt = new Text(subHeaderTxt.getX(), 10, sm.getActivity().getFontDescription(), "", 100, sm.getVbom());
        descriptionTxt.setColor(1, 1, 1);
        descriptionTxt.setVisible(true);
        descriptionTxt.setTextOptions(to);
        descriptionTxt.setY((subHeaderTxt.getY() + subHeaderTxt.getHeight()) + 10);
        this.attachChild(descriptionTxt);

        detailedDescTxt = new Text(subHeaderTxt.getX(), 10, sm.getActivity().getFontDescription(), "", 100, sm.getVbom());
        detailedDescTxt.setColor(1, 1, 1);
        detailedDescTxt.setVisible(true);
        detailedDescTxt.setTextOptions(to);
        detailedDescTxt.setY((descriptionTxt.getY() + descriptionTxt.getHeight()) + 10);
        this.attachChild(detailedDescTxt);

        // Status line, starting with the "not activated" message until updateAdStatus picks
        // another.
        txtPowerUpText = new Text(subHeaderTxt.getX(), 60, sm.getActivity().getFontDescription(), notAvailable, youCanChangeBetweenStages.length() +2, sm.getVbom());
        txtPowerUpText.setColor(1, 1, 1);
        txtPowerUpText.setVisible(true);
        txtPowerUpText.setTextOptions(to);
        this.attachChild(txtPowerUpText);

    }

    /**
     * Dims the icons and the Apply button and clears the description; it leaves
     * powerUpIconsEnabled alone, so callers must clear it themselves.
     */
    private void disableAllIcons()
    {
        changeIconColors(.3f, .3f, .3f);
        applyRect.setColor(.5f, .5f, .5f);
        applyRect.setAlpha(.1f);
        applyTxt.setAlpha(.4f);
        updateText(null);
    }

    /**
     * Makes the Apply button look active again: higher alpha and a green label.
     */
    private void enableApplyBtn()
    {
        applyRect.setColor(.5f, .5f, .5f);
        applyRect.setAlpha(.4f);
        applyTxt.setColor(0, 1, 0);
        applyTxt.setAlpha(.6f);
    }

    @Override
    public String getName()
    {
        return "Power Up";
    }

    /**
     * Called by the notification framework that the constructor registers with.
     */
    @Override
    public void onAdStatusUpdate()
    {
        updateAdStatus();
    }

    @Override
    public void regularHide()
    {
        // Hides the banner when the menu closes, since updateAdStatus may have shown it.
        super.regularHide();
        sm.getActivity().setAdmobInvisible();
    }

    @Override
    public void regularShow()
    {
        // The game state may have changed while hidden, so the whole menu state is recomputed on
        // every show.
        super.regularShow();
        updateAdStatus();
    }

    /**
     * Light-tints all icons, dims Apply, then gives the passed icon back its normal colour to mark
     * it as selected; with a null sprite every icon stays tinted. All callers here pass false, so
     * the description text is kept.
     */
    private void turnOffAllIconsBut(Sprite sprite, boolean hideDescriptions)
    {
        changeIconColors(.7f, .7f, .7f);
        applyRect.setColor(.5f, .5f, .5f);
        applyRect.setAlpha(.1f);
        applyTxt.setAlpha(.4f);
        if(hideDescriptions)
            updateText(null);

        if(sprite != null)
            sprite.setColor(ored, ogreen, oblue);
    }

    /**
     * Enables touches and shows every icon and Apply at full look.
     */
    private void turnOnAllIcons()
    {
        powerUpIconsEnabled = true;
        enableApplyBtn();
        changeIconColors(ored, ogreen, oblue);
    }

    /**
     * Sets menu state from game state. With power ups off, the icons are locked and the banner is
     * shown only if an ad is ready. With power ups on and nothing chosen, every icon is free. When
     * a power up is chosen, the icons stay usable only between stages.
     */
    public void updateAdStatus()
    {
        // The banner is hidden first and re-shown only in the ad-ready branch, so the other states
        // never leave it visible.
        sm.getActivity().setAdmobInvisible();
        if (!sm.getGameScene().isPowerupEnabled()) {
            powerUpIconsEnabled = false;
            disableAllIcons();
            if(sm.getActivity().isBannerAdReady()) {
                updatePowerUpTxt(clickToActivatePowerUp);
                sm.getActivity().setAdmobVisible();
            } else {
                updatePowerUpTxt(notAvailable);
            }
        } else {
            // This also re-enables touches. When a power up is selected and the game is not
            // between stages, touches are turned off again below and the status text keeps its
            // last message.
            turnOnAllIcons();
            // Nothing chosen yet: every icon stays lit and any earlier tentative pick is dropped.
            if (sm.getGameScene().getSelectedPowerUp().equals(PowerUps.NONE)) {
                updatePowerUpTxt(choosePowerUp);
                tentativePowerUp = PowerUps.NONE;
            } else if(sm.getGameScene().isBetweenStages()){
                tentativePowerUp = PowerUps.NONE;
                updatePowerUpTxt(youCanChangeBetweenStages);
                powerUpIconsEnabled = true;
                // Highlights the applied power up and shows its description; the NONE and default
                // arms light every icon instead.
                switch (sm.getGameScene().getSelectedPowerUp()) {
                case SPIKES:
                    turnOffAllIconsBut(spikesIcon, false);
                    updateDescriptionText(sm.getGameScene().getSelectedPowerUp());
                    break;
                case DEFENDERS:
                    turnOffAllIconsBut(defendersIcon, false);
                    updateDescriptionText(sm.getGameScene().getSelectedPowerUp());
                    break;
                case MAGIC_SHIELD:
                    turnOffAllIconsBut(shieldIcon, false);
                    updateDescriptionText(sm.getGameScene().getSelectedPowerUp());
                    break;
                case NONE:
                    turnOnAllIcons();
                    updateDescriptionText(sm.getGameScene().getSelectedPowerUp());
                    break;
                default:
                    turnOnAllIcons();
                    updateDescriptionText(sm.getGameScene().getSelectedPowerUp());
                    break;
                    }
                // turnOffAllIconsBut dimmed Apply, so it is re-enabled here to let the player
                // switch to another power up.
                enableApplyBtn();
            } else {
                // Power ups may only be changed between stages.
                powerUpIconsEnabled = false;
                disableAllIcons();
            }
        }
    }

    /**
     * Maps a power up to its Ability from the player's stats; NONE and any other value clear the
     * description.
     */
    private void updateDescriptionText(PowerUps powerUp)
    {
        switch(powerUp)
        {
            case SPIKES:
                updateText(sm.getGameScene().getPlayerStats().getAbilities().getSpikes());
                break;
            case DEFENDERS:
                updateText(sm.getGameScene().getPlayerStats().getAbilities().getDefenders());
                break;
            case MAGIC_SHIELD:
                updateText(sm.getGameScene().getPlayerStats().getAbilities().getMagicShield());
                break;
            case NONE:
                updateText(null);
                break;
            default:
                updateText(null);
                break;
        }
    }

    /**
     * Null or empty input is ignored, so the previous status message stays on screen.
     */
    private void updatePowerUpTxt(String newTxt)
    {
        if(newTxt != null && !newTxt.equals("")) {
            txtPowerUpText.setText(newTxt);
        }
    }


    /**
     * A null ability sets all three texts to empty. The detailed description is built from the
     * current player stats.
     */
    private void updateText(Ability ability)
    {
        String header = "";
        String desc = "";
        String detailedDesc = "";

        if(ability != null) {
            header = ability.getAbilityName();
            desc = ability.getAbilityDesc();
            detailedDesc = ability.getAbilityDetailedDesc(sm.getGameScene().getPlayerStats());
        }

        subHeaderTxt.setText(header);
        descriptionTxt.setText(desc);
        detailedDescTxt.setText(detailedDesc);

        // The stack is laid out again on every update because wrapped height changes with the
        // text: the header 20 below the spikes icon's scaled bottom, and each later text 5 below
        // the one above it.
        subHeaderTxt.setY((spikesIcon.getY() + spikesIcon.getScaleCenterY()) + (spikesIcon.getHeightScaled() / 2) + 20);
        descriptionTxt.setY((subHeaderTxt.getY() + subHeaderTxt.getHeight()) + 5);
        detailedDescTxt.setY((descriptionTxt.getY() + descriptionTxt.getHeight()) + 5);

    }


}
