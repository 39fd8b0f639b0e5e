// Stand-in for AndEngine's AutoWrap: none, or wrap between words.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS
}
