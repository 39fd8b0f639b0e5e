/*
 * Draws one talent row: an icon, the talent name, a "level/max" points line and a red prerequisite
 * line, stacked and centred vertically beside the icon. The constructor reads the player stats
 * from the scene manager's game scene to build the prerequisite text, so that scene must exist
 * first. A second icon of the same look is built for a details view but not attached. disable and
 * enable grey or whiten the row and show or hide the prerequisite, and updatePoints refreshes the
 * points line after the talent's level changes.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.talents.Talent;

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TalentWrapper extends Rectangle
{
	@SuppressWarnings("unused")
	private SceneManager					sm;
	protected Talent						talent;
	private RectangularShape				icon, detailsIcon;
	private Text							nameTxt, pointsFilledTxt, prereqTxt;


	public TalentWrapper(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager, final SceneManager psm,
			final Scene pscene, final Talent ptalent, final ITextureRegion texture, final Random rnd)
	{
		// The 75 height is temporary; it is replaced later by the icon height plus 10, which gives
		// 60.
		super(pX, pY, 225f, 75f, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		this.sm = psm;
		this.talent = ptalent;
		this.setColor(.2f, .2f, .2f);

		// Without a texture, both icons share one random tint so the row and the details view
		// match.
		if (texture == null)
		{
			this.icon = new Rectangle(5f, 5f, 50f, 50f, sm.getVbom());
			this.icon.setColor(rnd.nextFloat(), rnd.nextFloat(), rnd.nextFloat());
			this.detailsIcon = new Rectangle(10f, 10f, 50f, 50f, sm.getVbom());
			this.detailsIcon.setColor(icon.getRed(), icon.getGreen(), icon.getBlue());
		}
		else
		{
			this.icon = new Sprite(5f, 5f, texture, sm.getVbom());
			// Forces a 50x50 size whatever the size of the texture region.
			this.icon.setWidth(50f);
			this.icon.setHeight(50f);
			this.detailsIcon = new Sprite(10f, 10f, texture, sm.getVbom());
			this.detailsIcon.setWidth(50f);
			this.detailsIcon.setHeight(50f);
		}

		this.setHeight(this.icon.getHeight() + 10f);
		this.attachChild(this.icon);

		// All three texts start at y 0 because their heights are needed before they can be placed;
		// they are moved once all exist.
		this.nameTxt = new Text(this.icon.getX() + this.icon.getWidth() + 10f, 0f, sm.getActivity().getFontLabel(), this.talent.getTalentName(),
				sm.getVbom());
		this.attachChild(this.nameTxt);

		this.pointsFilledTxt = new Text(this.icon.getX() + this.icon.getWidth() + 10f, 0f, sm.getActivity().getFontLabel(),
				this.talent.getLevel() + "/" + this.talent.getMaxLevel(), sm.getVbom());
		this.attachChild(this.pointsFilledTxt);
		this.pointsFilledTxt.setColor(.7f, .7f, .7f);

		// The prerequisite string is fixed here; updatePoints does not rebuild it.
		this.prereqTxt = new Text(this.icon.getX() + this.icon.getWidth() + 10f, 0f, sm.getActivity().getFontLabel(), this.talent.getPrereqDescription(sm.getGameScene().getPlayerStats()), sm.getVbom());
		this.attachChild(this.prereqTxt);
		this.prereqTxt.setColor(1f,0f,0f);

		float totH = this.nameTxt.getHeight() + this.pointsFilledTxt.getHeight() + this.prereqTxt.getHeight();
		this.nameTxt.setY((this.getHeight() / 2) - (totH / 2));
		this.pointsFilledTxt.setY(nameTxt.getY() + nameTxt.getHeight());
		this.prereqTxt.setY(pointsFilledTxt.getY() + pointsFilledTxt.getHeight());
	}


	public void disable()
	{
		icon.setColor(.7f, .7f, .7f);
		nameTxt.setColor(.7f, .7f, .7f);
		pointsFilledTxt.setColor(.7f, .7f, .7f);
		// The prerequisite keeps its red colour from construction and is only made visible.
		prereqTxt.setVisible(true);
	}


	public void enable()
	{
		icon.setColor(1f, 1f, 1f);
		nameTxt.setColor(1f, 1f, 1f);
		pointsFilledTxt.setColor(1f, 1f, 1f);
		// Points go white here, unlike the grey they were given at construction.
		prereqTxt.setVisible(false);
	}


	public RectangularShape getDetailsIcon()
	{
		return detailsIcon;
	}


	public RectangularShape getIcon()
	{
		return icon;
	}


	public Talent getTalent()
	{
		return this.talent;
	}


	public void setDetailsIcon(final RectangularShape detailsIcon)
	{
		this.detailsIcon = detailsIcon;
	}


	/**
	 * Only the reference changes; the texts still describe the old talent until updatePoints runs,
	 * and the name and prerequisite are never refreshed.
	 */
	public void setTalent(final Talent pTalent)
	{
		this.talent = pTalent;
	}


	/**
	 * This Text was built without an explicit capacity, so the new string must be no longer than
	 * the initial one; otherwise setText throws.
	 */
	public void updatePoints()
	{
		pointsFilledTxt.setText(this.talent.getLevel() + "/" + this.talent.getMaxLevel());
	}

}
