// Stand-in for AndEngine's Text: a string in a font, with a capacity fixed when it is built. Its
// width and height are measured from the font, and it wraps by its TextOptions. It draws nothing.
package org.andengine.entity.text;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private TextOptions mTextOptions = new TextOptions();
	private CharSequence mText = "";

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Shows the text; what goes past the capacity is left out. */
	public synchronized void setText(final CharSequence pText) {
		this.mText = pText.length() > this.mCharactersMaximum ? pText.subSequence(0, this.mCharactersMaximum) : pText;
		final List<CharSequence> lines = this.splitLines(this.mText.toString());
		float width = 0;
		for (final CharSequence line : lines) {
			width = Math.max(width, this.mFont.measureText(line.toString()));
		}
		this.mWidth = width;
		this.mHeight = lines.size() * this.mFont.getLineHeight();
	}

	public void setTextOptions(final TextOptions pTextOptions) {
		this.mTextOptions = pTextOptions;
		this.setText(this.mText);
	}

	private List<CharSequence> splitLines(final String pText) {
		final List<CharSequence> lines = new ArrayList<CharSequence>();
		for (final String paragraph : pText.split("\n", -1)) {
			if (this.mTextOptions.getAutoWrap() != AutoWrap.WORDS) {
				lines.add(paragraph);
				continue;
			}
			// Words go on a line until the next one would pass the wrap width.
			String line = "";
			for (final String word : paragraph.split(" ")) {
				final String candidate = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && this.mFont.measureText(candidate) > this.mTextOptions.getAutoWrapWidth()) {
					lines.add(line);
					line = word;
				} else {
					line = candidate;
				}
			}
			lines.add(line);
		}
		return lines;
	}
}
