/*
 * Computes page geometry from a PDFBox page's media box and rotation: the displayed width and
 * height, and a start point for inserted text set by fixed offsets of 80 and 20 from the media box
 * edges, chosen per rotation.
 */
package Com.Velralio.PDFBox;

import java.awt.Dimension;

import org.apache.pdfbox.pdmodel.PDPage;

public class Utils {
	public static Dimension GetDimention(PDPage page) {

		int rotation = page.getRotation();
		float width = page.getMediaBox().getWidth();
		float height = page.getMediaBox().getHeight();

		// 回転角が90度または270度の場合、縦横を逆にする
		if (rotation == 90 || rotation == 270) {
			float tmp = width;
			width = height;
			height = tmp;
		}

		Dimension dimension = new Dimension();
		// Dimension holds ints and setSize rounds each float up, so a page 595.3 wide becomes 596.
		dimension.setSize(width, height);

		return dimension;
	}

	public static Dimension GetFistPostionOfInsertString(PDPage page) {

		int rotation = page.getRotation();
		float width = page.getMediaBox().getWidth();
		float height = page.getMediaBox().getHeight();

		// For rotation 0 and a 612x792 box this gives (80, 772); any angle not listed falls back
		// to that same case.
		switch (rotation) {
			case 0:
				width = 80;
				height = page.getMediaBox().getHeight() - 20;
				break;
			case 90:
				width = 20;
				height = 80;
				break;
			case 180:
				width = page.getMediaBox().getWidth() - 80;
				height = 20;
				break;
			case 270:
				width = page.getMediaBox().getWidth() - 20;
				height = page.getMediaBox().getHeight() - 80;
				break;

			default:
				width = 80;
				height = page.getMediaBox().getHeight() - 20;
				break;
		}

		Dimension dimension = new Dimension();
		dimension.setSize(width, height);

		return dimension;
	}
}
