/*
 * A TextView that draws its text itself, line by line, using the line breaks of the layout
 * TextView has already built. Each line that does not end in a newline is stretched to the full
 * content width by spreading the spare width evenly between its characters. A line ending in a
 * newline is drawn as it is. A leading pair of ASCII spaces or of ideographic spaces is drawn as
 * one indent before the spreading starts.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {
	private int lineY;
	private int lineWidth;

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		// Until a layout exists there are no line breaks to follow, so TextView's own drawing is
		// used.
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}

		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		lineWidth = getMeasuredWidth() - getCompoundPaddingLeft()
				- getCompoundPaddingRight();
		CharSequence text = getText();

		lineY = getCompoundPaddingTop();
		// Top padding plus the text size serves as the first baseline.
		lineY += getTextSize();

		Paint p = paint;
		Paint.FontMetrics fm = p.getFontMetrics(); // 字体的ascent用负数，代表baseline上的空白空间
		// Each next baseline is one font height, scaled by the layout's spacing multiplier plus
		// its extra spacing.
		int lineStep = (int) Math.ceil(fm.descent - fm.ascent);
		lineStep = (int) (lineStep * layout.getSpacingMultiplier() + layout
				.getSpacingAdd()); // 最后执行行距
		for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
			int lineStart = layout.getLineStart(lineIndex);
			int lineEnd = layout.getLineEnd(lineIndex);

			// Measured on the whole line, indents included, so the spare width below counts them
			// as text.
			float desireWidth = StaticLayout.getDesiredWidth(text, lineStart,
					lineEnd, getPaint());

			CharSequence chars = text.subSequence(lineStart, lineEnd);
			boolean needScale = chars != null
					&& chars.length() != 0
					&& (chars.charAt(chars.length() - 1) != '\n');

			if (needScale) {
				float startX = getCompoundPaddingLeft();

				// Two leading ASCII spaces draw a two-space indent, and those two characters are
				// skipped.
				boolean haveIndent = chars.length() > 3
						&& chars.charAt(0) == ' ' && chars.charAt(1) == ' ';
				if (haveIndent) {
					String indent = "  ";
					canvas.drawText(indent, startX, lineY, getPaint());
					float indentWidth = StaticLayout
							.getDesiredWidth(indent, getPaint());
					startX += indentWidth;
					// The two spaces are dropped from chars, so the gap count below covers only
					// the remaining characters.
					chars = chars.subSequence(2, chars.length());
				}

				int startIndex = 0;
				int endIndex = chars.length() - 1;

				boolean isIndent = (chars.length() > 2
						&& chars.charAt(0) == '　' && chars.charAt(1) == '　');
				if (isIndent) {
					CharSequence indentChars = chars.subSequence(0, 2);
					float cWidth = StaticLayout.getDesiredWidth(indentChars,
							getPaint());
					canvas.drawText(indentChars, 0, indentChars.length(), startX, lineY,
							getPaint());
					startX += cWidth;
					startIndex += 2;
				}

				float diffWidth = lineWidth - desireWidth;
				// endIndex is the gap count between characters. Example: content width 300, line
				// width 280 and 11 characters give 10 gaps of 2 pixels each.
				float distance = diffWidth / endIndex;
				for (int n = startIndex; n < chars.length(); n++) {
					String onechar = String.valueOf(chars.charAt(n));
					float cWidth = StaticLayout.getDesiredWidth(onechar,
							getPaint());
					canvas.drawText(onechar, startX, lineY, getPaint());
					startX += cWidth + distance;
				}
			} else {
				canvas.drawText(chars, 0, chars.length(),
						getCompoundPaddingLeft(), lineY, paint);
			}
			int lineHeight = lineStep;
			lineY += lineHeight;
		}
	}
}
