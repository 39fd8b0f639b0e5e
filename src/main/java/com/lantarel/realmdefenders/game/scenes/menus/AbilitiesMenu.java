/*
 * Lists abilities on five paged groups (general, fire, water, shock, power up) and shows the
 * selected ability's details in a panel on the right. The ability objects come from a freshly
 * initialised PlayerStats and serve only to build the list. Enable state and every number in the
 * details are computed from the game scene's live PlayerStats, which are read again each time the
 * menu is shown. The top bar's arrows cycle through the pages, and tapping an ability greys the
 * others, records it as selected and fills the details panel.
 */
package com.lantarel.realmdefenders.game.scenes.menus;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.AbilityWrapper;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;
import com.lantarel.realmdefenders.game.options.SpecializationPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class AbilitiesMenu extends GenericMenu {

	private Rectangle topBar;
	private Rectangle detailsRect;
	private List<AbilityWrapper> abilityWrappers;
	private Text pageTitle;

	private Text nameTxt;
	private Text levelAvailTxt;
	private Text manaTxt;
	private Text cooldownTxt;
	private Text descTxt;
	private Text detailedDescTxt;
	/**
	 * Kept so resetScene can refresh the details panel with current stats after the menu is hidden
	 * and shown again.
	 */
	private Ability selectedAbility = null;
	private AbilityWrapper selectedAbilityWrapper = null;

	private List<SpecializationPage> pages;
	/**
	 * Index into pages; the arrows wrap it around at both ends.
	 */
	private int currentPage = 0;

	public AbilitiesMenu(VertexBufferObjectManager vbom, SceneManager sm,
			Scene s) {
		super(vbom, sm, s);
		this.pages = new ArrayList<SpecializationPage>();

		// The order matters. The list is placed below topBar, and createDetails attaches the
		// details sprites of the wrappers that createAbilityList has already built.
		createTopBar(s);
		createAbilityList(s);
		createDetails();
		this.currentPage = 0;

		SpecializationPage specPage = this.pages.get(this.currentPage);
		// Every page was hidden while the list was built, so page 0 has to be shown explicitly.
		specPage.showItems(detailsRect.getX());
		pageTitle.setText(specPage.getTitle());
		pageTitle.setColor(specPage.getR(), specPage.getG(), specPage.getB());
		// Centres the title within the bar. For example, with a bar 600 wide and a title 200 wide,
		// x becomes 200.
		pageTitle.setX(topBar.getWidth() / 2 - pageTitle.getWidth() / 2);
	}

	private void createAbilityList(Scene s) {

		abilityWrappers = new ArrayList<AbilityWrapper>();

		// One Random is shared by all ability wrappers.
		Random rnd = new Random();

		// The top bar sits at y 10 and is 50 high, so the list starts at y 70.
		float yVal = topBar.getY() + topBar.getHeight() + 10;

		// Throwaway stats that only provide the Ability instances. State that depends on the
		// player comes from getStats() later.
		PlayerStats tempStats = new PlayerStats();
		tempStats.init();

		SpecializationPage generalPage = new SpecializationPage(
				"General Abilities", 1f, 1f, 1f);
		createAbilityOption(generalPage, tempStats.getAbilities().getRockToss(),
				s, rnd, sm.getActivity().getRockTossIconTR());
		createAbilityOption(generalPage, tempStats.getAbilities().getRepair(),
				s, rnd, sm.getActivity().getRepairIconTR());
		pages.add(generalPage);

		SpecializationPage firePage = new SpecializationPage("Fire Abilities",
				1f, 0f, 0f);
		createAbilityOption(firePage, tempStats.getAbilities().getFireball(),
				s, rnd, sm.getActivity().getFireballIconTR());
		createAbilityOption(firePage, tempStats.getAbilities().getFireStorm(),
				s, rnd, sm.getActivity().getFireStormIconTR());
		pages.add(firePage);

		SpecializationPage waterPage = new SpecializationPage("Water Abilities",
				0f, 0f, 1f);
		createAbilityOption(waterPage, tempStats.getAbilities().getIceShards(),
				s, rnd, sm.getActivity().getIceIconTR());
		createAbilityOption(waterPage, tempStats.getAbilities().getAcidRain(),
				s, rnd, sm.getActivity().getAcidRainIconTR());
		pages.add(waterPage);

		SpecializationPage shockPage = new SpecializationPage("Shock Abilities",
				1f, 1f, 0f);
		createAbilityOption(shockPage, tempStats.getAbilities().getShock(), s,
				rnd, sm.getActivity().getShockIconTR());
		pages.add(shockPage);

		SpecializationPage powerUpsPage = new SpecializationPage(
				"Power Up Abilities", 1f, 1f, 1f);
		createAbilityOption(powerUpsPage, tempStats.getAbilities().getSpikes(),
				s, rnd, sm.getActivity().getSpikesIconTR());
		createAbilityOption(powerUpsPage, tempStats.getAbilities()
				.getMagicShield(), s, rnd, sm.getActivity()
				.getMagicShieldIconTR());
		createAbilityOption(powerUpsPage,
				tempStats.getAbilities().getDefenders(), s, rnd, sm
						.getActivity().getDefendersIconTR());
		pages.add(powerUpsPage);

		// Every page is laid out from the same top y and then hidden, so all pages occupy the same
		// area.
		for (SpecializationPage page : pages) {
			page.formatItems(yVal);
			page.hideItems();
		}
	}

	private void createAbilityOption(SpecializationPage page,
			final Ability ability, final Scene s, Random rnd,
			ITextureRegion texture) {

		AbilityWrapper aw = new AbilityWrapper(0, 0, sm.getVbom(), sm, s,
				ability, texture, rnd) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setScale(0.9f);
					break;
				case TouchEvent.ACTION_UP:
					setScale(1);
					// deselectAll hides detailsRect, so it runs before the panel is made visible
					// again and before this wrapper is tinted lighter than the others.
					deselectAll();
					updateDetails(ability, this);
					detailsRect.setVisible(true);
					setColor(.3f, .3f, .3f);
					selectedAbility = ability;
					selectedAbilityWrapper = this;
					break;
				}

				return true;
			}

		};

		// The wrapper is drawn as a child of this menu, but its touch area is registered on the
		// owning scene.
		this.attachChild(aw);
		s.registerTouchArea(aw);
		abilityWrappers.add(aw);
		page.addItem(aw);

	}

	private void createDetails() {
		// 350 by 200, aligned 20 from the menu's right edge and level with the top of the list at
		// y 70.
		detailsRect = new Rectangle(0, 0, 350, 200, sm.getVbom());
		detailsRect.setColor(0.2f, 0.2f, 0.2f);
		attachChild(detailsRect);
		detailsRect.setX(getWidth() - detailsRect.getWidth() - 20);
		detailsRect.setY(topBar.getY() + topBar.getHeight() + 10);

		TextOptions to = new TextOptions();
		to.setAutoWrap(AutoWrap.WORDS);
		// Lines wrap at 330, that is, 10 in from each side of the 350-wide panel.
		to.setAutoWrapWidth(detailsRect.getWidth() - 20);
		to.setHorizontalAlign(HorizontalAlign.LEFT);

		// This relies on createAbilityList having already filled abilityWrappers. Every details
		// sprite starts hidden.
		for (AbilityWrapper aw : abilityWrappers) {
			aw.getDetailsSprite().setVisible(false);
			detailsRect.attachChild(aw.getDetailsSprite());
		}

		// Each Text's character capacity is fixed here, some counted from sample strings. For
		// example, "Available at level: 999" gives 23 and "XXX Mana" gives 8, which leaves room
		// for a three-digit mana cost.
		nameTxt = new Text(0, 0, sm.getActivity().getFontLabel(), "", 80, sm
				.getVbom());
		levelAvailTxt = new Text(0, 0, sm.getActivity().getFontLabel(), "",
				"Available at level: 999".length(), sm.getVbom());
		manaTxt = new Text(0, 0, sm.getActivity().getFontLabel(), "",
				"XXX Mana".length(), sm.getVbom());
		cooldownTxt = new Text(0, 0, sm.getActivity().getFontLabel(), "",
				"Cooldown: XXX seconds".length(), sm.getVbom());
		descTxt = new Text(0, 0, sm.getActivity().getFontDescription(), "", 120,
				sm.getVbom());
		detailedDescTxt = new Text(0, 0, sm.getActivity().getFontDescription(),
				"", 120, sm.getVbom());

		nameTxt.setX(70);
		manaTxt.setX(70);

		levelAvailTxt.setX(10);
		cooldownTxt.setX(10);
		descTxt.setX(10);
		detailedDescTxt.setX(10);

		nameTxt.setTextOptions(to);
		levelAvailTxt.setTextOptions(to);
		manaTxt.setTextOptions(to);
		cooldownTxt.setTextOptions(to);
		descTxt.setTextOptions(to);
		detailedDescTxt.setTextOptions(to);

		levelAvailTxt.setColor(0.7f, 0.7f, 0.7f);
		cooldownTxt.setColor(0.7f, 0.7f, 0.7f);
		manaTxt.setColor(0, 0, 1f);

		detailsRect.attachChild(nameTxt);
		detailsRect.attachChild(levelAvailTxt);
		detailsRect.attachChild(manaTxt);
		detailsRect.attachChild(cooldownTxt);
		detailsRect.attachChild(descTxt);
		detailsRect.attachChild(detailedDescTxt);

		detailsRect.setVisible(false);
	}

	private void createTopBar(Scene s) {

		topBar = new Rectangle(20, 10, getWidth() - 40, 50, sm.getVbom());
		topBar.setColor(0.2f, 0.2f, 0.2f);
		this.attachChild(topBar);

		// The placeholder fixes the capacity at 20 characters, enough for the longest title,
		// "Power Up Abilities" at 18. The constructor recentres the title once the real title
		// replaces the placeholder.
		pageTitle = new Text(0, 0, sm.getActivity().getFontDialog(),
				"Power Up Abilitiesxx", "Power Up Abilitiesxx".length(),
				sm.getVbom());
		pageTitle.setX(topBar.getWidth() / 2 - pageTitle.getWidth() / 2);
		topBar.attachChild(pageTitle);
		pageTitle.setY(topBar.getHeight() / 2 - pageTitle.getHeight() / 2);

		Sprite prev = new Sprite(0, 0, sm.getActivity().getUpArrowTR(),
				sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				// Only ACTION_UP is handled, so the arrows give no press scaling.
				case TouchEvent.ACTION_UP:
					// previous page, wrapping around to the last one
					pages.get(currentPage).hideItems();
					currentPage--;
					// Stepping back from page 0 wraps to the last page, which is index 4 with five
					// pages.
					if (currentPage < 0) {
						currentPage = pages.size() - 1;
					}

					SpecializationPage specPage = pages.get(currentPage);
					specPage.showItems(detailsRect.getX());
					pageTitle.setText(specPage.getTitle());
					pageTitle.setColor(specPage.getR(), specPage.getG(),
							specPage.getB());
					pageTitle.setX(topBar.getWidth() / 2
							- pageTitle.getWidth() / 2);
					break;
				}
				return true;
			}
		};
		topBar.attachChild(prev);
		s.registerTouchArea(prev);

		Sprite next = new Sprite(0, 0, sm.getActivity().getDownArrowTR(),
				sm.getVbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// next page, wrapping around to the first one
					pages.get(currentPage).hideItems();
					currentPage++;
					if (currentPage >= pages.size()) {
						currentPage = 0;
					}

					SpecializationPage specPage = pages.get(currentPage);
					specPage.showItems(detailsRect.getX());
					pageTitle.setText(specPage.getTitle());
					pageTitle.setColor(specPage.getR(), specPage.getG(),
							specPage.getB());
					pageTitle.setX(topBar.getWidth() / 2
							- pageTitle.getWidth() / 2);
					break;
				}
				return true;
			}
		};
		topBar.attachChild(next);
		s.registerTouchArea(next);

		// The up and down arrow textures are scaled down and rotated to act as the previous and
		// next buttons at each end of the bar.
		prev.setScale(0.45f);
		next.setScale(0.45f);
		prev.setRotation(270);
		next.setRotation(270);

		prev.setX(0);
		prev.setY(topBar.getHeight() / 2 - prev.getHeight() / 2);

		next.setX(topBar.getWidth() - next.getWidth());
		next.setY(topBar.getHeight() / 2 - prev.getHeight() / 2);

	}

	@Override
	public String getName() {
		return "Abilities";
	}

	/**
	 * Live stats from the game scene, unlike the temporary stats used to build the list.
	 */
	private PlayerStats getStats() {
		return sm.getGameScene().getPlayerStats();
	}

	private void deselectAll() {
		detailsRect.setVisible(false);
		for (AbilityWrapper abilityWrapper : abilityWrappers) {
			abilityWrapper.setColor(.2f, .2f, .2f);
		}
	}

	/**
	 * Enable states and the details panel are recomputed each time the menu is shown, so they
	 * follow changes to the player's stats.
	 */
	@Override
	public void regularShow() {
		super.regularShow();
		resetScene();
	}

	public void resetScene() {
		for (AbilityWrapper aw : abilityWrappers) {
			// Each wrapper is enabled or disabled according to its ability's isEnabled check
			// against the live stats.
			if (aw.getAbility().isEnabled(getStats())) {
				aw.enable();
			} else {
				aw.disable();
			}
		}

		if (selectedAbility != null && selectedAbilityWrapper != null) {
			updateDetails(selectedAbility, selectedAbilityWrapper);
		}
	}

	/**
	 * Hides every details sprite, shows only the chosen one, then fills and stacks the texts from
	 * the top. Mana sits under the name, and the remaining lines chain from below the details
	 * sprite, each 5 under the previous one.
	 */
	private void updateDetails(Ability ability, AbilityWrapper shownWrapper) {
		PlayerStats ps = sm.getGameScene().getPlayerStats();

		for (AbilityWrapper aw : abilityWrappers) {
			aw.getDetailsSprite().setVisible(false);
		}

		shownWrapper.getDetailsSprite().setVisible(true);

		nameTxt.setText(ability.getAbilityName());
		levelAvailTxt.setText(ability.getPrereqDescription());

		// red when the player's level is below the ability's level
		if (shownWrapper.getAbility().getAbilityLevel() <= ps.getLevel()) {
			levelAvailTxt.setColor(0.7f, 0.7f, 0.7f);
		} else {
			levelAvailTxt.setColor(0.9f, 0f, 0f);
		}
		descTxt.setText(ability.getAbilityDesc());
		detailedDescTxt.setText(ability.getAbilityDetailedDesc(ps));
		cooldownTxt.setText("Cooldown: " + ability.getCooldown(ps) + " seconds");
		// The mana cost is rounded to a whole number, so 12.6 is shown as "13 Mana".
		manaTxt.setText(Math.round(ability.calcManaRequired(ps)) + " Mana");

		nameTxt.setY(15);

		// With the name at y 15 and 20 high, mana lands at y 40.
		manaTxt.setY(nameTxt.getY() + nameTxt.getHeight() + 5);
		levelAvailTxt.setY(shownWrapper.getDetailsSprite().getY()
				+ shownWrapper.getDetailsSprite().getHeight() + 10);
		cooldownTxt.setY(levelAvailTxt.getY() + levelAvailTxt.getHeight() + 5);
		descTxt.setY(cooldownTxt.getY() + cooldownTxt.getHeight() + 5);
		detailedDescTxt.setY(descTxt.getY() + descTxt.getHeight() + 5);
	}
}
