/*
 * Checks the page geometry of Utils on blank pages, each turned by a set rotation, against fixed
 * expected sizes and start positions.
 */
package test;

import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.assertThat;

import Com.Velralio.PDFBox.Utils;

import java.awt.Dimension;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;

/**
 * Page geometry on pages built in memory, 200 wide and 300 high.
 */
public class TestUtils {

	@Test
	public void testGetDimention_Rotated() {
		PDPage page = new PDPage(new PDRectangle(200, 300));
		page.setRotation(90);
		// A quarter turn swaps width and height, so the 200 by 300 box is shown as 300 wide and
		// 200 high.
		assertThat(Utils.GetDimention(page), is(new Dimension(300, 200)));
	}

	@Test
	public void testGetFistPostionOfInsertString() {
		// Rotation, then the expected start position.
		int[][] cases = { { 0, 80, 280 }, { 90, 20, 80 }, { 180, 120, 20 }, { 270, 180, 220 } };
		// Each case gets a new page, so no rotation carries over from the case before.
		for (int[] c : cases) {
			PDPage page = new PDPage(new PDRectangle(200, 300));
			page.setRotation(c[0]);
			assertThat(Utils.GetFistPostionOfInsertString(page), is(new Dimension(c[1], c[2])));
		}
	}

}
