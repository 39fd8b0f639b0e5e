/*
 * Lets the player spend specialization points on talents that are grouped into pages, flipped with
 * two arrows in a top bar. The constructor builds the top bar, then one touchable wrapper per
 * talent from a throwaway PlayerStats, then the details panel. The order matters: the list is
 * placed below the bar, and the panel attaches each wrapper's details icon. Every time the menu is
 * shown, resetScene rebinds the wrappers to the live player's talents by name and recounts free
 * points (player level / 2 minus the points spent). Tapping a wrapper fills the panel and records
 * the selection; "Add a point" levels the selected talent and refreshes everything that depends on
 * it.
 */
package com.lantarel.realmdefenders.game.scenes.menus;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.TalentWrapper;
import com.lantarel.realmdefenders.game.defendergame.playerdata.talents.Talent;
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

public class SpecializationMenu  extends GenericMenu {
	private Text pageTitle; //e.g. Water Specializations

	/**
	 * Holds the page title, the points counter and both arrows; its bottom edge is the top of the
	 * option list and of the details panel.
	 */
	private Rectangle topBar;
	private Text pointsAvail;

	/**
	 * One wrapper for every option on every page, filled by createSpecializationList;
	 * createDetails iterates it, so it must exist first.
	 */
	private List<TalentWrapper> talentWrappers;


	private Rectangle detailsRect; // right side of the screen
	private Text nameTxt;
	private Text pointsFilledTxt;
	private Text descTxt;
	private Text detailedDescTxt;
	/**
	 * Child of detailsRect and also a registered touch area, so it only reacts while visible.
	 */
	private Text addPoint;
	private Text prereqTxt;

	// game related
	private int totalPoints = 0;
	/**
	 * totalPoints minus the points spent; it can go below zero, and updateDetails shows the add
	 * button only while it is above zero.
	 */
	private int specializationPointsAvail = 0;


	/**
	 * Null until a wrapper is first tapped; the add button stays hidden until then, so its handler
	 * never reads a null here.
	 */
	private Talent selectedTalent = null;
	private TalentWrapper selectedTalentWrapper = null;

	/**
	 * Index into pages; both arrow handlers wrap it around at either end.
	 */
	private int currentPage = 0;

	/**
	 * Rebuilt by resetScene from the live stats and used only to sum spent points; while empty,
	 * zero points count as spent.
	 */
	private List<Talent> allTalents = new ArrayList<Talent>();

	/**
	 * Filled in order General, Fire, Water, Shock, Power Up, so page 0 is General.
	 */
	private List<SpecializationPage> pages = new ArrayList<SpecializationPage>();

	public SpecializationMenu(final VertexBufferObjectManager pVertexBufferObjectManager, SceneManager psm, Scene pscene) {
		super(pVertexBufferObjectManager, psm, pscene);

		// Top bar first, because both the list and the panel are placed relative to its bottom
		// edge.
		createTopBar(pscene);
		createSpecializationList(pscene);

		// the details screen is filled with all of the details of a specific topic
		// Additionally, it defines the area that sprites on specialization pages should fill
		createDetails(pscene);

		
		currentPage = 0;
		// show the first page
		SpecializationPage specPage;
		// Safe to index, since createSpecializationList always adds five pages.
		specPage = pages.get(currentPage);
		specPage.showItems(detailsRect.getX());
		pageTitle.setText(specPage.getTitle());
		pageTitle.setColor(specPage.getR(), specPage.getG(), specPage.getB());
	}


	private void createDetails(Scene pscene) {
		// Panel is 350x200, placed 20 px in from the right edge and 10 px below the top bar.
		detailsRect = new Rectangle(0, 0, 350, 200, sm.getVbom());
		detailsRect.setColor(0.2f, 0.2f, 0.2f);
		attachChild(detailsRect);
		detailsRect.setX(getWidth() - detailsRect.getWidth() - 20);
		detailsRect.setY(topBar.getY() + topBar.getHeight() + 10);

		TextOptions to = new TextOptions();
		to.setAutoWrap(AutoWrap.WORDS);
		// With texts at x=10, this wrap width leaves a 10 px margin on each side.
		to.setAutoWrapWidth(detailsRect.getWidth() - 20);
		to.setHorizontalAlign(HorizontalAlign.LEFT);

		// every details icon is attached hidden; only the selected one is shown later
		for (TalentWrapper tw:talentWrappers) {
			tw.getDetailsIcon().setVisible(false);
			detailsRect.attachChild(tw.getDetailsIcon());
		}

		// The last-but-one argument fixes each Text's character capacity, so later setText strings
		// must fit it; "a/b" fits pointsFilledTxt up to three digits each.
		nameTxt = new Text(0, 0, sm.getActivity().getFontLabel(), "", 80, sm.getVbom());
		pointsFilledTxt = new Text(0, 0, sm.getActivity().getFontLabel(), "", "999 / 999".length(), sm.getVbom());

		descTxt = new Text(0, 0, sm.getActivity().getFontDescription(), "", 120, sm.getVbom());

		detailedDescTxt = new Text(0, 0, sm.getActivity().getFontDescription(), "", 120, sm.getVbom());

		// prereqTxt is never given the wrapping options, so it stays on one line.
		prereqTxt = new Text(0, 0, sm.getActivity().getFontLabel(), "", "Requires Ice ShardsXXXXX".length(), sm.getVbom());

		// we already have the width of the icons. So all of those sprites need to be positioned well,
		// otherwise the details box will not show correctly
		nameTxt.setX(70);
		pointsFilledTxt.setX(70);
		descTxt.setX(10);
		detailedDescTxt.setX(10);
		prereqTxt.setX(10);

		nameTxt.setTextOptions(to);
		pointsFilledTxt.setTextOptions(to);
		descTxt.setTextOptions(to);
		detailedDescTxt.setTextOptions(to);
		pointsFilledTxt.setColor(0.7f, 0.7f, 0.7f);
		prereqTxt.setColor(1, 0, 0);

		detailsRect.attachChild(nameTxt);
		detailsRect.attachChild(pointsFilledTxt);
		detailsRect.attachChild(descTxt);
		detailsRect.attachChild(detailedDescTxt);
		detailsRect.attachChild(prereqTxt);


		// Hidden until a talent is tapped; deselectAll hides it again.
		detailsRect.setVisible(false);

		addPoint = new Text(0, 0, sm.getActivity().getFontLabel(), "Add a point", sm.getVbom()) {
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only add if the button is shown and the prereq is met
				if (isVisible() && selectedTalent.isPrereqMet(getStats())) {
					switch (event.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// Called once the user has touched the screen
						setScale(0.9f);
						break;
					case TouchEvent.ACTION_UP:
						// Called once the user has touched the screen and let go
						setScale(1.0f);

						// Points must be recounted before updateDetails, which hides the button
						// once no points remain. For example, at player level 6 there are 3
						// points; with 2 spent, one tap leaves 0 and the button disappears.
						selectedTalent.levelUp();
						selectedTalentWrapper.updatePoints();
						updateSpecializationPointsAvail();
						updateDetails(selectedTalent, selectedTalentWrapper);
						// Talents that need this one are enabled now, not when the menu next opens.
						for (TalentWrapper tw : talentWrappers) {
							if (tw.getTalent().isPrereqMet(getStats())) {
								tw.enable();
							} else {
								tw.disable();
							}
						}
						break;
					}
				}
				// Returns true even when nothing was done, so the touch is always consumed.
				return true;
			}
		};
		addPoint.setColor(0, 1, 0);
		addPoint.setVisible(false);
		detailsRect.attachChild(addPoint);
		pscene.registerTouchArea(addPoint);
	}

	// create the master list of specializations for the game
	private void createSpecializationList(Scene pscene) {
		talentWrappers = new ArrayList<TalentWrapper>();

		Random rnd = new Random();

		float yVal = topBar.getY() + topBar.getHeight() + 10;
		// A fresh, initialized PlayerStats used only to build the wrappers; resetScene later swaps
		// in the live player's talents by matching names.
		PlayerStats tempStats = new PlayerStats();
		tempStats.init();

		// The three floats are the RGB color given to the page title when the page is shown.
		SpecializationPage generalPage = new SpecializationPage("General Specializations", 1.0f, 1.0f, 1.0f);
		createSpecializationOption(generalPage, tempStats.getTalents().getManaOverflow(), pscene, rnd, sm.getActivity().getManaOverflowIconTR());
		createSpecializationOption(generalPage, tempStats.getTalents().getTheBuilder(), pscene, rnd, sm.getActivity().getTheBuilderIconTR());
		pages.add(generalPage);

		SpecializationPage firePage = new SpecializationPage("Fire Specializations", 1.0f, 0.0f, 0.0f);
		createSpecializationOption(firePage, tempStats.getTalents().getFireballTalent(), pscene, rnd, sm.getActivity().getFireballIconTR());
		createSpecializationOption(firePage, tempStats.getTalents().getFireballPotency(), pscene, rnd, sm.getActivity().getPotentFireballsIconTR());
		createSpecializationOption(firePage, tempStats.getTalents().getFireStormTalent(), pscene, rnd, sm.getActivity().getFireStormIconTR());
		pages.add(firePage);

		SpecializationPage waterPage = new SpecializationPage("Water Specializations", 0.0f, 0.0f, 1.0f);
		createSpecializationOption(waterPage, tempStats.getTalents().getIceShardsTalent(), pscene, rnd, sm.getActivity().getIceIconTR());
		createSpecializationOption(waterPage, tempStats.getTalents().getAcidRainTalent(), pscene, rnd, sm.getActivity().getAcidRainIconTR());
		createSpecializationOption(waterPage, tempStats.getTalents().getCorrosion(), pscene, rnd, sm.getActivity().getCorrosionIconTR());
		pages.add(waterPage);

		SpecializationPage shockPage = new SpecializationPage("Shock Specializations", 1.0f, 1.0f, 0.0f);
		createSpecializationOption(shockPage, tempStats.getTalents().getShockTalent(), pscene, rnd, sm.getActivity().getShockIconTR());
		pages.add(shockPage);

		SpecializationPage powerUpsPage = new SpecializationPage("Power Up Specializations", 1.0f, 1.0f, 1.0f);
		createSpecializationOption(powerUpsPage, tempStats.getTalents().getSharpSpikes(), pscene, rnd, sm.getActivity().getSpikesIconTR());
		createSpecializationOption(powerUpsPage, tempStats.getTalents().getShieldPower(), pscene, rnd, sm.getActivity().getMagicShieldIconTR());
		createSpecializationOption(powerUpsPage, tempStats.getTalents().getQuickShot(), pscene, rnd, sm.getActivity().getDefendersIconTR());
		pages.add(powerUpsPage);

		// lay out the items of every page and keep them hidden until the page is shown
		for (SpecializationPage sp:pages) {
			// Every page is laid out from the same y, just below the top bar, since only one page
			// is visible at a time.
			sp.formatItems(yVal);
			sp.hideItems();
		}
	}


	// wraps a talent in a touchable option and adds it to the given page
	private void createSpecializationOption(SpecializationPage page, Talent ptalent, Scene pscene, Random rnd, ITextureRegion texture) {
		// Inside this subclass, talent is the wrapper's own field, not ptalent, so it follows
		// whatever resetScene rebinds.
		TalentWrapper tw = new TalentWrapper(0, 0, sm.getVbom(), sm, pscene, ptalent, texture, rnd) {
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Called once the user has touched the screen
					setScale(0.9f);
					break;

				case TouchEvent.ACTION_UP:
					// Called once the user has touched the screen and let go
					setScale(1.0f);
					// Clears the panel and every wrapper's color, then refills the panel and shows
					// it again for this wrapper.
					deselectAll();
					updateDetails(talent, this);
					detailsRect.setVisible(true);

					// The lighter grey, against the 0.2 set by deselectAll, marks the selected
					// option.
					setColor(0.3f, 0.3f, 0.3f);
					// Read by the add-point handler and by resetScene.
					selectedTalent = talent;
					selectedTalentWrapper = this;
					break;
				}
				return true;
			}
		};
		// The wrapper is attached to the menu itself; the page only tracks it so it can show, hide
		// and lay it out.
		attachChild(tw);
		pscene.registerTouchArea(tw);
		talentWrappers.add(tw);
		page.addItem(tw);
	}

	private void createTopBar(Scene scene) {
		// Spans the width minus 20 px margins on each side, 50 px tall at y=10.
		topBar = new Rectangle(20, 10, getWidth() - 40, 50, sm.getVbom());
		topBar.setColor(0.2f, 0.2f, 0.2f);
		attachChild(topBar);

		// The placeholder sets the buffer size and a starting width for centering;
		// updateSpecializationPointsAvail replaces the text.
		String placeholder = "Points available: 999 of 999";
		int placeholderLen = placeholder.length();
		pointsAvail = new Text(0, 0, sm.getActivity().getFontFloatingDmg(), placeholder, placeholderLen, sm.getVbom());
		pointsAvail.setX(topBar.getWidth() / 2 - pointsAvail.getWidth() / 2);
		topBar.attachChild(pointsAvail);

		// The longest title plus slack, so every page title fits the buffer.
		placeholder = "Power Up Specializationsxxx";
		placeholderLen = placeholder.length();
		pageTitle = new Text(0, 0, sm.getActivity().getFontDialog(), placeholder, placeholderLen, sm.getVbom());
		pageTitle.setX(topBar.getWidth() / 2 - pageTitle.getWidth() / 2);
		topBar.attachChild(pageTitle);

		// Counter at the bottom of the bar, title at the top.
		pointsAvail.setY(topBar.getHeight() - pointsAvail.getHeight() - 2);
		pageTitle.setY(2);
		Sprite prev = new Sprite(0, 0, sm.getActivity().getUpArrowTR(), sm.getVbom()) {
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_UP:
					// called once the user has touched the screen and let go

					SpecializationPage page = pages.get(currentPage);
					page.hideItems();

					// Steps back with wraparound: with five pages, going back from 0 lands on 4.
					currentPage--;
					if (currentPage < 0) {
						currentPage = pages.size() - 1;
					}

					page = pages.get(currentPage);
					page.showItems(detailsRect.getX());
					pageTitle.setText(page.getTitle());
					pageTitle.setColor(page.getR(), page.getG(), page.getB());
					// Recentered because the title's width changes with its text.
					pageTitle.setX(topBar.getWidth() / 2 - pageTitle.getWidth() / 2);
					break;
				}
				return true;
			}
		};
		topBar.attachChild(prev);
		scene.registerTouchArea(prev);

		// next sprite
		Sprite next = new Sprite(0, 0, sm.getActivity().getDownArrowTR(), sm.getVbom()) {
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_UP:
					// called once the user has touched the screen and let go

					SpecializationPage page = pages.get(currentPage);
					page.hideItems();

					currentPage++;
					// Steps forward with wraparound: with five pages, going forward from 4 lands
					// on 0.
					if (currentPage >= pages.size()) {
						currentPage = 0;
					}

					page = pages.get(currentPage);
					page.showItems(detailsRect.getX());
					pageTitle.setText(page.getTitle());
					pageTitle.setColor(page.getR(), page.getG(), page.getB());
					pageTitle.setX(topBar.getWidth() / 2 - pageTitle.getWidth() / 2);
					break;
				}
				return true;
			}
		};
		topBar.attachChild(next);
		scene.registerTouchArea(next);

		prev.setScale(0.45f);
		next.setScale(0.45f);

		prev.setRotation(270);
		next.setRotation(270);

		// prev sits at the bar's left edge and next at its right edge, both vertically centered.
		prev.setX(0);
		prev.setY(topBar.getHeight() / 2 - prev.getHeight() / 2);
		next.setX(topBar.getWidth() - next.getWidth());
		next.setY(topBar.getHeight() / 2 - prev.getHeight() / 2);

	}

	/**
	 * Hides the panel and puts every wrapper, on any page, back to the base grey.
	 */
	private void deselectAll() {
		detailsRect.setVisible(false);
		for (TalentWrapper tw:talentWrappers) {
			tw.setColor(0.2f, 0.2f, 0.2f);
		}
	}

	@Override
	public String getName() {
		return "Specialize";
	}

	/**
	 * The live player's stats, unlike the throwaway stats used at construction.
	 */
	private PlayerStats getStats() {
		return sm.getGameScene().getPlayerStats();
	}

	@Override
	public void regularShow() {
		super.regularShow();
		//the view is in a default state - reset with all previous values
		resetScene();
	}


	public void resetScene() {
		// Cleared first so repeated shows don't count the same talents twice.
		allTalents.clear();

		// create a list of talents  - this is a handy way to determine how
		// many points have been used

		allTalents.add(getStats().getTalents().getFireballTalent());
		allTalents.add(getStats().getTalents().getFireballPotency());
		allTalents.add(getStats().getTalents().getFireStormTalent());
		allTalents.add(getStats().getTalents().getIceShardsTalent());
		allTalents.add(getStats().getTalents().getAcidRainTalent());
		allTalents.add(getStats().getTalents().getCorrosion());
		allTalents.add(getStats().getTalents().getShockTalent());
		allTalents.add(getStats().getTalents().getManaOverflow());
		allTalents.add(getStats().getTalents().getTheBuilder());
		allTalents.add(getStats().getTalents().getQuickShot());
		allTalents.add(getStats().getTalents().getSharpSpikes());
		allTalents.add(getStats().getTalents().getShieldPower());


		// Matches wrappers to live talents by name; a wrapper whose name matches none keeps its
		// old talent. Each matched wrapper refreshes its points and its enabled state.
		for (Talent talent: allTalents) {
			for (TalentWrapper tw:talentWrappers) {
				if (tw.getTalent().getTalentName().equals(talent.getTalentName())) {
					tw.setTalent(talent);
					tw.updatePoints();
					if (tw.getTalent().isPrereqMet(getStats())) {
						tw.enable();
					} else {
						tw.disable();
					}
				}
			}
		}

		// Runs after allTalents is rebuilt, so the count uses the live talent levels.
		updateSpecializationPointsAvail();

		// Skipped until a talent has been selected at least once.
		// The selection follows its wrapper to the live talent, so a point goes to this player.
		if (selectedTalent != null && selectedTalentWrapper != null) {
			// Swapped before updateDetails so both the panel and the add button act on the live
			// talent.
			selectedTalent = selectedTalentWrapper.getTalent();
			updateDetails(selectedTalent, selectedTalentWrapper);
		}
	}

	private void updateDetails(Talent talent, TalentWrapper shownWrapper) {

		for (TalentWrapper tw:talentWrappers) {
			// Only the shown wrapper's details icon stays visible.
			tw.getDetailsIcon().setVisible(false);
		}

		shownWrapper.getDetailsIcon().setVisible(true);


		nameTxt.setText(talent.getTalentName());
		pointsFilledTxt.setText(talent.getLevel() + "/" + talent.getMaxLevel());

		// All three must hold; for example, a talent at 2/3 with 1 free point and its prerequisite
		// met shows the button with white text.
		if (shownWrapper.getTalent().getLevel() < shownWrapper.getTalent().getMaxLevel() // not maxed out
				&& specializationPointsAvail > 0 // there are unallocated points
				&& shownWrapper.getTalent().isPrereqMet(getStats())) // the prereq is met
		{
			pointsFilledTxt.setColor(1f, 1f, 1f);
			addPoint.setVisible(true);
		} else {
			pointsFilledTxt.setColor(0.7f, 0.7f, 0.7f);
			addPoint.setVisible(false);
		}

		descTxt.setText(talent.getTalentDesc());
		detailedDescTxt.setText(talent.getTalentDetailedDesc(sm.getGameScene().getPlayerStats()));
		prereqTxt.setText(talent.getPrereqDescription(getStats()));

		// position text at the end
		nameTxt.setY(15);
		pointsFilledTxt.setY(nameTxt.getY() + nameTxt.getHeight() + 5);
		// Heights are read after setText, so wrapped lines push the next text down.
		descTxt.setY(shownWrapper.getDetailsIcon().getY() + shownWrapper.getDetailsIcon().getHeight() + 10);
		detailedDescTxt.setY(descTxt.getY() + descTxt.getHeight() + 5);
		// The prerequisite text takes the same bottom slot as the add button; only one of them is
		// visible at a time.
		prereqTxt.setY(detailsRect.getHeight() - prereqTxt.getHeight() - 10);

		if (talent.isPrereqMet(getStats())) {
			addPoint.setX(detailsRect.getWidth() / 2 - addPoint.getWidth() / 2);
			addPoint.setY(detailsRect.getHeight() - addPoint.getHeight() - 10);
			prereqTxt.setVisible(false);
		} else {
			// move offscreen
			addPoint.setX(900);
			prereqTxt.setVisible(true);
		}
	}

	private void updateSpecializationPointsAvail() {
		// Integer division: level 7 gives 3 points, and level 1 gives 0.
		totalPoints = getStats().getLevel() / 2;
		int usedPoints = 0;
		for (Talent talent:allTalents) {
			usedPoints += talent.getLevel();
		}
		specializationPointsAvail = totalPoints - usedPoints;

		pointsAvail.setText("Points available: " + specializationPointsAvail + " of " + totalPoints);
		pointsAvail.setX(topBar.getWidth() / 2 - pointsAvail.getWidth() / 2);
		// Red once no points remain, including when more points are spent than earned.
		if (specializationPointsAvail <= 0) {
			pointsAvail.setColor(1, 0, 0);
		} else {
			pointsAvail.setColor(1, 1, 1);
		}

		// Recentered again whenever the counter is refreshed.
		pageTitle.setX(topBar.getWidth() / 2 - pageTitle.getWidth() / 2);
	}


}
