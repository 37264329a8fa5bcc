/*
 * Lays adapter items out as a grid of equal-width cells inside the vertical NoScrollListView. Each
 * row is a horizontal LinearLayout of columnsNumber weighted cells, and a single column falls back
 * to the plain list layout.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NoScrollGridView extends NoScrollListView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected int columnsNumber = 3;

	public void setColumnsNumber(int columnsNumber) {
		// A zero or negative count becomes one column, and the grid is rebuilt at once from the
		// current adapter.
		if (columnsNumber <= 0) {
			columnsNumber = 1;
		}
		this.columnsNumber = columnsNumber;
		refreshViews();
	}

	@Override
	protected final void addItemViews() {
		if (adapter == null) {
			return;
		}
		final int count = adapter.getCount();
		if (count <= 0 || columnsNumber < 0) {
			return;
		}
		if (columnsNumber == 1) {
			super.addItemViews();
			return;
		}
		// Rows round up: 7 items in 3 columns give 2 + 1 = 3 rows, the last holding one item and
		// two empty cells.
		final int lineCount = (count / columnsNumber)
				+ ((count % columnsNumber == 0) ? 0 : 1);
		for (int i = 0; i < lineCount; i++) {
			LinearLayout lineLinearLayout = new LinearLayout(getContext());
			lineLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams lineLlp = new LayoutParams(0, 0);
			lineLlp.width = LayoutParams.MATCH_PARENT;
			lineLlp.height = LayoutParams.WRAP_CONTENT;
			addView(lineLinearLayout, lineLlp);
			for (int j = 0; j < columnsNumber; j++) {
				int index = i * columnsNumber + j;
				LinearLayout columnLinearLayout = new LinearLayout(getContext());
				// Cells past the last item stay empty but are still added, so every cell in a row,
				// including the last row, keeps the same width.
				if (index < count) {
					View itemView = adapter.getView(index, null,
							columnLinearLayout);
					ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();
					// The item is stretched to its cell's width; params of any other type are
					// replaced with match-parent width and wrap-content height.
					if (itemLp instanceof LayoutParams) {
						((LayoutParams) itemLp).width = LayoutParams.MATCH_PARENT;
					} else {
						itemLp = new LayoutParams(0, 0);
						itemLp.width = LayoutParams.MATCH_PARENT;
						itemLp.height = LayoutParams.WRAP_CONTENT;
					}
					columnLinearLayout.addView(itemView, itemLp);
				}
				LinearLayout.LayoutParams columnLlp = new LinearLayout.LayoutParams(
						0, 0);
				columnLlp.height = LayoutParams.MATCH_PARENT;
				columnLlp.weight = 1f;
				lineLinearLayout.addView(columnLinearLayout, columnLlp);
			}
		}
	}
}
