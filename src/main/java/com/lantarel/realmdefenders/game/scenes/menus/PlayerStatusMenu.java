/*
 * Shows the player's name, level, castle HP, mana and experience in a 300 by 230 box centred in
 * the sub-menu area. Labels and value texts are built once, and each value Text is sized for a
 * fixed maximum length and lined up at the bottom with its label. Every regularShow refreshes the
 * values from the game scene, so they are current each time the menu is opened but not while it
 * stays open.
 */
package com.lantarel.realmdefenders.game.scenes.menus;

import com.lantarel.realmdefenders.game.SceneManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shows the menu for the player status.
 *
 */
public class PlayerStatusMenu extends GenericMenu {
	/**
	 * Value texts rewritten on each show; the labels beside them never change.
	 */
	private Text playerNameTxt;
	private Text levelTxt;
	private Text hpTxt;
	private Text manaTxt;
	private Text xpNextTxt;
	
	public PlayerStatusMenu(VertexBufferObjectManager pVertexBufferObjectManager, SceneManager psm, Scene pscene) {
		super(pVertexBufferObjectManager, psm, pscene);
		
		createStatusTextFields();
	}
	
	private void createStatusTextFields() {
		// Centred in this menu: on an 800 by 480 screen the menu is 644 by 482, which puts the box
		// at x 172, y 126.
		Rectangle rect = new Rectangle(0, 0, 300, 230, sm.getVbom());
		rect.setX(this.getWidth()/2 - rect.getWidth()/2);
		rect.setY(this.getHeight()/2 - rect.getHeight()/2);
		rect.setColor(0.2f, 0.2f, 0.2f);
		attachChild(rect);
		
		Text title = new Text(20, 20, sm.getActivity().getFontMenu(), "Player Statistics", sm.getVbom());
		title.setColor(1f, 1f, 0f);
		rect.attachChild(title);
		// Centred horizontally once its width is known from the font.
		title.setX(rect.getWidth() / 2 - title.getWidth() / 2);
		
		//Player name
		Text pnameLabel = new Text(20, title.getY() + title.getHeight() + 20, sm.getActivity().getFontLabel(), "Name: ", sm.getVbom());
		pnameLabel.setColor(0.9f, 0.9f, 0.9f);
		rect.attachChild(pnameLabel);
		// The second argument caps how many characters this Text can later hold, here the 21 of
		// the placeholder; values start 80 pixels in, right of the labels.
		playerNameTxt = new Text(80, title.getY() + title.getHeight() + 20, sm.getActivity().getFontDescription(), "123456789123456789123", "123456789123456789123".length(), sm.getVbom());
		playerNameTxt.setColor(0.9f, 0.9f, 0.9f);
		rect.attachChild(playerNameTxt);
		
		//Level
		Text lvl = new Text(20, pnameLabel.getY() + pnameLabel.getHeight() + 10, sm.getActivity().getFontLabel(), "Level: ", sm.getVbom());
		lvl.setColor(0.9f, 0.9f, 0.9f);
		rect.attachChild(lvl);
		// This y is corrected at the end of the method together with the other value rows.
		levelTxt = new Text(80, 10, sm.getActivity().getFontDescription(), "999", "999".length(), sm.getVbom());
		levelTxt.setColor(1f, 1f, 1f);
		rect.attachChild(levelTxt);
		
		//HP
		Text hp = new Text(lvl.getX(), lvl.getY() + lvl.getHeight() + 10, sm.getActivity().getFontLabel(), "HP: ", sm.getVbom());
		hp.setColor(0.9f, 0.9f, 0.9f);
		rect.attachChild(hp);
		// Uses the level value's x so all values share one column; the capacity is 11 characters,
		// five digits, a slash and five digits.
		hpTxt = new Text(levelTxt.getX(), 0, sm.getActivity().getFontDescription(), "99999/99999", "99999/99999".length(), sm.getVbom());
		hpTxt.setColor(1f, 1f, 1f);
		rect.attachChild(hpTxt);
		
		//Mana
		Text mana = new Text(hp.getX(), hp.getY() + hp.getHeight() + 10, sm.getActivity().getFontLabel(), "Mana: ", sm.getVbom());
		mana.setColor(0.9f, 0.9f, 0.9f);
		rect.attachChild(mana);
		manaTxt = new Text(levelTxt.getX(), 0, sm.getActivity().getFontDescription(), "99999/99999", "99999/99999".length(), sm.getVbom());
		manaTxt.setColor(1f, 1f, 1f);
		rect.attachChild(manaTxt);
		
		//XP
		Text xp = new Text(mana.getX(), mana.getY() + mana.getHeight() + 10, sm.getActivity().getFontLabel(), "XP: ", sm.getVbom());
		xp.setColor(0.9f, 0.9f, 0.9f);
		rect.attachChild(xp);
		xpNextTxt = new Text(levelTxt.getX(), 0, sm.getActivity().getFontDescription(), "9999999/9999999", "9999999/9999999".length(), sm.getVbom());
		xpNextTxt.setColor(1f, 1f, 1f);
		rect.attachChild(xpNextTxt);
		
		// Values use a different font from their labels, so each is moved to end at its label's
		// bottom: a 24-high label at y 60 with an 18-high value gives the value y 66.
		playerNameTxt.setY(pnameLabel.getY() + pnameLabel.getHeight() - playerNameTxt.getHeight());
		levelTxt.setY(lvl.getY() + lvl.getHeight() - levelTxt.getHeight());
		hpTxt.setY(hp.getY() + hp.getHeight() - hpTxt.getHeight());
		manaTxt.setY(mana.getY() + mana.getHeight() - manaTxt.getHeight());
		xpNextTxt.setY(xp.getY() + xp.getHeight() - xpNextTxt.getHeight());
	}
	
	@Override
	public String getName() {
		return "Player";
	}
	
	/**
	 * Refreshes the values after moving into view.
	 */
	public void regularShow() {
		super.regularShow();
		updateStatusTextFields();
	}
	
	/**
	 * The game scene and its player stats must exist whenever this menu is shown.
	 */
	private void updateStatusTextFields() {
		int castleHp;
		
		// Any HP above zero but below one shows as 1, zero or less shows as 0, and other values
		// are rounded: 0.3 shows 1, -5 shows 0, 12.6 shows 13.
		if (sm.getGameScene().getCastleHp() < 1.0f && sm.getGameScene().getCastleHp() > 0) {
			castleHp = 1;
		}
		else if (sm.getGameScene().getCastleHp() <= 0) {
			castleHp = 0;
		}
		else {
			castleHp = Math.round(sm.getGameScene().getCastleHp());
		}
		
		int castleMana;
		
		// Mana follows the same rule as HP.
		if (sm.getGameScene().getCastleMana() < 1.0f && sm.getGameScene().getCastleMana() > 0) {
			castleMana = 1;
		}
		else if (sm.getGameScene().getCastleMana() <= 0) {
			castleMana = 0;
		}
		else {
			castleMana = Math.round(sm.getGameScene().getCastleMana());
		}
		
		playerNameTxt.setText(sm.getGameScene().getPlayerStats().getPlayerName());
		levelTxt.setText(String.valueOf(sm.getGameScene().getPlayerStats().getLevel()));
		// The maximum HP comes from the player stats and is rounded for display.
		hpTxt.setText(castleHp + "/" + Math.round(sm.getGameScene().getPlayerStats().calcMaxHp()));
		// Mana is shown against a fixed maximum of 100.
		manaTxt.setText(castleMana + "/100");
		xpNextTxt.setText(sm.getGameScene().getPlayerStats().getXp() + "/" + sm.getGameScene().getPlayerStats().getNextLevelExp());
	}
}
