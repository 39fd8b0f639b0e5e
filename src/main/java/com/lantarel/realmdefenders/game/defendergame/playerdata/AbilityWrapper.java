/*
 * Draws one selectable ability row: a dark grey 225-wide rectangle holding a 50x50 icon, the
 * ability's name and its prerequisite text. The constructor also builds a second icon of the same
 * look that is not attached to the row; callers fetch it through getDetailsSprite. disable and
 * enable switch the row between a greyed state with the prerequisite shown and a white state with
 * it hidden.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AbilityWrapper extends Rectangle
{
	@SuppressWarnings("unused")
	private SceneManager					sm;
	private Ability							ability;
	private RectangularShape				abilitySprite, detailsSprite;
	private Text							nameTxt, lvlAvailTxt;


	public AbilityWrapper(final float pX, final float pY,
			final VertexBufferObjectManager pVertexBufferObjectManager, final SceneManager psm, final Scene pscene,
			final Ability pability, final ITextureRegion texture, final Random rnd)
	{
		// The 75 height is temporary; it is replaced below by the icon height plus 10, so the row
		// ends 60 high with a 5-unit margin around the icon.
		super(pX, pY, 225f, 75f, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		this.sm = psm;
		this.ability = pability;
		this.setColor(.2f, .2f, .2f);

		// Without a texture, both icons are plain rectangles sharing one random tint, so the row
		// icon and the details icon match; each channel comes from rnd.nextFloat() in [0, 1).
		if (texture == null)
		{
			this.abilitySprite = new Rectangle(5f, 5f, 50f, 50f, sm.getVbom());
			this.abilitySprite.setColor(rnd.nextFloat(), rnd.nextFloat(), rnd.nextFloat());
			this.detailsSprite = new Rectangle(10f, 10f, 50f, 50f, sm.getVbom());
			this.detailsSprite.setColor(abilitySprite.getRed(), abilitySprite.getGreen(), abilitySprite.getBlue());
		}
		else
		{
			this.abilitySprite = new Sprite(5f, 5f, texture, sm.getVbom());
			// A Sprite takes the texture region's size, so width and height are forced to 50
			// whatever the image size.
			this.abilitySprite.setWidth(50f);
			this.abilitySprite.setHeight(50f);
			this.detailsSprite = new Sprite(10f, 10f, texture, sm.getVbom());
			this.detailsSprite.setWidth(50f);
			this.detailsSprite.setHeight(50f);
		}

		this.setHeight(this.abilitySprite.getHeight() + 10f);
		this.attachChild(this.abilitySprite);

		// Text starts 10 units right of the icon: 5 + 50 + 10 = 65.
		this.nameTxt = new Text(this.abilitySprite.getX() + this.abilitySprite.getWidth() + 10f, 10, sm.getActivity()
				.getFontLabel(), this.ability.getAbilityName(), sm.getVbom());
		this.attachChild(this.nameTxt);

		// The prerequisite line sits 5 units below the bottom of the name text.
		this.lvlAvailTxt = new Text(this.abilitySprite.getX() + this.abilitySprite.getWidth() + 10f,
				this.nameTxt.getY() + this.nameTxt.getHeight() + 5f, sm.getActivity().getFontLabel(),
				this.ability.getPrereqDescription(), sm.getVbom());
		this.attachChild(this.lvlAvailTxt);
		// Starts grey and visible until the caller picks enable or disable.
		this.lvlAvailTxt.setColor(.7f, .7f, .7f);
	}


	/**
	 * The prerequisite text turns red and is shown, so it explains why the row is greyed.
	 */
	public void disable()
	{
		abilitySprite.setColor(.7f, .7f, .7f);
		nameTxt.setColor(.7f, .7f, .7f);
		lvlAvailTxt.setColor(.9f, 0f, 0f);
		lvlAvailTxt.setVisible(true);
	}


	/**
	 * The prerequisite text is hidden again and its colour goes back to grey, ready for a later
	 * disable.
	 */
	public void enable()
	{
		abilitySprite.setColor(1f, 1f, 1f);
		nameTxt.setColor(1f, 1f, 1f);
		lvlAvailTxt.setColor(.7f, .7f, .7f);
		lvlAvailTxt.setVisible(false);
	}


	public Ability getAbility()
	{
		return ability;
	}


	public RectangularShape getAbilitySprite()
	{
		return abilitySprite;
	}


	public RectangularShape getDetailsSprite()
	{
		return detailsSprite;
	}


	public void setDetailsSprite(final RectangularShape detailsSprite)
	{
		this.detailsSprite = detailsSprite;
	}
}
