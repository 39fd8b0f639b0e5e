/*
 * Holds up to nine rectangles for one specialization page, together with a title and an RGB
 * colour. formatItems sets their y positions in two columns, showItems sets x (six items on the
 * left at 20, the rest at a given x), and hideItems moves them all to x = 900.
 */
package com.lantarel.realmdefenders.game.options;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;

public class SpecializationPage
{
	private final int maxPageSize = 9;
	private final float hiddenX = 900;
	private List<Rectangle> items = new ArrayList<Rectangle>();
	private String title;
	private float r, g, b;

	public SpecializationPage(String pageName, float pr, float pg, float pb)
	{
		title = pageName;
		r = pr;
		g = pg;
		b = pb;
	}

	/**
	 * Returns false and ignores the item once nine are held, so items beyond the ninth are never
	 * laid out.
	 */
	public boolean addItem(Rectangle item)
	{
		boolean added = false;
		if (items.size() < maxPageSize)
		{
			items.add(item);
			added = true;
		}
		return added;
	}

	/**
	 * Items 1–6 stack downward from startingY with a 10-unit gap. For example, with startingY 100
	 * and heights of 50, they land at 100, 160, 220, 280, 340 and 400.
	 */
	public void formatItems(float startingY)
	{
		int itemNum = 0;
		float yVal = startingY;
		for(Rectangle item : items)
		{
			switch (itemNum)
			{
				case 0: // 1st
				case 1: // 2nd
				case 2: // 3rd
				case 3: // 4th
				case 4: // 5th
				case 5: // 6th
					item.setY(yVal);
					yVal += item.getHeight() + 10;
					break;
					
				// Falls through on purpose: the second column starts at the 4th item's y, so the
				// 7th–9th items line up with items 4–6 (280, 340 and 400 in that example).
				case 6: // reset for second column
					yVal = items.get(3).getY();
				case 7: // 8th
				case 8: // 9th
					item.setY(yVal);
					yVal += item.getHeight() + 10;
					break;
			}
			itemNum++;
		}
	}

	public float getB()
	{
		return b;
	}

	public float getG()
	{
		return g;
	}

	public float getR()
	{
		return r;
	}

	public String getTitle()
	{
		return title;
	}

	public void hideItems()
	{
		for (Rectangle rectangle : items)
		{
			rectangle.setX(hiddenX);
		}
	}

	public void setB(float b)
	{
		this.b = b;
	}

	public void setG(float g)
	{
		this.g = g;
	}

	public void setR(float r)
	{
		this.r = r;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * The x values match the columns from formatItems, so both methods must be called for a full
	 * layout.
	 */
	public void showItems(float rightXval)
	{
		int itemNum = 0;
		for(Rectangle item : items )
		{
			switch (itemNum)
			{
				case 0: // 1st
				case 1: // 2nd
				case 2: // 3rd
				case 3: // 4th
				case 4: // 5th
				case 5: // 6th
					item.setX(20);
					break;
				case 6: // 7th
				case 7: // 8th
				case 8: // 9th
					item.setX(rightXval);
					break;
			}
			itemNum++;
		}
	}
}
